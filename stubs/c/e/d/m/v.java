// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.List;

public class v {
    private final List<f_2> documents;

    public v(List<f_2> documents) {
        this.documents = documents;
    }

    public List<f_2> c() {
        return documents;
    }
}
