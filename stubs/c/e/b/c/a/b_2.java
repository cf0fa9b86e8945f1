// Stand-in for the AdMob ad listener (com.google.android.gms.ads, shrunk name c.e.b.c.a.b_2).
// The stand-ins call a(int) when a load fails and c() when an ad has loaded.
package c.e.b.c.a;

public abstract class b_2 {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void n() {
    }
}
