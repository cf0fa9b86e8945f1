/*
 * Shows ads in two ways: a banner placed into a given LinearLayout, and an interstitial that
 * loadInterstitial creates and requests and showInterstitial later displays. The interstitialAd
 * field is the state the two interstitial methods share, so showInterstitial returns false until
 * loadInterstitial has run. If the banner listener's a(int errorCode) fires, the banner is
 * replaced by a Facebook Audience Network banner. That banner's placement ID comes from the same
 * "my_app" preferences and "ADS_MODEL" JSON that AppPreferences reads. isAdsDisabled only reports
 * premium status, and the load and show methods don't check it themselves.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.widget.LinearLayout;

import c.e.b.c.a.b_2;
import c.e.b.c.a.d_2;
import c.e.b.c.a.f_2;
import c.e.b.c.a.i;
import c.e.b.c.c.q.j;
import c.e.b.c.g.a.j42;
import com.google.gson.Gson;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import org.pelvavex.activity.PremiumStatus;
import org.pelvavex.models.AdsModel;

public class AdManager {
    // Interstitial Ads
    public i interstitialAd;

    // Ads are disabled while premium is active.
    public boolean isAdsDisabled() {
        return PremiumStatus.isActive();
    }

    // show the interstitial if it is loaded
    public boolean showInterstitial() {
        // Stays null until loadInterstitial has run at least once.
        if (interstitialAd == null)
            return false;

        // Readiness comes from adImpl.e.r(), and a null e counts as not ready.
        j42 adImpl = interstitialAd.a;
        boolean isLoaded;
        try {
            if (adImpl.e != null)
                isLoaded = adImpl.e.r();
            else
                isLoaded = false;
        } catch (RemoteException e) {
            // The RemoteException is passed to j.e with a fixed message and treated as not ready,
            // so the caller gets false instead of an exception.
            j.e("#008 Must be called on the main UI thread.", e);
            isLoaded = false;
        }
        // a() is called only when the flag is true, and the same flag is returned, so callers can
        // tell whether anything was shown.
        if (isLoaded)
            interstitialAd.a();

        return isLoaded;
    }

    public void showBanner(final Context context, final LinearLayout layout, String bannerId, c.e.b.c.a.e_2 adSize){
        /**
         *  Remove all other views from banner
         */

        try {
            // Clears the layout first so repeated calls don't stack banners. Any failure is
            // printed and ignored.
            layout.removeAllViews();
            layout.removeAllViewsInLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A new view is built on every call and is never reused.
        f_2 adView = new f_2(context);
        // Any non-null adSize selects e_2.h and null selects e_2.l. The passed value itself is
        // never applied.
        adView.setAdSize(adSize!=null?c.e.b.c.a.e_2.h:c.e.b.c.a.e_2.l);
        adView.setAdUnitId(bannerId);

        /**
         * add a view
         */

        d_2 adRequest = new d_2.a_2()
                .a();
        // The view is attached, and its listener is set, before the request is issued on the last
        // line.
        layout.addView(adView);

        /**
         * ad listener
         */

        adView.setAdListener(new b_2() {
            @Override
            public void a(int errorCode) {
                // Re-parses the same file and key as AppPreferences.getAdsModel. An empty or
                // unparseable value ends up as a default AdsModel, so adsModel is never null
                // below.
                SharedPreferences prefs = context.getSharedPreferences("my_app", Context.MODE_PRIVATE);
                prefs.edit();

                AdsModel adsModel;
                try {
                    String temp = prefs.getString("ADS_MODEL", "");
                    Gson gson = new Gson();
                    adsModel = gson.fromJson(temp, AdsModel.class);
                    if (adsModel == null) {
                        adsModel = new AdsModel();
                    }

                } catch (Exception e) {
                    adsModel = new AdsModel();
                }

                String fbAdId = adsModel.getFbBanner();

                // Fixed 50 dp-high banner, whatever adSize the caller passed.
                AdView fbAdView = new AdView(context, fbAdId, AdSize.BANNER_HEIGHT_50);
                /**
                 *  Remove all other views from banner
                 */
                try {
                    // Clears the layout again so the new banner replaces the one that reported the
                    // error.
                    layout.removeAllViews();
                    layout.removeAllViewsInLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                layout.addView(fbAdView);

                // No listener is attached, so this banner's outcome is not observed. A failing
                // loadAd is only printed.
                fbAdView.setAdListener(null);
                try {
                    fbAdView.loadAd();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The remaining callbacks are intentionally empty.
            @Override
            public void a() {

            }

            @Override
            public void b() {

            }

            @Override
            public void c() {

            }
            @Override
            public void d() {

            }
            @Override
            public void e() {

            }

            @Override
            public void n() {

            }
        });
        adView.a(adRequest);
    }

    /**
     * Each call replaces interstitialAd with a new object, so showInterstitial only ever sees the
     * most recent one.
     */
    public void loadInterstitial(final Context context, String intertAdId) {
        /**
         * loading ads
         */
        interstitialAd = new i(context);
        interstitialAd.a(intertAdId);
        d_2 adRequest = new d_2.a_2().a();
        /**
         * load ads
         */
        interstitialAd.a(adRequest);//load ad
        b_2 adListener= new b_2() {
            @Override
            public void a() {

            }

            @Override
            public void a(int errorCode) {
            }

            @Override
            public void b() {

            }

            @Override
            public void c() {
            }

            @Override
            public void d() {

            }

            @Override
            public void e() {

            }

            @Override
            public void n() {
            }
        };
        interstitialAd.a(adListener);
    }
}
