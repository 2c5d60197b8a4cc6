/*
 * Posts a notification for each broadcast this receiver gets. onReceive logs the incoming intent,
 * reads its "body" extra and hands it to SendNormalNotification. That method builds a text
 * notification titled with the app name that opens Splash when tapped, registers the channel
 * shared with MyFirebaseMessagingService, and posts it.
 */
package com.privonex.FireBase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.privonex.R;
import com.privonex.activity.Splash;

public class FirebaseDataReceiver extends WakefulBroadcastReceiver {

    private final String TAG = "remoteMessage_4";

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, intent.toString());

        // Null when the broadcast has no "body" extra; the value is passed on unchecked.
        String message = intent.getStringExtra("body");
       SendNormalNotification(context,message);

    }

    private void SendNormalNotification(Context context,String message) {

        Intent intent = new Intent(context, Splash.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing Splash at the top of its task forward
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
       String mTitle = context.getApplicationContext().getString(R.string.app_name);


        // Request code 0 with FLAG_ONE_SHOT makes this pending intent usable for a single launch.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                    .setSmallIcon(R.drawable.icon)
                    .setTicker(mTitle)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(mTitle)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentIntent(pendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon))
                    .setContentText(message)
                    .setChannelId(MyFirebaseMessagingService.ANDROID_CHANNEL_ID);
        // Must run before notify below, because the builder already names this channel id.
        MyFirebaseMessagingService.createChannel(mNotifyMgr);



        Notification notification = builder.build();
        // The fixed id 0 means each new notification from here replaces the previous one with id 0
        // rather than adding another.
        mNotifyMgr.notify(0, notification);
    }

}
