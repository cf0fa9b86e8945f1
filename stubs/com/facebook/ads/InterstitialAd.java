// Stand-in for the Facebook Audience Network interstitial (com.facebook.ads.InterstitialAd). With
// no ad server nothing fills: an ad loads only when a test calls fillForTest(). show() counts
// shownCount and uses the ad up.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    public final String placementId;
    public InterstitialAdListener adListener;
    public boolean loaded;
    public int shownCount;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd() {
        loaded = false;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Nothing expires or is destroyed here, so a loaded ad stays valid.
    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        if (!loaded)
            return false;
        loaded = false;
        shownCount++;
        if (adListener != null)
            adListener.onInterstitialDisplayed(this);
        return true;
    }

    public void fillForTest() {
        loaded = true;
        if (adListener != null)
            adListener.onAdLoaded(this);
    }
}
