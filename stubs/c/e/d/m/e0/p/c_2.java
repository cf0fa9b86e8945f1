// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

import java.util.Set;

import c.e.d.m.e0.j;

public class c_2 {
    public final Set<j> a;

    public c_2(Set<j> fields) {
        this.a = fields;
    }
}
