// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Turns the documents of a query into the snapshot given to the app's listener. */
public class s implements g_2<Map<String, Map<String, Object>>> {
    private final g_2<v> listener;

    public s(t query, g_2<v> listener) {
        this.listener = listener;
    }

    @Override
    public void a(Map<String, Map<String, Object>> documents, Exception error) {
        if (error != null) {
            listener.a(null, error);
            return;
        }
        List<f_2> snapshots = new ArrayList<>();
        for (Map<String, Object> data : documents.values()) {
            snapshots.add(new f_2(data));
        }
        listener.a(new v(snapshots), null);
    }
}
