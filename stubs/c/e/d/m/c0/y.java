// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import c.e.d.m.e0.m;

/** A query on one collection, in document id order, optionally limited. */
public class y {
    public enum a_2 {
        LIMIT_TO_FIRST,
        LIMIT_TO_LAST
    }

    public final m e;
    public final String f;
    public final List<Object> d;
    public final List<Object> a;
    private final long limit;
    private final a_2 limitType;
    public final Object i;
    public final Object j_2;

    public y(m path, String collectionGroup, List<Object> filters, List<Object> orderBy, long limit,
             a_2 limitType, Object startAt, Object endAt) {
        this.e = path;
        this.f = collectionGroup;
        this.d = filters;
        this.a = orderBy;
        this.limit = limit;
        this.limitType = limitType;
        this.i = startAt;
        this.j_2 = endAt;
    }

    public boolean e() {
        return limitType == a_2.LIMIT_TO_LAST && limit != -1;
    }

    /** The documents of the collection this query selects. */
    public Map<String, Map<String, Object>> a(SortedMap<String, Map<String, Object>> collection) {
        // Filters, ordering and cursors are ignored: only the limit is applied, always over id
        // order, unlike a real query.
        List<String> ids = new ArrayList<>(collection.keySet());
        if (limit != -1 && ids.size() > limit) {
            ids = limitType == a_2.LIMIT_TO_FIRST
                    ? ids.subList(0, (int) limit)
                    : ids.subList(ids.size() - (int) limit, ids.size());
        }
        Map<String, Map<String, Object>> result = new LinkedHashMap<>();
        for (String id : ids) {
            result.put(id, new LinkedHashMap<>(collection.get(id)));
        }
        return result;
    }
}
