// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

import java.util.LinkedHashMap;
import java.util.Map;

import c.e.d.m.e0.g_2;

/** Replaces the document with the given fields. */
public class m extends Mutation {
    private final c.e.d.m.e0.q.j value;

    public m(g_2 key, c.e.d.m.e0.q.j value, k precondition) {
        super(key);
        this.value = value;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> current) {
        return new LinkedHashMap<>(value.data);
    }
}
