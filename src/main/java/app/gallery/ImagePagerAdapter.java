package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import b.y.a.a_2;

import c.b.a.c_2;
import c.b.a.i;
import c.b.a.n.m.k;

import com.ortiz.touchview.TouchImageView;
import com.status.video.downloader.R;

import java.io.File;
import java.util.List;

/**
 * User Interface Implementation
 * Show Status images
 * Adapter
 * */

public class ImagePagerAdapter extends a_2 {

    public Activity activity;
    public List<File> files;

    /**
     * One page per file, in the order of the given list.
     */
    public ImagePagerAdapter(Activity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int a() {
        return files.size();
    }

    /**
     * Identity comparison works because page creation returns the inflated view itself as the page
     * key.
     */
    @Override
    public boolean a(View view, Object object) {
        return view == object;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_whatsapp_image, container, false);

        // A failed image load is only reported. The page is still added, so the page count stays
        // in step with the list.
        TouchImageView imageView = view.findViewById(R.id.imageviewer);

        //Load
        try {
            ((i) ((i) ((i) ((i) c_2.c(container.getContext())
                    .a(files.get(position).getAbsolutePath())
                    .b(R.drawable.placeholder))
                    .b(R.drawable.placeholder))
                    .a(R.drawable.placeholder))
                    .a(k.a))
                    .a(imageView);

        } catch (Exception e) {
            c.d.a.a_2.a(e);

        }
        container.addView(view);
        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        try {
            // The cast requires the item layout's root to be a RelativeLayout. Otherwise removal
            // fails and is only reported.
            container.removeView((RelativeLayout) object);
        } catch (Exception e) {
            c.d.a.a_2.a(e);
        }
    }
}
