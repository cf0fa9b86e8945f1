// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import c.e.d.m.e0.j;
import c.e.d.m.e0.p.d_2;

/** Collects the field paths and transforms found while parsing. */
public class f0 {
    public final i0 d;
    public final Set<j> b = new LinkedHashSet<>();
    public final ArrayList<d_2> c_4 = new ArrayList<>();

    public f0(i0 source) {
        this.d = source;
    }

    // the root parse context; here the accumulator itself
    public f0 a() {
        return this;
    }
}
