// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

public class j {
    public final a0 f = new a0();
    public c.e.d.m.c0.q h;

    // configures the client on first use
    public synchronized void a() {
        if (h == null) {
            h = new c.e.d.m.c0.q();
        }
    }
}
