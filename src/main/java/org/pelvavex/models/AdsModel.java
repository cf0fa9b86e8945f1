/*
 * Holds ad unit ids for two ad networks, an app id, a count and an interstitial flag. They are
 * public fields with plain getters and setters that read and write them without checks.
 */
package org.pelvavex.models;

public class AdsModel {
    /**
     * Stays 3 until setCount replaces it.
     */
    public int count = 3;
    /**
     * The id strings start as empty strings, not null, so their getters return non-null values
     * until a setter stores null.
     */
    public String admobInter = "", admobBanner = "";
    public String fbInter = "", fbBanner = "", fbNative = "";
    public String appId = "";
    /**
     * Left at false until setShouldShowInter changes it.
     */
    public boolean shouldShowInter;

    public String getAdmobBanner() {
        return admobBanner;
    }

    public String getAdmobInter() {
        return admobInter;
    }

    public String getAppId() {
        return appId;
    }

    public int getCount() {
        return count;
    }

    public String getFbBanner() {
        return fbBanner;
    }

    public String getFbInter() {
        return fbInter;
    }

    public String getFbNative() {
        return fbNative;
    }

    public boolean isShouldShowInter() {
        return shouldShowInter;
    }

    public void setAdmobBanner(String admobBanner) {
        this.admobBanner = admobBanner;
    }

    public void setAdmobInter(String admobInter) {
        this.admobInter = admobInter;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFbBanner(String fbBanner) {
        this.fbBanner = fbBanner;
    }

    public void setFbInter(String fbInter) {
        this.fbInter = fbInter;
    }

    public void setFbNative(String fbNative) {
        this.fbNative = fbNative;
    }

    public void setShouldShowInter(boolean shouldShowInter) {
        this.shouldShowInter = shouldShowInter;
    }
}
