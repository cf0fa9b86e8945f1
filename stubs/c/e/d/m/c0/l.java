// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.c0;

import java.util.List;

import com.google.android.gms.tasks.TaskCompletionSource;

import c.e.d.m.MemoryStore;
import c.e.d.m.e0.p.Mutation;

/** Writes the mutations to the store and completes the task. */
public class l implements Runnable {
    private final List<Mutation> mutations;
    private final TaskCompletionSource<Void> source;

    public l(q client, List<Mutation> mutations, TaskCompletionSource<Void> source) {
        this.mutations = mutations;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            MemoryStore.write(mutations);
            source.setResult(null);
        } catch (RuntimeException e) {
            source.setException(e);
        }
    }
}
