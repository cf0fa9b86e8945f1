/*
 * Holds one Facebook interstitial, assigned from outside, and shows it only when it is ready.
 */
package app.ads;

import com.facebook.ads.InterstitialAd;

public class FbInterstitialManager {

    public InterstitialAd interstitialAd;

    /**
     * Returns true only if show() was reached. A null ad, an unloaded ad or an invalidated ad
     * gives false, and so does any exception.
     */
    public boolean showIfLoaded() {
        try {
            if (interstitialAd == null)
                return false;
            if (!interstitialAd.isAdLoaded())
                return false;
            if (interstitialAd.isAdInvalidated())
                return false;
            interstitialAd.show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
