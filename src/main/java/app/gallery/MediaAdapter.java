/*
 * Shows media files in a RecyclerView with a long-press multi-select mode. Names ending in ".jpg"
 * bind to an image holder, every other file binds to a video holder, and both load thumbnails with
 * Glide. Selection lives in the static selectionMode flag and selectedFiles list, so every adapter
 * instance shares it and it survives rebinding. A long press turns the mode on and toggles the
 * file. While the mode is on, a tap also toggles; otherwise a tap opens the image or video viewer.
 * After each toggle the SelectionListener receives the current mode, which turns off once the list
 * is empty.
 */
package app.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.status.video.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.ads.SelectionListener;

import org.pelvavex.activity.ImageViewerActivity;
import org.pelvavex.activity.VideoViewerActivity;

/**
 * Recyclerview adapter
 * for the status downloader
 * */

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for Glide, for the vibrator service and to start the viewer activities.
     */
    public Context context;
    /**
     * Empty until a caller assigns files. getItemCount() returns its size directly.
     */
    public List<File> files = new ArrayList<>();
    /**
     * Forwarded unchanged to the viewer as the "isSaved" extra.
     */
    public boolean isSaved;
    /**
     * Not set by the constructor, so the "key_type" extra is null unless a caller assigns it.
     */
    public String mediaType;

    // Selection
    public static boolean selectionMode = false;
    public SelectionListener selectionListener;
    /**
     * File.equals compares paths, so contains and remove match files by path. A file is added only
     * when absent, so the list holds no duplicates.
     */
    public static List<File> selectedFiles = new ArrayList<>();

    public MediaAdapter(Context context, boolean isSaved, SelectionListener listener) {
        this.context = context;
        this.isSaved = isSaved;
        this.selectionListener=listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates the video layout and type 1 the image layout. Any other value falls back
        // to the image layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_video_item, parent, false);
            return new VideoViewHolder(view);
        }
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_image_item, parent, false);
            return new ImageViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.st_recyclerview_image_item, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        File file = files.get(position);

        // Only a case-sensitive ".jpg" suffix gives type 1. For example, "a.jpg" gives 1, while
        // "a.png", "a.JPG", ".gif" and ".mp4" files all give 0 and use the video holder.
        if (file.getName().endsWith(".jpg")) {
            return 1;
        } else if (file.getName().endsWith(".gif")) {
            return 0;
        } else if (file.getName().endsWith(".mp4")) {
            return 0;
        }
        return 0;
    }

    /**
     * Item Click
     * what action we need here on click status
     */

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        File file = files.get(position);
        // Decided by the holder's class rather than the file name, so the casts below always match
        // the inflated layout.
        boolean isImage = holder instanceof ImageViewHolder;
        boolean isSelected = selectedFiles.contains(file);


        /**
         * Long Click Selection mode
         * Item Long Click When we select the item here
         * */
        if (isImage) {

            // Holders are recycled, so the check mark and translucency are reset from
            // selectedFiles on every bind. Without this, a reused view could show an earlier
            // file's selection.
            if (isSelected) {
                ((ImageViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                setTranslucent(((ImageViewHolder) holder).thumbnail);
            } else {
                ((ImageViewHolder) holder).checkBox.setVisibility(View.GONE);
                setOpaque(((ImageViewHolder) holder).thumbnail);
            }
            ((ImageViewHolder) holder).thumbnail.setOnLongClickListener(view -> {
                // A long press always switches the mode on before toggling. For example,
                // long-pressing the only selected file removes it, empties the list and switches
                // the mode back off.
                this.vibrate();
                selectionMode = true;

                if (!selectedFiles.contains(file)) {
                    selectedFiles.add(file);
                    ((ImageViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                    setTranslucent(((ImageViewHolder) holder).thumbnail);
                } else {
                    selectedFiles.remove(file);
                    ((ImageViewHolder) holder).checkBox.setVisibility(View.GONE);
                    setOpaque(((ImageViewHolder) holder).thumbnail);
                    if (selectedFiles.size() <= 0) {
                        selectionMode = false;
                    }
                }
                selectionListener.onSelectionChanged(selectionMode);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            });

        } else {
            if (isSelected) {
                ((VideoViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                setTranslucent(((VideoViewHolder) holder).thumbnail);
            } else {
                ((VideoViewHolder) holder).checkBox.setVisibility(View.GONE);
                setOpaque(((VideoViewHolder) holder).thumbnail);
            }
            ((VideoViewHolder) holder).thumbnail.setOnLongClickListener(view -> {
                this.vibrate();
                selectionMode = true;

                if (!selectedFiles.contains(file)) {
                    selectedFiles.add(file);
                    setTranslucent(((VideoViewHolder) holder).thumbnail);
                    ((VideoViewHolder) holder).checkBox.setVisibility(View.VISIBLE);
                } else {
                    selectedFiles.remove(file);
                    setOpaque(((VideoViewHolder) holder).thumbnail);
                    ((VideoViewHolder) holder).checkBox.setVisibility(View.GONE);
                    if (selectedFiles.size() <= 0) {
                        selectionMode = false;
                    }
                }
                selectionListener.onSelectionChanged(selectionMode);
                return true;
            });

        }

        /**
         * Click Selection mode Implemenation
         * when any type of action done here
         * Such as playbacks
         * */

        View.OnClickListener onClickListener = view -> {
            // Handle item click here
            if (selectionMode) {

                // Toggles like a long press, but without vibrating. Taps only reach this branch
                // once a long press has enabled the mode.
                if (!selectedFiles.contains(file)) {
                    selectedFiles.add(file);
                    if(!isImage)
                    setTranslucent(((VideoViewHolder)holder).thumbnail);
                    else setTranslucent(((ImageViewHolder)holder).thumbnail);
                    if(!isImage)
                    ((VideoViewHolder)holder).checkBox.setVisibility(View.VISIBLE);
                    else ((ImageViewHolder)holder).checkBox.setVisibility(View.VISIBLE);
                } else {
                    selectedFiles.remove(file);
                    if(!isImage)
                        setOpaque(((VideoViewHolder)holder).thumbnail);
                    else setOpaque(((ImageViewHolder)holder).thumbnail);
                    if(!isImage)
                        ((VideoViewHolder)holder).checkBox.setVisibility(View.GONE);
                    else ((ImageViewHolder)holder).checkBox.setVisibility(View.GONE);
                    if (selectedFiles.size() <= 0) {
                        selectionMode = false;
                    }
                }
                selectionListener.onSelectionChanged(selectionMode);
            } else {

                // The File goes in as a Serializable "path" extra. The viewer activity is chosen
                // by holder type, not by file extension.
                Intent intent = null;
                if (isImage) {
                    intent = new Intent(context, ImageViewerActivity.class);
                    intent.putExtra("path", file);
                    intent.putExtra("isSaved", isSaved);
                    intent.putExtra("key_type", mediaType);
                    context.startActivity(intent);

                } else {
                    intent = new Intent(context, VideoViewerActivity.class);
                    intent.putExtra("path", file);
                    intent.putExtra("isSaved", isSaved);
                    intent.putExtra("key_type", mediaType);
                    context.startActivity(intent);

                }

            }
        };

        if (isImage) {
            ((ImageViewHolder) holder).thumbnail.setOnClickListener(onClickListener);
        } else {
            ((VideoViewHolder) holder).thumbnail.setOnClickListener(onClickListener);
        }

        //Loading Thumbnails
        if (isImage) {
            // Glide loads straight from the file path for both holder types.
            Glide.with(context)
                    .load(file.getPath())
                    .into(((ImageViewHolder) holder).thumbnail);
        }

       //load video
        if (holder instanceof VideoViewHolder) {
            Glide.with(context).load(file.getPath())
                    .into(((VideoViewHolder) holder).thumbnail);
        }
    }


    /**
     * Both holder types look up the same itemThumbnailView and check IDs, so both layouts must
     * define them.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkBox;

        public VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.itemThumbnailView);
            checkBox = view.findViewById(R.id.check);

        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, checkBox;

        public ImageViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.itemThumbnailView);
            checkBox = view.findViewById(R.id.check);
        }
    }

    /**
     * The start and end alpha are equal and the duration is 0, and fillAfter keeps 50% opacity
     * after the animation ends. The view's alpha property is untouched, so the effect lasts until
     * another animation replaces it.
     */
    public final void setTranslucent(ImageView imageView) {
        AlphaAnimation alpha = new AlphaAnimation(0.5f, 0.5f);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        imageView.startAnimation(alpha);
    }

    /**
     * Same mechanism at full opacity, which undoes setTranslucent.
     */
    public final void setOpaque(ImageView imageView) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 1.0f);
        alpha.setDuration(0);
        alpha.setFillAfter(true);
        imageView.startAnimation(alpha);
    }

    public final void vibrate() {
        // Vibrates for 200 ms and does nothing if no vibrator service is returned.
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null) {
            // API 26 and later use VibrationEffect. Older versions use the duration-only overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
        }
    }

}
