/*
 * Asks for a mobile number and sends it, with the stored new-login flag, to
 * LoginRegisterPersenterImpl, which answers through the LoginRegisterView callbacks. Validation
 * failures show a shaking error text. The old-flow success stores the client id and opens SignIn,
 * OtpVerification or SignUp, depending on the server's next_step. The new-flow success stores the
 * client id and opens OtpVerification with the name and referral flag. Each routing callback
 * finishes this activity so back does not return to it, except the new-flow path when there is no
 * client id or the code is not 1, which leaves the user here.
 */
package com.privonex.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.model.LoginRegisterPersenterImpl;
import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.login_register.LoginOrRegister;
import com.privonex.presenter.LoginRegisterPresenter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.LoginRegisterView;

public class LoginRegister extends AppCompatActivity implements LoginRegisterView, View.OnClickListener{
    private ImageView imgBackBtn, imgTableNumber, imgGiftIcon, imgSearchMenuIcon, imgLoginOrLogout;
    private LinearLayout layoutCustomToolbarLayout;
    /**
     * A new presenter is built on each proceed attempt, after the connectivity check passes.
     */
    private LoginRegisterPresenter loginRegisterPresenter;

    private EditText etEnterMobile;

    private Button btnProceed, btnLoginLater;

    private TextView txtToolbarTitle, txtLoginLater, txtLoginErr;

    // Preference storage
    private PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        // Shared preferences
        preferenceStorage = new PreferenceStorage(this);

        setCustomToolBar();

