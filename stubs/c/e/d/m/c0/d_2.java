// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import java.util.concurrent.Executor;

import c.e.d.m.g_2;

/** Delivers events to a listener through an executor. */
public class d_2<T> implements g_2<T> {
    private final Executor executor;
    private final g_2<T> listener;

    public d_2(Executor executor, g_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void a(T value, Exception error) {
        executor.execute(() -> listener.a(value, error));
    }
}
