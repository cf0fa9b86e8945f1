// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.p;

import java.util.LinkedHashMap;
import java.util.Map;

import c.e.d.m.e0.g_2;

/** Sets the masked top-level fields of the document to the given values. */
public class j extends Mutation {
    private final c.e.d.m.e0.q.j value;
    private final c_2 mask;

    public j(g_2 key, c.e.d.m.e0.q.j value, c_2 mask, k precondition) {
        super(key);
        this.value = value;
        this.mask = mask;
    }

    @Override
    public Map<String, Object> apply(Map<String, Object> current) {
        Map<String, Object> result = current == null ? new LinkedHashMap<>() : new LinkedHashMap<>(current);
        for (c.e.d.m.e0.j field : mask.a) {
            String name = field.g();
            if (value.data.containsKey(name)) {
                result.put(name, value.data.get(name));
            } else {
                result.remove(name);
            }
        }
        return result;
    }
}
