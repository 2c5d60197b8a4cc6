/*
 * Base for the Robolectric tests. It starts one Backend for the whole run, publishes its address
 * for the app's base URLs, and offers helpers to drive the app. A test typically logs in with
 * logIn, opens screens with launch or follow, runs the main looper with idleUntil until a
 * condition holds, and reads the screen with texts. The static backend and the system properties
 * are shared by every test in the JVM: startBackend resets the backend before each test, and
 * useData swaps its data for a single test.
 */
package com.privonex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import backend.Backend;

import com.privonex.pojo.NewLogin.V1.ParamsForNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForOtpNewLoginFlow;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

/** Runs the app under Robolectric against the backend stand-in, started once on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so it survives across test instances and classes; it is null only before the first
     * startBackend.
     */
    protected static Backend backend;

    @Before
    public void startBackend() {
        if (backend == null) {
            // Port 0 asks for any free port, and url() then gives the address published as
            // privonex.backend. Constants reads that property only when it is first initialized,
            // so this must happen before any code touches Constants.
            backend = Backend.start(0);
            System.setProperty("privonex.backend", backend.url());
        }
        // Clears any data file an earlier test chose through useData before the backend is reset.
        System.clearProperty("privonex.backend.data");
        backend.reset();
        // a device's network list names its networks; Robolectric's default one has no type name
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            ReflectionHelpers.setField(network, "mTypeName", network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
    }

    /** Runs the backend on a copy of its data file with one text replaced. */
    public static void useData(String text, String replacement) {
        try {
            java.nio.file.Path copy = java.nio.file.Files.createTempFile("data", ".json");
            // The path is relative to the working directory, so tests must run from the directory
            // that holds stubs/backend.
            String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/data.json")), "UTF-8");
            // Fails when the text is absent, with that text as the message, rather than leaving
            // the data silently unchanged. String.replace changes every occurrence, so a text that
            // appears twice is replaced in both places.
            if (!data.contains(text)) throw new AssertionError(text);
            java.nio.file.Files.write(copy, data.replace(text, replacement).getBytes("UTF-8"));
            // Stays set until the next startBackend clears it, so the change lasts for the current
            // test only.
            System.setProperty("privonex.backend.data", copy.toString());
            backend.reset();
        } catch (java.io.IOException e) {
            // Turns I/O failures into test failures, because the method does not declare
            // IOException.
            throw new AssertionError(e);
        }
    }

    /** Logs the user in through the new login flow's endpoints and keeps the token as the app's login does. */
    public static String logIn(String mobile, String name) {
        try {
            ParamsForNewLoginFlow send = new ParamsForNewLoginFlow();
            send.setMain_merchant_id(Integer.parseInt(Constants.MERCHANT_ID_Major));
            send.setMobile(mobile);
            send.setName("");
            // Both requests run synchronously through execute, so the OTP message is already in
            // the outbox when it is read. The first request sends an empty name; the real name
            // goes only with the verification.
            RestClient.getApiClient(Constants.baseUrlNewV1).getOtpResponse(send).execute();
            // The newest outbox message is taken as the OTP text, and the code is whatever follows
            // the first ": ", e.g. "code: 4821" gives "4821".
            String sms = backend.outbox().get(backend.outbox().size() - 1);
            ParamsForOtpNewLoginFlow verify = new ParamsForOtpNewLoginFlow();
            verify.setMain_merchant_id(Integer.parseInt(Constants.MERCHANT_ID_Major));
            verify.setMobile(mobile);
            verify.setName(name);
            verify.setOtp(sms.substring(sms.indexOf(": ") + 2));
            String token = RestClient.getApiClient(Constants.baseUrlNewV1).otpVerificationResponse(verify).execute().body().getDetails().getToken();
            PreferenceStorage prefs = new PreferenceStorage(RuntimeEnvironment.getApplication());
            // The preferences are written only after both calls have returned, so a call that
            // throws leaves the stored login untouched.
            prefs.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, token);
            prefs.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
            return token;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (where Retrofit answers land) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is 60000 ms, one minute of wall-clock time, checked before each pass.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass runs the main looper's pending tasks, then sleeps 5 ms so that work on
            // other threads, such as network calls, can post its results.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after the condition holds runs tasks posted together with the change it
        // waited for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the app asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed or checked only once. setup() takes the new activity through create, start,
        // resume and visible.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent = app.getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Builds and sets up the activity with no intent from the app, for screens a test opens
     * directly.
     */
    public static <T extends Activity> T launch(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The texts shown on the activity's screen. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Collects texts depth-first: a parent's text comes before its children's, and children come
     * in index order.
     */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree, even when a
        // child is itself VISIBLE.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out; Buttons and other TextView subclasses count as well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
