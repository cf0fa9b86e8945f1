/*
 * Drives the home screen and the image and video viewers under Robolectric to check where banners
 * land and when interstitials are created, shown or held back. Each test writes the download
 * counter into the shared preferences before the screen under test is built, and launch and open
 * are the only places here that set it. Interstitials are filled by hand with fillForTest, since
 * nothing else fills them in these tests, and the assertions read shownCount on the ad objects.
 * The premium flag is static and is reset after every test.
 */
package com.status.video.downloader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.viewer.InterstitialActivity;

import c.e.b.c.a.i;
import c.e.d.m.MemoryStore;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.pelvavex.whatsappstatussaver.whatsappstatussaver.HomeScreenActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pelvavex.activity.ImageViewerActivity;
import org.pelvavex.activity.PremiumStatus;
import org.pelvavex.activity.VideoViewerActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Banners fall back, interstitials load by the ads count and show by the counters, not while premium. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * A fresh folder per test becomes the device's external storage, so files written by one test
     * never reach another.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    private Application app;
    private SharedPreferences prefs;
    private HomeScreenActivity home;

    @Before
    public void setUp() throws Exception {
        File storage = temp.newFolder("sdcard");
        app = DeviceSetup.prepare(storage, true);
        // The in-memory document store is static, so it is emptied before each test.
        MemoryStore.clear();
        prefs = app.getSharedPreferences("my_app", Context.MODE_PRIVATE);
        // The cached ads model sets count to 4 and names one id per slot; the assertions look for
        // these exact ids, and the count decides which counter values create interstitials: 8
        // does, 9 does not.
        prefs.edit().clear().putString("ADS_MODEL", "{\"count\":4,\"admobBanner\":\"ab\",\"admobInter\":\"ai\","
                + "\"fbBanner\":\"fb\",\"fbInter\":\"fi\"}").commit();
        File statuses = new File(storage, "GBWhatsApp/Media/.Statuses");
        statuses.mkdirs();
        new File(statuses, "a.jpg").createNewFile();
        new File(statuses, "b.mp4").createNewFile();
        // Giving a.jpg the older time puts it behind b.mp4 in Home's grid, which is why position 0
        // opens the video viewer and position 1 the image viewer.
        new File(statuses, "a.jpg").setLastModified(1000);
    }

    @After
    public void tearDown() {
        // The premium flag outlives a test inside Robolectric's sandbox, so it is switched off
        // again even after a test that failed.
        PremiumStatus.setActiveForTest(false);
    }

    private HomeScreenActivity launch(int count) throws Exception {
        // The counter is committed before the launch, and each call builds a new Home, which open
        // later uses to find the grid.
        prefs.edit().putInt("how_many_download", count).commit();
        return home = (HomeScreenActivity) DeviceSetup.launch(app).get();
    }

    /** Sets the counter, taps Home's item at position and starts the viewer with the intent. */
    private <T extends Activity> ActivityController<T> open(Class<T> viewer, int position, int count) {
        prefs.edit().putInt("how_many_download", count).commit();
        RecyclerView list = home.tabsFragment.statusFragment.getView().findViewById(R.id.recycle_view_home_favorite);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.itemThumbnailView).performClick();
        // Robolectric only records the started intent, so the test asserts its target class and
        // then builds that viewer itself from the same intent.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(viewer.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(viewer, intent).setup();
        // Work the viewer posted during setup, such as banner loading, runs only when the main
        // looper is idled.
        DeviceSetup.idle();
        return controller;
    }

    private void assertFallbackBanner(Activity activity) {
        ViewGroup slot = activity.findViewById(R.id.bottom_banner);
        // Exactly one child is expected: the fallback banner whose placement id "fb" comes from
        // the cached ads model.
        assertEquals(1, slot.getChildCount());
        assertEquals("fb", ((AdView) slot.getChildAt(0)).placementId);
    }

    /** Fills Home's AdMob interstitial once its load was asked for, as an ad server would answer. */
    private void fillHomeInterstitialOnLoad() {
        // The callback stays registered for the rest of the test, so every Home created after this
        // call is filled.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
                // Home is cast to InterstitialActivity to reach its adManager; the ad is null when
                // Home created no interstitial, and then nothing is filled.
                i ad = a instanceof HomeScreenActivity ? ((InterstitialActivity) a).adManager.interstitialAd : null;
                if (ad != null) ad.fillForTest();
            }
            public void onActivityStarted(Activity a) {}
            public void onActivityResumed(Activity a) {}
            public void onActivityPaused(Activity a) {}
            public void onActivityStopped(Activity a) {}
            public void onActivitySaveInstanceState(Activity a, Bundle b) {}
            public void onActivityDestroyed(Activity a) {}
        });
    }

    @Test
    public void everyBannerSlotEndsWithTheFallbackBanner() throws Exception {
        // A counter of 1 is no multiple of 4, yet the fallback banner must still appear on Home
        // and on both viewers.
        assertFallbackBanner(launch(1));
        assertFallbackBanner(open(ImageViewerActivity.class, 1, 1).get());
        assertFallbackBanner(open(VideoViewerActivity.class, 0, 1).get());
    }

    @Test
    public void interstitialsLoadOnlyWhenTheCountIsAMultipleOfTheAdsCount() throws Exception {
        launch(8);
        // With the counter at 8, both managers build their interstitials from the cached ids, but
        // neither is loaded, because nothing here fills them.
        assertEquals("ai", home.adManager.interstitialAd.adUnitId);
        assertFalse(home.adManager.interstitialAd.a.e.loaded);
        InterstitialAd fb = home.interstitialManager.interstitialAd;
        assertEquals("fi", fb.placementId);
        assertFalse(fb.isAdLoaded());

        launch(9);
        // With 9, neither manager creates an ad object at all.
        assertNull(home.adManager.interstitialAd);
        assertNull(home.interstitialManager.interstitialAd);
    }

    @Test
    public void homeShowsTheLoadedInterstitialOnEveryFifthLaunch() throws Exception {
        fillHomeInterstitialOnLoad();
        // Each launch builds a new Home with a new, already filled ad: at 4 it is shown once, at 8
        // it stays unshown.
        assertEquals(1, launch(4).adManager.interstitialAd.shownCount);
        assertEquals(0, launch(8).adManager.interstitialAd.shownCount);
    }

    @Test
    public void viewersShowTheLoadedInterstitialOnEveryFifthSaveAndOnLeaving() throws Exception {
        // Launching at 1 leaves Home without an interstitial, so only the viewers' ads are counted
        // below.
        launch(1);
        ActivityController<ImageViewerActivity> image = open(ImageViewerActivity.class, 1, 3);
        InterstitialAd fb = image.get().interstitialManager.interstitialAd;
        fb.fillForTest();
        image.get().findViewById(R.id.linear_layout_download_image).performClick();
        // The first save after a fill shows the ad, the second save after another fill does not,
        // and destroying the viewer shows it once more; the image viewer uses the second network's
        // manager and the video viewer the AdMob one.
        assertEquals(1, fb.shownCount);
        fb.fillForTest();
        image.get().findViewById(R.id.linear_layout_download_image).performClick();
        assertEquals(1, fb.shownCount);
        image.pause().stop().destroy();
        assertEquals(2, fb.shownCount);

        ActivityController<VideoViewerActivity> video = open(VideoViewerActivity.class, 0, 8);
        i admob = video.get().adManager.interstitialAd;
        admob.fillForTest();
        video.get().findViewById(R.id.linear_layout_download_video).performClick();
        assertEquals(1, admob.shownCount);
        admob.fillForTest();
        video.get().findViewById(R.id.linear_layout_download_video).performClick();
        assertEquals(1, admob.shownCount);
        video.pause().stop().destroy();
        assertEquals(2, admob.shownCount);
    }

    @Test
    public void viewersShowNoInterstitialWhilePremiumIsActive() throws Exception {
        // Premium is switched on before Home starts, and the counters 4, 3 and 8 are the ones that
        // show ads in the tests above, so a count of 0 comes from premium alone.
        PremiumStatus.setActiveForTest(true);
        launch(4);
        ActivityController<ImageViewerActivity> image = open(ImageViewerActivity.class, 1, 3);
        InterstitialAd fb = image.get().interstitialManager.interstitialAd;
        fb.fillForTest();
        image.get().findViewById(R.id.linear_layout_download_image).performClick();
        image.pause().stop().destroy();
        assertEquals(0, fb.shownCount);

        ActivityController<VideoViewerActivity> video = open(VideoViewerActivity.class, 0, 8);
        i admob = video.get().adManager.interstitialAd;
        admob.fillForTest();
        video.get().findViewById(R.id.linear_layout_download_video).performClick();
        video.pause().stop().destroy();
        assertEquals(0, admob.shownCount);
    }
}
