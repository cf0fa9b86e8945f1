/*
 * Shows the media files of one folder under external storage in a two-column grid and lets the
 * user delete, copy or share a selection of them. LoadStatusesTask reads the folder off the main
 * thread and hands the list to the adapter. The selection lives in MediaAdapter's static
 * selectedFiles, and actionListener, given to the adapter, swaps the options menu captured in
 * onCreateOptionsMenu. Each menu action works on that static list, then resetSelection empties it
 * and restores the title and menu. A local broadcast tells other screens to reload.
 */
package app.favorites;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;
import app.ads.SelectionListener;
import app.gallery.MediaAdapter;
import app.statusfiles.StatusFileScanner;

import com.google.gson.Gson;
import com.status.video.downloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.pelvavex.models.AdsModel;
import org.pelvavex.models.WSaverModel;

public class FavoritesFragment extends BaseStatusFragment {
    public MediaAdapter adapter;
    public TextView emptyView;
    /**
     * Captured in onCreateOptionsMenu. The selection listener and resetSelection clear and refill
     * it, and skip that work while it is still null.
     */
    public Menu menu;
    /**
     * One dialog, created lazily by showProgress and shared by the delete and save tasks. It is
     * not user-cancelable, so only the tasks' onPostExecute closes it.
     */
    public ProgressDialog progressDialog;

    /**
     * Appended directly to the external storage root path, so it needs its own leading slash, as
     * the scanner's folder name has. It is also copied to the adapter's mediaType. This class
     * reads it but never assigns it.
     */
    public String folderPath;

