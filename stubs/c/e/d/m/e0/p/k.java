// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

/** A write's precondition; c_4 is none. */
public class k {
    public static final k c_4 = new k();
}
