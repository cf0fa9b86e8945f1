/*
 * Launches the home activity over a temporary storage tree to check which status folder it picks,
 * how the Status and Saved tabs list media, and how the drawer switches folders. The static
 * helpers put, launch, page, listed, title and settle are imported by the other test classes, so a
 * change to them affects those tests too. Files go in through put with explicit modification
 * times. Lists are read back from the adapter's files rather than from views, which is where the
 * newest-first order and the filtering of non-media files show up.
 */
package com.status.video.downloader;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.favorites.StoriesTabsFragment;
import app.gallery.MediaAdapter;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pelvavex.activity.SettingsActivity;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The status folder picked at launch, the Status and Saved tabs' lists, the drawer. */
@RunWith(RobolectricTestRunner.class)
public class StatusListsTest {
    /**
     * Paths relative to the storage root, each with a leading slash because put joins them to the
     * root by string concatenation. GB, WA and BIZ are the status folders a launch may choose;
     * SAVED is where the viewers write their copies.
     */
    static final String GB = "/GBWhatsApp/Media/.Statuses";
    static final String WA = "/WhatsApp/Media/.Statuses";
    static final String BIZ = "/WhatsApp Business/Media/.Statuses";
    static final String SAVED = "/Status Video Saver";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    File storage;
    Application app;

    @Before
    public void setUp() throws IOException {
        storage = temp.newFolder("sdcard");
        app = DeviceSetup.prepare(storage, true);
        // The clear runs after prepare, so the launch counter and the chosen folder start absent.
        app.getSharedPreferences("my_app", 0).edit().clear().commit();
    }

    /**
     * Writes the name itself as the file's bytes, creating parent folders as needed. It then sets
     * the modification time in milliseconds that the lists sort by; the time is set after writing,
     * since the write would reset it.
     */
    static void put(File storage, String folder, String name, long modified) throws IOException {
        File file = new File(storage + folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        file.setLastModified(modified);
    }

    static AppCompatActivity launch(Application app) throws Exception {
        // The cast gives the tests the support action bar and fragment manager.
        return (AppCompatActivity) DeviceSetup.launch(app).get();
    }

    /** The view of the Status (0) or Saved (1) page of the tabs shown in R.id.frame. */
    static View page(AppCompatActivity home, int index) {
        // The tabs fragment is whatever fragment sits in R.id.frame, and requireView throws if the
        // chosen page has no view yet.
        StoriesTabsFragment tabs =
                (StoriesTabsFragment) home.getSupportFragmentManager().findFragmentById(R.id.frame);
        return (index == 0 ? tabs.statusFragment : tabs.savedFragment).requireView();
    }

    static List<String> listed(AppCompatActivity home, int index) {
        RecyclerView list = page(home, index).findViewById(R.id.recycle_view_home_favorite);
        List<String> names = new ArrayList<>();
        // Reads the adapter's backing list, so rows that are not bound to views still count.
        for (File file : ((MediaAdapter) list.getAdapter()).files) {
            names.add(file.getName());
        }
        return names;
    }

    static String title(AppCompatActivity home) {
        // String.valueOf turns a null title into the text "null" instead of throwing.
        return String.valueOf(home.getSupportActionBar().getTitle());
    }

    /**
     * Registers a bare package with the shadow package manager, so the app's installed-package
     * checks find it.
     */
    void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Shows the screen for half a second, frame by frame. Robolectric has no display that draws
     * the window, and the drawer's slide advances only while it is drawn.
     */
    static void settle(Activity home) {
        // The bitmap takes the decor view's size, so the window must already be laid out:
        // createBitmap rejects a zero width or height. Thirty frames of 17 ms make about 510 ms of
        // main-looper time.
        View screen = home.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
            screen.draw(canvas);
        }
    }

    @Test
    public void launchWithoutMessengerPicksGbFolderAndCountsLaunches() throws Exception {
        // With no messenger installed, the launch picks the GB folder, and each launch raises
        // how_many_download by one: 1, then 2.
        put(storage, GB, "gb.jpg", 1000);
        SharedPreferences prefs = app.getSharedPreferences("my_app", 0);

        AppCompatActivity home = launch(app);
        assertEquals("GB Statuses", title(home));
        assertEquals(GB, prefs.getString("CURRENT_WHATSAPP_LOCATION", null));
        assertEquals(Arrays.asList("gb.jpg"), listed(home, 0));
        assertEquals(1, prefs.getInt("how_many_download", 0));

        launch(app);
        assertEquals(2, prefs.getInt("how_many_download", 0));
    }

