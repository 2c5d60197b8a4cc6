/*
 * Runs at startup. It asks SplashPresenterImpl for version and config data, sending the merchant
 * id, the platform name and the app_version resource parsed as a double, then routes on the reply.
 * A successful reply is split up: feature flags and web link strings go into PreferenceStorage,
 * and brands, the banner image and the merchant list go into static fields of Constants for later
 * screens to read. A force-update flag stops the flow at a dialog. Otherwise one of three home
 * screens opens, chosen by Constants flags, and the splash finishes so Back does not return to it.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.model.SplashPresenterImpl;
import com.privonex.pojo.versioncode.V1.VersionCode;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.SplashView;

public class Splash extends AppCompatActivity implements SplashView {
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(this);
        // Double.parseDouble throws NumberFormatException on text that is not a single number:
        // "2.1" parses to 2.1, but "2.1.0" fails.
        new SplashPresenterImpl(this).CheckVersionCode(Constants.MERCHANT_ID_Major, "Android", Double.parseDouble(getString(R.string.app_version)));
    }

    @Override
    public void onSuccessFetchVersionData(VersionCode versionCode) {
        // Any code other than 1 shows the server message and leaves the user on the splash.
        // Nothing is saved and no screen is opened.
        if (versionCode.getCode() != 1) {
            Dialogs.showErrorDialogBox(this, versionCode.getMsg());
            return;
        }
        VersionCode.Details details = versionCode.getDetails();
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE, details.isNew_login_flow());
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_LOYALTY, details.isLoyality());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ABOUT_US_LINK, details.getWeb_links().getAbout_us());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_PRIVARCY_POLICY_LINK, details.getWeb_links().getPrivacy_policy());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CONTACT_US_LINK, details.getWeb_links().getContact_us());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_LOYALTY_LINK, details.getWeb_links().getLoyality());
        preferenceStorage.saveStringData(PreferenceStorage.KEY_TABLE_BOOKING_LINK, details.getWeb_links().getTablebooking());
        // These static fields live only as long as the process, unlike the preference values saved
        // above.
        Constants.BRANDs_DETAIL = details.getBrands();
        Constants.BRAND_BANNER_IMAGE = details.getBrand_banner_image();
        Constants.MERCHANT_ID = details.getMerchant_list();
        // Checked only after everything is saved, so the config is stored even when the update
        // dialog blocks the user from going further.
        if (details.getForce_update() == 1) {
            Dialogs.standardDialogShow_1btn(this, getString(R.string.updateTitle), getString(R.string.updateMsg), getString(R.string.update), "true");
            return;
        }
        // IS_DIGITAL_MENU takes priority over IS_CHINA_GATE when both are set; FindRestaurant is
        // the fallback when neither is.
        if (Constants.IS_DIGITAL_MENU) {
            startActivity(new Intent(this, DigitalMenuHomePage.class));
        } else if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(this, BrandSelection.class));
        } else {
            startActivity(new Intent(this, FindRestaurant.class));
        }
        finish();
    }

    @Override
    public void onFailureFetchVersionData() {
        Dialogs.showErrorDialogBox(this, Constants.errorMessage);
    }
}
