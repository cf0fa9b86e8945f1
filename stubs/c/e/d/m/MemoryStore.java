// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import c.e.d.m.c0.z;
import c.e.d.m.e0.p.Mutation;

/** The server's documents, kept in memory: collection path -> document id -> fields. */
public final class MemoryStore {
    /**
     * The documents are static, so every instance and every test shares them until clear() runs;
     * real Firestore keeps them per project on the server.
     */
    private static final Map<String, SortedMap<String, Map<String, Object>>> collections = new HashMap<>();
    private static final List<z> listeners = new ArrayList<>();

    /** Stores (or replaces) a document and updates the listeners of its collection. */
    public static synchronized void put(String collection, String id, Map<String, Object> data) {
        collection(collection).put(id, new LinkedHashMap<>(data));
        changed(collection);
    }

    /** The documents of a collection by id, in id order. */
    public static synchronized Map<String, Map<String, Object>> documents(String collection) {
        Map<String, Map<String, Object>> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> doc : collection(collection).entrySet()) {
            copy.put(doc.getKey(), new LinkedHashMap<>(doc.getValue()));
        }
        return copy;
    }

    /** Removes every document and every snapshot listener. */
    public static synchronized void clear() {
        collections.clear();
        listeners.clear();
    }

    public static synchronized void listen(z listener) {
        listeners.add(listener);
        listener.onDocuments(listener.query.a(collection(listener.query.e.g())));
    }

    public static synchronized void write(List<Mutation> mutations) {
        Set<String> changedCollections = new LinkedHashSet<>();
        for (Mutation mutation : mutations) {
            String path = mutation.key.a.g();
            int cut = path.lastIndexOf('/');
            String collection = path.substring(0, cut);
            String id = path.substring(cut + 1);
            // A mutation that throws leaves the ones before it applied and tells no listener,
            // unlike a Firestore batch, which commits all or nothing.
            Map<String, Object> result = mutation.apply(collection(collection).get(id));
            if (result == null) {
                collection(collection).remove(id);
            } else {
                collection(collection).put(id, result);
            }
            changedCollections.add(collection);
        }
        for (String collection : changedCollections) {
            changed(collection);
        }
    }

    private static SortedMap<String, Map<String, Object>> collection(String path) {
        return collections.computeIfAbsent(path, key -> new TreeMap<>());
    }

    private static void changed(String collection) {
        for (z listener : listeners) {
            if (listener.query.e.g().equals(collection)) {
                listener.onDocuments(listener.query.a(collection(collection)));
            }
        }
    }
}
