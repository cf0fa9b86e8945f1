package app.favorites;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;

public class BaseStatusFragment extends Fragment {
    /**
     * Not set here; FavoritesFragment assigns it in its onCreate(Bundle).
     */
    public AdManager adsHelper;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
