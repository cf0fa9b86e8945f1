// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import java.util.Map;

import c.e.d.m.g_2;

/** Raises the query's documents to the listener whenever they change. */
public class z {
    public final y query;
    private final g_2<Map<String, Map<String, Object>>> listener;
    private Map<String, Map<String, Object>> last;

    public z(y query, i.a_2 options, g_2<Map<String, Map<String, Object>>> listener) {
        this.query = query;
        this.listener = listener;
    }

    public void onDocuments(Map<String, Map<String, Object>> documents) {
        if (documents.equals(last)) {
            return;
        }
        last = documents;
        listener.a(documents, null);
    }
}
