/*
 * Starts the file-watching service when any broadcast it is registered for arrives. On Android M
 * and later it first requires storage write permission, and the saved notification switch must
 * allow the start. startObserverService skips the start when the service already runs. On Android
 * O and later it uses a foreground start, which the service answers with startForeground in its
 * onCreate.
 */
package org.pelvavex.receivers;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import app.ads.ServiceUtils;

import org.pelvavex.service.FileSystemObserverService;

public class StartupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Below M the permission is granted at install, so the older branch starts without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // Code for Permission already given
                startObserverService(context);
            }
        } else {
            startObserverService(context);
        }


    }

    public final void startObserverService(Context context) {
        SharedPreferences pref = context.getSharedPreferences("my_app", Context.MODE_PRIVATE);

        // "ENABLE_NOTI" in the "my_app" preferences counts as on when never written, so a fresh
        // install starts the service.
        if (pref.getBoolean("ENABLE_NOTI",true) && !ServiceUtils.isServiceRunning(FileSystemObserverService.class, context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent serviceIntent = new Intent(context, FileSystemObserverService.class);
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(new Intent(context, FileSystemObserverService.class));
            }
        }

    }
}
