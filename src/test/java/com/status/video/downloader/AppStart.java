/*
 * Launches the app exactly as the other tests do, but against a chosen storage folder, then prints
 * the toolbar title, each tab's text and the name of each file in the grid's adapter. It then lets
 * thumbnails settle and draws the decor view into a bitmap written as a PNG. It makes no
 * assertions; it fails only if the launch or the file write throws.
 */
package com.status.video.downloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaAdapter;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): launches the app under Robolectric as Android would, with the folder
 * given as -Dstorage=... as the device's external storage, prints what the home screen shows and
 * saves a screenshot to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        String given = System.getProperty("storage", "");
        // An empty or absent property falls back to target/storage, relative to the working
        // directory.
        File storage = given.isEmpty() ? new File("target/storage") : new File(given);
        storage.mkdirs();
        // The absolute path keeps the shadow storage path free of the working directory.
        Activity home = DeviceSetup.launch(DeviceSetup.prepare(storage.getAbsoluteFile(), true)).get();

        System.out.println("Title: " + ((AppCompatActivity) home).getSupportActionBar().getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        RecyclerView list = home.findViewById(R.id.recycle_view_home_favorite);
        // The adapter's files list holds what the grid shows, in its order.
        for (File file : ((MediaAdapter) list.getAdapter()).files) {
            System.out.println("Status: " + file.getName());
        }

        // Thumbnails are decoded on Glide's own threads, then set on the main looper.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of 50 ms bound the wait at about one second; thumbnails not finished
            // by then are drawn missing.
            Thread.sleep(50);
            DeviceSetup.idle();
        }
        View screen = home.getWindow().getDecorView();
        // The qualifiers give a 360 by 640 dp screen at xxhdpi, three pixels per dp, so the bitmap
        // is 1080 by 1920 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }
}
