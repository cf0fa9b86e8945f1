/*
 * Plays one video file passed in the launching intent under "path", and offers share,
 * save-to-gallery, share-to-a-fixed-package and delete actions around it. onCreate reads the file,
 * builds the player through initPlayer, wires the four action layouts, then loads a banner whose
 * settings come from JSON in the "my_app" preferences. The player field is shared by the lifecycle
 * methods: onPause and onResume toggle play-when-ready and onDestroy releases it, each inside a
 * try so a player that was never built is only logged. A "how_many_download" counter in the same
 * preferences is bumped on each open and on each save, and the save path uses it to space out
 * interstitial ads.
 */
package org.pelvavex.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;
import com.status.video.downloader.R;

import media.saver.util.FileSaver;

import app.ads.AdManager;
import app.viewer.DeleteClickListener;
import app.viewer.InterstitialActivity;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.pelvavex.models.AdsModel;

public class VideoViewerActivity extends InterstitialActivity implements VideoRendererEventListener {
    /**
     * Set from the "path" extra in onCreate and read again by the share, save and delete actions.
     */
    public File videoFile;
    public TextView sizeText;
    public ProgressBar progressBar;
    /**
     * Copied from the "isSaved" intent extra; true hides the save action and drops the extra
     * warning line from the delete dialog.
     */
    public boolean isSaved;
    /**
     * Stays null until initPlayer succeeds; the lifecycle methods rely on their try blocks to
     * absorb that case.
     */
    public SimpleExoPlayer player;
    /**
     * Set in onCreate from the file path before initPlayer reads it, so initPlayer must not run
     * earlier.
     */
    public Uri videoUri = null;

    /**
     * Needs setContentView to have run, for R.id.player_view, and videoUri to be set. Builds the
     * player, binds it to the view with on-screen controls, wraps videoUri in a single-file media
     * source and asks playback to start as soon as it is ready.
     */
    public void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();


        PlayerView simpleExoPlayerView = findViewById(R.id.player_view);
        simpleExoPlayerView.setUseController(true);
        simpleExoPlayerView.requestFocus();

