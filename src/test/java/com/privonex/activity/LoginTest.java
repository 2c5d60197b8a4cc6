/*
 * Drives the login screens end to end: a mobile number on LoginRegister leads to OTP verification,
 * sign-in, sign-up or password reset, each checked against the backend. One-time codes are read
 * from the backend's outbox of sent messages. reaching points Constants.baseUrl for one step at an
 * unknown route or a closed port, so the tests can check that a failed request shows a toast and
 * leaves the user logged out before the same step is repeated against the working backend. A user
 * counts as logged in only when the login flag is set and a client token is stored.
 */
package com.privonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    /**
     * JUnit creates a new instance for each test, so every test gets its own preferences object.
     */
    private final PreferenceStorage prefs = new PreferenceStorage(RuntimeEnvironment.getApplication());

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Clicks the shown view with this text. */
    private static void click(Activity a, int textId) {
        // Clicks every touchable text view with this text, and does nothing when none matches;
        // unlike CheckoutTest's click it does not idle the looper afterwards.
        for (View v : a.getWindow().getDecorView().getTouchables())
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(a.getString(textId))) v.performClick();
    }

    private static String otp(String mobile) {
        String last = "";
        // Messages read "+<mobile>: <code>", so the code starts after 1 + mobile length + 2
        // characters, at 13 for a ten-digit number; the last match is kept so a resent code wins,
        // and "" is returned if none was sent.
        for (String sms : backend.outbox()) if (sms.startsWith("+" + mobile + ": ")) last = sms.substring(mobile.length() + 3);
        return last;
    }

    /** LoginRegister with this mobile, then the screen it opens. */
    private static <T extends Activity> T login(LoginRegister login, String mobile, Class<T> next) {
        type(login, R.id.etEnterMobile, mobile);
        login.findViewById(R.id.btnProceed).performClick();
        // LoginRegister finishes once the backend has decided which screen comes next.
        idleUntil(login::isFinishing);
        return follow(next);
    }

    /** Runs the step with the legacy endpoints at this address: the stand-in's unknown route (an error status) or no server at all. */
    private static void reaching(String baseUrl, Runnable step) {
        // Kept so that the finally block can restore it even when the step fails.
        String running = Constants.baseUrl;
        Constants.baseUrl = baseUrl;
        try {
            // Clears earlier toasts so that a wait for "a toast" only sees one raised by this
            // step.
            ShadowToast.reset();
            step.run();
        } finally {
            Constants.baseUrl = running;
        }
    }

    /**
     * Nothing listens on port 1, and the test expects the resulting error toast to name the host.
     */
    private static final String DOWN = "http://127.0.0.1:1/";

    private boolean loggedIn() {
        return prefs.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN) && !prefs.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).isEmpty();
    }

    private void signIn(SignIn signIn, String password) {
        ShadowToast.reset();
        // The sign-in screen keeps the mobile number from LoginRegister; only the password is
        // typed.
        type(signIn, R.id.etUserPassword, password);
        click(signIn, R.string.signIn);
        // Either outcome ends the wait: the screen finishing on success or a toast on failure.
        idleUntil(() -> signIn.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void newFlowFromTheCartCheckoutComesBackToTheCartLoggedIn() {
        // Turns on the newer login path, which goes to OTP for this unknown number.
        prefs.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, true);
        ConstantMethods.AddItemToTable(RuntimeEnvironment.getApplication(), Constants.itemTypeNormal, false, "", "1", "Pizza", "11",
                "Margherita", 1, "250", "250", "", "", "");
        // The menu needs a selected outlet for the cart it shows.
        prefs.saveStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID, "101");
        RestaurentCategoryMenu menu = launch(RestaurentCategoryMenu.class);
        menu.findViewById(R.id.btnShowCartItems).performClick();
        ShowCartItems cart = follow(ShowCartItems.class);
        // Not logged in, so proceeding from the cart opens LoginRegister.
        cart.findViewById(R.id.btnShowCartItems).performClick();
        OtpVerification otp = login(follow(LoginRegister.class), "9000000001", OtpVerification.class);
        type(otp, R.id.etEnterOTP, otp("9000000001"));
        click(otp, R.string.submitOtp);                                  // the name is required
        assertEquals("Please enter OTP and name.", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.etEnterName, "Meera");
        click(otp, R.string.submitOtp);
        // The device token is stored last, so its arrival marks the end of the login.
        idleUntil(() -> !prefs.getStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID).isEmpty());
        assertTrue(otp.isFinishing() && loggedIn());
        assertEquals(FirebaseInstanceId.getInstance().getToken(), prefs.getStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID));
        assertFalse(cart.isFinishing());                                 // back at the cart, which now goes on to pay
        cart.findViewById(R.id.btnShowCartItems).performClick();
        // The same button that asked for a login now goes on to the final cart.
        assertEquals(FinalCartItems.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortOrEmptyMobileIsRefused() {
        LoginRegister login = launch(LoginRegister.class);
        // Empty input shows the required-field error in the inline error view, not a toast.
        login.findViewById(R.id.btnProceed).performClick();
        TextView err = login.findViewById(R.id.txtLoginErr);
        assertEquals(login.getString(R.string.errEnterMobile), err.getText().toString());
        type(login, R.id.etEnterMobile, "98765");
        login.findViewById(R.id.btnProceed).performClick();
        // Five digits are too short for a mobile number.
        assertEquals("Please enter correct mobile number", err.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void oldFlowKnownNumberSignsInAfterAWrongPassword() {
        SignIn signIn = login(launch(LoginRegister.class), "9876543210", SignIn.class);
        signIn(signIn, "wrongpass");
        assertEquals("Incorrect mobile number or password", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn());
        // An error status from the unknown route gives the app's generic error message.
        reaching(backend.url() + "nowhere/", () -> signIn(signIn, "secret123"));
        assertEquals(Constants.errorMessage, ShadowToast.getTextOfLatestToast());
        reaching(DOWN, () -> signIn(signIn, "secret123"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("127.0.0.1"));
        // Neither failure finishes the screen or stores a login, so the same screen can retry.
        assertFalse(signIn.isFinishing() || loggedIn());
        signIn(signIn, "secret123");
        assertTrue(signIn.isFinishing() && loggedIn());
    }

    @Test
    public void oldFlowUnverifiedNumberIsLoggedInByOtpAfterAWrongOne() {
        OtpVerification otp = login(launch(LoginRegister.class), "9123456780", OtpVerification.class);
        // A made-up code, taken to be different from the one in the outbox.
        type(otp, R.id.etEnterOTP, "0000");
        click(otp, R.string.submitOtp);
        TextView err = otp.findViewById(R.id.txtOTPErr);
        // The backend's refusal appears in the inline error view once the request returns.
        idleUntil(() -> err.length() > 0);
        assertEquals("verification code is invalid", err.getText().toString());
        type(otp, R.id.etEnterOTP, otp("9123456780"));
        // The correct code sent to a failing route must not log the user in.
        reaching(backend.url() + "nowhere/", () -> {
            click(otp, R.string.submitOtp);
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertFalse(otp.isFinishing() || loggedIn());
        click(otp, R.string.submitOtp);
        idleUntil(otp::isFinishing);
        assertTrue(loggedIn());
    }

    @Test
    public void oldFlowNewNumberSignsUpThenIsKnown() {
        // This number is unknown to the backend, so the old flow offers sign-up.
        SignUp signUp = login(launch(LoginRegister.class), "9000000002", SignUp.class);
        type(signUp, R.id.etUserName, "Kiran");
        type(signUp, R.id.etUserEmail, "kiran@example.com");
        type(signUp, R.id.etUserPassword, "kiran1");                                                 // six characters, the least sign-up takes
        type(signUp, R.id.etConfirmPassword, "kiran1");
        // Tries the error route first, then the closed port, each time waiting for the failure
        // toast.
        for (String down : new String[] {backend.url() + "nowhere/", DOWN}) reaching(down, () -> {
            click(signUp, R.string.signUp);
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        assertFalse(signUp.isFinishing() || loggedIn());
        click(signUp, R.string.signUp);
        idleUntil(signUp::isFinishing);
        assertTrue(loggedIn());
        // Entering the same number again now leads to sign-in instead of sign-up.
        SignIn signIn = login(launch(LoginRegister.class), "9000000002", SignIn.class);
        signIn(signIn, "kiran1");                                                                     // stored under the phone, not the name
        assertTrue(signIn.isFinishing() && loggedIn());
    }

    @Test
    public void forgotPasswordThroughOtpAndResetThenSignInWithTheNewOne() {
        SignIn signIn = login(launch(LoginRegister.class), "9876543210", SignIn.class);
        // Forgot password leaves the sign-in screen open underneath, and the last step signs in
        // there.
        click(signIn, R.string.forgotPassword);
        ForgotPassword forgot = follow(ForgotPassword.class);
        reaching(DOWN, () -> {
            click(forgot, R.string.requestOtp);
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        // Requesting a code against the working backend finishes the screen and opens OTP
        // verification.
        click(forgot, R.string.requestOtp);
        idleUntil(forgot::isFinishing);
        OtpVerification otp = follow(OtpVerification.class);
        type(otp, R.id.etEnterOTP, otp("9876543210"));
        click(otp, R.string.submitOtp);
        // A correct code in this flow shows the reset-password fields instead of finishing.
        idleUntil(() -> otp.findViewById(R.id.layoutResetPassword).isShown());
        type(otp, R.id.etNewPassword, "newsecret1");
        type(otp, R.id.etConfirmPassword, "newsecret2");
        click(otp, R.string.resetPassword);
        // The mismatch is caught on the device before any request is sent.
        assertEquals("Passwords do not match.", ShadowToast.getTextOfLatestToast());
        type(otp, R.id.etConfirmPassword, "newsecret1");
        for (String down : new String[] {backend.url() + "nowhere/", DOWN}) reaching(down, () -> {
            click(otp, R.string.resetPassword);
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        });
        // Failed resets keep the screen open so that the reset can be retried.
        assertFalse(otp.isFinishing());
        click(otp, R.string.resetPassword);
        idleUntil(otp::isFinishing);
        // Back on the first sign-in screen, only the new password is expected to work.
        signIn(signIn, "newsecret1");
        assertTrue(signIn.isFinishing() && loggedIn());
    }
}