    @Test
    public void installedMessengerPicksItsFolder() throws Exception {
        // Each candidate folder gets its own file, so the listing shows which folder was read.
        put(storage, BIZ, "biz.jpg", 1000);
        put(storage, WA, "wa.jpg", 1000);
        SharedPreferences prefs = app.getSharedPreferences("my_app", 0);

        install("com.whatsapp.w4b");
        AppCompatActivity home = launch(app);
        assertEquals("Business Statuses", title(home));
        assertEquals(BIZ, prefs.getString("CURRENT_WHATSAPP_LOCATION", null));
        assertEquals(Arrays.asList("biz.jpg"), listed(home, 0));

        // com.whatsapp is asked first, so it wins when both are installed.
        install("com.whatsapp");
        home = launch(app);
        assertEquals("Whatsapp Statuses", title(home));
        assertEquals(WA, prefs.getString("CURRENT_WHATSAPP_LOCATION", null));
        assertEquals(Arrays.asList("wa.jpg"), listed(home, 0));
    }

    @Test
    public void statusTabListsMediaNewestFirst() throws Exception {
        // Times of 1, 3, 2 and 4 million ms give b, c, a newest first; d.txt is the newest but is
        // left out as not media.
        put(storage, GB, "a.jpg", 1000_000);
        put(storage, GB, "b.mp4", 3000_000);
        put(storage, GB, "c.gif", 2000_000);
        put(storage, GB, "d.txt", 4000_000);

        AppCompatActivity home = launch(app);
        assertEquals(Arrays.asList("b.mp4", "c.gif", "a.jpg"), listed(home, 0));
        assertEquals(View.GONE, page(home, 0).findViewById(R.id.empty_state_view).getVisibility());
    }

    @Test
    public void emptyStatusFolderShowsEmptyView() throws Exception {
        AppCompatActivity home = launch(app);
        // With no status folder created, the list is empty and the empty view is visible.
        assertEquals(0, listed(home, 0).size());
        assertEquals(View.VISIBLE, page(home, 0).findViewById(R.id.empty_state_view).getVisibility());
    }

    @Test
    public void savedTabListsSavedFolderAndReloadsOnBroadcast() throws Exception {
        put(storage, GB, "status.jpg", 1000_000);
        put(storage, SAVED, "s1.jpg", 1000_000);
        // notes.txt is newer than s1.jpg but is filtered out of the Saved list.
        put(storage, SAVED, "notes.txt", 2000_000);

        AppCompatActivity home = launch(app);
        assertEquals(Arrays.asList("s1.jpg"), listed(home, 1));

        put(storage, SAVED, "s2.mp4", 3000_000);
        // The local broadcast with this action makes the Saved page reload; s2 carries the newest
        // time, so it lands first.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.saved.refresh.media"));
        DeviceSetup.idle();
        assertEquals(Arrays.asList("s2.mp4", "s1.jpg"), listed(home, 1));
        assertEquals(View.GONE, page(home, 1).findViewById(R.id.empty_state_view).getVisibility());
    }

    @Test
    public void drawerItemsSwitchFolderOpenSettingsAndClose() throws Exception {
        put(storage, WA, "wa.jpg", 1000);
        put(storage, BIZ, "biz.jpg", 1000);
        put(storage, GB, "gb.jpg", 1000);
        AppCompatActivity home = launch(app);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(R.id.nav_view);

        // Each row holds the drawer item, the title expected after it, and the only file expected
        // in the Status list; the settings item leaves the GB folder showing.
        Object[][] items = {{R.id.whatsapp_saver, "Whatsapp Statuses", "wa.jpg"},
                {R.id.business_whatsapp_saver, "Business Statuses", "biz.jpg"},
                {R.id.gb_whatsapp_saver, "GB Statuses", "gb.jpg"},
                {R.id.nav_settings, "GB Statuses", "gb.jpg"}};
        for (Object[] item : items) {
            // The drawer opens without animation, and the settle after the tap lets its closing
            // slide finish so that isDrawerOpen reads false.
            drawer.openDrawer(Gravity.START, false);
            settle(home);
            nav.getMenu().performIdentifierAction((Integer) item[0], 0);
            settle(home);
            assertEquals(item[1], title(home));
            assertEquals(Arrays.asList(item[2]), listed(home, 0));
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        // Only the settings item started an activity, so it is the next one in the started queue.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
