/*
 * Drives the home screen's status list under Robolectric to check multi-selection: a long press
 * starts it, plain clicks toggle items, and the toolbar's check-all box selects or clears
 * everything. Switching tab, switching drawer folder, pressing back or removing the last selected
 * file ends it. Each test builds fresh storage through start, launches home, and then reads state
 * back from three places: the action bar title as a count, the static MediaAdapter.selectedFiles
 * and selectionMode, and the toolbar menu items. item settles the screen before looking up a
 * holder, so the list has laid out its rows.
 */
package com.status.video.downloader;

import android.app.Application;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.MediaAdapter;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.status.video.downloader.StatusListsTest.launch;
import static com.status.video.downloader.StatusListsTest.page;
import static com.status.video.downloader.StatusListsTest.put;
import static com.status.video.downloader.StatusListsTest.settle;
import static com.status.video.downloader.StatusListsTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Selecting statuses with long presses, clicks and the select-all box. */
@RunWith(RobolectricTestRunner.class)
public class SelectionTest {
    /**
     * A fresh folder for each test, so files put by one test never show up in another test's
     * lists.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** The thumbnail at the position as the screen shows it now. */
    static View item(AppCompatActivity home, int page, int position) {
        // Without settling first, findViewHolderForAdapterPosition returns null for a row that has
        // not been laid out, and the chained itemView access throws.
        settle(home);
        RecyclerView list = page(home, page).findViewById(R.id.recycle_view_home_favorite);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemThumbnailView);
    }

    /**
     * The selection is read from the static set, not from views, and the order is compared with
     * the list order, so selecting a then b must give [a.jpg, b.mp4].
     */
    static List<String> selected() {
        List<String> names = new ArrayList<>();
        for (File file : MediaAdapter.selectedFiles) {
            names.add(file.getName());
        }
        return names;
    }

    AppCompatActivity start(String folder, String... names) throws Exception {
        // newFolder throws if the folder already exists, so start can run only once per test.
        File storage = temp.newFolder("sdcard");
        Application app = DeviceSetup.prepare(storage, true);
        for (int i = 0; i < names.length; i++) {
            // Times fall by one second per position: with three names, the first gets 3,000,000
            // ms, the second 2,000,000 and the third 1,000,000, so the newest-first list shows
            // them in the order given.
            put(storage, folder, names[i], (names.length - i) * 1000_000L);
        }
        return launch(app);
    }

    @Test
    public void longPressSelectsClickTogglesCheckAllAndTabSwitchEnds() throws Exception {
        AppCompatActivity home = start(StatusListsTest.GB, "a.jpg", "b.mp4", "c.gif");
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();

        // A long press enters selection mode with that item chosen: the title becomes the count 1
        // and all four selection actions are shown.
        item(home, 0, 0).performLongClick();
        assertEquals("1", title(home));
        for (int id : new int[]{R.id.check_all, R.id.save_selected, R.id.share_selected, R.id.delete_saved}) {
            assertTrue(menu.findItem(id).isVisible());
        }
        // In selection mode a plain click toggles the item: the first click adds b (count 2) and
        // the second removes it again (count 1).
        item(home, 0, 1).performClick();
        assertEquals("2", title(home));
        assertEquals(Arrays.asList("a.jpg", "b.mp4"), selected());
        item(home, 0, 1).performClick();
        assertEquals("1", title(home));

        // The check-all box is the action view of the check_all item: checking it selects every
        // listed file, and unchecking it clears them while the title reads 0 rather than the app
        // name.
        CheckBox all = (CheckBox) menu.findItem(R.id.check_all).getActionView();
        all.performClick();
        assertEquals("3", title(home));
        assertEquals(Arrays.asList("a.jpg", "b.mp4", "c.gif"), selected());
        all.performClick();
        assertEquals("0", title(home));
        assertTrue(selected().isEmpty());

        // A new selection, then leaving the Status tab and coming back: the round trip ends
        // selection mode, empties the set and removes check_all from the menu rather than only
        // hiding it.
        item(home, 0, 2).performLongClick();
        TabLayout tabs = home.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        settle(home);
        assertFalse(MediaAdapter.selectionMode);
        assertTrue(selected().isEmpty());
        assertNull(menu.findItem(R.id.check_all));
    }

    @Test
    public void drawerSwitchEndsTheSelection() throws Exception {
        AppCompatActivity home = start(StatusListsTest.GB, "g.jpg");
        // The path matches the folder start created under the root, so the WA file is there only
        // for when the drawer switches to that folder.
        put(new File(temp.getRoot(), "sdcard"), StatusListsTest.WA, "w.jpg", 1000);
        item(home, 0, 0).performLongClick();

        NavigationView nav = home.findViewById(R.id.nav_view);
        // The switch happens while a GB item is selected; the next long press selects only w.jpg,
        // so the GB selection did not carry over.
        nav.getMenu().performIdentifierAction(R.id.whatsapp_saver, 0);
        item(home, 0, 0).performLongClick();
        assertEquals("1", title(home));
        assertEquals(Arrays.asList("w.jpg"), selected());

        // back ends the selection of the folder now shown, and only that
        home.onBackPressed();
        // Back restores the app name as the title and opens no dialog.
        assertEquals(home.getString(R.string.app_name), title(home));
        assertTrue(selected().isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void savedTabSelectionHidesSaveAndEndsWithItsLastFile() throws Exception {
        // Two saved files; tab 1 is the Saved page, which is settled so that its list exists.
        AppCompatActivity home = start(StatusListsTest.SAVED, "s1.jpg", "s2.mp4");
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        settle(home);
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();

        item(home, 1, 0).performLongClick();
        assertEquals("1", title(home));
        // In the Saved tab, selection hides save but keeps share.
        assertFalse(menu.findItem(R.id.save_selected).isVisible());
        assertTrue(menu.findItem(R.id.share_selected).isVisible());
        ((CheckBox) menu.findItem(R.id.check_all).getActionView()).performClick();
        assertEquals(Arrays.asList("s1.jpg", "s2.mp4"), selected());

        ((CheckBox) menu.findItem(R.id.check_all).getActionView()).performClick();
        // After unchecking all, the first long press selects s2 and the second deselects it; with
        // its last file gone the selection ends and check_all leaves the menu.
        item(home, 1, 1).performLongClick();
        item(home, 1, 1).performLongClick();
        assertFalse(MediaAdapter.selectionMode);
        assertNull(menu.findItem(R.id.check_all));
    }
}
