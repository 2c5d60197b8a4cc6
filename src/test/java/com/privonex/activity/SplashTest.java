/*
 * Robolectric tests of the Splash start-up screen. A normal start must save the about-us link and
 * the new-login flag in PreferenceStorage, fill the static brand list and merchant ids in
 * Constants, finish Splash and lead on to BrandSelection. A raised minimum version must bring the
 * update dialog instead. An unreachable order/v1 server must bring the error dialog. In both of
 * those cases nothing is started.
 */
package com.privonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.privonex.AppTest;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void storesTheBrandsAndLinksThenOpensBrandSelection() {
        Splash splash = launch(Splash.class);
        // Splash finishes itself once its start-up calls are done, so the saved values are only
        // checked after that.
        idleUntil(splash::isFinishing);
        PreferenceStorage prefs = new PreferenceStorage(splash);
        assertEquals("https://www.privonex.example/about-us", prefs.getStringData(PreferenceStorage.KEY_ABOUT_US_LINK));
        assertTrue(prefs.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
        assertEquals(4, Constants.BRANDs_DETAIL.size());
        assertEquals("101,102,103", Constants.MERCHANT_ID);
        follow(BrandSelection.class);
    }

    @Test
    public void aVersionBelowTheMinimumGetsTheForceUpdateDialog() {
        useData("\"min_version\": 1.0", "\"min_version\": 2.0");
        Splash splash = launch(Splash.class);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(splash.getString(com.privonex.R.string.updateMsg)));
        // A null next activity shows that Splash stayed put behind the dialog.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void withTheBackendDownTheFailureShowsAndNothingStarts() {
        String running = Constants.baseUrlNewV1;
        // No server listens on local port 1, so every order/v1 request fails to connect.
        Constants.baseUrlNewV1 = "http://127.0.0.1:1/order/v1/";
        try {
            Splash splash = launch(Splash.class);
            idleUntil(() -> ShadowDialog.getLatestDialog() != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(texts(dialog.getWindow().getDecorView()).contains(Constants.errorMessage));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Constants.baseUrlNewV1 is static and outlives this test, so it is restored even when
            // an assertion fails.
            Constants.baseUrlNewV1 = running;
        }
    }
}
