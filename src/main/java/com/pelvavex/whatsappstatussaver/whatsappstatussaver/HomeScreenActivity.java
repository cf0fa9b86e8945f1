/*
 * Hosts the main drawer screen: it shows a tab fragment for one of three status folders, picked at
 * start from which messenger package is installed or later from the drawer, and runs the exit,
 * rating and feedback dialogs. On create it attaches a one-document snapshot listener to the "ads"
 * collection and caches each result as JSON under ADS_MODEL in the "my_app" preferences, where the
 * banner code reads it back. On resume it starts the file observer service when storage permission
 * and the ENABLE_NOTI preference allow it, or opens PermissionActivity. Feedback flows from the
 * exit dialog to the rating dialog, then an email dialog, then a write to a new "feedback"
 * document through db, which onCreate must have set first.
 */
package com.pelvavex.whatsappstatussaver.whatsappstatussaver;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdManager;
import app.ads.ServiceUtils;
import app.favorites.StoriesTabsFragment;
import app.gallery.MediaAdapter;
import app.viewer.InterstitialActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import c.e.d.m.a0;
import c.e.d.m.c0.f0;
import c.e.d.m.c0.h0;
import c.e.d.m.c0.i;
import c.e.d.m.c0.i0;
import c.e.d.m.c0.p;
import c.e.d.m.c0.y;
import c.e.d.m.c0.z;
import c.e.d.m.e0.p.n;
import c.e.d.m.g_2;
import c.e.d.m.h0.l;
import c.e.d.m.h0.u;
import c.e.d.m.m;
import c.e.d.m.q;
import c.e.d.m.t;
import c.e.d.m.v;
import c.e.d.m.x;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.status.video.downloader.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.pelvavex.activity.PermissionActivity;
import org.pelvavex.activity.SettingsActivity;
import org.pelvavex.models.AdsModel;
import org.pelvavex.models.FeedbackModel;
import org.pelvavex.service.FileSystemObserverService;

/**
 * Drawer activity that owns the current tab fragment and the toolbar, and listens for drawer item
 * clicks itself.
 */
