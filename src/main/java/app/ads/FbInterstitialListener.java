package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Only logs each callback under the tag "FBAdsHelper". It never shows, retries or reloads an ad.
 */
public class FbInterstitialListener implements InterstitialAdListener {

    /**
     * The manager argument is not kept.
     */
    public FbInterstitialListener(FbInterstitialManager fbInterstitialManager) {
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        // Interstitial ad displayed callback
        Log.e("FBAdsHelper", "Interstitial ad displayed.");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Interstitial dismissed callback
        Log.e("FBAdsHelper", "Interstitial ad dismissed.");
    }

    /**
     * Load failures are only logged with their message, and nothing retries.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
        Log.e("FBAdsHelper", "Interstitial ad failed to load: " + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Interstitial ad is loaded and ready to be displayed
        Log.d("FBAdsHelper", "Interstitial ad is loaded and ready to be displayed!");
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
        Log.d("FBAdsHelper", "Interstitial ad clicked!");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
        Log.d("FBAdsHelper", "Interstitial ad impression logged!");
    }
}
