/*
 * A runner rather than a test case. It opens Splash against the Backend, then keeps starting
 * whatever activity the app last asked for, as the system would, until none is pending. Finally it
 * prints the front activity's class, its visible texts and those of any showing dialog, so the
 * host can see where the app came to rest.
 */
package com.privonex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;


import com.privonex.activity.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The host's part of `mvn test -Pstart` (README): not a test, left out of the default run. */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        System.out.println("Backend stand-in at " + backend.url());
        Activity front = launch(Splash.class);
        while (true) {
            // Each round settles the looper first, so activities requested by the previous
            // screen's callbacks are already queued.
            settle();
            Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent without a component, such as an implicit share or view intent, also ends
            // the walk.
            if (next == null || next.getComponent() == null) break;
            front = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Activity in front: " + front.getClass().getName());
        for (String text : texts(front)) System.out.println("  " + text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            for (String text : texts(dialog.getWindow().getDecorView())) System.out.println("  " + text);
        }
    }

    private static void settle() throws InterruptedException {
        // Forty rounds of idle plus a 50 ms sleep, about two seconds, give network replies time to
        // land between screens.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
