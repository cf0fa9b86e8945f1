package app.statusfiles;

import androidx.fragment.app.Fragment;

import b.l.a.j;
import b.l.a.r;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabsAdapter extends r {
    public List<Fragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();


    public FragmentTabsAdapter( j fm) {
        super(fm);
    }


    @Override
    public int a() {
        return fragments.size();
    }


    @Override
    public CharSequence a(int position) {
        // titles needs an entry for every fragment position. A shorter list throws
        // IndexOutOfBoundsException.
        return titles.get(position);
    }
}
