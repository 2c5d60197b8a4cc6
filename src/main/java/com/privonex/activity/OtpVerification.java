/*
 * Verifies an OTP in one of two flows, picked by whether the starting intent carries "u_name". The
 * new flow sends mobile, name, OTP, stored client id, referral code, the merchant id and the
 * Firebase token. The old flow sends the OTP, client id, mobile and an optional "forgotPass"
 * extra. A verified login saves the token and the logged-in flag, then finishes. In the
 * forgot-password path, forgotPassSuccess keeps a reset token and reveals the reset form;
 * ResetPassword sends the two entries with that token, and a code of "1" closes the screen.
 */
package com.privonex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privonex.R;
import com.privonex.model.OtpVerificationPresenterImpl;
import com.privonex.model.ResetPasswordPresenterImpl;
import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.OtpResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForOtpNewLoginFlow;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.OtpVerificationView;
import com.privonex.view.ResetPasswordView;

public class OtpVerification extends AppCompatActivity implements OtpVerificationView, ResetPasswordView {

    EditText etEnterOTP, etEnterName, etReferralCode, etNewPassword, etConfirmPassword;
    SwipeRefreshLayout refreshLayoutMobVerification;
    TextView txtOTPErr;
    OtpVerificationPresenterImpl otpVerificationPresenter;
    PreferenceStorage preferenceStorage;
    boolean isNewLoginFlow;
    /**
     * Null until forgotPassSuccess accepts a code-1 reply, so a reset attempt before that sends a
     * null token.
     */
    String resetToken;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);
        preferenceStorage = new PreferenceStorage(this);
        otpVerificationPresenter = new OtpVerificationPresenterImpl(this);
        // Only LoginRegister's new-flow path adds "u_name"; its other routes to this screen leave
        // this false.
        isNewLoginFlow = getIntent().hasExtra("u_name");

        etEnterOTP = (EditText) findViewById(R.id.etEnterOTP);
        txtOTPErr = (TextView) findViewById(R.id.txtOTPErr);
        etEnterName = (EditText) findViewById(R.id.etEnterName);
        etEnterName.setText(getIntent().getStringExtra("u_name"));
        etEnterName.setVisibility(isNewLoginFlow ? View.VISIBLE : View.GONE);
        etReferralCode = (EditText) findViewById(R.id.etReferralCode);
        // The field appears only for the exact text "true"; a missing extra gives null, which
        // hides it.
        etReferralCode.setVisibility("true".equals(getIntent().getStringExtra("is_referral")) ? View.VISIBLE : View.GONE);
        etNewPassword = (EditText) findViewById(R.id.etNewPassword);
        etConfirmPassword = (EditText) findViewById(R.id.etConfirmPassword);

        refreshLayoutMobVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh submits the OTP again; the spinner is stopped at once because
                // the request is asynchronous.
                checkOtp();
                refreshLayoutMobVerification.setRefreshing(false);
            }
        });
    }

    public void SubmitOtp(View v){
        checkOtp();
    }

    private void checkOtp(){
        String mobile = getIntent().getStringExtra("u_mobile");
        String clientId = preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_ID);
        if (isNewLoginFlow) {
            ParamsForOtpNewLoginFlow params = new ParamsForOtpNewLoginFlow();
            // The merchant id constant must hold a decimal integer, or parseInt throws.
            params.setMain_merchant_id(Integer.parseInt(Constants.MERCHANT_ID_Major));
            params.setMobile(mobile);
            params.setName(etEnterName.getText().toString());
            params.setOtp(etEnterOTP.getText().toString());
            params.setClient_id(clientId);
            params.setReferral_code(etReferralCode.getText().toString());
            otpVerificationPresenter.verifyOtpNewLoginFlow(this, params, FirebaseInstanceId.getInstance().getToken());
        } else {
            // The forgot-password extra is null unless the caller set it; LoginRegister does not.
            otpVerificationPresenter.OtpVeryfying(etEnterOTP.getText().toString(), null, clientId, false, mobile,
                                                    getIntent().getStringExtra("forgotPass"));
        }
    }

    public void ResendOTP(View v){
        // Each flow resends through its own presenter call, with the reply coming back in a
        // matching callback.
        if (isNewLoginFlow) otpVerificationPresenter.resendOtpNewLoginFlow(getIntent().getStringExtra("u_mobile"));
        else otpVerificationPresenter.resendOtp(getIntent().getStringExtra("u_mobile"), null, null, null, false);
    }

    public void ResetPassword(View v){
        new ResetPasswordPresenterImpl(this).setNewPassword(etNewPassword.getText().toString(),
                etConfirmPassword.getText().toString(), resetToken);
    }

    private void loggedIn(String token) {
        // InviteAndEarn and LoyaltyPoints read these two values to decide login state and to sign
        // their requests.
        preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, token);
        preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        finish();                               // back to where login was asked
    }

    @Override
    public void EmptyField() {
        // The new flow also requires the name, so the message names both fields.
        ConstantMethods.ShowToastMsg(OtpVerification.this, isNewLoginFlow ? "Please enter OTP and name." : "Please enter OTP.");
    }

    @Override
    public void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse) {
        loggedIn(otpVerificationResponse.getDetails().getToken());
    }

    @Override
    public void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse) {
        // The code is compared as the text "1"; any other value, including null, shows the server
        // message instead.
        if (!"1".equals(otpVerificationResponse.getCode())) {
            WrongOtpError(otpVerificationResponse.getMsg());
            return;
        }
        resetToken = otpVerificationResponse.getDetails().getToken();
        txtOTPErr.setText("");
        // Revealing the reset form is the only way the password fields become reachable after a
        // forgot-password OTP.
        findViewById(R.id.layoutResetPassword).setVisibility(View.VISIBLE);
    }

    @Override
    public void WrongOtpError(String msg) {
        txtOTPErr.setText(msg);
    }

    @Override
    public void successResendOtp(ResendMobileOtp resendMobileOtp) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, resendMobileOtp.getMsg());
    }

    @Override
    public void successOtpVerificationNewLoginFlow(OtpResponseNewLoginFlow otpResponseNewLoginFlow) {
        // Here the code is an int; a success saves the token and closes the screen, and anything
        // else shows the message under the OTP field.
        if (otpResponseNewLoginFlow.getCode() == 1) loggedIn(otpResponseNewLoginFlow.getDetails().getToken());
        else WrongOtpError(otpResponseNewLoginFlow.getMsg());
    }

    @Override
    public void successResendOtpNewLoginFlow(LoginResponseNewLoginFlow loginResponseNewLoginFlow) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, loginResponseNewLoginFlow.getMsg());
    }

    @Override
    public void errorMsg(String message) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, message);
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(OtpVerification.this, "Please enter the new password twice.");
    }

    @Override
    public void fieldsNotMatched() {
        ConstantMethods.ShowToastMsg(OtpVerification.this, "Passwords do not match.");
    }

    @Override
    public void successPasswordReset(ForgotPasswordPojo forgotPasswordPojo) {
        ConstantMethods.ShowToastMsg(OtpVerification.this, forgotPasswordPojo.getMsg());
        // The screen closes only when the code is "1"; otherwise the toast shows the message and
        // the form stays open for another try.
        if (forgotPasswordPojo.getCode().equals("1")) finish();        // back to SignIn
    }
}
