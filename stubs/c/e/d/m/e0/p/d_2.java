// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

import c.e.d.m.e0.j;

public class d_2 {
    public final j a;

    public d_2(j field) {
        this.a = field;
    }
}
