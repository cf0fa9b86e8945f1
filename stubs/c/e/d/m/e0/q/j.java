// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0.q;

import java.util.Map;

/** The fields of a document. */
public class j {
    public final Map<String, Object> data;

    public j(Map<String, Object> data) {
        this.data = data;
    }
}
