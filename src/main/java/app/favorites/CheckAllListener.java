/*
 * Answers the select-all checkbox in the selection menu. Checking puts every file the fragment's
 * adapter shows into the static MediaAdapter.selectedFiles, and unchecking empties that list.
 * Either way the grid is redrawn and the action bar title is set to the selected count.
 */
package app.favorites;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import app.gallery.MediaAdapter;

import java.io.File;
import java.util.List;
import java.util.Objects;

public class CheckAllListener implements CompoundButton.OnCheckedChangeListener {
    public final FavoritesFragment fragment;

    public CheckAllListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            MediaAdapter mediaAdapter = fragment.adapter;
            if (mediaAdapter == null) {
                throw null;
            } else {
                // Clearing before addAll keeps files that were already selected from appearing
                // twice. With 5 files shown, the title then becomes 5.
                MediaAdapter.selectedFiles.clear();
                List<File> files = mediaAdapter.files;

                MediaAdapter.selectedFiles.addAll(files);
                mediaAdapter.notifyDataSetChanged();
                try {
                    // A missing activity or action bar makes requireNonNull throw, and the catch
                    // absorbs it. Only the title update is lost, and the selection change stands.
                    Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(fragment.getActivity())).getSupportActionBar()).setTitle(MediaAdapter.selectedFiles.size() + "");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        } else {
            MediaAdapter mediaAdapter2 = fragment.adapter;
            if (mediaAdapter2 == null) {
                throw null;
            } else {
                // Unchecking empties the selection, so the title reads 0. The selection menu
                // itself is left in place.
                MediaAdapter.selectedFiles.clear();
                mediaAdapter2.notifyDataSetChanged();
                try {
                    Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(fragment.getActivity())).getSupportActionBar()).setTitle(MediaAdapter.selectedFiles.size() + "");
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }
}