        init();
    }

    /** Custom toolbar implementation **/
    private void setCustomToolBar() {
        // Check all the disabled view Id's from below referrences
        layoutCustomToolbarLayout = (LinearLayout) findViewById(R.id.layoutCustomToolbarLayout);    //  enable
        imgBackBtn = (ImageView) findViewById(R.id.imgBackBtn);                             //  enable
        txtToolbarTitle = (TextView) findViewById(R.id.txtToolbarTitle);                    //  enable
        imgTableNumber = (ImageView) findViewById(R.id.imgTableNumber);
        imgGiftIcon = (ImageView) findViewById(R.id.imgGiftIcon);
        imgSearchMenuIcon = (ImageView) findViewById(R.id.imgSearchMenuIcon);
        imgLoginOrLogout = (ImageView) findViewById(R.id.imgLoginOrLogout);
        txtLoginLater = (TextView) findViewById(R.id.txtLoginLater);

        // Variation of views
        imgBackBtn.setVisibility(View.VISIBLE);                         //  enable
        txtToolbarTitle.setVisibility(View.VISIBLE);                    //  enable
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);

        // Show only the views specific to this class
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);             //  enable

        // Event for back button
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Set the title of this class
        txtToolbarTitle.setText(getString(R.string.loginPageTitle));
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden through the focused view's window token; if no view has focus
        // there is nothing to hide.
        super.onBackPressed();
        // Hide the keyboard on going back to previous screen
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        finish();
    }

    private void init() {
        etEnterMobile = (EditText) findViewById(R.id.etEnterMobile);
        txtLoginErr = (TextView) findViewById(R.id.txtLoginErr);
        btnProceed = (Button) findViewById(R.id.btnProceed);
        btnProceed.setOnClickListener(this);

        btnLoginLater = (Button) findViewById(R.id.btnLoginLater);
        btnLoginLater.setOnClickListener(this);

        //We'll forcefully show a soft keyboard here
        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard as soon as the screen appears so the number can be typed
        // at once; toggleSoftInput would close it if it were already open.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        try {
            etEnterMobile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } catch (InflateException e) {
            Toast.makeText(LoginRegister.this, ""+e.getLocalizedMessage().toString(), Toast.LENGTH_SHORT).show();
        }
    }

    //  Skip login and go back to the previous screen
    public void LoginLater(){
        // Reuses onBackPressed so skipping also hides the keyboard before closing.
        onBackPressed();
    }

    //  Do this if user wants to login
    public void ProceedForLogin(){
        // Connectivity is checked before any presenter call, so offline taps only produce the
        // dialog.
        if (ConstantMethods.isInternetAvailable(LoginRegister.this)){
            loginRegisterPresenter = new LoginRegisterPersenterImpl(this,this);
            // The raw text is passed without checks; the presenter validates it and reports
            // through MobileFieldEmpty or MobileLengthErr.
            loginRegisterPresenter.CheckLoginOrRegister(etEnterMobile.getText().toString(),
                                                        preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_NEW_LOGIN_AVAILABLE));
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(LoginRegister.this);
            // setCancelable(false) stops back or an outside tap from closing the dialog, so the
            // user must choose Cancel or Retry.
            builder.setMessage("No Internet connection!!")
                    .setCancelable(false)
                    .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // Recursive call to method for button retry
                            ProceedForLogin();
                        }
                    });
            builder.show();
        }
    }

    @Override
    public void MobileFieldEmpty() {
        txtLoginErr.setText(getString(R.string.errEnterMobile));
        // The same shake animation marks both validation errors so a repeated error is still
        // noticed.
        txtLoginErr.startAnimation(ConstantMethods.shakeView(this));
    }

    @Override
    public void MobileLengthErr() {
        txtLoginErr.setText("Please enter correct mobile number");
        txtLoginErr.startAnimation(ConstantMethods.shakeView(this));
    }

    @Override
    public void SuccessSignInOrRegisterOldLoginFlow(LoginOrRegister loginOrRegister) {
        // The client id is saved before routing because OtpVerification reads it from preferences,
        // not from the intent.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, loginOrRegister.getDetails().getClient_id());

        // The mobile goes to SignIn under "user_mobile" but to the other two screens under
        // "u_mobile", which is the key OtpVerification reads.
        if (loginOrRegister.getDetails().getNext_step().equals("login")){   // old user so Goto Sign In Page
            startActivity(new Intent(LoginRegister.this, SignIn.class)
                    .putExtra("user_mobile", etEnterMobile.getText().toString()));
        }
        else if (loginOrRegister.getDetails().getNext_step().equals("mobile_verification")){    // new number
            // No "u_name" extra is added here, so OtpVerification runs its old-flow verification.
            startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        }
        else if (loginOrRegister.getDetails().getNext_step().equals("register")){       // mobile number exists but user not registered
            startActivity(new Intent(LoginRegister.this, SignUp.class)
                    .putExtra("u_mobile", etEnterMobile.getText().toString()));
        }
        else {
            // An unknown next_step shows a toast but still reaches the finish below, closing the
            // screen.
            ConstantMethods.ShowToastMsg(LoginRegister.this, Constants.errorMessage);
        }
        finish();                                       // Finish Current Login Activity
    }


    @Override
    public void successOtpResponseNewLoginFlow(LoginResponseNewLoginFlow login) {
        // Only code 1 moves on; any other code shows the server's message and keeps the user here.
        if (login.getCode() == 1){
            // Check to client id
            if (TextUtils.isEmpty(String.valueOf(login.getDetails().getClient_id()))){
                Dialogs.showSimpleAlertWithDisMissBtn(this, "Message", "No client id received\nPlease contact your Admin", "OK");
            }
            else {
                preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_ID, String.valueOf(login.getDetails().getClient_id()));
                // Take user to otp verification activity
                startActivity(new Intent(LoginRegister.this, OtpVerification.class)
                        .putExtra("u_mobile", etEnterMobile.getText().toString())
                        .putExtra("u_name", login.getDetails().getName())
                        .putExtra("is_referral", String.valueOf(login.getDetails().isIs_referral())));

                finish();
            }
        }else
            Dialogs.showSimpleAlertWithDisMissBtn(this, "Error", login.getMsg(), "OK");

    }


    @Override
    public void errorMessage(String message) {

    }

    @Override
    public void onClick(View v) {
        // The proceed and login-later buttons share this listener and are told apart by id.
        switch (v.getId()) {
            case R.id.btnLoginLater:
                LoginLater();
                break;

            case R.id.btnProceed:
                ProceedForLogin();
                break;

            default:
                break;
        }
    }

}
