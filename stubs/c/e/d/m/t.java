// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import c.e.d.m.c0.y;

public class t {
    public final y a;
    public final j b;

    public t(y query, j firestore) {
        this.a = query;
        this.b = firestore;
    }
}
