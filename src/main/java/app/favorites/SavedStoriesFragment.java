/*
 * Shows the media saved under the "Status Video Saver" folder of external storage in a two-column
 * grid, and lets the user select, share or delete items. LoadMediaTask scans the folder off the
 * main thread and gives the file list to the MediaAdapter. It runs when the view is created, on
 * every resume and whenever the local "com.saved.refresh.media" broadcast arrives. Selection is
 * held in MediaAdapter's static selectedFiles and selectionMode, which the adapter reports through
 * selectionListener so the action bar switches between a count title with the context menu and the
 * plain app title. DeleteMediaTask removes MediaStore rows and then broadcasts the parent's
 * refresh action.
 */
package app.favorites;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.SelectionListener;
import app.gallery.MediaAdapter;
import app.statusfiles.StatusFileScanner;

import com.status.video.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class SavedStoriesFragment extends Fragment {
    /**
     * Local broadcast action this fragment listens for to reload. The register and send calls
     * repeat the same literal instead of reading this field.
     */
    public static String refreshAction = "com.saved.refresh.media";
    public MediaAdapter adapter;
    /**
     * Created by the first DeleteMediaTask and reused for later deletions.
     */
    public ProgressDialog progressDialog;
    public TextView emptyView;
    /**
     * Menu received in onCreateOptionsMenu. Until then it is null, and selection changes leave the
     * action bar untouched.
     */
    public Menu optionsMenu;

    /**
     * Reloads the grid on each refresh broadcast. It is registered in onCreate and unregistered in
     * onDestroy, so it stays active for the fragment's whole life, not just while its view exists.
     */
    public BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            new LoadMediaTask().execute();
        }
    };

    /**
     * Called by MediaAdapter when selection mode starts or ends. On start the menu is replaced
     * with the saved-items context menu and the title shows the selected count, for example "3"
     * with three files picked. On end the menu is emptied and the app name restored.
     */
    public SelectionListener selectionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(boolean active) {
            final Menu menu = SavedStoriesFragment.this.optionsMenu;
            if (active) {
                // Without the menu from onCreateOptionsMenu there is nothing to swap, so the title
                // is not changed either.
                if (menu == null) return;
                menu.clear();

                // Any failure here, such as a detached fragment making getActivity() null or an
                // activity with no support action bar, is caught and printed so the selection
                // still goes ahead.
                try {
                    Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(MediaAdapter.selectedFiles.size() + "");
                    SavedStoriesFragment.this.requireActivity().getMenuInflater().inflate(R.menu.context_menu_saved, menu);
                    final MenuItem checkAllItem = menu.findItem(R.id.check_all);
                    MenuItem saveSelected = menu.findItem(R.id.save_selected);
                    if (saveSelected != null) {
                        // The save entry is hidden on this page; onOptionsItemSelected handles
                        // only delete and share.
                        saveSelected.setVisible(false);
                    }
                    if (checkAllItem != null) {
                        // The check-all item's action view must be a CheckBox. Otherwise the cast
                        // throws and is caught below, leaving the item without a listener.
                        CheckBox checkbox = (CheckBox) (checkAllItem.getActionView());
                        // Listen for checked item changes.
                        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                            SavedStoriesFragment.this.onCheckAllChanged(buttonView, isChecked);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (menu == null) return;
                menu.clear();
                try {
                    Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(SavedStoriesFragment.this.getString(R.string.app_name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Ends selection mode and restores the plain title. selectedFiles is replaced with a new list
     * rather than cleared, so a list already read by a running DeleteMediaTask keeps its contents.
     * Requires onViewCreated to have set adapter.
     */
    public void clearSelection() {
        MediaAdapter.selectedFiles = new ArrayList<>();
        MediaAdapter.selectionMode = false;
        adapter.notifyDataSetChanged();
        if (optionsMenu != null) {
            optionsMenu.clear();
            try {
                Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(SavedStoriesFragment.this.getString(R.string.app_name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Backs the check-all checkbox. Checking copies every file currently in the adapter into the
     * selection, and unchecking empties it. In both cases the title becomes the new count, for
     * example "12" for a grid of twelve files, or "0" after unchecking.
     */
    public void onCheckAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            MediaAdapter.selectedFiles.clear();
            MediaAdapter.selectedFiles.addAll(adapter.files);
            adapter.notifyDataSetChanged();
            try {
                Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(MediaAdapter.selectedFiles.size() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MediaAdapter.selectedFiles.clear();
            adapter.notifyDataSetChanged();
            try {
                Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(MediaAdapter.selectedFiles.size() + "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public SavedStoriesFragment() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rescans on every return to the fragment so that files added or removed elsewhere show
        // up. The first display also starts a scan from onViewCreated.
        new LoadMediaTask().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == R.id.delete_saved) {
            // An empty selection only shows a toast; no dialog or task is started.
            if (MediaAdapter.selectedFiles.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SavedStoriesFragment.this.requireContext(),
                        R.style.AlertDialog
                );
                String title = "Warning";
                builder.setTitle(title);
                String message = "Do you really want to delete"
                        + "\nStories will be deleted permanently." + "?";
                builder.setMessage(message);
                // Both tasks go through AsyncTask's default serial executor, so the rescan's
                // background work runs after the deletions have finished.
                DialogInterface.OnClickListener deleteListener = (dialog, which) -> {
                    new SavedStoriesFragment.DeleteMediaTask().execute();
                    new LoadMediaTask().execute();
                };
                builder.setPositiveButton("Delete", deleteListener);
                DialogInterface.OnClickListener cancelListener =
                        (dialog, which) -> dialog.cancel();
                builder.setNegativeButton("Cancel", cancelListener);
                builder.show();
            } else {
                Toast.makeText(SavedStoriesFragment.this.requireContext(), "Please select at least one story.", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (id == R.id.share_selected) {
            if (MediaAdapter.selectedFiles.size() > 0) {
                try {
                    // Each selected file is turned into a content URI through the app's
                    // FileProvider authority. getUriForFile throws if a file lies outside the
                    // provider's configured paths, which lands in the catch below.
                    ArrayList<Uri> imageUris = new ArrayList<>();
                    for (File imageFile : MediaAdapter.selectedFiles) {
                        Uri uri = FileProvider.getUriForFile(requireContext(), "brothers.statuses.provider", new File(imageFile.getPath()));
                        imageUris.add(uri);
                    }

                    final Intent sendIntent =
                            new Intent("android.intent.action.SEND_MULTIPLE");
                    sendIntent.setType("*/*");
                    // Read permission lets the receiving app open the content URIs.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                    this.startActivity(sendIntent);
                } catch (Exception e) {
                    // The same URI list and intent are built once more. If that also fails, only a
                    // toast is shown.
                    try {
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        for (File imageFile : MediaAdapter.selectedFiles) {
                            Uri uri = FileProvider.getUriForFile(requireContext(), "brothers.statuses.provider", new File(imageFile.getPath()));
                            imageUris.add(uri);
                        }
                        final Intent sendIntent =
                                new Intent("android.intent.action.SEND_MULTIPLE");
                        sendIntent.setType("*/*");
                        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        this.startActivity(sendIntent);
                    } catch (Exception ignored) {
                        Toast.makeText(SavedStoriesFragment.this.requireContext(), "Please install whatsapp first.", Toast.LENGTH_SHORT).show();
                    }
                }
                // Selection is cleared and the grid reloaded as soon as the share intent has been
                // started or has failed.
                clearSelection();
                LocalBroadcastManager.getInstance(SavedStoriesFragment.this.requireContext()).sendBroadcast(new Intent("com.saved.refresh.media"));

            } else {
                Toast.makeText(SavedStoriesFragment.this.requireContext(), "Please select at least one story.", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu optionsMenu) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Only stores the menu. Nothing is inflated here, so the menu stays empty until
        // selectionListener inflates the context menu.
        optionsMenu = menu;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        emptyView = view.findViewById(R.id.empty_state_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view_home_favorite);
        // mediaType gives the adapter the same folder suffix that LoadMediaTask scans.
        adapter = new MediaAdapter(getContext(), true, selectionListener);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        adapter.mediaType = "/Status Video Saver";
        recyclerView.setAdapter(adapter);
        new LoadMediaTask().execute();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_favorites, viewGroup, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(refreshReceiver, new IntentFilter("com.saved.refresh.media"));
    }

    /**
     * Deletes the selected files through MediaStore in the background while a progress dialog that
     * cannot be cancelled is shown. It then clears the selection and tells the tab host to
     * refresh.
     */
    public class DeleteMediaTask extends AsyncTask<Void, Void, Void> {

        @Override
        public Void doInBackground(Void... params) {
            // The static selection is read once here; clearSelection in onPostExecute replaces it
            // afterwards.
            List<File> files = MediaAdapter.selectedFiles;
            Fragment fragment = SavedStoriesFragment.this;
            for (File file : files) {
                // .jpg and .gif go through the image table, and only .mp4 through the video table.
                // Any other extension is skipped. A file is matched by its absolute path in
                // the DATA column, and a file with no row there is left on disk. Only the first
                // matching row is deleted.
                if (file.getName().endsWith(".jpg") || file.getName().endsWith(".gif")) {
                    String[] projection = {MediaStore.Images.ImageColumns._ID};
                    String selection = MediaStore.Images.ImageColumns.DATA + " = ?";
                    String[] selectionArgs = new String[]{file.getAbsolutePath()};
                    ContentResolver contentResolver = fragment.requireActivity().getContentResolver();
                    Cursor c = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                            selection, selectionArgs, null);
                    if (c.moveToFirst()) {
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID));
                        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                        contentResolver.delete(deleteUri, null, null);
                    }
                    c.close();
                } else if (file.getName().endsWith(".mp4")) {
                    String[] projection = {MediaStore.Video.Media._ID};
                    String selection = MediaStore.Video.Media.DATA + " = ?";
                    String[] selectionArgs = new String[]{file.getAbsolutePath()};
                    ContentResolver contentResolver = fragment.requireActivity().getContentResolver();
                    Cursor c = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                            selection, selectionArgs, null);
                    if (c.moveToFirst()) {
                        long id = c.getLong(c.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
                        Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
                        contentResolver.delete(deleteUri, null, null);
                    }
                    c.close();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void v) {
            super.onPostExecute(v);
            clearSelection();
            // Sends the tab host's action, not this fragment's own; StoriesTabsFragment then
            // resets the selection in both pages again.
            LocalBroadcastManager.getInstance(SavedStoriesFragment.this.requireActivity())
                    .sendBroadcast(new Intent(StoriesTabsFragment.refreshAction));
            Toast.makeText(requireActivity(), "Media deleted successfully", Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.cancel();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Built with the activity of that moment and reused on later deletions.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(requireActivity());
                progressDialog.setCancelable(false);
            }
            progressDialog.show();
        }
    }

    /**
     * Lists the saved folder in the background and hands the result to the adapter on the main
     * thread.
     */
    public class LoadMediaTask extends AsyncTask<Void, Void, List<File>> {
        @Override
        public List<File> doInBackground(Void... params) {
            // Selection mode is switched off before every reload, but selectedFiles itself is left
            // as it is.
            MediaAdapter.selectionMode = false;
            StatusFileScanner f = new StatusFileScanner();
            f.savedFiles.clear();
            // The folder is created on first use. If listFiles() still returns null, for example
            // for an unreadable directory, the result is an empty list.
            File targetDirector = new File(Environment.getExternalStorageDirectory().toString() + "/Status Video Saver");
            if (!targetDirector.exists()) {
                targetDirector.mkdirs();
            }
            File[] files = targetDirector.listFiles();
            // Sorted with StatusFileScanner.compareByModified before filtering, so the returned
            // list keeps that order.
            if (files != null && files.length != 0)
                Arrays.sort(files, StatusFileScanner::compareByModified);

            if (files != null) {
                for (File file : files) {
                    // Only names ending in .jpg, .gif or .mp4 are kept, matched case-sensitively,
                    // so "clip.MP4" or "note.txt" is skipped. The contains check keeps a file from
                    // being listed twice.
                    if (file.getName().endsWith(".jpg")) {
                        if (!f.savedFiles.contains(file)) {
                            f.savedFiles.add(file);
                        }
                    } else if (file.getName().endsWith(".gif") || file.getName().endsWith(".mp4")) {
                        if (!f.savedFiles.contains(file)) {
                            f.savedFiles.add(file);
                        }
                    }
                }
            }
            return f.savedFiles;
        }

        @Override
        public void onPostExecute(List<File> fileList) {
            super.onPostExecute(fileList);
            if (fileList.size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.files = fileList;
                adapter.notifyDataSetChanged();
            } else {
                adapter.files = fileList;
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }
}
