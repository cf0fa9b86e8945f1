// Stand-in for the AdMob ad request (c.e.b.c.a.d_2) and its builder d_2.a_2.
package c.e.b.c.a;

public class d_2 {

    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