    // Deletes the selected files from storage.
    public class DeleteSelectedTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            FavoritesFragment.this.resetSelection();
            // Sent only within the app, so registered receivers can reload their lists after files
            // are removed.
            LocalBroadcastManager.getInstance(FavoritesFragment.this.requireActivity()).sendBroadcast(new Intent(StoriesTabsFragment.refreshAction));
            Toast.makeText(FavoritesFragment.this.requireActivity(), "Media deleted successfully", Toast.LENGTH_SHORT).show();
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FavoritesFragment.this.showProgress();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Runs on a worker thread over the static selection as it stands. The list is replaced
            // only afterwards, by resetSelection in onPostExecute.
            Iterator it = MediaAdapter.selectedFiles.iterator();
            while (it.hasNext())
                ((File) it.next()).delete();
            return null;
        }
    }


    // Copies the selected files into the app's folder and asks the media scanner to index them.
    public class SaveToGalleryTask extends AsyncTask<Void, Void, Void> {
        // Set when a copy fails.
        private boolean failed;

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            FavoritesFragment.this.resetSelection();

            LocalBroadcastManager.getInstance(FavoritesFragment.this.requireContext()).sendBroadcast(new Intent(SavedStoriesFragment.refreshAction));
            Toast.makeText(FavoritesFragment.this.requireContext(), failed ? "Error Please try again..." : "Media successfully saved to your gallery....", Toast.LENGTH_LONG).show();
            // Relies on adsHelper being set in onCreate. The interstitial loaded there is shown
            // after every save, failed or not.
            FavoritesFragment.this.adsHelper.showInterstitial();

            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.cancel();
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }


        @Override
        protected Void doInBackground(Void... voids) {
            // Takes the list object itself, not a copy. resetSelection later assigns a new list
            // instead of changing this one, so this reference keeps its contents.
            List<File> tempList = MediaAdapter.selectedFiles;
            List newPaths = new ArrayList();
            try {

                for (File tempFile : tempList) {
                    // Example: a selected file named a.mp4 goes to <storage root>/Status Video
                    // Saver/a.mp4. A file of the same name already there is overwritten, because
                    // FileOutputStream truncates it.
                    String path = Environment.getExternalStorageDirectory().toString() + StatusFileScanner.getFolderName() + "/" + tempFile.getName();

                    File temp = new File(path);
                    // Creates every missing level of the target folder before the file is opened
                    // for writing.
                    if (!temp.getParentFile().exists()) {
                        temp.getParentFile().mkdirs();
                    }
                    if (!temp.exists()) {
                        temp.createNewFile();
                    }


                    FileChannel source = null;
                    FileChannel destination = null;
                    try {
                        source = new FileInputStream(tempFile).getChannel();
                        destination = new FileOutputStream(temp).getChannel();
                        // Copies source.size() bytes into the destination starting at position 0.
                        // The finally block closes both channels whether or not the transfer
                        // throws, and any exception still reaches the outer catch.
                        destination.transferFrom(source, 0, source.size());

                    } finally {
                        if (source != null) {
                            source.close();
                        }
                        if (destination != null) {
                            destination.close();
                        }
                    }

                    // Only files whose copy finished are recorded, so the scan below covers
                    // exactly the completed copies.
                    newPaths.add(temp);

                }

            } catch (Exception e) {
                e.printStackTrace();
                // One failed copy ends the loop. The copies already made are still scanned.
                failed = true;
            }

            try {
                Iterator it = newPaths.iterator();
                while (it.hasNext()) {
                    Uri uri = Uri.fromFile((File) it.next());
                    // Announces each new file to the system media scanner so gallery apps can
                    // index it.
                    Intent scanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scanIntent.setData(uri);
                    FavoritesFragment.this.requireActivity().sendBroadcast(scanIntent);
                }
            } catch (Exception e2) {
                c.d.a.a_2.a(e2);
                e2.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Passed to the adapter in onViewCreated. True replaces the menu with the selection menu and
     * shows the selected count as the title. False empties the menu and restores the app name.
     */
    public SelectionListener actionListener = new SelectionListener() {
        @Override
        public void onSelectionChanged(boolean selectedFiles) {
            Menu menu;
            if (selectedFiles) {

                menu = FavoritesFragment.this.menu;
                if (menu == null)
                    return;

                // Clearing first keeps inflated items from piling up when the selection changes
                // repeatedly, since inflate adds to whatever the menu already holds.
                menu.clear();
                try {
                    Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(FavoritesFragment.this.getActivity())).getSupportActionBar()).setTitle("" + MediaAdapter.selectedFiles.size());
                    FavoritesFragment.this.requireActivity().getMenuInflater().inflate(R.menu.context_menu_saved, FavoritesFragment.this.menu);
                    MenuItem findItem = FavoritesFragment.this.menu.findItem(R.id.check_all);
                    // The check_all item carries a CheckBox as its action view. Its listener
                    // selects or clears every file in the grid.
                    if (findItem != null) {
                        ((CheckBox) findItem.getActionView()).setOnCheckedChangeListener(new CheckAllListener(FavoritesFragment.this));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                menu = FavoritesFragment.this.menu;
                if (menu == null)
                    return;
                menu.clear();
                try {
                    Objects.requireNonNull(
                            ((AppCompatActivity)Objects.requireNonNull(FavoritesFragment.this.getActivity())).getSupportActionBar()).setTitle(FavoritesFragment.this.getString(R.string.app_name));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    public void resetSelection() {
        // A fresh list rather than clear(), so earlier references to the old list, such as a
        // task's local one, keep their contents. This needs adapter, so it is only valid after
        // onViewCreated.
        MediaAdapter.selectedFiles = new ArrayList();
        MediaAdapter.selectionMode = false;
        adapter.notifyDataSetChanged();
        if (menu != null) {
            menu.clear();
            try {
                Objects.requireNonNull(((AppCompatActivity) Objects.requireNonNull(getActivity())).getSupportActionBar()).setTitle(getString(R.string.app_name));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.delete_saved) {
            if (MediaAdapter.selectedFiles.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.AlertDialog);
                builder.setTitle("Warning");
                builder.setMessage("Do you really want to delete" + "\n" +
                        "Stories will be deleted permanently." + "?");
                // Both tasks use AsyncTask's default serial executor, so the reload's background
                // work starts only after the deletion's background work has finished.
                DialogInterface.OnClickListener deleteListener = (dialog, id) -> {
                    new DeleteSelectedTask().execute(new Void[]{});
                    new LoadStatusesTask().execute(new Void[]{});
                };
                builder.setPositiveButton("Delete", deleteListener);
                DialogInterface.OnClickListener cancelListener = (dialog, id) -> dialog.cancel();
                builder.setNegativeButton("Cancel", cancelListener);
                builder.show();
            } else {
                Toast.makeText(requireContext(), "Please select at least one story.", Toast.LENGTH_SHORT).show();
            }
            return true;
        } else {
            if (item.getItemId() == R.id.save_selected) {
                if (MediaAdapter.selectedFiles.size() > 0) {
                    new SaveToGalleryTask().execute(new Void[]{});
                } else {
                    Toast.makeText(requireContext(), "Please select at least one story.", Toast.LENGTH_SHORT).show();
                }
                return true;
            } else if (item.getItemId() != R.id.share_selected) {
                return true;
            } else {
                if (MediaAdapter.selectedFiles.size() > 0) {
                    List<File> tempList = MediaAdapter.selectedFiles;
                    try {
                        ArrayList<Uri> uris = new ArrayList<>();
                        for (File file : tempList) {
                            // getUriForFile throws for a file outside the paths configured for
                            // this provider authority, which sends control to the catch.
                            uris.add(FileProvider.getUriForFile(requireContext(), "brothers.statuses.provider", new File(file.getPath())));
                        }
                        Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                        shareIntent.setType("*/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);

                        // Throws ActivityNotFoundException when no installed app accepts a
                        // multi-file send.
                        startActivity(shareIntent);
                    } catch (Exception e2) {
                        // The fallback rebuilds the same URIs and intent once. If that also
                        // throws, only a toast is shown.
                        try {
                            ArrayList<Uri> uris2 = new ArrayList<>();
                            Iterator it3 = tempList.iterator();
                            while (it3.hasNext()) {
                                uris2.add(FileProvider.getUriForFile(requireContext(), "brothers.statuses.provider", new File(((File) it3.next()).getPath())));
                            }
                            Intent shareIntent = new Intent("android.intent.action.SEND_MULTIPLE");
                            shareIntent.setType("*/*");
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            shareIntent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris2);
                            startActivity(shareIntent);

                        } catch (Exception e) {
                            Toast.makeText(requireContext(), "Please install whatsapp first.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Runs whether or not sharing started, so a share attempt always ends the
                    // selection.
                    resetSelection();
                    LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent("com.saved.refresh.media"));
                } else {
                    Toast.makeText(requireContext(), "Please select at least one story.", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        }
    }


    @Override
    public void onCreate(Bundle  savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.adsHelper = new AdManager();
        SharedPreferences preferences = requireActivity().getSharedPreferences("my_app", Context.MODE_PRIVATE);
        preferences.edit();
        AdsModel adsModel;
        try {
            // Gson returns null for the empty default and throws on malformed JSON. Both cases
            // fall back to a default AdsModel, whose getAdmobInter value is then used.
            adsModel = new Gson().fromJson(preferences.getString("ADS_MODEL", ""), AdsModel.class);
            if (adsModel == null) {
                adsModel = new AdsModel();
            }
        } catch (Exception e) {
            adsModel = new AdsModel();
        }
        adsHelper.loadInterstitial(requireActivity(), adsModel.getAdmobInter());
        // Needed for onCreateOptionsMenu to be called, which is where menu gets captured.
        setHasOptionsMenu(true);
    }

    // Reload the list whenever the fragment resumes.
    @Override
    public void onResume() {
        super.onResume();
        // onViewCreated also starts a load, so the first display runs two loads. Each replaces the
        // adapter's list, and the one that finishes last wins.
        new LoadStatusesTask().execute(new Void[]{});
    }

    public void showProgress() {
        // Created once on first use and reused. Later calls only show it again.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(requireActivity());
            this.progressDialog.setCancelable(false);
        }
        this.progressDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorites, container, false);
    }

    /**
     * Does nothing, so the menu keeps whatever the selection listener or resetSelection last left
     * in it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu2) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.emptyView = view.findViewById(R.id.empty_state_view);
        RecyclerView recyclerView = view.findViewById(R.id.recycle_view_home_favorite);
        // The adapter must exist before any load task runs or resetSelection is called, since both
        // dereference it.
        this.adapter = new MediaAdapter(getContext(), false ,actionListener);
        this.adapter.mediaType = folderPath;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
        new LoadStatusesTask().execute(new Void[]{});
    }

    @Override
    public void onCreateOptionsMenu(Menu menu2, MenuInflater inflater) {
        // Only stores the menu without inflating anything, so the bar shows no items until a
        // selection starts.
        this.menu = menu2;
    }

    // Lists the images, GIFs and videos in the fragment's folder, newest first.
    public class LoadStatusesTask extends AsyncTask<Void, Integer, List<File>> {

        @Override
        public void onPostExecute(List<File> files) {
            super.onPostExecute(files);
            // Both branches hand the list over, so an emptied folder also clears the grid. Only
            // the empty-state view's visibility differs.
            if (files.size() > 0) {
                FavoritesFragment.this.emptyView.setVisibility(View.GONE);
                MediaAdapter mediaAdapter = FavoritesFragment.this.adapter;
                mediaAdapter.files = files;
                mediaAdapter.notifyDataSetChanged();
                return;
            }
            MediaAdapter mediaAdapter2 = FavoritesFragment.this.adapter;
            mediaAdapter2.files = files;
            mediaAdapter2.notifyDataSetChanged();
            FavoritesFragment.this.emptyView.setVisibility(View.VISIBLE);
        }

        @Override
        protected List<File> doInBackground(Void... voids) {
            // A fresh scanner per run keeps results of earlier loads out of this one. Its instance
            // list is what gets returned.
            StatusFileScanner statusFileScanner = new StatusFileScanner();
            String folder = FavoritesFragment.this.folderPath;
            statusFileScanner.files.clear();
            File mediaFolder = new File(Environment.getExternalStorageDirectory().toString() + folder);
            // A missing folder is created. listFiles returns null when the path is not a readable
            // directory, and that yields an empty result.
            if (!mediaFolder.exists()) {
                mediaFolder.mkdirs();
            }

            File[] listFile = mediaFolder.listFiles();
            if (listFile != null && listFile.length != 0) {
                Arrays.sort(listFile, StatusFileScanner::compareByModified);
            }


            if (listFile != null) {
                for (File file2 : listFile) {
                   // Suffix checks are case-sensitive, so a.JPG is left out. Example: a folder
                   // holding x.jpg, y.png and z.mp4 yields x.jpg and z.mp4 in newest-first order.
                   if (file2.getName().endsWith(".jpg")) {
                       new WSaverModel().setFile(file2);
                        if (!statusFileScanner.files.contains(file2)) {
                            statusFileScanner.files.add(file2);
                        }
                    } else {
                        if (file2.getName().endsWith(".gif") || file2.getName().endsWith(".mp4")) {
                            if (!statusFileScanner.files.contains(file2)) {
                                statusFileScanner.files.add(file2);
                            }
                        }
                    }
                }
            }
            return statusFileScanner.files;

        }
    }


}
