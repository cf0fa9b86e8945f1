/*
 * Pages through a list of image files, one zoomable TouchImageView page per file, with each image
 * loaded through Glide.
 */
package app.gallery;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ortiz.touchview.TouchImageView;
import com.status.video.downloader.R;

import java.io.File;
import java.util.List;

/**
 * User Interface Implementation
 * Show Status images
 * Adapter
 * */

public class ImagePagerAdapter extends PagerAdapter {

    public Activity activity;
    public List<File> files;

    public ImagePagerAdapter(Activity activity, List<File> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching to the container, because the page is added explicitly below
        // as PagerAdapter requires.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_whatsapp_image, container, false);

        TouchImageView imageView = view.findViewById(R.id.imageviewer);

        //Load
        try {
            // The same placeholder is shown while loading and on failure. DiskCacheStrategy.ALL
            // caches both the source and the transformed image.
            Glide.with(container.getContext())
                    .load(files.get(position).getAbsolutePath())
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);

        } catch (Exception e) {
            c.d.a.a_2.a(e);

        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // Assumes each page's root view is a RelativeLayout. A failed cast or removal is
            // caught and passed to a_2.a instead of crashing.
            container.removeView((RelativeLayout) object);
        } catch (Exception e) {
            c.d.a.a_2.a(e);
        }
    }
}
