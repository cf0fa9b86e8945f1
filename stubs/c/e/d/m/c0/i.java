// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

public class i {
    public static class a_2 {
        public boolean a;
        public boolean b;
        public boolean c;
    }
}
