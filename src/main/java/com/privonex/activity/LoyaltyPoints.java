/*
 * Shows the user's available loyalty points. onCreate sets up the toolbar and views, opens a
 * progress dialog and asks LoyaltyPointsPresenterImpl for the history using the stored client
 * token. The presenter replies through successFetchingUserData or errorFetchingUserData; both
 * close the dialog, and only a success with code 1 changes the points text. Tapping the details
 * card opens WebViewActivity with the stored loyalty link and a fixed title.
 */
package com.privonex.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.model.LoyaltyPointsPresenterImpl;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryRequest;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryResponse;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.LoyaltyPointsView;

public class LoyaltyPoints extends AppCompatActivity implements LoyaltyPointsView, View.OnClickListener{
    private ImageView imgBackBtn, imgTableNumber, imgGiftIcon, imgSearchMenuIcon, imgLoginOrLogout;
    private LinearLayout layoutCustomToolbarLayout;
    private TextView txtToolbarTitle, txtLoginLater, txtShowLoyaltyPointsAvailable;
    private CardView cardViewLoyaltyDetails;

    // Progress Dialog
    private ProgressDialog progressDialog;

    // Shared preference
    private PreferenceStorage preferenceStorage;

    /**
     * Keeps the latest response; it is written only by the success callback.
     */
    private LoyaltyHistoryResponse loyaltyHistoryResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyalty_points);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);

        // Custom toolbar
        setCustomToolBar();

        init();

        // Must come after init, because the success callback writes into the points text view that
        // init finds.
        getUserLoyaltyHistory();
    }

    /** Custom toolbar implementation **/
    private void setCustomToolBar() {
        // Check all the disabled view Id's from below references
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
                onBackPressed();
            }
        });

        // Set the title of this class
        txtToolbarTitle.setText(getString(R.string.loyaltyPoints));
    }

    private void init() {
        // Text views
        txtShowLoyaltyPointsAvailable = (TextView) findViewById(R.id.txtShowLoyaltyPointsAvailable);

        // Card views
        cardViewLoyaltyDetails = (CardView) findViewById(R.id.cardViewLoyaltyDetails);
        cardViewLoyaltyDetails.setOnClickListener(this);
    }

    /** Get user loyalty points credited **/
    private void getUserLoyaltyHistory() {
        // The dialog is stored before the request starts so the callbacks and onDestroy can
        // dismiss it.
        progressDialog = ConstantMethods.ShowLoading(LoyaltyPoints.this,"Fetching your loyalty credits..");
        // Pass parameter
        // Call to webservice
        new LoyaltyPointsPresenterImpl(this).getUserLoyaltyHistory(getLoyaltyHistoryParams());
    }

    private LoyaltyHistoryRequest getLoyaltyHistoryParams() {
        LoyaltyHistoryRequest loyaltyHistoryRequest = new LoyaltyHistoryRequest();
        // Only the stored client token is sent; it is the value saved when OTP verification logs
        // the user in.
        loyaltyHistoryRequest.setClient_token(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));

        return loyaltyHistoryRequest;
    }

    @Override
    public void successFetchingUserData(LoyaltyHistoryResponse loyaltyHistoryResponse_) {
        // Display response
        ConstantMethods.printResponse("LoyaltyResponse", new GsonBuilder().create().toJson(loyaltyHistoryResponse_));

        // Get the response
        this.loyaltyHistoryResponse = loyaltyHistoryResponse_;

        // Code 1 shows the points, with 0 written as "0"; if the details or points are missing,
        // the null pointer is caught and "0" is shown. Code 0 and any other code leave the text
        // unchanged.
        if (loyaltyHistoryResponse.getCode() == 1) {
            try {
                if (loyaltyHistoryResponse.getDetails().getPoints() == 0)
                    txtShowLoyaltyPointsAvailable.setText("0");
                else
                    txtShowLoyaltyPointsAvailable.setText(String.valueOf(loyaltyHistoryResponse.getDetails().getPoints()));
            } catch (NullPointerException e) {
                txtShowLoyaltyPointsAvailable.setText("0");
            }
        }
        else if (loyaltyHistoryResponse.getCode() == 0) {

        }

        // Dismiss Dialog
        progressDialog.dismiss();
    }

    @Override
    public void errorFetchingUserData(String errorMsg) {
        // Error msg from api
        ConstantMethods.printResponse("LoyaltyResponse", errorMsg);

        // Dismiss Dialog
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the activity.
        progressDialog.dismiss();
        super.onDestroy();
    }

    /** OnClick events **/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardViewLoyaltyDetails:
                // The link comes from preferences, so a missing key opens the web view with
                // whatever getStringData returns for it.
                startActivity(new Intent(LoyaltyPoints.this, WebViewActivity.class)
                                    .putExtra("url", preferenceStorage.getStringData(PreferenceStorage.KEY_LOYALTY_LINK))
                                    .putExtra("toolbarTitle", "Loyalty Details"));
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
