// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

public interface g_2<T> {
    void a(T value, Exception error);
}
