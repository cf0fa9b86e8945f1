/*
 * Watches the folder location saved in AppPreferences and posts a notification for new files
 * there. onCreate creates the preferences tracker and, from Android O on, puts the service in the
 * foreground. Each onStartCommand spawns a low-priority thread that runs watchStatusFolder, which
 * builds a FileObserver and swaps it into the observer field. The observer's onEvent reads and
 * bumps the stored download count, then calls showNotification or stopSelf. watchStatusFolder and
 * onDestroy lock the same service instance, so a stop cannot interleave with swapping observers.
 */
package org.pelvavex.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.os.FileObserver;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.status.video.downloader.R;
import com.pelvavex.whatsappstatussaver.whatsappstatussaver.HomeScreenActivity;

import app.ads.AppPreferences;

import org.pelvavex.activity.SettingsActivity;

public class FileSystemObserverService extends Service {
    public AppPreferences tracker;
    // The observer now watching. Only this field keeps it from being collected.
    public FileObserver observer;

    /**
     * Synchronized because several start commands can run this on separate threads at once; the
     * lock keeps each stop-old, store-new, start-new sequence whole.
     */
    public synchronized void watchStatusFolder() {

        // Every status notification uses this fixed id, so a new one replaces the one still shown
        // instead of stacking.
        final int id_number = 2264;

        // The saved location is appended directly to the storage root, so it must begin with a
        // separator, as the three known values below do.
        final String path = Environment.getExternalStorageDirectory() + tracker.getWhatsappLocation();
        final String title;
        // Maps the three known locations, ignoring case, to a title suffix; e.g.
        // "/WhatsApp/Media/.Statuses" gives the app name followed by " | Whatsapp Status", and any
        // other location gives just " | ".
        if (tracker.getWhatsappLocation().equalsIgnoreCase("/WhatsApp Business/Media/.Statuses"))
            title = " | Business Status";
        else if (tracker.getWhatsappLocation().equalsIgnoreCase("/WhatsApp/Media/.Statuses"))
            title = " | Whatsapp Status";
        else if (tracker.getWhatsappLocation().equalsIgnoreCase("/GBWhatsApp/Media/.Statuses"))
            title = " | GB Status";
        else
            title = " | ";

        final FileObserver observ = new FileObserver(path) {
            @Override
            public void onEvent(int event, String path) {

                String noti_title = getString(R.string.app_name) + title;

                // Only files created in or moved into the folder count; deletes, edits and other
                // events are ignored.
                if (event == FileObserver.CREATE || event == FileObserver.MOVED_TO) {
                    Log.d("FileSystemObserverServi", "File created [" + path + "]");

                    int count = tracker.getDownloadCount();
                    // Only every third new status triggers a notification
                    if (count % 3 == 0) {
                        // When notifications are switched off, a file that passes the count check
                        // stops the service instead of notifying.
                        if (tracker.isNotificationEnabled())
                            showNotification(noti_title, path, id_number);
                        else stopSelf();
                    }
                    // The count rises even when nothing is posted; starting from a stored 0, the
                    // 1st, 4th and 7th new files pass the check and the 2nd, 3rd, 5th and 6th do
                    // not.
                    tracker.setDownloadCount(count + 1);
                }
            }
        };
        // A new start replaces the observer of the one before.
        if (observer != null) observer.stopWatching();
        // The field is set before watching starts, so onDestroy, holding the same lock, always
        // finds the observer that is live.
        observer = observ;
        observ.startWatching();
    }

    /**
     * Builds a notification that opens HomeScreenActivity in a fresh task and posts it under
     * id_number; on Android O and later it first registers channel "10001" and points the builder
     * at it.
     */
    private void showNotification(String noti_title, String path, int id_number) {
        Intent notificationIntent = new Intent(this, HomeScreenActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);


        // The builder starts with no channel; only the O branch below assigns one.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, null);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setContentTitle(noti_title);
        mBuilder.setContentText("Download New Whatsapp Status");
        mBuilder.setAutoCancel(false);
        mBuilder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI);
        mBuilder.setContentIntent(pendingIntent);
        // This later call overrides the earlier false, so tapping the notification dismisses it.
        mBuilder.setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        //Oreo notification channel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel("10001", "NOTIFICATION_CHANNEL_NAME", importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId("10001");
            // Registering an id that already exists does not add a second channel, so running this
            // for every notification keeps a single "10001" channel.
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // notificationID allows you to update the notification later on.
        mNotificationManager.notify(id_number, mBuilder.build());
    }


    @Override
    public void onCreate() {
        super.onCreate();


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            // A separate channel for the ongoing service notice; IMPORTANCE_NONE keeps notices on
            // it from being shown, unlike the "10001" status alerts.
            NotificationChannel mChannel = new NotificationChannel("com.status.video.downloader", name, NotificationManager.IMPORTANCE_NONE);
            mChannel.setLightColor(Color.BLUE);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mChannel);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(FileSystemObserverService.this, "com.status.video.downloader");


            Intent notificationIntent = new Intent(FileSystemObserverService.this, SettingsActivity.class);
            notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(FileSystemObserverService.this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);

            builder.setOngoing(true);
            builder.setSmallIcon(R.mipmap.ic_launcher);

            builder.setContentTitle(getString(R.string.app_name));
            builder.setContentText("You will be notified of new statuses");
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // Notification category of a running background service
            builder.setCategory("service");
            builder.setContentIntent(pendingIntent);
            Notification notification = builder.build();
            // Needed on O and later because StartupReceiver uses startForegroundService there;
            // below O the service runs with no foreground notice.
            startForeground(2, notification);


        }

        // Set in onCreate, which runs before any onStartCommand, so the watcher threads always
        // find it.
        tracker = new AppPreferences(FileSystemObserverService.this);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each start command runs another watcher thread, which replaces the FileObserver.
        Thread thread = new Thread(this::watchStatusFolder);
        // The watcher thread only builds and registers the observer; file events then arrive
        // through FileObserver's callback, not this thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
        // START_STICKY asks the system to recreate a killed service and call onStartCommand again,
        // which rebuilds the observer.
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started.
        return null;
    }


    @Override
    public void onDestroy() {

        super.onDestroy();
        synchronized (this) {
            // Stops the current observer under the same lock that watchStatusFolder holds while
            // swapping it.
            if (observer != null) observer.stopWatching();
        }

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }


}
