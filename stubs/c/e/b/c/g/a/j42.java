// Stand-in for the AdMob interstitial's internal state (c.e.b.c.g.a.j42): e is null until a load
// is requested; e.r() says whether an ad is loaded.
package c.e.b.c.g.a;

import android.os.RemoteException;

public class j42 {
    public AdState e;

    public static class AdState {
        public boolean loaded;

        public boolean r() throws RemoteException {
            return loaded;
        }
    }
}
