/*
 * Checks what the app sends to and takes from the document store: the ads document cached as JSON
 * in preferences, the topic subscription, and feedback written after a low rating. The exit dialog
 * is the way into the rating dialog; a low rating leads to a text form and then an email form, and
 * a five-star rating opens the store page and stores nothing. The store, the messaging state and
 * the preferences are reset before each test, so documents and cached ads never carry over.
 */
package com.status.video.downloader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ads.AppPreferences;

import c.e.d.m.MemoryStore;

import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.pelvavex.models.AdsModel;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Before
    public void setUp() {
        MemoryStore.clear();
        FirebaseMessaging.a().a.a("U!statussaver");
        // Cleared preferences ensure no ADS_MODEL from an earlier test masks what the launch
        // writes.
        prefs().edit().clear().commit();
    }

    /**
     * This is the same "my_app" preferences file that AdsTest fills and the app reads.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("my_app", Context.MODE_PRIVATE);
    }

    private Activity launch() throws Exception {
        // TemporaryFolder.newFolder throws when the folder already exists, so each test may call
        // launch only once.
        return DeviceSetup.launch(DeviceSetup.prepare(temp.newFolder("sdcard"), true)).get();
    }

    @Test
    public void adsDocumentIsCachedForTheAppAndTopicSubscribed() throws Exception {
        // The ads document is stored under collection "ads" with id "settings", and count is an
        // Integer as the store would hand it back.
        Map<String, Object> ads = new HashMap<>();
        ads.put("admobBanner", "banner-1");
        ads.put("admobInter", "inter-1");
        ads.put("fbBanner", "fb-banner-1");
        ads.put("fbInter", "fb-inter-1");
        ads.put("count", 4);
        MemoryStore.put("ads", "settings", ads);
        Activity home = launch();

        // The cached value is a JSON string; AppPreferences parses it back into an AdsModel with
        // every field intact.
        assertTrue(prefs().getString("ADS_MODEL", "").contains("\"admobBanner\":\"banner-1\""));
        AdsModel model = new AppPreferences(home).getAdsModel();
        assertEquals("banner-1", model.getAdmobBanner());
        assertEquals("inter-1", model.getAdmobInter());
        assertEquals("fb-banner-1", model.getFbBanner());
        assertEquals("fb-inter-1", model.getFbInter());
        assertEquals(4, model.getCount());
        assertTrue(FirebaseMessaging.a().a.subscribed().contains("statussaver"));
    }

    @Test
    public void withoutAdsDocumentTheCacheStays() throws Exception {
        // The store is empty here, so after launch the earlier cache with count 7 must be
        // unchanged, not cleared or overwritten.
        prefs().edit().putString("ADS_MODEL", "{\"count\":7}").commit();
        launch();
        assertEquals("{\"count\":7}", prefs().getString("ADS_MODEL", ""));
    }

    private static c.c.a.i rateFromExitDialog(Activity home) {
        // The back button opens the exit dialog; its positive button leads to the dialog returned
        // here.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit?",
                ((TextView) exit.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DeviceSetup.idle();
        return (c.c.a.i) ShadowDialog.getLatestDialog();
    }

    @Test
    public void lowRatingFeedbackNeedsValidEmailThenIsStored() throws Exception {
        Activity home = launch();
        c.c.a.i rating = rateFromExitDialog(home);
        // A rating of 2 reveals the text form, where the feedback text is typed before submitting.
        rating.ratingBar.setRating(2);
        assertTrue(rating.formPanel.isShown());
        rating.formText.setText("Too many ads");
        rating.submitButton.performClick();

        Dialog form = ShadowDialog.getLatestDialog();
        EditText email = form.findViewById(R.id.edt);
        // An empty email and then a malformed one each set an error on the field, keep the form
        // open and store nothing.
        form.findViewById(R.id.save).performClick();
        assertEquals("Please fill out this field", email.getError().toString());
        email.setText("not-an-email");
        form.findViewById(R.id.save).performClick();
        assertEquals("Invalid email address", email.getError().toString());
        assertTrue(form.isShowing());
        assertTrue(MemoryStore.documents("feedback").isEmpty());

        email.setText("user@example.com");
        form.findViewById(R.id.save).performClick();
        // The valid email is saved after the looper idles, which dismisses the form and writes one
        // document.
        DeviceSetup.idle();
        assertFalse(form.isShowing());
        Map<String, Map<String, Object>> docs = MemoryStore.documents("feedback");
        assertEquals(1, docs.size());
        // The document id is 20 characters long.
        assertEquals(20, docs.keySet().iterator().next().length());
        Map<String, Object> doc = docs.values().iterator().next();
        assertEquals("user@example.com", doc.get("email"));
        assertEquals("Too many ads", doc.get("text"));
        assertTrue(doc.containsKey("rating"));
        // The date is today's in yyyy-MM-dd, formatted in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), doc.get("date"));
        assertEquals(Build.VERSION.RELEASE, doc.get("os"));
        assertEquals(Build.BRAND, doc.get("brand"));
        assertEquals(Build.MANUFACTURER, doc.get("manufacturer"));
        // appVersion is stored as the string "3".
        assertEquals("3", doc.get("appVersion"));
        assertEquals("Thanks for your precious time to give us feedback. We'll try our best to improve the app.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void exitButtonFinishesAndTopRatingOpensStore() throws Exception {
        Activity home = launch();
        c.c.a.i rating = rateFromExitDialog(home);
        // A five-star rating closes the dialog and starts the store page directly, without writing
        // any feedback.
        rating.ratingBar.setRating(5);
        assertFalse(rating.isShowing());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals("http://play.google.com/store/apps/details?id=com.status.video.downloader", store.getDataString());
        assertTrue(MemoryStore.documents("feedback").isEmpty());

        // A second back press opens the exit dialog again, and its negative button finishes the
        // activity.
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        DeviceSetup.idle();
        assertTrue(home.isFinishing());
    }
}
