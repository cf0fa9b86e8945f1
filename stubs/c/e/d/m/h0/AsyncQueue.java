// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.h0;

/** The client's work queue; it runs each task at once on the caller's thread. */
public class AsyncQueue {
    public final State a = new State();

    public void a(Runnable task) {
        task.run();
    }

    public static class State {
        // the client is never terminated here
        public boolean a() {
            return false;
        }
    }
}
