// Stand-in for Firebase Crashlytics crash reporting, which needs Google's servers: logs the throwable.
package c.d.a;

import android.util.Log;

public class a_2 {
    public static void a(Throwable error) {
        // Only logs locally; nothing is recorded or sent, unlike Crashlytics.
        Log.e("CrashReport", "Logged exception", error);
    }
}
