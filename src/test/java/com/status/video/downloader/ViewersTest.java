/*
 * Opens images and videos from the home lists and drives the viewers' buttons: save into the saved
 * folder, share through a file provider, messenger share, open in gallery, delete, and video
 * playback. setUp builds a GB status folder with a.jpg, b.jpg and c.mp4 at rising times, so newest
 * first they sit at positions 0 c, 1 b and 2 a; it adds one saved s.jpg and then launches home.
 * tap clicks a thumbnail and returns the intent that was started, and each test builds the viewer
 * from that intent itself. Saves are checked byte for byte against the source and by
 * how_many_download rising by one.
 */
package com.status.video.downloader;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pelvavex.whatsappstatussaver.whatsappstatussaver.HomeScreenActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pelvavex.activity.ImageViewerActivity;
import org.pelvavex.activity.VideoViewerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tap on a Home item opens its viewer; save, share, delete and the rest. */
@RunWith(RobolectricTestRunner.class)
public class ViewersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Application app;
    private File storage, statuses;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        storage = temp.newFolder("sdcard");
        app = DeviceSetup.prepare(storage, true);
        // The clear runs before the launch, so the counter starts from what the launch itself
        // writes.
        app.getSharedPreferences("my_app", Context.MODE_PRIVATE).edit().clear().commit();
        statuses = new File(storage, "GBWhatsApp/Media/.Statuses");
        statuses.mkdirs();
        status("a.jpg", 1000);
        status("b.jpg", 2000);
        status("c.mp4", 3000);
        File saved = new File(storage, "Status Video Saver");
        saved.mkdirs();
        Files.write(new File(saved, "s.jpg").toPath(), new byte[]{1});
        home = DeviceSetup.launch(app).get();
    }

    private void status(String name, long modified) throws Exception {
        // Each file's content holds its own name, so a copy can be matched to its source. The time
        // is set after the write, which would otherwise reset it.
        Files.write(new File(statuses, name).toPath(), ("bytes of " + name).getBytes());
        new File(statuses, name).setLastModified(modified);
    }

    /** Taps the item at position of the list in root and returns the intent it started. */
    private Intent tap(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycle_view_home_favorite);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemThumbnailView).performClick();
        return started();
    }

    private Intent tap(int position) {
        // Defaults to the Status page of home's tabs fragment.
        return tap(((HomeScreenActivity) home).tabsFragment.statusFragment.getView(), position);
    }

    private int count() {
        return app.getSharedPreferences("my_app", Context.MODE_PRIVATE).getInt("how_many_download", 0);
    }

    private Intent started() {
        // The application's started queue collects intents started from home and from the viewers
        // alike.
        return shadowOf(app).getNextStartedActivity();
    }

    private void confirmDelete() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeviceSetup.idle();
    }

    /**
     * A share must be ACTION_SEND carrying a content URI under the brothers.statuses.provider
     * authority, with a read grant so the receiving app can open the file. A null pkg means no
     * target app was set.
     */
    private void assertSharesFile(Intent share, String pkg, File file) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pkg, share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("brothers.statuses.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(file.getName()));
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Makes ACTION_SEND of image/* resolve in pkg (checkActivities makes the unresolved throw). */
    private void installMessenger(String pkg) throws Exception {
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    @Test
    public void imageViewerPagesSavesSharesOpensAndDeletes() throws Exception {
        File a = new File(statuses, "a.jpg");
        // Position 2 is a.jpg, the oldest file. The viewer pages only the two images, b then a,
        // and opens at index 1, which is a's place among them.
        Intent intent = tap(2);
        assertEquals(ImageViewerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(a, intent.getSerializableExtra("path"));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        int opened = count();
        // The copy must match the source byte for byte, and the counter rises by one.
        viewer.findViewById(R.id.linear_layout_download_image).performClick();
        File copy = new File(storage, "Status Video Saver/a.jpg");
        assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(opened + 1, count());
        assertEquals("Image successfully saved to your gallery.", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.linear_layout_share_image).performClick();
        // The plain share button targets no package.
        assertSharesFile(started(), null, a);

        DeviceSetup.idle();
        ((Toolbar) viewer.findViewById(R.id.toolimageviewer)).getMenu().performIdentifierAction(R.id.open_gallery, 0);
        // The open_gallery action sends a typed view intent for the same file through the
        // provider, with a read grant.
        Intent gallery = started();
        assertEquals(Intent.ACTION_VIEW, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        assertEquals("brothers.statuses.provider", gallery.getData().getAuthority());
        assertTrue(gallery.getData().getPath().endsWith("/a.jpg"));
        assertTrue((gallery.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Deleting after confirmation removes the source file and closes the viewer.
        viewer.findViewById(R.id.linear_layout_delete_image).performClick();
        confirmDelete();
        assertFalse(a.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void messengerShareTriesWhatsAppThenBusinessThenGb() throws Exception {
        // Position 1 is b.jpg.
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, tap(1)).setup().get();
        View messenger = viewer.findViewById(R.id.linear_layout_whatsapp_image);
        // From here on, unresolved intents throw, so with no messenger installed the tap starts
        // nothing and shows the toast.
        shadowOf(app).checkActivities(true);
        messenger.performClick();
        assertNull(started());
        assertEquals("Please install whatsapp first.", ShadowToast.getTextOfLatestToast());

        // Each install adds a package the app prefers over the one before: com.gbwhatsapp alone is
        // used, then com.whatsapp.w4b is chosen over it, then com.whatsapp over both.
        installMessenger("com.gbwhatsapp");
        messenger.performClick();
        assertSharesFile(started(), "com.gbwhatsapp", new File(statuses, "b.jpg"));
        installMessenger("com.whatsapp.w4b");
        messenger.performClick();
        assertEquals("com.whatsapp.w4b", started().getPackage());
        installMessenger("com.whatsapp");
        messenger.performClick();
        assertEquals("com.whatsapp", started().getPackage());
    }

    @Test
    public void savedImageListsTheSavedFolderWithoutSave() throws Exception {
        HomeScreenActivity h = (HomeScreenActivity) home;
        // Moves to the Saved tab and idles, so its page has a view to tap in.
        h.tabsFragment.viewPager.setCurrentItem(1);
        DeviceSetup.idle();
        Intent intent = tap(h.tabsFragment.savedFragment.getView(), 0);
        // An item tapped in the Saved tab sets isSaved, and the viewer then hides the save button
        // and pages only the one saved file.
        assertTrue(intent.getBooleanExtra("isSaved", false));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, intent).setup().get();
        assertEquals(View.GONE, viewer.findViewById(R.id.linear_layout_download_image).getVisibility());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void videoViewerPlaysSavesSharesAndDeletes() throws Exception {
        File c = new File(statuses, "c.mp4");
        // Position 0 is c.mp4, the newest. The player is the one the player view shows, it has
        // left the idle state, and it plays the file's path as its URI.
        Intent intent = tap(0);
        assertEquals(VideoViewerActivity.class.getName(), intent.getComponent().getClassName());
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, intent).setup().get();
        Player player = ((PlayerView) viewer.findViewById(R.id.player_view)).getPlayer();
        assertSame(viewer.player, player);
        assertNotEquals(Player.STATE_IDLE, player.getPlaybackState());
        assertEquals(Uri.parse(c.getPath()), player.getCurrentMediaItem().playbackProperties.uri);

        int opened = count();
        // The video save is checked the same way: identical bytes and the counter up by one.
        viewer.findViewById(R.id.linear_layout_download_video).performClick();
        File copy = new File(storage, "Status Video Saver/c.mp4");
        assertArrayEquals(Files.readAllBytes(c.toPath()), Files.readAllBytes(copy.toPath()));
        assertEquals(opened + 1, count());

        // The messenger button wraps the share in a chooser aimed at com.whatsapp and starts only
        // that chooser, as the null read after it shows.
        viewer.findViewById(R.id.linear_layout_whatsapp_video).performClick();
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertSharesFile(chooser.getParcelableExtra(Intent.EXTRA_INTENT), "com.whatsapp", c);
        assertNull(started());
        viewer.findViewById(R.id.linear_layout_share_video).performClick();
        assertSharesFile(started(), null, c);

        viewer.findViewById(R.id.linear_layout_delete_video).performClick();
        confirmDelete();
        assertFalse(c.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoViewerRetriesAnUnreadableVideoOnce() throws Exception {
        VideoViewerActivity viewer = Robolectric.buildActivity(VideoViewerActivity.class, tap(0)).setup().get();
        // The file's bytes are text, not video, so playback fails. The loop polls for up to 100
        // rounds until two errors are logged, then plays 10 more rounds so that a third error
        // would show if the player kept retrying.
        for (int i = 0; i < 100 && playerErrors() < 2; i++)
            playFor100ms();
        for (int i = 0; i < 10; i++)
            playFor100ms();
        // the first error and the one retry's, then the player stays stopped
        assertEquals(2, playerErrors());
        assertEquals(Player.STATE_IDLE, viewer.player.getPlaybackState());
    }

    /**
     * Counts every log line under the viewer's tag that carries exactly this error message, over
     * the whole test.
     */
    private static long playerErrors() {
        return ShadowLog.getLogsForTag("VideoViewerActivity").stream()
                .filter(log -> log.msg.equals("Listener-onPlayerError...")).count();
    }

    /** The player's threads wait on the main looper's clock. */
    private static void playFor100ms() throws InterruptedException {
        // The real sleep gives the player's own threads time to post work before the main looper's
        // clock moves on.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void videoViewerHidesBarInLandscapeAndClosesWithoutExtras() throws Exception {
        ActivityController<VideoViewerActivity> controller =
                Robolectric.buildActivity(VideoViewerActivity.class, tap(0)).setup();
        // A copy of the current configuration set to landscape and applied through the controller
        // hides the bottom bar.
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.GONE, controller.get().findViewById(R.id.bottom_view).getVisibility());

        // Built without an intent, the viewer has no extras, so it shows the error toast and
        // finishes.
        VideoViewerActivity bare = Robolectric.buildActivity(VideoViewerActivity.class).setup().get();
        assertEquals("Error please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(bare.isFinishing());
    }
}
