// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import c.e.d.m.e0.g_2;

public class e_2 {
    public final g_2 a;
    public final j b;

    public e_2(g_2 key, j firestore) {
        this.a = key;
        this.b = firestore;
    }
}
