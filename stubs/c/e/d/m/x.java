// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

public class x {
    public static final x c_4 = new x(false, null);

    public final boolean a;
    public final c.e.d.m.e0.p.c_2 b;

    public x(boolean merge, c.e.d.m.e0.p.c_2 fieldMask) {
        this.a = merge;
        this.b = fieldMask;
    }
}
