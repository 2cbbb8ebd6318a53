/*
 * Started service that shows a toast on every start command and opens ActivityHomeLoading in a new
 * task. It makes sure its notification channel exists on API 26 and up, then moves itself to the
 * foreground with a notification. The notification text comes from the "inputExtra" extra, and
 * tapping it opens ForgroundServiceActivity. Binding is refused: onBind returns null.
 */
package com.torlara.bnkeyboard;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.internal.Intrinsics;

public final class ForegroundService extends Service {
    /**
     * Used both to create the channel and to build the notification. On API 26 and up the two must
     * match, or the notification has no channel.
     */
    public final String channelId = "ForegroundService Kotlin";

    public IBinder onBind(Intent intent) {
        if (intent == null) {
            Intrinsics.throwNpe("intent");
            throw null;
        }
        return (IBinder)null;
    }


    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent gives a null input, and the notification then shows no body text.
        String input = intent != null ? intent.getStringExtra("inputExtra") : null;


        Toast.makeText(this.getApplicationContext(), "Notif", Toast.LENGTH_LONG).show();
        Intent i = new Intent(this.getApplicationContext(), ActivityHomeLoading.class);
        // Needed because the activity is started from a service context, which has no task of its
        // own.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(i);

        if (Build.VERSION.SDK_INT >= 26) {
            // Re-creating a channel with an existing id does not make a duplicate, so running this
            // on every start leaves one channel.
            NotificationChannel serviceChannel = new NotificationChannel(channelId,
                    "Permission Channel", NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager manager = (NotificationManager)getSystemService(NotificationManager.class);
            if (manager == null) {
                Intrinsics.throwNpe();
            }
            ((NotificationManager)manager).createNotificationChannel((NotificationChannel)serviceChannel);


        }
        PendingIntent notificationIntent = PendingIntent.getActivity(
                (Context)this,
                0,
                new Intent(
                        (Context)this,
                        ForgroundServiceActivity.class
                ),
                0
        );
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setContentTitle("Foreground Service Kotlin Example");
        builder.setContentText(input);
        builder.setSmallIcon(R.drawable.ic_mic_black_24dp);
        builder.setContentIntent(notificationIntent);
        // startForeground should be reached soon after a foreground start; START_NOT_STICKY keeps
        // the service from being recreated after being killed.
        this.startForeground(1, builder.build());
        return START_NOT_STICKY;
    }
}
