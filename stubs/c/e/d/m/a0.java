// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import c.e.d.m.c0.f0;
import c.e.d.m.c0.i0;

/** Reads the app's object into document fields. */
public class a0 {
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    @SuppressWarnings("unchecked")
    public c.e.d.m.e0.q.j a(Object input, f0 context) {
        JsonElement tree = gson.toJsonTree(input);
        if (!tree.isJsonObject()) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom Class");
        }
        // Gson reads every number back as a Double, while Firestore keeps whole numbers as Long.
        Map<String, Object> fields = gson.fromJson(tree, Map.class);
        if (context.d == i0.MergeSet) {
            for (String name : fields.keySet()) {
                context.b.add(new c.e.d.m.e0.j(name));
            }
        }
        return new c.e.d.m.e0.q.j(fields);
    }
}
