// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

/** Gives the written document's reference once the write succeeded. */
public class b_2 implements Continuation<Void, e_2> {
    private final e_2 document;

    public b_2(e_2 document) {
        this.document = document;
    }

    @Override
    public e_2 then(Task<Void> task) throws Exception {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return document;
    }
}
