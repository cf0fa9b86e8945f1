// Stand-in for Cloud Firestore (Firebase), which needs Google's servers.
package c.e.d.m.h0;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class l {
    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
    public static final Executor b = Runnable::run;
}
