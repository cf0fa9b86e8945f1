// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import java.util.List;

import c.e.d.m.e0.p.c_2;
import c.e.d.m.e0.p.d_2;
import c.e.d.m.e0.q.j;

public class h0 {
    public final j a;
    public final c_2 b;
    public final List<d_2> c;

    public h0(j data, c_2 fieldMask, List<d_2> transforms) {
        this.a = data;
        this.b = fieldMask;
        this.c = transforms;
    }
}
