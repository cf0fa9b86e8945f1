// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

import java.util.Map;

import c.e.d.m.e0.g_2;

/** A change to one document. */
public abstract class Mutation {
    public final g_2 key;

    protected Mutation(g_2 key) {
        this.key = key;
    }

    /** The document's fields after this change to current (null when absent). */
    public abstract Map<String, Object> apply(Map<String, Object> current);
}
