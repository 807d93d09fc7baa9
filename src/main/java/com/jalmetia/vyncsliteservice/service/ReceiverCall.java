/*
 * On any broadcast it passes a line with the intent's flags, or NULL INTENT, and the current date
 * to Utilities.CreateAndLogFile, then starts the JalmetiaSensorManager service.
 */
package com.jalmetia.vyncsliteservice.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalmetia.vyncsliteservice.sensor.JalmetiaSensorManager;

import java.util.Date;

public class ReceiverCall extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception from logging or starting the service is printed and passed to
        // Utilities.logException, so onReceive still returns normally.
        try {
            Log.i("Service Stops", "Restarting Service...");
            Utilities.CreateAndLogFile("ServiceStartStop.txt",
                    "Broadcast received: " + (intent == null ? "NULL INTENT" : intent.getFlags()) + " at " + new Date().toString());
            context.startService(new Intent(context, JalmetiaSensorManager.class));
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.logException(e);
        }
    }
}
