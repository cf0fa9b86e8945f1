/*
 * Checks the permission screen, the settings screen, the file-watching service and the boot and
 * stop receivers, all through one SharedPreferences file named my_app that the app writes and the
 * tests read. setUp clears that file before each test, so keys such as ENABLE_NOTI,
 * CURRENT_WHATSAPP_LOCATION and how_many_download start absent. launch prepares the application
 * over the temporary storage folder and starts home, and its flag decides whether storage
 * permission is held. askFromCard drives the permission screen's card and checks the request it
 * makes. The service test runs the real FileSystemObserverService and polls with
 * waitForNotification and waitForCount, because its reactions to new files arrive asynchronously
 * and can only be waited for.
 */
package com.status.video.downloader;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.pelvavex.whatsappstatussaver.whatsappstatussaver.HomeScreenActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pelvavex.activity.PermissionActivity;
import org.pelvavex.activity.SettingsActivity;
import org.pelvavex.receivers.StartupReceiver;
import org.pelvavex.receivers.StopReceiver;
import org.pelvavex.service.FileSystemObserverService;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceAndSettingsTest {
    /**
     * The order matters: assertArrayEquals compares the requested array element by element, and
     * STORAGE[0] is the permission whose rationale flag the permission test toggles.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * Root of the fake external storage, made fresh in setUp.
     */
    private File storage;

    @Before
    public void setUp() throws Exception {
        storage = temp.newFolder("sdcard");
        // commit is synchronous, so the clear is on disk before the test reads or presets any key.
        prefs().edit().clear().commit();
    }

    private static SharedPreferences prefs() {
        // The same file the app code writes to, so tests can preset keys before a launch and read
        // the app's writes after it.
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_app", Context.MODE_PRIVATE);
    }

    private Activity launch(boolean grant) throws Exception {
        // get() returns the launched activity. With grant false, home opens the permission screen,
        // which the first test relies on.
        return DeviceSetup.launch(DeviceSetup.prepare(storage, grant)).get();
    }

    private static PermissionActivity askFromCard(Intent intent) {
        // The permission screen is built from the intent home started, because Robolectric records
        // started activities without creating them.
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        screen.findViewById(R.id.card_view_allow_permission).performClick();
        // The tap must request exactly STORAGE under code 786, and the screen is returned so the
        // caller can feed results back under that same code.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(786, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        return screen;
    }

    @Test
    public void permissionScreenAsksClosesOnGrantAndSendsToSettingsWhenRefused() throws Exception {
        Activity home = launch(false);
        // Without permission, the first activity home starts is the permission screen.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), opened.getComponent().getClassName());

        PermissionActivity screen = askFromCard(opened);
        // The grant goes into the shadow first, so the result array (0 is PERMISSION_GRANTED) and
        // any later permission check agree; the screen then finishes.
        shadowOf(screen.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(786, STORAGE, new int[]{0, 0});
        assertTrue(screen.isFinishing());

        // refused while the system would still ask: nothing more, the card asks again
        screen = askFromCard(opened);
        // With shouldShowRequestPermissionRationale true, a denial (-1 is PERMISSION_DENIED)
        // leaves the screen open and shows no dialog.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        screen.onRequestPermissionsResult(786, STORAGE, new int[]{-1, -1});
        assertFalse(screen.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // With the rationale flag false, as after a permanent refusal, the same denial opens the
        // settings dialog instead.
        shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        screen.onRequestPermissionsResult(786, STORAGE, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Change Permissions in Settings",
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Empties the started queue, so the next intent read is the one the dialog's button
        // starts.
        shadowOf(screen).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeviceSetup.idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        // The positive button opens this app's details page in system settings, addressed by a
        // package: URI.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.parse("package:com.status.video.downloader"), settings.getData());
    }

    @Test
    public void settingsShowVersionAndSwitchStoresFlagAndRunsService() throws Exception {
        // Notifications are turned off before launch, so home starts no service and the switch
        // starts out unchecked.
        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        Activity home = launch(true);
        Application app = home.getApplication();
        assertNull(shadowOf(app).getNextStartedService());
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The drawer's settings item only starts an intent; the test builds SettingsActivity from
        // that intent itself.
        Intent opened = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, opened).setup().get();

        assertEquals("1.0.3", ((TextView) settings.findViewById(R.id.text_view_version)).getText().toString());
        Switch toggle = settings.findViewById(R.id.switch_button_notification);
        assertFalse(toggle.isChecked());
        // Each click flips ENABLE_NOTI and starts or stops the service to match. Each getBoolean
        // default is the opposite of the expected value, so a missing key fails the check.
        toggle.performClick();
        assertTrue(prefs().getBoolean("ENABLE_NOTI", false));
        assertEquals(FileSystemObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        toggle.performClick();
        assertFalse(prefs().getBoolean("ENABLE_NOTI", true));
        assertEquals(FileSystemObserverService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The privacy row fires a view intent for the policy page.
        settings.findViewById(R.id.linearLayout_policy_privacy).performClick();
        Intent privacy = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/home", privacy.getDataString());

        // checkActivities(true) makes startActivity throw for an intent nothing resolves, so the
        // second tap takes the no-app path and shows a toast instead.
        shadowOf(app).checkActivities(true);
        settings.findViewById(R.id.linearLayout_policy_privacy).performClick();
        assertEquals("No app found to open the URL", ShadowToast.getTextOfLatestToast());

        // Back finishes settings with the back_enter transition.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        assertEquals(R.anim.back_enter, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
    }

    /**
     * Polls up to 100 times at 50 ms, about five seconds at most, and returns whatever is posted
     * under 2264 then, which is null if nothing came.
     */
    private static Notification waitForNotification(NotificationManager manager) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(manager).getNotification(2264) == null; i++) {
            Thread.sleep(50);
        }
        return shadowOf(manager).getNotification(2264);
    }

    /**
     * The same 100 × 50 ms polling on how_many_download, then a final assertEquals, so a timeout
     * fails with both the expected and the actual count.
     */
    private static void waitForCount(int count) throws InterruptedException {
        for (int i = 0; i < 100 && prefs().getInt("how_many_download", 0) != count; i++) {
            Thread.sleep(50);
        }
        assertEquals(count, prefs().getInt("how_many_download", 0));
    }

    @Test
    public void serviceNotifiesOnEveryThirdNewStatusAndOpensHome() throws Exception {
        Activity home = launch(true);
        // With the preferences cleared and permission granted, the launch itself starts the
        // service; its intent is reused below to build the service under test.
        Intent start = shadowOf(home.getApplication()).getNextStartedService();
        assertEquals(FileSystemObserverService.class.getName(), start.getComponent().getClassName());
        // The folder the launch stored as current; it is created here because the test put nothing
        // in it.
        File folder = new File(storage, prefs().getString("CURRENT_WHATSAPP_LOCATION", null));
        folder.mkdirs();
        // Overwrites the count the launch wrote. From 3, the next new file makes 4, where a
        // notification is expected; 5 and 6 then pass without one.
        prefs().edit().putInt("how_many_download", 3).commit();

        // create and startCommand run on the test thread, and afterwards the service is in the
        // foreground with a "Status Saver" notification.
        ServiceController<FileSystemObserverService> service =
                Robolectric.buildService(FileSystemObserverService.class, start).create().startCommand(0, 1);
        assertEquals("Status Saver", shadowOf(service.get()).getLastForegroundNotification()
                .extras.getString(Notification.EXTRA_TITLE));
        // The pause lets the service settle before the first file is created, and the later waits
        // rely on it having started.
        Thread.sleep(1000);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);

        assertTrue(new File(folder, "a.jpg").createNewFile());
        Notification posted = waitForNotification(manager);
        assertNotNull(posted);
        // The posted title names the current folder, and tapping the notification opens
        // HomeScreenActivity.
        assertEquals("Status Saver | GB Status", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(HomeScreenActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        waitForCount(4);

        // cancelAll empties the 2264 slot, so the nulls that follow show that b and c posted
        // nothing new.
        manager.cancelAll();
        assertTrue(new File(folder, "b.mp4").createNewFile());
        waitForCount(5);
        assertTrue(new File(folder, "c.mp4").createNewFile());
        waitForCount(6);
        assertNull(shadowOf(manager).getNotification(2264));

        // With ENABLE_NOTI false, the service still counts the new file (7) but posts nothing and
        // stops itself.
        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        assertTrue(new File(folder, "d.gif").createNewFile());
        waitForCount(7);
        assertNull(shadowOf(manager).getNotification(2264));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void bootStartsServiceOnlyWithWritePermissionAndNotificationsOn() throws Exception {
        Application app = DeviceSetup.prepare(storage, false);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The manifest's receiver for BOOT_COMPLETED in this package is StartupReceiver.
        assertEquals(StartupReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(boot.setPackage(app.getPackageName()), 0).get(0).activityInfo.name);

        // Without the write permission, boot starts nothing.
        app.sendBroadcast(boot);
        DeviceSetup.idle();
        assertNull(shadowOf(app).getNextStartedService());

        // The write permission alone, with notifications off, still starts nothing; only both
        // conditions together start the service.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs().edit().putBoolean("ENABLE_NOTI", false).commit();
        app.sendBroadcast(boot);
        DeviceSetup.idle();
        assertNull(shadowOf(app).getNextStartedService());

        prefs().edit().putBoolean("ENABLE_NOTI", true).commit();
        app.sendBroadcast(boot);
        DeviceSetup.idle();
        assertEquals(FileSystemObserverService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        // The receiver must be declared in the manifest for getReceiverInfo to return it. The
        // intent names the component directly, so it is delivered without matching an action
        // filter.
        ComponentName stop = new ComponentName(app, StopReceiver.class);
        assertNotNull(app.getPackageManager().getReceiverInfo(stop, PackageManager.GET_META_DATA));
        app.sendBroadcast(new Intent("stop").setComponent(stop));
        DeviceSetup.idle();
        assertEquals("onReceive: receive", ShadowLog.getLogsForTag("StopReceiver").get(0).msg);
    }
}
