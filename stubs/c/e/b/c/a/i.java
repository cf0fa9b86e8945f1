// Stand-in for the AdMob interstitial (c.e.b.c.a.i). With no ad server nothing fills: an ad
// loads only when a test calls fillForTest(). show (a()) counts shownCount and uses the ad up.
package c.e.b.c.a;

import android.content.Context;

import c.e.b.c.g.a.j42;

public class i {
    public j42 a = new j42();
    public String adUnitId;
    public b_2 adListener;
    public int shownCount;

    public i(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(d_2 adRequest) {
        a.e = new j42.AdState();
    }

    public void a(b_2 adListener) {
        this.adListener = adListener;
    }

    /**
     * Showing calls no listener method here, while the real interstitial reports opening and
     * closing to its listener.
     */
    public void a() {
        if (a.e == null || !a.e.loaded)
            return;
        a.e.loaded = false;
        shownCount++;
    }

    public void fillForTest() {
        if (a.e == null)
            a.e = new j42.AdState();
        a.e.loaded = true;
        if (adListener != null)
            adListener.c();
    }
}
