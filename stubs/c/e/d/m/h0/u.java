// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.h0;

import com.google.android.gms.tasks.Continuation;

import java.security.SecureRandom;

public class u {
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    /** Passes a write's failure on and gives no result. */
    public static final Continuation<Void, Void> c_4 = task -> {
        if (!task.isSuccessful()) {
            throw task.getException();
        }
        return null;
    };

    /** A new document id of 20 random letters and digits. */
    public static String a() {
        StringBuilder id = new StringBuilder();
        for (int n = 0; n < 20; n++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }
}
