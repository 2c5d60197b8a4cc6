/*
 * Lets a user ask for a password-reset OTP by mobile number. The field is pre-filled from a
 * "u_mobile" extra when present, and RequestOtp passes the typed number to a presenter. The
 * presenter reports back through emptyFields, SuccessRequestOtp or errorMessage. A success code
 * moves on to OTP verification with the number and a forgot-password marker, then closes this
 * screen.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.model.ForgotPasswordPresenterImpl;
import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.utils.ConstantMethods;
import com.privonex.view.ForgotPasswordView;

public class ForgotPassword extends AppCompatActivity implements ForgotPasswordView {
    EditText etUserMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        getSupportActionBar().hide();
        etUserMobile = findViewById(R.id.etUserMobile);
        if(getIntent().getStringExtra("u_mobile") != null){
            etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
        }
    }

    /**
     * Takes a View so it can be bound as a click handler; a new presenter is built on each tap.
     */
    public void RequestOtp(View v) {
        ForgotPasswordPresenterImpl forgotPasswordPresenterImpl = new ForgotPasswordPresenterImpl(this);
        forgotPasswordPresenterImpl.requestOtp(etUserMobile.getText().toString());
    }

    @Override
    public void emptyFields() {
        ConstantMethods.ShowToastMsg(ForgotPassword.this, "Plese enter Mobile");
    }

    @Override
    public void SuccessRequestOtp(ForgotPasswordPojo forgotPasswordPojo) {
        Log.i("getMsg", forgotPasswordPojo.getMsg());
        Log.i("getMsg", forgotPasswordPojo.getCode());
        // The code arrives as a string, so success is the text "1". Any other code shows the
        // server's message and keeps the user here to retry.
        if (forgotPasswordPojo.getCode().equals("1")) {
            startActivity(new Intent(ForgotPassword.this, OtpVerification.class).putExtra("u_mobile", etUserMobile.getText().toString()).putExtra("forgotPass","forgotPass"));
            finish();
        } else {
            ConstantMethods.ShowToastMsg(ForgotPassword.this, forgotPasswordPojo.getMsg());
        }
    }

    @Override
    public void errorMessage(String message) {
        ConstantMethods.ShowToastMsg(ForgotPassword.this, message);
    }


}