        simpleExoPlayerView.setPlayer(player);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // "?" remains when the package info lookup fails; otherwise the app's versionName replaces
        // it.
        String userAgent = "?";
        try {
            String packageName = this.getPackageName();
            PackageInfo info = this.getPackageManager().getPackageInfo(packageName, 0);
            userAgent = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // For a versionName of 1.4 on Android 11 this yields "exoplayer2example/1.4 (Linux;Android
        // 11) ExoPlayerLib/2.9.6".
        userAgent = "exoplayer2example/" + userAgent
                + " (Linux;Android " + Build.VERSION.RELEASE
                + ") " + "ExoPlayerLib/2.9.6";

        // The default data source chooses a reader by URI scheme, and the bandwidth meter collects
        // transfer estimates for it.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, userAgent, bandwidthMeter);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // A progressive source reads the whole stream from one URI, with the default extractors
        // probing the container format.
        MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(MediaItem.fromUri(videoUri));
        player.setMediaSource(mediaSource);

        Player.EventListener listener = new Player.EventListener() {
            @Override
            public void onLoadingChanged(boolean b) {
                Log.v("VideoViewerActivity", "Listener-onLoadingChanged...isLoading:" + b);
            }

            // Idle, ready and ended all hide the bar with INVISIBLE, which keeps its space in the
            // layout.
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // State 2 is buffering
                if (playbackState == 2) progressBar.setVisibility(View.VISIBLE);
                else progressBar.setVisibility(View.INVISIBLE);
                Log.v("VideoViewerActivity", "Listener-onPlayerStateChanged..." + playbackState);
            }

            @Override
            public void onPositionDiscontinuity(int i) {
            }

            @Override
            public void onSeekProcessed() {
            }

            // Belongs to this listener instance, so only one retry is allowed for the whole life
            // of the player.
            private boolean retried;

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                Log.v("VideoViewerActivity", "Listener-onPlayerError...");
                // The first error runs this same sequence again on the same mediaSource. A second
                // error leaves the player stopped.
                if (retried) return;
                retried = true;
                // Stopping and preparing again reloads the media source that was already set, and
                // play-when-ready restarts playback once it is ready.
                player.stop();
                player.prepare();
                player.setPlayWhenReady(true);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean b) {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
                Log.v("VideoViewerActivity", "Listener-onTracksChanged...");
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
                Log.v("VideoViewerActivity", "Listener-onPlaybackParametersChanged...");
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
                Log.v("VideoViewerActivity", "Listener-onRepeatModeChanged...");
            }
        };
        player.prepare();
        // The listener is registered only after mediaSource was set and player.prepare() ran.
        // Callbacks raised before this point do not reach it.
        player.addListener(listener);
        player.setPlayWhenReady(true);
    }


    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Both window settings come before setContentView, since requestWindowFeature must precede
        // any content being added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        showInterstitialIfDue();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_viewer);

        // Counts viewer opens in the same key the save action uses; commit writes synchronously
        // before the method goes on.
        SharedPreferences prefs = getSharedPreferences("my_app", Context.MODE_PRIVATE);
        int many = prefs.getInt("how_many_download", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("how_many_download", many + 1);
        editor.commit();

        final LinearLayout shareLayout = findViewById(R.id.linear_layout_share_video);
        final LinearLayout downloadLayout = findViewById(R.id.linear_layout_download_video);
        final LinearLayout whatsappLayout = findViewById(R.id.linear_layout_whatsapp_video);
        final LinearLayout deleteLayout = findViewById(R.id.linear_layout_delete_video);
        progressBar = findViewById(R.id.progress_bar);
        // The resolution label is created in code rather than looked up in the layout.
        sizeText= new TextView(this);

        try {
            // Absent extras make requireNonNull throw, which closes the screen with a toast. A
            // bundle without "path" instead leaves videoFile null; the next block then throws, the
            // error goes to c.d.a.a_2.a, and player stays null.
            videoFile = (File) Objects.requireNonNull(getIntent().getExtras()).getSerializable("path");
        }
        catch (NullPointerException n){
            Toast toast = Toast.makeText(this,"Error please try again.",Toast.LENGTH_SHORT);
            toast.show();
            this.finish();
            return;
        }
        try {
            // Parsing a bare path gives a Uri with no scheme, which the player's default data
            // source reads as a local file.
            videoUri = Uri.parse(videoFile.getPath());
            initPlayer();
        } catch (Exception e) {
            c.d.a.a_2.a(e);
        }
        // Defaults to false, so the save action shows unless the caller says otherwise.
        isSaved = getIntent().getBooleanExtra("isSaved", false);
        if (isSaved) downloadLayout.setVisibility(View.GONE);
        else downloadLayout.setVisibility(View.VISIBLE);

        shareLayout.setOnClickListener(view -> shareVideo(false));
        // Copies the file with FileSaver.save, asks the media scanner to index the copy, then
        // bumps the counter and may show an interstitial. An IOException from the copy skips all
        // of that and toasts its message.
        downloadLayout.setOnClickListener(view -> {
            try {
                File destFile = FileSaver.save(videoFile);
                try {
                    // Let the media scanner pick up the saved copy
                    Uri file = Uri.fromFile(destFile);
                    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    scanFileIntent.setData(file);
                    // A scanner failure is only printed; the success toast and counter update
                    // still run.
                    this.sendBroadcast(scanFileIntent);
                } catch (Exception f) {
                    f.printStackTrace();
                }
                Toast.makeText(this, "Video successfully saved to your gallery", Toast.LENGTH_SHORT).show();
                Context context = this;
                SharedPreferences x = context.getSharedPreferences("my_app", Context.MODE_PRIVATE);
                int count = x.getInt("how_many_download", 0);
                SharedPreferences.Editor editor1 = x.edit();
                editor1.putInt("how_many_download", count + 1);
                editor1.commit();
                // Because commit is synchronous, this reads the value just written. With 3 stored
                // before the screen opened, opening makes it 4 and one save makes it 5; since 5 %
                // 5 == 0 the interstitial shows unless PremiumStatus.isActive(), and the next one
                // needs five more opens or saves combined.
                int current = x.getInt("how_many_download", 0);
                if (current % 5 == 0 && !PremiumStatus.isActive()) adManager.showInterstitial();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Shares through a chooser limited to the package set below, passing a FileProvider
        // content URI with FLAG_GRANT_READ_URI_PERMISSION so the receiver gets read access instead
        // of a raw file path.
        whatsappLayout.setOnClickListener(view -> {
            String a = videoFile.getPath();
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);

            try {
                // getUriForFile throws IllegalArgumentException for a file outside the provider's
                // configured roots, which lands in the catch below.
                Uri uri = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(a));
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                share.setPackage("com.whatsapp");
                startActivity(Intent.createChooser(share, "Share using"));
            } catch (Exception e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                // shareVideo(true) runs only when starting the chooser threw.
                shareVideo(true);
            }
        });

        deleteLayout.setOnClickListener(view -> {
            String statement;
            // For an unsaved file the message becomes "Do you really want to delete", the newline
            // and warning line, then "?".
            if (!isSaved) statement = "\n It will also be deleted from your story.";
            else statement = "";
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
            builder.setTitle("Warning");
            builder.setMessage("Do you really want to delete" + statement + "?");
            // The deletion itself is handled by DeleteClickListener, which is given this activity.
            DeleteClickListener deleteListener = new DeleteClickListener(this);
            builder.setPositiveButton("Delete", deleteListener);
            DialogInterface.OnClickListener cancelListener = (dialog, which) -> dialog.cancel();
            builder.setNegativeButton("Cancel", cancelListener);
            builder.show();
        });
        //GettingBannerAd
        LinearLayout adLayout = findViewById(R.id.bottom_banner);
        AdManager bannerAdManager = new AdManager();
        SharedPreferences mPrefs = this.getSharedPreferences("my_app", Context.MODE_PRIVATE);
        AdsModel adsModel;
        try {
            // A missing key falls back to the empty default; a null parse result or any exception
            // ends in a fresh AdsModel, so adsModel is never null at showBanner.
            String json = mPrefs.getString("ADS_MODEL", "");
            Gson gson = new Gson();
            adsModel = gson.fromJson(json, AdsModel.class);
            if (adsModel == null) {
                adsModel = new AdsModel();
            }
        } catch (Exception e) {
            adsModel = new AdsModel();
        }
        bannerAdManager.showBanner(this,adLayout,adsModel.getAdmobBanner(),null);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Pauses without releasing; the catch covers a player that initPlayer never built.
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Also runs on first start, after initPlayer has already set play-when-ready.
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoEnabled(DecoderCounters counters) {
    }

    @Override
    public void onVideoDisabled(DecoderCounters counters) {
    }

    @Override
    public void onVideoDecoderInitialized(String name, long loadDurationMs, long bytesLoaded) {
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // For a 1280x720 stream the label reads "RES:(WxH):1280X720" and then, on an indented
        // second line, "720p".
        int width = videoSize.width, height = videoSize.height;
        Log.v("VideoViewerActivity", "onVideoSizeChanged [ width: " + width + " height: " + height + "]");
        sizeText.setText("RES:(WxH):" + width + "X" + height + "\n           " + height + "p");
    }

    @Override
    public void onRenderedFirstFrame(Object surface, long renderTimeMs) {
    }

    @Override
    public void onVideoInputFormatChanged(Format format) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Only landscape hides bottom_view; portrait and any other orientation value fall to
        // default and show it.
        switch (orientation) {
            default:
                findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                findViewById(R.id.bottom_view).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up the MediaStore video row whose DATA column equals the file's absolute path and
     * deletes at most the first match through its content URI.
     */
    public void deleteFromMediaStore(File videoFile) {
        String[] projection = {MediaStore.Video.Media._ID};
        String selection = MediaStore.Video.Media.DATA + " = ?";
        String[] selectionArgs = {videoFile.getAbsolutePath()};
        Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = contentResolver.query(contentUri, projection, selection, selectionArgs, null);
        // An empty cursor skips the index delete; the file check below still runs.
        if (cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id);
            contentResolver.delete(deleteUri, null, null);
        }
        cursor.close();
        // A file the media index does not list, such as a status in its hidden folder, is deleted
        // directly. One that still stays is reported to DeleteClickListener as a failure.
        if (videoFile.exists() && !videoFile.delete())
            throw new IllegalStateException("Could not delete " + videoFile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            Log.v("VideoViewerActivity", "onDestroy()...");
            // Shows the interstitial for non-premium users while closing, then frees the player's
            // decoders and buffers; a null player throws here and the error goes to c.d.a.a_2.a.
            if (!PremiumStatus.isActive()) adManager.showInterstitial();
            player.release();
        } catch (Exception e) {
            c.d.a.a_2.a(e);
        }
    }

    @Override
    public void onDroppedFrames(int droppedFrameCount, long elapsedMs) {

    }

    // Tries WhatsApp, then WhatsApp Business, then GBWhatsApp
    public void shareVideo(boolean mode) {
        // With mode false no package is set, so every attempt is the same unrestricted ACTION_SEND
        // started directly without a chooser. With mode true each attempt targets one package, and
        // a failure from a missing matching activity or from the FileProvider moves on to the
        // next; after the third failure a toast asks the user to install the app.
        try {
            // Each attempt rebuilds the same FileProvider URI, type and read grant; only the
            // target package differs between them.
            Uri videoURI = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(videoFile.getPath()));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            if (mode) shareIntent.setPackage("com.whatsapp");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
            startActivity(shareIntent);
        } catch (Exception e) {
            try {
                Uri videoURI = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(videoFile.getPath()));
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                if (mode) shareIntent.setPackage("com.whatsapp.w4b");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                startActivity(shareIntent);
            } catch (Exception e2) {
                try {
                    Uri videoURI = FileProvider.getUriForFile(this, "brothers.statuses.provider", new File(videoFile.getPath()));
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("video/*");
                    if (mode) shareIntent.setPackage("com.gbwhatsapp");
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, videoURI);
                    startActivity(shareIntent);
                } catch (Exception e3) {
                    Toast toast = Toast.makeText(this,"Please install whatsapp first.",Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

}
