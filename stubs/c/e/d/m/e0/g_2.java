// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0;

public class g_2 {
    public final m a;

    public g_2(m path) {
        this.a = path;
    }
}
