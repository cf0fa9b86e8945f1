// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.e0;

import java.util.ArrayList;
import java.util.List;

/** A slash-separated path to a collection or document. */
public class m {
    private final List<String> segments;

    private m(List<String> segments) {
        this.segments = segments;
    }

    public static m b(String path) {
        List<String> segments = new ArrayList<>();
        // Empty segments from doubled or edge slashes are dropped, while the library rejects a
        // path containing //.
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return new m(segments);
    }

    public m a(m path) {
        List<String> joined = new ArrayList<>(segments);
        joined.addAll(path.segments);
        return new m(joined);
    }

    public int p() {
        return segments.size();
    }

    public String g() {
        return String.join("/", segments);
    }
}
