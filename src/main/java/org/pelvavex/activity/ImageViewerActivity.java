/*
 * Shows the image files of one status folder in a swipeable full-screen pager, opened at the file
 * passed in the "path" extra, and lets the user share, save, delete or open the current page in
 * another app. Every action finds its file as mediaFiles.get(viewPager.getCurrentItem()), so the
 * pager's adapter and that field must be built from the same list. Ads come from the inherited
 * managers: an interstitial may appear at creation, after every fifth save and on destroy, and a
 * banner fills the bottom bar.
 */
package org.pelvavex.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdManager;
import app.ads.AppPreferences;
import app.gallery.ImagePagerAdapter;
import app.statusfiles.StatusFileScanner;
import app.viewer.InterstitialActivity;

import com.status.video.downloader.R;

import media.saver.util.FileSaver;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

public class ImageViewerActivity extends InterstitialActivity {
    /**
     * Backs the pager adapter, so list index i is page i; the share, save, delete and open actions
     * all resolve their file through this list.
     */
    public List<File> mediaFiles;
    public ViewPager viewPager;
    /**
     * True when launched from the app's own saved folder, which hides the save button and drops
     * the extra warning from the delete dialog.
     */
    public boolean isSaved;
    /**
     * Holds the save count that decides when an interstitial shows, and the ads model that
     * supplies the banner unit id.
     */
    public AppPreferences saveCounter;
    /**
     * Only used to choose the starting page; the delete handler looks up its own file from the
     * current page.
     */
    public File currentFile;

