/*
 * Holds the steps every test shares: prepare points Robolectric's external storage at a given
 * folder, optionally grants the storage permissions, registers the media provider and resets the
 * static state that would otherwise carry over between tests. launch then starts the app's
 * launcher activity and idles the main looper, so the returned controller's activity has already
 * run its posted work. prepare must run before launch, because the app reads storage and
 * permissions while it starts.
 */
package com.status.video.downloader;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import app.gallery.MediaAdapter;
import app.stubs.MediaStoreProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.robolectric.Shadows.shadowOf;

/**
 * Prepares the Robolectric device as a phone would be for the app: its external storage, the
 * storage permission granted, the media store, and launches the app through its launcher entry.
 */
public final class DeviceSetup {
    private DeviceSetup() {
    }

    /**
     * With grantStorage false the permissions stay denied, which lets a test take the app's
     * no-permission path.
     */
    public static Application prepare(File storage, boolean grantStorage) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        if (grantStorage) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // Registers the provider under the authority "media", the one the platform's media store
        // uses.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The selection is shared in statics, which outlive one test in Robolectric's sandbox.
        MediaAdapter.selectionMode = false;
        MediaAdapter.selectedFiles = new ArrayList<>();
        // AsyncTasks run their background work at once, their results then wait on the main looper.
        ShadowPausedAsyncTask.overrideExecutor((Executor) Runnable::run);
        // FileProvider caches each authority's roots (under the storage folder) in a static map.
        try {
            // The field is private to FileProvider and is reached by reflection; a missing field
            // fails the setup with IllegalStateException instead of passing silently.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return app;
    }

    /** Starts the activity that the manifest's launcher entry names, as the home screen would. */
    public static ActivityController<Activity> launch(Application app) throws ClassNotFoundException {
        // The launcher intent comes from the manifest's launcher entry, so renaming or moving the
        // home activity needs no change here.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<Activity> activity = (Class<Activity>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<Activity> controller = Robolectric.buildActivity(activity, launcher).setup();
        // Idling after setup runs the messages the activity posted while it started.
        idle();
        return controller;
    }

    public static void idle() {
        // Runs every task now due on the paused main looper, including results that AsyncTasks
        // posted back.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
