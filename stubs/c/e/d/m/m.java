// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.HashMap;
import java.util.Map;

public class m {
    private final Map<String, j> instances = new HashMap<>();

    public synchronized j a(String databaseId) {
        j instance = instances.get(databaseId);
        if (instance == null) {
            instance = new j();
            instances.put(databaseId, instance);
        }
        return instance;
    }
}
