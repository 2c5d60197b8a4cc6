/*
 * Turns Firebase data messages into notifications. onMessageReceived copies title, body, image url
 * and id out of the data map and passes them to CheckForImageUrl, which can download the image
 * through the Volley queue from MySingleTon before calling creatNotification. creatNotification
 * posts each message under a fresh id from a stored counter and opens NotificationAcivity with the
 * message id. createChannel registers the channel that every builder here names, and
 * FirebaseDataReceiver calls it too. showNotification and the two private Send methods post under
 * fixed ids and share state through static fields.
 */
package com.privonex.FireBase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.privonex.R;
import com.privonex.activity.NotificationAcivity;
import com.privonex.activity.Splash;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These static fields are shared by all instances and calls. onMessageReceived writes the
     * message fields, and showNotification writes intent, pendingIntent, notificationManager and
     * soundUri. SendNormalNotification and SendImageNotification only read them, so they rely on
     * those writes having happened first.
     */
    private static String message;
    private static String title;
    private static Uri soundUri;
    private static String img_url;
    private static NotificationManager notificationManager;
    private static PendingIntent pendingIntent;
    private static Intent intent;
    /**
     * The same channel id is set on every builder here and in FirebaseDataReceiver, so
     * createChannel must have registered it before a post.
     */
    public static final String ANDROID_CHANNEL_ID = Constants.PACKAGE_NAME;
    public static final String ANDROID_CHANNEL_NAME = Constants.CHANNEL_NAME;

    private static String notification_id;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Only messages with a non-empty data map are handled; an empty map posts nothing. Missing
        // keys come back null. For example, with no "img_url" key, img_url is null and
        // CheckForImageUrl takes its text-only branch.
        if (remoteMessage.getData().size() > 0) {

            title = remoteMessage.getData().get("title");
            message = remoteMessage.getData().get("body");
            img_url = remoteMessage.getData().get("img_url");
            notification_id = remoteMessage.getData().get("id");


            CheckForImageUrl(this, title, message, img_url,notification_id);

        }
    }


    public static void CheckForImageUrl(final Context mCtx, final String title, final String message, String imgUrl, final String notification_id) {

        // A null or empty url skips the download. With a url, the bitmap is fetched at full size
        // (0, 0 means no maximum) and decoded as RGB_565. Success leads to a picture notification,
        // and an error falls back to a text notification.
        if (!TextUtils.isEmpty(imgUrl)) {

            ImageRequest imageRequest = new ImageRequest(imgUrl, new Response.Listener<Bitmap>() {

                @Override
                public void onResponse(Bitmap bitmap) {

                    creatNotification(mCtx, true, title, message, bitmap,notification_id);

                }
            }, 0, 0, null, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            creatNotification(mCtx, false, title, message, null,notification_id);
                        }
                    });

            // The request runs asynchronously, so the notification is posted later from a
            // callback, after onMessageReceived has already returned.
            MySingleTon.getmInstance(mCtx).addToRequestQue(imageRequest);

        } else {
            creatNotification(mCtx, false, title, message, null,notification_id);
        }
    }

    /**
     * Posts a notification that opens NotificationAcivity when tapped, and when show is true it
     * adds an "Open" button that launches Splash. It assigns the static intent, pendingIntent,
     * notificationManager and soundUri that the Send methods read.
     */
    public static void showNotification(final Context mCtx, String title, String message, String url, boolean show) {


        intent = new Intent(mCtx, NotificationAcivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        pendingIntent = PendingIntent.getActivity(mCtx, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);
        soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Intent action = new Intent(mCtx, Splash.class);
        action.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        final PendingIntent PI = PendingIntent.getActivity(mCtx, 0, action, PendingIntent.FLAG_ONE_SHOT);

        final NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(mCtx);
        nBuilder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.icon)
                .setChannelId(ANDROID_CHANNEL_ID);

        if (show) {
            nBuilder.addAction(R.drawable.plus, "Open", PI);
        }

        // A picture or download failure is posted under id 0. Without a url, the id comes from
        // parsing the notificationID string resource, and Integer.parseInt throws
        // NumberFormatException if that string is not an integer.
        if (!TextUtils.isEmpty(url)) {

            ImageRequest imageRequest = new ImageRequest(url, new Response.Listener<Bitmap>() {

                @Override
                public void onResponse(Bitmap bitmap) {

                    nBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .bigLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.icon))
                            .setBigContentTitle(title)
                            .setSummaryText(message));

                    nBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(0, nBuilder.build());
                }
            }, 0, 0, null, Bitmap.Config.RGB_565,
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // When the download fails, the notification falls back to the expanded
                            // text and the app icon as large icon.
                            nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.icon)).build();
                            nBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(0, nBuilder.build());
                        }
                    });

            MySingleTon.getmInstance(mCtx).addToRequestQue(imageRequest);

        } else {

            nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.icon)).build();
            nBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(Integer.parseInt(mCtx.getString(R.string.notificationID)), nBuilder.build());
        }
    }

    public static void creatNotification(Context mCtx, boolean image, String title, String msg, Bitmap bitmap, String notification_id) {

        // The intent carries the message id, so NotificationAcivity can tell which message was
        // tapped.
        Intent intent = new Intent(mCtx, NotificationAcivity.class);
        intent.putExtra("notification_id",notification_id);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The same fresh number is used as request code and notification id. Pending intents that
        // differ only in extras are otherwise matched to one another, so a unique request code
        // keeps each notification's own notification_id. For example, a stored counter of 4 gives
        // 5 here, and the next message gets 6, so both stay visible.
        int notificationNumber = increamentNotificationNumberId(mCtx);
        PendingIntent pendingIntent = PendingIntent.getActivity(mCtx, notificationNumber, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(mCtx);
        nBuilder.setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(msg)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setSmallIcon(R.drawable.icon)
                .setChannelId(ANDROID_CHANNEL_ID);
        // Written to the shared static field, and the channel is ensured before notify below.
        notificationManager = (NotificationManager) mCtx.getSystemService(Context.NOTIFICATION_SERVICE);
        createChannel(notificationManager);

        // image is true only on the download success path, which also supplies the bitmap. Every
        // other caller passes false and null.
        if (image) {

            nBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                    .bigPicture(bitmap)
                    .bigLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.icon))
                    .setBigContentTitle(title)
                    .setSummaryText(msg));

            nBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationNumber, nBuilder.build());

        } else {

            nBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(msg)).setLargeIcon(BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.icon)).build();
            nBuilder.getNotification().flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(notificationNumber, nBuilder.build());
        }
    }

    // Android 8 and newer post a notification only on a channel that exists
    static void createChannel(NotificationManager notificationManager) {

        // Channels exist only on API 26 and above. Creating a channel whose id already exists does
        // not duplicate it, so calling this before every post is harmless. VISIBILITY_PRIVATE
        // hides the content on a secure lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(ANDROID_CHANNEL_ID, ANDROID_CHANNEL_NAME, importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    // Stores and returns the next notification id so each notification gets its own slot
    private static int increamentNotificationNumberId(Context mCtx) {

        PreferenceStorage storage = new PreferenceStorage(mCtx);
        // Reads the last stored id. For example, a stored 7 makes this method save and return 8,
        // and a stored Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
        int numId = storage.getIntData(PreferenceStorage.KEY_NOTIFICATION_NUM_ID);
        Log.i("notificationNumId",String.valueOf(numId));
        int notificationUniqueNumID = numId + 1;
        storage.saveIntData(PreferenceStorage.KEY_NOTIFICATION_NUM_ID, notificationUniqueNumID);

        return notificationUniqueNumID;
    }


    /**
     * Posts a text notification under id 0 built from the static title, message, pendingIntent and
     * soundUri. notificationManager is null until showNotification or creatNotification has run.
     */
    private void SendNormalNotification() {

        Notification notification = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.icon)
                .setTicker(title)
                .setWhen(0)
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pendingIntent)
                .setSound(soundUri)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.icon))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setChannelId(ANDROID_CHANNEL_ID)
                .build();

        notificationManager.notify(0, notification);
    }

    /**
     * Downloads the static img_url and, on success, posts a big-picture notification under id 0
     * using the static fields.
     */
    private void SendImageNotification() {

        final NotificationCompat.Builder nBuilder = new NotificationCompat.Builder(this);
        nBuilder.setContentTitle(title);
        nBuilder.setContentText(message);
        nBuilder.setContentIntent(pendingIntent);
        nBuilder.setSound(soundUri);
        nBuilder.setSmallIcon(R.drawable.icon);
        nBuilder.setChannelId(ANDROID_CHANNEL_ID);

        ImageRequest imageRequest = new ImageRequest(img_url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {

                nBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(response));

                notificationManager.notify(0, nBuilder.build());

            }
        }, 0, 0, null, Bitmap.Config.RGB_565,
                new Response.ErrorListener() {

                    // On failure nothing is posted, unlike the text fallback in CheckForImageUrl.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        MySingleTon.getmInstance(this).addToRequestQue(imageRequest);

    }

}
