/*
 * Launches the app on a fresh storage folder with storage granted and checks the toolbar title and
 * the two tabs' order and labels.
 */
package com.status.video.downloader;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void launcherShowsToolbarTitleAndBothTabs() throws Exception {
        Activity home = DeviceSetup.launch(DeviceSetup.prepare(temp.newFolder("sdcard"), true)).get();

        assertEquals("GB Statuses", ((AppCompatActivity) home).getSupportActionBar().getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        // Exactly two tabs are expected: Status at position 0, Saved at position 1.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Status", tabs.getTabAt(0).getText());
        assertEquals("Saved", tabs.getTabAt(1).getText());
    }
}
