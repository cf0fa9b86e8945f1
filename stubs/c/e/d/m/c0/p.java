// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import c.e.d.m.MemoryStore;

/** Registers a query listener with the store. */
public class p implements Runnable {
    private final z listener;

    public p(q client, z listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        MemoryStore.listen(listener);
    }
}
