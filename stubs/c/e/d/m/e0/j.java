// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0;

import java.util.Arrays;
import java.util.List;

/** A dot-separated path to a field of a document. */
public class j {
    private final List<String> segments;

    public j(String... segments) {
        this.segments = Arrays.asList(segments);
    }

    public boolean c(j path) {
        return segments.size() <= path.segments.size()
                && segments.equals(path.segments.subList(0, segments.size()));
    }

    public String g() {
        return String.join(".", segments);
    }
}
