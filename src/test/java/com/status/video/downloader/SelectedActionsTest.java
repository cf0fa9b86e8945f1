/*
 * Exercises the selection actions on real files: long presses select grid items, the toolbar menu
 * saves, shares or deletes them, and the files on disk, the broadcasts and the adapters are then
 * checked. launchWith writes the files with distinct bytes and rising modification times before
 * the app starts, so the grid order and every copy can be predicted. Each action must end
 * selection mode, empty the static selection and restore the app-name title. Saved files go to
 * "Status Video Saver" under the storage folder, and the Saved tab lists that folder.
 */
package com.status.video.downloader;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaAdapter;

import com.pelvavex.whatsappstatussaver.whatsappstatussaver.HomeScreenActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Save, share and delete the statuses selected in the Status and Saved tabs. */
@RunWith(RobolectricTestRunner.class)
public class SelectedActionsTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private File storage;
    private Application app;
    private HomeScreenActivity home;

    /** Puts files (name, bytes) into a folder under the storage, then starts the app. */
    private File launchWith(String folder, String... names) throws Exception {
        // newFolder throws if the folder exists, so each test calls launchWith only once.
        storage = temp.newFolder("sdcard");
        File dir = new File(storage, folder);
        dir.mkdirs();
        for (int n = 0; n < names.length; n++) {
            File file = new File(dir, names[n]);
            // Each file's first byte is its index, so every file's content differs and a copy can
            // be matched to its source byte for byte.
            Files.write(file.toPath(), new byte[]{(byte) n, 7, 42});
            // Times rise with the index: 1,000,000 for the first name, 2,000,000 for the second
            // and so on; the grid lists newest first, so with a, b, c position 0 is c and position
            // 2 is a.
            file.setLastModified(1_000_000L * (n + 1));
        }
        app = DeviceSetup.prepare(storage, true);
        home = (HomeScreenActivity) DeviceSetup.launch(app).get();
        return dir;
    }

    private Fragment statusTab() {
        return home.tabsFragment.statusFragment;
    }

    private Fragment savedTab() {
        // Switching the pager to page 1 and idling lets the Saved fragment create its view before
        // it is returned.
        home.tabsFragment.viewPager.setCurrentItem(1);
        DeviceSetup.idle();
        return home.tabsFragment.savedFragment;
    }

    private MediaAdapter adapter(Fragment tab) {
        return (MediaAdapter) ((RecyclerView) tab.getView().findViewById(R.id.recycle_view_home_favorite)).getAdapter();
    }

    /** Long-presses the thumbnail of each listed position of the tab's grid. */
    private void longPress(Fragment tab, int... positions) {
        // The first long press starts selection mode and each one adds its file; idling afterwards
        // lets the toolbar update.
        RecyclerView grid = tab.getView().findViewById(R.id.recycle_view_home_favorite);
        for (int position : positions)
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemThumbnailView).performLongClick();
        DeviceSetup.idle();
    }

    private void tapMenu(int id) {
        home.toolbar.getMenu().performIdentifierAction(id, 0);
        DeviceSetup.idle();
    }

    /** Taps Delete, checks the warning and confirms it. */
    private void deleteConfirmed() {
        // Delete only asks first; the files must still exist while the warning is showing.
        tapMenu(R.id.delete_saved);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Warning", ((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        for (File asked : MediaAdapter.selectedFiles)
            assertTrue(asked.exists());
        // The positive button confirms, and the idle lets the deletion and list refresh finish.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DeviceSetup.idle();
    }

    /** The files the media scanner was asked to index. */
    private List<Uri> scanned() {
        List<Uri> scanned = new ArrayList<>();
        // Broadcasts are read in the order they were sent, so the list shows the order in which
        // files were scanned.
        for (Intent sent : shadowOf(app).getBroadcastIntents())
            if ("android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(sent.getAction()))
                scanned.add(sent.getData());
        return scanned;
    }

    private void assertSelectionEnded() {
        assertFalse(MediaAdapter.selectionMode);
        assertTrue(MediaAdapter.selectedFiles.isEmpty());
        // During selection the title shows the selected count, as in "2" below; once selection
        // ends it returns to the app name.
        assertEquals(home.getString(R.string.app_name), home.getSupportActionBar().getTitle());
    }

    @Test
    public void saveCopiesSelectedStatusesAndSavedTabListsThem() throws Exception {
        File dir = launchWith("GBWhatsApp/Media/.Statuses", "a.jpg", "b.mp4", "c.jpg");
        // Positions 0 and 2 select c.jpg and a.jpg, leaving b.mp4 out.
        longPress(statusTab(), 0, 2);
        assertEquals("2", home.getSupportActionBar().getTitle());
        tapMenu(R.id.save_selected);

        File saved = new File(storage, "Status Video Saver");
        File c = new File(saved, "c.jpg"), a = new File(saved, "a.jpg");
        assertArrayEquals(Files.readAllBytes(new File(dir, "c.jpg").toPath()), Files.readAllBytes(c.toPath()));
        assertArrayEquals(Files.readAllBytes(new File(dir, "a.jpg").toPath()), Files.readAllBytes(a.toPath()));
        assertFalse(new File(saved, "b.mp4").exists());
        // The scans follow selection order, c first, and each uses the copy's file URI.
        assertEquals(Arrays.asList(Uri.fromFile(c), Uri.fromFile(a)), scanned());
        assertEquals("Media successfully saved to your gallery....", ShadowToast.getTextOfLatestToast());
        assertSelectionEnded();
        // The Saved tab now lists exactly the two copies.
        assertEquals(2, adapter(savedTab()).files.size());
        assertTrue(adapter(savedTab()).files.containsAll(Arrays.asList(a, c)));
    }

    @Test
    public void saveThatFailsOnOneFileScansTheCopiesMadeAndSaysSo() throws Exception {
        File dir = launchWith("GBWhatsApp/Media/.Statuses", "a.jpg", "b.mp4");
        longPress(statusTab(), 0, 1);
        // Deleting a.jpg after it was selected makes its copy fail, while b.mp4, selected first,
        // is copied before that.
        assertTrue(new File(dir, "a.jpg").delete());
        tapMenu(R.id.save_selected);

        // Only the copy that was made is scanned, and the error toast replaces the success one.
        assertEquals(Arrays.asList(Uri.fromFile(new File(storage, "Status Video Saver/b.mp4"))), scanned());
        assertEquals("Error Please try again...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsContentUrisOfSelectionFromBothTabs() throws Exception {
        File dir = launchWith("GBWhatsApp/Media/.Statuses", "a.jpg", "b.mp4");
        new File(storage, "Status Video Saver").mkdirs();
        // s.jpg gives the Saved tab a file of its own to share.
        Files.copy(new File(dir, "a.jpg").toPath(), new File(storage, "Status Video Saver/s.jpg").toPath());
        longPress(statusTab(), 0, 1);
        tapMenu(R.id.share_selected);
        assertShared("b.mp4", "a.jpg");
        assertSelectionEnded();

        Fragment saved = savedTab();
        longPress(saved, 0);
        tapMenu(R.id.share_selected);
        assertShared("s.jpg");
        assertSelectionEnded();
    }

    private void assertShared(String... names) {
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        // The read-grant flag lets the receiving app open the content URIs.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(names.length, uris.size());
        for (int n = 0; n < names.length; n++) {
            assertEquals("content", uris.get(n).getScheme());
            // Every URI uses the FileProvider authority, whose cached roots prepare clears for
            // each test.
            assertEquals("brothers.statuses.provider", uris.get(n).getAuthority());
            // The last path segment is the file name, so the order of names checks the order of
            // the shared URIs.
            assertEquals(names[n], uris.get(n).getLastPathSegment());
        }
    }

    @Test
    public void deleteInStatusTabRemovesSelectedFilesAfterWarning() throws Exception {
        File dir = launchWith("GBWhatsApp/Media/.Statuses", "a.jpg", "b.mp4", "c.gif");
        longPress(statusTab(), 0, 1);
        deleteConfirmed();

        assertFalse(new File(dir, "c.gif").exists());
        assertFalse(new File(dir, "b.mp4").exists());
        assertEquals(Arrays.asList(new File(dir, "a.jpg")), adapter(statusTab()).files);
        assertSelectionEnded();
    }

    @Test
    public void deleteInSavedTabRemovesFilesThroughMediaStore() throws Exception {
        // The files are placed straight into the saved folder, so they appear only in the Saved
        // tab.
        File dir = launchWith("Status Video Saver", "a.jpg", "b.mp4", "c.gif");
        Fragment saved = savedTab();
        longPress(saved, 0, 2);
        deleteConfirmed();

        assertFalse(new File(dir, "c.gif").exists());
        assertFalse(new File(dir, "a.jpg").exists());
        // Of a, b and c, positions 0 and 2 were c.gif and a.jpg, so only b.mp4 remains, both on
        // disk and in the adapter.
        assertEquals(Arrays.asList(new File(dir, "b.mp4")), adapter(saved).files);
        assertSelectionEnded();
    }

    @Test
    public void deleteWithNothingSelectedOnlyAsks() throws Exception {
        File dir = launchWith("GBWhatsApp/Media/.Statuses", "a.jpg", "b.mp4");
        longPress(statusTab(), 0);
        CheckBox all = (CheckBox) home.toolbar.getMenu().findItem(R.id.check_all).getActionView();
        // Two clicks on the check-all box leave nothing selected, as the toast below confirms.
        all.performClick();
        all.performClick();
        tapMenu(R.id.delete_saved);

        assertEquals("Please select at least one story.", ShadowToast.getTextOfLatestToast());
        // Both files remain on disk and in the grid, since nothing was selected to delete.
        assertEquals(2, dir.list().length);
        assertEquals(2, adapter(statusTab()).files.size());
    }
}
