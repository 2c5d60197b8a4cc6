/*
 * Shows the invite-and-earn screen in one of two states picked once in onCreate from the stored
 * login flag. When the user is logged in, it hides the login button, shows the share card and asks
 * the loyalty-history endpoint, using the stored client token, for the user's referral code and
 * earn points. The Retrofit callback then fills the notes text. When the user is logged out, the
 * notes are replaced by a share message and the floating button opens LoginRegister. Both buttons
 * go to one onClick, which picks the action by view id; the share action uses the referral code
 * that the callback stored.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.privonex.R;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryRequest;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryResponse;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteAndEarn extends AppCompatActivity implements View.OnClickListener{
    private ImageView imgBackBtn, imgTableNumber, imgGiftIcon, imgSearchMenuIcon, imgLoginOrLogout;
    private LinearLayout layoutCustomToolbarLayout;
    private TextView txtToolbarTitle, txtLoginLater, txtReferalCode, txtReferalHeadline,
                    txt_sr_no_1, txt_refer_line_1,
                    txt_sr_no_2, txt_refer_line_2,
                    txt_sr_no_3, txt_refer_line_3;

    // Buttons for inviting friends
    private CardView cardViewInviteButton_1;
    private FloatingActionButton fabInviteBtn;

    // Preference storage
    private PreferenceStorage preferenceStorage;
    /**
     * Set only inside the success callback, so it stays null until the response arrives, and also
     * when the call fails; the share card passes whatever it holds at tap time.
     */
    private String referalCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_and_earn);
        // The layout brings its own toolbar row, so the theme's action bar is hidden.
        getSupportActionBar().hide();

        // Shared preferences
        preferenceStorage = new PreferenceStorage(this);

        // Custom toolbar
        setCustomToolBar();

        // Initialization
        init();

        // Show referal code
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ISLOGGEDIN)) {     // user is logged In
            // init must run first, because both branches change the buttons and text views that
            // init looks up.
            getReferalCode();
        }
        else {      // user is logged Out
            doNotShowReferalCode();
        }
    }

    /** Custom toolbar implementation **/
    private void setCustomToolBar() {
        // Check all the disabled view Id's from below referrences
        layoutCustomToolbarLayout = (LinearLayout) findViewById(R.id.layoutCustomToolbarLayout);        //  enable
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);                                 //  enable
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);                        //  enable
        imgTableNumber = (ImageView) findViewById(R.id.imgTableNumber);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgSearchMenuIcon = (ImageView) findViewById(R.id.imgSearchMenuIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtLoginLater = (TextView) findViewById(R.id.txtLoginLater);

        // Variation of views
        imgBackBtn.setVisibility(View.VISIBLE);                             //  enable
        txtToolbarTitle.setVisibility(View.VISIBLE);                        //  enable
        // Toolbar items that this screen does not use are removed with GONE, so they also take no
        // space.
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);

        // Show only the views specific to this class
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);                 //  enable

        // Event for back button
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed, so the toolbar arrow and the system back key both
                // just finish the activity.
                onBackPressed();
            }
        });

        // Set the title of this class
        txtToolbarTitle.setText(getString(R.string.inviteAndEarn));
    }

    private void init() {
        // Text views
        txtReferalCode = (TextView) findViewById(R.id.txtReferalCode);

        txtReferalHeadline = (TextView) findViewById(R.id.txtReferalHeadline);

        // set serial numbers to text views
        txt_sr_no_1 = (TextView) findViewById(R.id.txt_sr_no_1);
        txt_sr_no_2 = (TextView) findViewById(R.id.txt_sr_no_2);
        txt_sr_no_3 = (TextView) findViewById(R.id.txt_sr_no_3);

        // Text views for lines of referal terms and conditions
        txt_refer_line_1 = (TextView) findViewById(R.id.txt_refer_line_1);
        txt_refer_line_2 = (TextView) findViewById(R.id.txt_refer_line_2);
        txt_refer_line_3 = (TextView) findViewById(R.id.txt_refer_line_3);

        // Card view button to invite people
        cardViewInviteButton_1 = (CardView) findViewById(R.id.cardViewInviteButton_1);
        // Both buttons share this activity as their listener; onClick tells them apart by id.
        cardViewInviteButton_1.setOnClickListener(this);

        // Floating action buttons
        fabInviteBtn = (FloatingActionButton) findViewById(R.id.fabInviteBtn);
        fabInviteBtn.setOnClickListener(this);
    }

    /** Get Referal Code **/
    private void getReferalCode() {
        // Logged in: the card shares a referral code, so the login button is not needed.
        fabInviteBtn.setVisibility(View.GONE);
        cardViewInviteButton_1.setVisibility(View.VISIBLE);

        LoyaltyHistoryRequest loyaltyHistoryRequest = new LoyaltyHistoryRequest();
        // The token is the one OtpVerification stores after a successful login.
        loyaltyHistoryRequest.setClient_token(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));

        // enqueue returns at once; the request runs in the background and Retrofit delivers the
        // callback on the main thread, so the views can be changed there directly.
        RestClient.getApiClient(Constants.baseUrlNewV1).userLoyaltyHistory(loyaltyHistoryRequest)
                .enqueue(new Callback<LoyaltyHistoryResponse>() {
                    @Override
                    public void onResponse(Call<LoyaltyHistoryResponse> call, Response<LoyaltyHistoryResponse> response) {
                        if (response.isSuccessful()) {
                            // Get referral code
                            // Collecting response from the server regarding current logged In user
                            referalCode = response.body().getDetails().getReferral_code();
                            // isEmpty is true for both null and "", so a missing code becomes ""
                            // and the later string building never prints "null".
                            if (TextUtils.isEmpty(referalCode))
                                referalCode = "";

                            // Get earn points
                            String earnPoints = String.valueOf(response.body().getDetails().getEarn_points());
                            // String.valueOf never returns null, so this placeholder is used only
                            // when the text is empty.
                            if (TextUtils.isEmpty(earnPoints))
                                earnPoints = "___";

                            showReferalCode(referalCode, earnPoints);
                        }
                        else {
                            String errorText;
                            try {
                                // For a non-2xx status the raw error body is shown as the alert
                                // text; if reading it fails, the exception message is shown
                                // instead.
                                errorText = response.errorBody().string();
                            } catch (IOException e) {
                                errorText = e.getLocalizedMessage();
                            }
                            Dialogs.showSimpleAlertWithDisMissBtn(InviteAndEarn.this, getString(R.string.alert), errorText, "OK");
                        }
                    }

                    @Override
                    public void onFailure(Call<LoyaltyHistoryResponse> call, Throwable t) {
                        // Called for network or parsing failures; String.valueOf turns a null
                        // message into the text "null" instead of passing null to the dialog.
                        Dialogs.showSimpleAlertWithDisMissBtn(InviteAndEarn.this, getString(R.string.alert), String.valueOf(t.getLocalizedMessage()), "OK");
                    }
                });
    }

    /** Display referal code for those users who are currently logged in **/
    private void showReferalCode(String referalCode, String earnPoints) {
        // The texts are hard-coded here, not taken from resources, unlike the numbered lines
        // below.
        txtReferalHeadline.setText("Notes : ");
        txtReferalCode.setText("Referral Code" +
                                "\n" +
                                referalCode +
                                "\n----------");

        // set serial numbers to text views
        txt_sr_no_1.setText("1");
        txt_sr_no_2.setText("2");
        txt_sr_no_3.setText("3");

        // Terms and conditions fro referal code
        txt_refer_line_1.setText(getString(R.string.line_1));
        // The second note puts the app name between two string resources, joined by single spaces.
        txt_refer_line_2.setText(getString(R.string.line_2) + " " +
                                 getString(R.string.app_name) + " " +
                                 getString(R.string.line_3));
        // The earn points go between two resources, so 50 points gives line_4 + " 50 " + line_5.
        txt_refer_line_3.setText(getString(R.string.line_4) + " " +
                                    earnPoints + " " +
                                    getString(R.string.line_5));
    }

    /** Allow sharing of app if user is logged out **/
    private void doNotShowReferalCode() {
        // Logged out: there is no code to share, so the card is hidden and the button that leads
        // to login is shown.
        fabInviteBtn.setVisibility(View.VISIBLE);
        cardViewInviteButton_1.setVisibility(View.GONE);

        txtReferalHeadline.setGravity(Gravity.CENTER);
        // The single-argument setTextSize is in scaled pixels (sp), so 18 follows the user's
        // font-size setting.
        txtReferalHeadline.setTextSize(18);
        txtReferalHeadline.setText(getString(R.string.shareYourHappiness));

        txtReferalCode.setText(getString(R.string.line_7));

        txt_refer_line_1.setText(getString(R.string.line_6));

        // set serial numbers to text views blank
        txt_sr_no_1.setText("");
        txt_sr_no_2.setText("");
        txt_sr_no_3.setText("");

        txt_refer_line_2.setText("");
        txt_refer_line_3.setText("");
    }

    /** Click events **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabInviteBtn:
                // take the user to login/register screen
                startActivity(new Intent(InviteAndEarn.this, LoginRegister.class));
                break;

            case R.id.cardViewInviteButton_1:
                // share app with friends
                Dialogs.shareApp(this, referalCode);
                break;

            default:
                break;
        }
    }

    /** Press back button **/
    @Override
    public void onBackPressed() {
        // Only finishes; the default back handling is not called.
        finish();
    }

}
