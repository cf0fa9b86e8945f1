// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import java.util.Map;

import com.google.gson.Gson;

public class f_2 {
    private final Map<String, Object> data;

    public f_2(Map<String, Object> data) {
        this.data = data;
    }

    public <T> T a(Class<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(data), type);
    }
}
