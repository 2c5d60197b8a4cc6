/*
 * Tests the app's push handling under Robolectric: messages fed straight to
 * MyFirebaseMessagingService.onMessageReceived, a broadcast to FirebaseDataReceiver, the static
 * showNotification, and a token refresh through MyFirebaseInstanceIDService. Posted notifications
 * are read back from the shadow NotificationManager, and each tap intent is checked for the screen
 * and extras it would open. The image test waits for its notification with idleUntil, while the
 * imageless test expects its posts as soon as onMessageReceived returns.
 */
package com.privonex.FireBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.activity.NotificationAcivity;
import com.privonex.activity.Splash;
import com.privonex.utils.PreferenceStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

public class PushTest extends AppTest {
    /**
     * These fields are built per test instance, so every test reads a fresh shadow of the same
     * system NotificationManager.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(manager);

    /**
     * Builds the data payload the service reads (title, body, img_url and id) and hands it over as
     * a RemoteMessage; tests pass an empty imgUrl for a push without an image.
     */
    private void push(String imgUrl, String id) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "Welcome to Privonex");
        data.put("body", "Order from your favourite outlets");
        data.put("img_url", imgUrl);
        data.put("id", id);
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void aPushWithAnImageShowsItAndItsTapOpensTheNotification() {
        // A login comes first, so the NotificationAcivity opened later runs as it would for a
        // signed-in user.
        logIn("9876543210", "Asha Rao");
        // The image URL points at the backend, so fetching it needs no outside network.
        push(backend.url() + "img/welcome.png", "1");
        idleUntil(() -> notifications.size() == 1);
        Notification notification = notifications.getAllNotifications().get(0);
        // The big-picture style sets EXTRA_PICTURE, so its presence shows the image was attached.
        assertNotNull(notification.extras.get(Notification.EXTRA_PICTURE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationAcivity.class.getName(), tap.getComponent().getClassName());
        // The tap intent carries the push's id as notification_id, here "1".
        assertEquals("1", tap.getStringExtra("notification_id"));
        Robolectric.buildActivity(NotificationAcivity.class, tap).setup();
        // Requires a showing dialog that contains the title view, so an earlier dialog without it
        // does not satisfy the wait.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txtNitificationTitle) != null);   // past the loading dialog
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Welcome to Privonex"));
    }

    @Test
    public void eachPushWithoutAnImageGetsANewNotificationThatOpensItsOwnMessage() {
        push("", "1");
        push("", "2");
        // No waiting is needed: both imageless posts are already there.
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(2, posted.size());
        assertNull(posted.get(0).extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(posted.get(0).getLargeIcon());                                          // the app's icon, decoded as a bitmap
        // The stored counter reaches 2 and the posts sit under ids 1 and 2, so each push takes the
        // next number from KEY_NOTIFICATION_NUM_ID as its id, and a new push does not replace the
        // previous one.
        assertEquals(2, new PreferenceStorage(context).getIntData(PreferenceStorage.KEY_NOTIFICATION_NUM_ID));
        assertEquals("1", shadowOf(notifications.getNotification(1).contentIntent).getSavedIntent().getStringExtra("notification_id"));
        assertEquals("2", shadowOf(notifications.getNotification(2).contentIntent).getSavedIntent().getStringExtra("notification_id"));
    }

    @Test
    public void theBroadcastPostsItsBodyAndOpensSplash() {
        // The receiver gets a bare Intent with only a body extra and no title.
        new FirebaseDataReceiver().onReceive(context, new Intent().putExtra("body", "Your order is on its way"));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Your order is on its way", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(Splash.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));          // Android 8 and newer post only on a channel
    }

    @Test
    public void showNotificationPostsOnTheAppsChannel() {
        // Passes an empty image argument; the only check is that the channel the notification uses
        // exists.
        MyFirebaseMessagingService.showNotification(context, "Welcome to Privonex", "Order from your favourite outlets", "", false);
        Notification notification = notifications.getAllNotifications().get(0);
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
    }

    @Test
    public void aRefreshedTokenIsRegisteredForALoggedInUser() {
        logIn("9876543210", "Asha Rao");
        PreferenceStorage prefs = new PreferenceStorage(context);
        // onTokenRefresh is called directly, and the expected value is whatever FirebaseInstanceId
        // reports afterwards.
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The stored token arrives asynchronously, so the test runs the looper until
        // KEY_FIREBASE_DEVICE_TOKEN_ID equals it; a mismatch ends in idleUntil's one-minute
        // timeout.
        idleUntil(() -> token.equals(prefs.getStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID)));
    }
}