public class HomeScreenActivity extends InterstitialActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Copied into FeedbackModel.rating when a feedback document is built; the shown code reads it
     * but only the initializer sets it.
     */
    public float rating = 0;
    /**
     * The fragment onBackPressed clears selections on; both openStatusFolder and
     * detectWhatsAppLocation overwrite it before putting a new fragment on screen.
     */
    public StoriesTabsFragment tabsFragment;
    public Toolbar toolbar;
    /**
     * Set once in onCreate from the "(default)" instance of the m component; both the ads query
     * and the feedback write go through it, so neither may run before onCreate.
     */
    public c.e.d.m.j db;


    /**
     * Creates a new tab fragment rather than reusing the old one, so the tabs always start from
     * the given folder.
     */
    public final void openStatusFolder(String statusPath) {
        StoriesTabsFragment fragment = new StoriesTabsFragment();
        // Set before replaceFragment so the fragment already has its folder when the transaction
        // runs.
        fragment.statusPath = statusPath;
        tabsFragment = fragment;
        // MediaAdapter keeps its selection in static fields shared by every adapter, so a fresh
        // list and selectionMode false are needed to keep files picked in the old folder from
        // carrying over.
        MediaAdapter.selectedFiles = new ArrayList<>();
        MediaAdapter.selectionMode = false;
        replaceFragment(fragment);
    }

    /**
     * Subscribes the device to the fixed "statussaver" topic; called from the startup Runnable in
     * onCreate.
     */
    public final void subscribeToTopic() {
        FirebaseMessaging messaging = FirebaseMessaging.a();
        String topic = "statussaver";
        // The topic is checked first; by the format in the error text "statussaver", 11 lowercase
        // letters, fits the 1 to 900 character rule, so this throw is not reached with the fixed
        // name.
        if (!FirebaseMessaging.b.matcher(topic).matches()) {
            throw new IllegalArgumentException("Invalid topic name: " + topic
                    + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}");
        }
        // The validated topic is passed on with an "S!" prefix.
        messaging.a.a("S!" + topic);
    }


    /**
     * super.onBackPressed() is never called, so back never finishes the activity directly. A press
     * that leaves selection mode or closes the drawer does only that; any other shows the exit
     * dialog.
     */
    @Override
    public void onBackPressed() {
        // Selection mode is left before anything else, so with the drawer open and files selected
        // the first press only clears the selection.
        if (MediaAdapter.selectionMode) {
            toolbar.getMenu().clear();
            toolbar.setTitle(toolbar.getTitle());
            MediaAdapter.selectionMode = false;
            this.tabsFragment.statusFragment.resetSelection();
            this.tabsFragment.savedFragment.clearSelection();
            // The refresh broadcast lets listeners registered for
            // StoriesTabsFragment.refreshAction redraw after the selection is cleared.
            LocalBroadcastManager.getInstance(HomeScreenActivity.this).sendBroadcast(new Intent(StoriesTabsFragment.refreshAction));
            return;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            return;
        }
        showExitDialog();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so it runs before the layout or toolbar exist.
        showInterstitialIfDue();
        super.onCreate(savedInstanceState);
        // Portrait is requested only from API 27 up; older devices keep whatever orientation the
        // manifest or system gives.
        if (Build.VERSION.SDK_INT >= 27)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_drawer);
        toolbar = findViewById(R.id.toolbar);
        LinearLayout bannerView = findViewById(R.id.bottom_banner);
        setSupportActionBar(toolbar);
        // FirebaseApp.getInstance is checked for null before use, and a missing instance ends
        // onCreate with an IllegalStateException.
        FirebaseApp firebaseApp = FirebaseApp.getInstance();
        if (firebaseApp == null) {
            throw new IllegalStateException("You must call FirebaseApp.initializeApp first.");
        }
        c.e.b.c.c.q.j.b(firebaseApp, "Provided FirebaseApp must not be null.");
        firebaseApp.a();
        // The component is looked up by class from the app, null-checked, then asked for the
        // "(default)" instance stored in db.
        m firestoreComponent = firebaseApp.d.a(m.class);
        c.e.b.c.c.q.j.b(firestoreComponent, "Firestore component is not present.");
        db = firestoreComponent.a("(default)");
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);

        ActionBarDrawerToggle toggle =
                new ActionBarDrawerToggle(
                        this, drawer, toolbar, 
                        R.string.navigation_drawer_open, 
                        R.string.navigation_drawer_close);
        // register the toggle as a drawer listener
        drawer.addDrawerListener(toggle);
        // sync the toggle's indicator with the current drawer state
        toggle.syncState();
        // The activity itself handles drawer item clicks in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        // query the first document of the "ads" collection
        c.e.d.m.j firestore = db;
        c.e.b.c.c.q.j.b("ads", "Provided collection path must not be null.");
        firestore.a();
        // The collection path and reference are built from the string "ads" after the null check
        // on that string.
        c.e.d.m.e0.m adsPath = c.e.d.m.e0.m.b("ads");
        t adsCollection = new c.e.d.m.c_2(adsPath, firestore);
        y baseQuery = adsCollection.a;
        // A new query object is made from the base query's fields with the limit 1L and the
        // LIMIT_TO_FIRST type, so the listener is asked for the first document only.
        y limitedQuery = new y(baseQuery.e, baseQuery.f, baseQuery.d, baseQuery.a, 1L,
                y.a_2.LIMIT_TO_FIRST, baseQuery.i, baseQuery.j_2);
        c.e.d.m.j queryFirestore = adsCollection.b;
        t adsQuery = new t(limitedQuery, queryFirestore);

        // Errors are dropped without logging, so a failed snapshot leaves whatever ADS_MODEL was
        // cached before.
        g_2<v> adsListener = (value, error) -> {
            if (error != null)
                return;
            // With no documents nothing is written; otherwise only the first document is converted
            // to AdsModel.
            if (value.c().size() > 0) {
                try {
                    List<c.e.d.m.f_2> docs = value.c();
                    AdsModel modelIs = docs.get(0).a(AdsModel.class);
                    SharedPreferences myPrefs =
                            getSharedPreferences(
                                    "my_app",
                                    MODE_PRIVATE);
                    SharedPreferences.Editor editor = myPrefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(modelIs);
                    // The whole model is stored as one Gson JSON string, which the banner code in
                    // the Runnable below parses back.
                    editor.putString("ADS_MODEL", json);
                    editor.commit();
                } catch (Exception e) {
                    // A failed conversion or write is passed to c.d.a.a_2.a and the previous
                    // cached value stays.
                    c.d.a.a_2.a(e);
                }
            }
        };

        // attach the snapshot listener to the query
        q metadataChanges = q.EXCLUDE;
        Executor executor = l.a;
        c.e.b.c.c.q.j.b(executor, "Provided executor must not be null.");
        c.e.b.c.c.q.j.b(metadataChanges, "Provided MetadataChanges value must not be null.");
        c.e.b.c.c.q.j.b(adsListener, "Provided EventListener must not be null.");
        i.a_2 listenOptions = new i.a_2();
        // With EXCLUDE both metadata flags end up false; they would be true only for INCLUDE.
        listenOptions.a = metadataChanges == q.INCLUDE;
        listenOptions.b = metadataChanges == q.INCLUDE;
        listenOptions.c = false;
        // This throws only when the query's e() holds and its a list is empty; the message ties
        // that to limitToLast, while the query here uses LIMIT_TO_FIRST.
        if (adsQuery.a.e() && adsQuery.a.a.isEmpty()) {
            throw new IllegalStateException("limitToLast() queries require specifying at least one orderBy() clause");
        }
        c.e.d.m.s snapshotListener = new c.e.d.m.s(adsQuery, adsListener);
        c.e.d.m.c0.d_2 asyncListener = new c.e.d.m.c0.d_2<>(executor, snapshotListener);
        c.e.d.m.c0.q client = adsQuery.b.h;
        y coreQuery = adsQuery.a;
        // If the client reports it has been terminated, registration stops with an
        // IllegalStateException that onCreate does not catch.
        if (client.c_4.a.a()) {
            throw new IllegalStateException("The client has already been terminated");
        }
        z queryListener = new z(coreQuery, listenOptions, asyncListener);
        // The listener is handed to the client's c_4 queue rather than run here, so snapshots
        // arrive later on the executor l.a.
        client.c_4.a(new p(client, queryListener));

        // onCreate runs on the UI thread, so runOnUiThread runs this Runnable at once, inside
        // onCreate; the try catches failures from the topic, banner and folder steps alike.
        runOnUiThread(new Runnable() {
            public void run() {
                try {
                    subscribeToTopic();
                    AdManager adManager = new AdManager();
                    SharedPreferences prefs =
                            getSharedPreferences("my_app", MODE_PRIVATE);
                    Gson gson = new Gson();
                    AdsModel adsModel;
                    try {
                        // Reads whatever ADS_MODEL is cached when this runs, which can be an older
                        // value than the snapshot the listener is about to write.
                        adsModel =
                                gson.fromJson(prefs.getString("ADS_MODEL", ""),
                                        AdsModel.class);
                        // A null result from Gson, or any parse exception below, falls back to a
                        // new AdsModel so getAdmobBanner always has an object to call.
                        if (adsModel == null) {
                            adsModel = new AdsModel();
                        }
                    } catch (Exception e) {
                        adsModel = new AdsModel();
                    }
                    adManager.showBanner(HomeScreenActivity.this,
                            bannerView,
                            adsModel.
                                    getAdmobBanner(),
                            null);
                    detectWhatsAppLocation();
                    SharedPreferences.Editor prefEditor = prefs.edit();
                    // Counts launches under the key "how_many_download"; the value read back is
                    // the one just committed.
                    int launchCount = prefs.getInt("how_many_download",
                            0) + 1;
                    prefEditor.putInt("how_many_download", launchCount);
                    prefEditor.commit();
                    // The interstitial goes through the activity's adManager field, not the local
                    // adManager; it shows when the count is a multiple of 5, so a stored 4 becomes
                    // 5 and shows it, while 5 becomes 6 and does not.
                    if (prefs.getInt("how_many_download",
                            0) % 5 == 0)
                        HomeScreenActivity.this.adManager.showInterstitial();
                } catch (Exception e) {
                    c.d.a.a_2.a(e);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Permission is checked again below rather than using else, so both branches depend on
            // the same check at call time.
            if (hasStoragePermission()) {
                SharedPreferences pref = getSharedPreferences("my_app", MODE_PRIVATE);
                // A missing ENABLE_NOTI entry counts as enabled.
                boolean notificationsEnabled = pref.getBoolean("ENABLE_NOTI", true);
                if (notificationsEnabled) {
                    // Below API 23 (M) no runtime check is made; from M on the write permission
                    // must be granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    == PackageManager.PERMISSION_GRANTED) {
                        startObserverService(this);
                    }
                }
            }
            // Without permission the user is sent to PermissionActivity; since onResume runs again
            // on return, the check repeats until permission is granted.
            if (!hasStoragePermission()) {
                startActivity(new Intent(
                        getApplicationContext(),
                        PermissionActivity.class));
            }
        } catch (Exception e) {
            // Errors go both to c.d.a.a_2.a and to the stack trace, and the activity keeps
            // running.
            c.d.a.a_2.a(e);
            e.printStackTrace();
        }
    }

    /**
     * Picks the status folder from installed packages: the first package wins, then the second,
     * and if neither is found the third folder is used without any package check.
     */
    public final void detectWhatsAppLocation() {
        // tabsFragment is replaced on every call, so onBackPressed always clears selections on
        // the fragment created last.
        this.tabsFragment = new StoriesTabsFragment();
        PackageManager pm = getPackageManager();
        boolean whatsappInstalled = true;
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is the only way the flag becomes false.
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            whatsappInstalled = false;
        }

        if (whatsappInstalled) {
            this.tabsFragment.statusPath = "/WhatsApp/Media/.Statuses";
            SharedPreferences.Editor editor =
                    getSharedPreferences("my_app", MODE_PRIVATE).edit();
            // The chosen folder is saved under CURRENT_WHATSAPP_LOCATION; in the shown code only
            // this method writes that key, so drawer picks change the fragment and title but not
            // the stored value.
            editor.putString("CURRENT_WHATSAPP_LOCATION", "/WhatsApp/Media/.Statuses");
            editor.commit();
            // Objects.requireNonNull throws NullPointerException without an action bar. Here that is
            // caught by the try in onCreate.
            Objects.requireNonNull(getSupportActionBar())
                    .setTitle("Whatsapp Statuses");
        } else {
            boolean businessInstalled = true;
            try {
                // Checked only when the first package is missing, so with both installed the first
                // folder is chosen.
                pm.getPackageInfo("com.whatsapp.w4b", PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                businessInstalled = false;
            }
            if (businessInstalled) {
                this.tabsFragment.statusPath =
                        "/WhatsApp Business/Media/.Statuses";
                SharedPreferences.Editor editor =
                        getSharedPreferences("my_app", MODE_PRIVATE).edit();
                editor.putString("CURRENT_WHATSAPP_LOCATION", "/WhatsApp Business/Media/.Statuses");
                editor.commit();
                Objects.requireNonNull(getSupportActionBar())
                        .setTitle("Business Statuses");
            } else {
                // Fallback branch: with neither package found, this path and title are used.
                this.tabsFragment.statusPath = "/GBWhatsApp/Media/.Statuses";
                SharedPreferences.Editor editor =
                        getSharedPreferences("my_app", MODE_PRIVATE).edit();
                editor.putString("CURRENT_WHATSAPP_LOCATION", "/GBWhatsApp/Media/.Statuses");
                editor.commit();
                Objects.requireNonNull(getSupportActionBar())
                        .setTitle("GB Statuses");
            }
        }
        // The fragment gets its statusPath before the transaction is committed.
        replaceFragment(this.tabsFragment);
    }

    public final void showRatingDialog() {
        final Context context = HomeScreenActivity.this;
        // The rating dialog is set up through the builder's fields and shown on this activity.
        c.c.a.i.a_2 builder = new c.c.a.i.a_2(context);
        builder.v = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
        builder.x = 5;
        builder.b = "How was your experience with us?";
        builder.l = R.color.black;
        builder.c_4 = "Not Now";
        builder.d = "Never";
        builder.o = R.color.black;
        builder.f = "Submit Feedback";
        builder.i = "Tell us where we can improve";
        builder.g = "Submit";
        builder.h = "Cancel";
        builder.m = R.color.blue_dialog;
        builder.e = "http://play.google.com/store/apps/details?id=" + context.getPackageName();
        // The builder's t callback gets the text the user entered and opens the email dialog with
        // it; failures there are only printed.
        builder.t = inString -> {
            try {
                showFeedbackDialog(inString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        };
        // An empty anonymous b_2 is assigned to the builder's u field.
        builder.u = new c.c.a.i.a_2.b_2() {};
        // The dialog is built from builder.a and the builder itself, then shown right away.
        c.c.a.i dialog = new c.c.a.i(builder.a, builder);
        dialog.show();
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Are you sure you want to exit?");
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage("We would like to hear your feedback.\nThank you for your support.");
        // The positive button opens the rating dialog and keeps the activity open.
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        showRatingDialog();
                    }
                });
        // Only the negative button finishes the activity, after cancelling the dialog.
        builder.setNegativeButton(getString(R.string.exit),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        finish();
                    }
                });
        builder.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Every case, including default, falls through to the drawer close below, and the method
        // always returns true so the item shows as selected.
        switch (item.getItemId()) {
            case R.id.whatsapp_saver:
                // The title is set before the fragment is replaced; requireNonNull throws
                // NullPointerException if no action bar is set, and nothing here catches it.
                Objects.requireNonNull(getSupportActionBar()).setTitle("Whatsapp Statuses");
                openStatusFolder("/WhatsApp/Media/.Statuses");
                break;
            case R.id.business_whatsapp_saver:
                Objects.requireNonNull(getSupportActionBar()).setTitle("Business Statuses");
                openStatusFolder("/WhatsApp Business/Media/.Statuses");
                break;
            case R.id.gb_whatsapp_saver:
                Objects.requireNonNull(getSupportActionBar()).setTitle("GB Statuses");
                openStatusFolder("/GBWhatsApp/Media/.Statuses");
                break;
            case R.id.nav_policy:
                openPrivacyPolicy();
                break;
            case R.id.nav_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_rate:
                showRatingDialog();
                break;
            case R.id.nav_exit:
                showExitDialog();
                break;
            case R.id.action_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The share text carries the store link built from this app's package name.
                sendIntent.putExtra(Intent.EXTRA_TEXT,
                        "Download your Friend status for free at https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sendIntent.setType("text/plain");
                // The chooser lets the user pick the app to share with each time.
                startActivity(Intent.createChooser(sendIntent,
                        "Share using"));
                break;

            default:
                break;
        }

        // The drawer is looked up again on each click rather than kept in a field.
        DrawerLayout mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    @SuppressLint("NewApi")
    public final void startObserverService(HomeScreenActivity context) {
        // The service is started only if ServiceUtils reports it is not running, so repeated
        // onResume calls do not start it twice.
        if (!ServiceUtils.isServiceRunning(FileSystemObserverService.class, context)) {
            // From API 26 (O) a service started from the app must go through
            // startForegroundService; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(
                        new Intent(context,
                                FileSystemObserverService.class));
            } else {
                context.startService(
                        new Intent(context,
                                FileSystemObserverService.class));
            }
        }
    }

    /**
     * Shows the email dialog for feedback text inString; the write starts only once the entered
     * address passes both checks.
     */
    public final void showFeedbackDialog(final String inString) {
        final Dialog mDialog = new Dialog(HomeScreenActivity.this);
        mDialog.setTitle(null);
        mDialog.setContentView(R.layout.create_dialog);
        final EditText text = mDialog.findViewById(R.id.edt);
        TextView save = mDialog.findViewById(R.id.save);
        TextView cancel = mDialog.findViewById(R.id.cancel);
        text.requestFocus();
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String value = text.getText().toString();
                // An empty field and a bad address each set an error on the field and keep the
                // dialog open for another try.
                if (value.isEmpty()) {
                    text.setError(
                            "Please fill out this field");
                    text.requestFocus();
                } else if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                    text.setError(
                            "Invalid email address");
                    text.requestFocus();
                } else {
                    // The input dialog is closed before the progress dialog opens, so only one is
                    // on screen at a time.
                    mDialog.cancel();
                    final ProgressDialog pDialog = new ProgressDialog(HomeScreenActivity.this);
                    pDialog.setTitle("Submitting...");
                    pDialog.show();
                    FeedbackModel feedbackModel = new FeedbackModel();
                    // The version is the fixed value 3, turned into the string "3".
                    feedbackModel.appVersion = String.valueOf(3);
                    feedbackModel.brand = Build.BRAND;
                    feedbackModel.manufacturer = Build.MANUFACTURER;
                    feedbackModel.os = Build.VERSION.RELEASE;
                    feedbackModel.text = inString;
                    feedbackModel.rating = rating;
                    feedbackModel.email = value;
                    // SimpleDateFormat uses the default locale and time zone, so the date is the
                    // device's local calendar day.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                    Date dateobj = new Date();
                    feedbackModel.date = df.format(dateobj);

                    // reference a new document with a generated id in "feedback"
                    c.e.d.m.j firestore = db;
                    c.e.b.c.c.q.j.b("feedback", "Provided collection path must not be null.");
                    firestore.a();
                    c.e.d.m.e0.m collectionPath = c.e.d.m.e0.m.b("feedback");
                    t feedbackRef = new c.e.d.m.c_2(collectionPath, firestore);
                    c.e.b.c.c.q.j.b(feedbackModel, "Provided data must not be null.");
                    // The document id comes from u.a() and is checked for null before being joined
                    // to the collection path.
                    String userId = u.a();
                    c.e.b.c.c.q.j.b(userId, "Provided document path must not be null.");
                    c.e.d.m.e0.m documentPath =
                            feedbackRef.a.e.a(c.e.d.m.e0.m.b(userId));
                    // A document path needs an even segment count: the collection plus one id
                    // gives 2 and passes, while an odd count such as 3 throws
                    // IllegalArgumentException.
                    if (documentPath.p() % 2 != 0) {
                        throw new IllegalArgumentException(
                                "Invalid document reference. Document references must have an even number of segments, but "
                                        + documentPath.g() + " has " + documentPath.p());
                    }
                    c.e.d.m.e_2 documentRef =
                            new c.e.d.m.e_2(new c.e.d.m.e0.g_2(documentPath), feedbackRef.b);

                    // parse the model into set data
                    x setOptions = x.c_4;
                    c.e.b.c.c.q.j.b(feedbackModel, "Provided data must not be null.");
                    c.e.b.c.c.q.j.b(setOptions, "Provided options must not be null.");
                    h0 parsedData;
                    // The a flag of the set options picks between a merge parse with an optional
                    // field mask and a plain set parse.
                    if (setOptions.a) {
                        a0 dataReader = documentRef.b.f;
                        c.e.d.m.e0.p.c_2 fieldMask = setOptions.b;
                        f0 parseContext = new f0(i0.MergeSet);
                        c.e.d.m.e0.q.j parsedValue = dataReader.a(feedbackModel, parseContext.a());
                        if (fieldMask != null) {
                            // every field of the mask must occur in the input data
                            for (c.e.d.m.e0.j field : fieldMask.a) {
                                boolean present = false;
                                for (c.e.d.m.e0.j parsedField : parseContext.b) {
                                    if (field.c(parsedField)) {
                                        present = true;
                                        break;
                                    }
                                }
                                if (!present) {
                                    for (c.e.d.m.e0.p.d_2 transform : parseContext.c_4) {
                                        if (field.c(transform.a)) {
                                            present = true;
                                            break;
                                        }
                                    }
                                }
                                if (!present) {
                                    throw new IllegalArgumentException("Field '" + field.g()
                                            + "' is specified in your field mask but not in your input data.");
                                }
                            }
                            // Only transforms whose field matches some mask field are kept, each
                            // added once thanks to the break.
                            ArrayList<c.e.d.m.e0.p.d_2> maskedTransforms = new ArrayList<>();
                            for (c.e.d.m.e0.p.d_2 transform : parseContext.c_4) {
                                for (c.e.d.m.e0.j field : fieldMask.a) {
                                    if (field.c(transform.a)) {
                                        maskedTransforms.add(transform);
                                        break;
                                    }
                                }
                            }
                            parsedData = new h0(parsedValue, fieldMask,
                                    Collections.unmodifiableList(maskedTransforms));
                        } else {
                            // With merge but no mask, every field the parse saw becomes the mask.
                            parsedData = new h0(parsedValue,
                                    new c.e.d.m.e0.p.c_2(parseContext.b),
                                    Collections.unmodifiableList(parseContext.c_4));
                        }
                    } else {
                        a0 dataReader = documentRef.b.f;
                        f0 parseContext = new f0(i0.Set);
                        c.e.d.m.e0.q.j parsedValue = dataReader.a(feedbackModel, parseContext.a());
                        // The plain set branch has no mask, so the mutation builder below takes
                        // the m path.
                        parsedData = new h0(parsedValue, null,
                                Collections.unmodifiableList(parseContext.c_4));
                    }

                    // build the mutations and write them through the client
                    c.e.d.m.c0.q client = documentRef.b.h;
                    c.e.d.m.e0.g_2 documentKey = documentRef.a;
                    c.e.d.m.e0.p.k precondition = c.e.d.m.e0.p.k.c_4;
                    ArrayList mutations = new ArrayList<>();
                    // A mask picks the masked mutation j, otherwise m is used; both take the same
                    // key and the precondition c_4.
                    if (parsedData.b != null) {
                        mutations.add(new c.e.d.m.e0.p.j(documentKey, parsedData.a, parsedData.b, precondition));
                    } else {
                        mutations.add(new c.e.d.m.e0.p.m(documentKey, parsedData.a, precondition));
                    }
                    // Transforms, when there are any, go in a second mutation n for the same key
                    // after the main one.
                    if (!parsedData.c.isEmpty()) {
                        mutations.add(new n(documentKey, parsedData.c));
                    }
                    // A terminated client throws IllegalStateException here; nothing catches it,
                    // so the progress dialog would stay open.
                    if (client.c_4.a.a()) {
                        throw new IllegalStateException("The client has already been terminated");
                    }
                    TaskCompletionSource taskSource = new TaskCompletionSource<>();
                    // The write is queued on the client's c_4; taskSource completes when the l
                    // task finishes, and two continueWith steps run on executor l.b.
                    client.c_4.a(new c.e.d.m.c0.l(client, mutations, taskSource));
                    Task writeTask = taskSource.getTask().continueWith(l.b, u.c_4)
                            .continueWith(l.b, new c.e.d.m.b_2(documentRef));
                    // An OnCompleteListener runs on success and failure alike, so the progress
                    // dialog closes and the same thank-you toast shows either way.
                    com.google.android.gms.tasks.OnCompleteListener onComplete = completedTask -> {
                        pDialog.cancel();
                        Toast.makeText(HomeScreenActivity.this,
                                "Thanks for your precious time to give us feedback. We'll try our best to improve the app.", Toast.LENGTH_LONG).show();
                    };
                    writeTask.addOnCompleteListener(com.google.android.gms.tasks.TaskExecutors.MAIN_THREAD, onComplete);
                }
            }
        });
        // Cancel only closes the dialog and sends nothing.
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mDialog.cancel();
            }
        });
        mDialog.show();
    }

    /**
     * Swaps the fragment in R.id.frame with no tag; commit is asynchronous, and calling it after
     * the state is saved throws IllegalStateException.
     */
    public final void replaceFragment(final Fragment fragment) {
        FragmentManager fragmentManager =
                getSupportFragmentManager();
        FragmentTransaction fragmentTransaction =
                fragmentManager.beginTransaction();
        fragmentTransaction.
                replace(R.id.frame, fragment, null);
        fragmentTransaction.commit();
    }

    public boolean hasStoragePermission() {
        // Below API 23 this returns true; from 23 on both write and read storage permissions must
        // be granted, so write granted with read denied returns false.
        return (!(Build.VERSION.SDK_INT >= 23) ||
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED));
    }

    public void openPrivacyPolicy() {
        try {
            String url =
                    "https://privacy-policy.example/";
            // An implicit ACTION_VIEW intent opens the policy page in whichever app handles the
            // link.
            Intent i =
                    new Intent(Intent.ACTION_VIEW);
            i.setData(
                    Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            Toast.makeText(this, "No app found to open the URL",
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu_main items are added to the toolbar's options menu.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the privacy and settings ids are handled here; other items fall through untouched.
        if (id == R.id.privacy_policy)
            openPrivacyPolicy();
        else if (id == R.id.nav_settings)
            startActivity(new Intent(this, SettingsActivity.class));
        // The super result is returned even for handled items, so the framework may still process
        // them.
        return super.onOptionsItemSelected(item);
    }
}
