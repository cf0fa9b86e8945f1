/*
 * Logs each broadcast it receives and does nothing else; no service is stopped here.
 */
package org.pelvavex.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StopReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("StopReceiver", "onReceive: receive");
    }
}