    @Override
    public boolean onSupportNavigateUp() {
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Window features must be requested before any content view is set, so these calls come
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(bundle);
        saveCounter = new AppPreferences(this);
        SharedPreferences prefpre = getSharedPreferences("my_app", 0);
        SharedPreferences.Editor editorp = prefpre.edit();
        // Counts each opening of the viewer in the "my_app" preferences, separately from
        // saveCounter; commit writes synchronously.
        editorp.putInt("how_many_download", prefpre.getInt("how_many_download", 0) + 1);
        editorp.commit();

        // Runs on every creation, including when the activity is recreated after a configuration
        // change.
        showInterstitialIfDue();

        setContentView(R.layout.activity_image_viewer);

        LinearLayout mShareImageLayout = findViewById(R.id.linear_layout_whatsapp_image);
        LinearLayout mSaveImageLayout = findViewById(R.id.linear_layout_download_image);
        LinearLayout mShareMoreImageLayout = findViewById(R.id.linear_layout_share_image);
        LinearLayout mDeleteImageLayout = findViewById(R.id.linear_layout_delete_image);


        String intentKey;
        isSaved = getIntent().getBooleanExtra("isSaved", false);
        // A saved-image viewer always lists the fixed saved folder; otherwise the folder key comes
        // from the "key_type" extra.
        if (isSaved) {
            mSaveImageLayout.setVisibility(View.GONE);
            intentKey = "/Status Video Saver";
        } else {
            mSaveImageLayout.setVisibility(View.VISIBLE);
            intentKey = getIntent().getStringExtra("key_type");
        }
        mediaFiles = StatusFileScanner.listFiles(intentKey);
        Toolbar toolbar = findViewById(R.id.toolimageviewer);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(new ImagePagerAdapter(this, mediaFiles));

        try {
            // If the intent has no extras, requireNonNull throws, the toast shows and currentFile
            // stays null, so the index lookup below falls back to page 0.
            currentFile = (File) Objects.requireNonNull(getIntent().getExtras()).getSerializable("path");
        } catch (NullPointerException e) {
            Toast.makeText(ImageViewerActivity.this, "Error Please try again.", Toast.LENGTH_SHORT).show();
        }
        // File.equals compares path names, so the extra must use the same path form that the
        // scanner returns; a result of -1 opens the first page.
        int pos = mediaFiles.indexOf(currentFile);
        viewPager.setCurrentItem(pos >= 0 ? pos : 0);

        mShareImageLayout.setOnClickListener(view -> shareImage(true));
        mShareMoreImageLayout.setOnClickListener(view -> shareImage(false));
        mSaveImageLayout.setOnClickListener(view -> {

            File savedFile = null;
            try {
                // Copies the current page's file; on failure the handler shows the message and
                // returns before the scan, the success toast and the count.
                savedFile = FileSaver.save(mediaFiles.get(viewPager.getCurrentItem()));
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ImageViewerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // Asks the media scanner to index the copy so gallery apps list it; a failure here
                // is only logged and the success toast still shows.
                Uri contentUri = Uri.fromFile(savedFile);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(contentUri);
                sendBroadcast(mediaScanIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Toast.makeText(ImageViewerActivity.this, "Image successfully saved to your gallery.", Toast.LENGTH_SHORT).show();

            // The count is stored first and then tested, so saves that bring it to 5, 10, 15 and
            // so on trigger the interstitial, unless ads are disabled.
            saveCounter.setDownloadCount(saveCounter.getDownloadCount() + 1);
            if (saveCounter.getDownloadCount() % 5 == 0) {
                // Check if ad is disabled before showing interstitial
                if (!adManager.isAdsDisabled()) {
                    interstitialManager.showIfLoaded();
                }
            }
        });

        mDeleteImageLayout.setOnClickListener(view -> {
            // For status images the question reads "Do you really want to delete", then a new line
            // with the story warning, then "?"; for saved images the warning is left out.
            String msg = "";
            if (isSaved){
                msg = "";
            }else {
                msg = "\n It will also be deleted from your story.";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(ImageViewerActivity.this, R.style.AlertDialog);
            builder.setTitle("Warning");
            builder.setMessage("Do you really want to delete"+msg+"?");
            DialogInterface.OnClickListener deleteListener = (di, i) -> {
                // This local shadows the field, so deletion targets whatever page is showing when
                // Delete is pressed, not the file the viewer opened with.
                File currentFile = mediaFiles.get(viewPager.getCurrentItem());
                String[] projection = new String[]{"_id"};
                String[] selectionArgs = new String[]{currentFile.getAbsolutePath()};
                Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = getContentResolver();
                // Looks up the MediaStore row whose _data equals this path.
                Cursor query = contentResolver.query(contentUri, projection, "_data = ?", selectionArgs, null);
                // Only the first matching row is removed; a path with no row is handled by the
                // direct delete below.
                if (query.moveToFirst()) {
                    long id = query.getLong(query.getColumnIndexOrThrow("_id"));
                    contentResolver.delete(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), null, null);
                }
                query.close();
                // A file the media index does not list, such as a status in its hidden folder, is
                // deleted directly. One that still stays keeps the viewer open.
                if (currentFile.exists() && !currentFile.delete()) {
                    Toast.makeText(ImageViewerActivity.this, "Error Please try again...", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(ImageViewerActivity.this, "Image deleted successfully", Toast.LENGTH_SHORT).show();
                // The viewer closes instead of refreshing, because the pager's list would still
                // hold the deleted file.
                finish();
            };
            builder.setPositiveButton("Delete", deleteListener);
            DialogInterface.OnClickListener cancelListener = (di, i) -> di.cancel();
            builder.setNegativeButton("Cancel", cancelListener);
            builder.show();
        });

        LinearLayout banner = findViewById(R.id.bottom_banner);
        AdManager appSingleton = new AdManager();
        // The banner unit id is read from the ads model kept in preferences.
        appSingleton.showBanner(ImageViewerActivity.this, banner, saveCounter.getAdsModel().getAdmobBanner(), null);

    }

    /**
     * Returns true for every item, including ones this switch does not handle.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case R.id.open_gallery:
                try {
                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    // Any failure to start a viewer is only logged. Since Android 7 a file:// URI
                    // may not leave the app, so the viewer gets a readable content URI.
                    intent.setDataAndType(FileProvider.getUriForFile(this, "brothers.statuses.provider", mediaFiles.get(viewPager.getCurrentItem())), "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case android.R.id.home:
                getOnBackPressedDispatcher().onBackPressed();
                break;
        }

        return true;
    }



    /**
     * With shareImages true, each attempt pins the send intent to one fixed messaging package, and
     * a failed startActivity falls through to the next package, then to the install toast. With
     * false, no package is set, so all three attempts are the same general share intent.
     */
    public void shareImage(boolean shareImages) {
        try {

            Uri uri = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(mediaFiles.get(viewPager.getCurrentItem()).getPath()));
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            if (shareImages){
                intent.setPackage("com.whatsapp");
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("android.intent.extra.STREAM", uri);
            startActivity(intent);
        } catch (Exception e1) {
            try {
                Uri uri = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(mediaFiles.get(viewPager.getCurrentItem()).getPath()));
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("image/*");
                if (shareImages){
                    intent.setPackage("com.whatsapp.w4b");
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra("android.intent.extra.STREAM", uri);
                startActivity(intent);

            } catch (Exception e2) {
                try {
                    Uri uri = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(mediaFiles.get(viewPager.getCurrentItem()).getPath()));
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("image/*");
                    if (shareImages){
                        intent.setPackage("com.gbwhatsapp");
                    }

                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra("android.intent.extra.STREAM", uri);
                    startActivity(intent);
                } catch (Exception e3) {
                 Toast.makeText(ImageViewerActivity.this, "Please install whatsapp first.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.img_viewer_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Show interstitial ad when activity is destroyed (if not disabled)
        if (!adManager.isAdsDisabled()) {
            interstitialManager.showIfLoaded();
        }
    }
}
