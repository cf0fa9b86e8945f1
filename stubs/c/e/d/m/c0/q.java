// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import c.e.d.m.h0.AsyncQueue;

public class q {
    public final AsyncQueue c_4 = new AsyncQueue();
}
