/*
 * Activity that loads an interstitial from both ad networks on every Nth download, where N is the
 * count stored in the ads configuration. Nothing here shows the loaded ads; callers use the
 * manager fields afterwards.
 */
package app.viewer;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;

import app.ads.AdManager;
import app.ads.AppPreferences;
import app.ads.FbInterstitialListener;
import app.ads.FbInterstitialManager;

/**
 * Another Implementation
 * on showing ads
 * */
public class InterstitialActivity extends AppCompatActivity {
    public AdManager adManager;
    public FbInterstitialManager interstitialManager;
    public AppPreferences prefs;

    public void showInterstitialIfDue() {

        // Each call builds new managers, which replaces any ads loaded by an earlier call.
        adManager = new AdManager();
        interstitialManager = new FbInterstitialManager();

        // prefs is set in the two-argument onCreate, which Android calls only for activities
        // persisted across reboots, so prefs is created here if it is still null.
        if (prefs == null) {
            prefs = new AppPreferences(this);
        }
        // With a stored count of 3, downloads 0, 3 and 6 load ads and 4 does not. The default
        // download count of 0 therefore loads ads before any download is recorded. Each
        // getAdsModel call parses the JSON again.
        if (prefs.getDownloadCount() % prefs.getAdsModel().getCount() == 0) {

            // Loading AdMob interstitial
            adManager.loadInterstitial(this, prefs.getAdsModel().getAdmobInter());

            // Loading Facebook Interstitial
            String fbInterId = prefs.getAdsModel().getFbInter();
            // A failure creating or loading the Facebook ad is printed and skipped, and the other
            // network's load has already started by then.
            try {
                interstitialManager.interstitialAd = new InterstitialAd(this, fbInterId);
                interstitialManager.interstitialAd.setAdListener(new FbInterstitialListener(interstitialManager));
                interstitialManager.interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

        prefs = new AppPreferences(this);

    }
}
