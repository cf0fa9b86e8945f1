// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.Collections;

import c.e.d.m.c0.y;

public class c_2 extends t {
    public c_2(c.e.d.m.e0.m path, j firestore) {
        super(new y(path, null, Collections.emptyList(), Collections.emptyList(), -1L,
                y.a_2.LIMIT_TO_FIRST, null, null), firestore);
    }
}
