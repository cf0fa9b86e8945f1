// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

import java.util.List;
import java.util.Map;

import c.e.d.m.e0.g_2;

/** Field transforms for a document; a d_2 names only its field, so the fields stay as they are. */
public class n extends Mutation {
    public n(g_2 key, List<d_2> transforms) {
        super(key);
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> current) {
        return current;
    }
}
