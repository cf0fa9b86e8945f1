// Stand-in for Google Play services' internal checks and logging (Firebase / Play services), which need Google's servers.
package c.e.b.c.c.q;

import android.util.Log;

public final class j {
    public static <T> T b(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void e(String message, Throwable error) {
        Log.e("PlayServices", message, error);
    }
}
