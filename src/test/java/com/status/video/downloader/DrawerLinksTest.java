/*
 * Taps the drawer's share, policy, rate and exit items and the toolbar's privacy item, then checks
 * the intents started or the dialogs shown. Each test starts the app on a fresh storage folder and
 * first drains the intents recorded during launch, so getNextStartedActivity returns only what a
 * tap started. The policy test registers a browser between two taps to cover both outcomes:
 * nothing able to open the link, then an activity that can.
 */
package com.status.video.downloader;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.pelvavex.whatsappstatussaver.whatsappstatussaver.HomeScreenActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's share, policy, rate and exit items and the toolbar's privacy item. */
@RunWith(RobolectricTestRunner.class)
public class DrawerLinksTest {
    /**
     * The same string serves as the intent registered for the browser and as the expected data, so
     * it must match the address the app opens.
     */
    private static final String POLICY = "https://privacy-policy.example/";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private Application app;
    private HomeScreenActivity home;

    @Before
    public void launch() throws Exception {
        app = DeviceSetup.prepare(temp.newFolder("sdcard"), true);
        // After the launch, every intent already recorded is taken off the queue, leaving only
        // those started by later taps.
        home = (HomeScreenActivity) DeviceSetup.launch(app).get();
        while (shadowOf(home).getNextStartedActivity() != null) ;
    }

    /**
     * The drawer item is triggered through its menu, then the looper is idled so that posted work
     * such as dialogs runs.
     */
    private void tapDrawer(int id) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        DeviceSetup.idle();
    }

    @Test
    public void shareItemOpensChooserWithStoreAddress() {
        tapDrawer(R.id.action_share);

        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.status.video.downloader"));
    }

    @Test
    public void policyItemsOpenPolicyOrToastWhenNoAppCan() {
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the app's toast path is taken and nothing is recorded.
        shadowOf(app).checkActivities(true);
        home.toolbar.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        assertEquals("No app found to open the URL", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        // The browser resolves only this exact ACTION_VIEW intent; from here on both the toolbar
        // item and the drawer item start it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(POLICY)), browser);
        home.toolbar.getMenu().performIdentifierAction(R.id.privacy_policy, 0);
        assertEquals(Uri.parse(POLICY), shadowOf(home).getNextStartedActivity().getData());
        tapDrawer(R.id.nav_policy);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(POLICY), view.getData());
    }

    @Test
    public void rateAndExitItemsOpenTheirDialogs() {
        tapDrawer(R.id.nav_rate);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof c.c.a.i && rating.isShowing());
        // The rating dialog is dismissed before the exit item is tapped.
        rating.dismiss();

        tapDrawer(R.id.nav_exit);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The title is read through appcompat's alertTitle view, since AlertDialog offers no
        // getter for it.
        assertEquals("Are you sure you want to exit?",
                ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
