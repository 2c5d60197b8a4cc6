/*
 * Collects a mobile number and password, hands them to SignInPresenterImpl, and reacts to its
 * results through the SignInView callbacks. A "user_mobile" extra prefills the mobile field, and
 * the forgot-password button forwards the current field text under "u_mobile". When the response
 * code is "1", the returned token and a logged-in flag are saved in PreferenceStorage and the
 * screen closes. Any other code, a validation failure or an error message shows a toast and keeps
 * the screen open.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.model.SignInPresenterImpl;
import com.privonex.pojo.SignInResponse.SignInResponse;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.SignInView;

public class SignIn extends AppCompatActivity implements SignInView {
    EditText etUserMobile, etUserPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        etUserMobile = findViewById(R.id.etUserMobile);
        etUserPassword = findViewById(R.id.etUserPassword);
        etUserMobile.setText(getIntent().getStringExtra("user_mobile"));
    }

    /**
     * Takes a View so it can serve as a click handler. A new presenter is built on every call, so
     * nothing carries over between attempts. Both texts are passed exactly as typed, and any
     * checks are left to the presenter.
     */
    public void SignIn(View v) {
        new SignInPresenterImpl(this).SignIn(etUserMobile.getText().toString(), etUserPassword.getText().toString());
    }

    public void ForgotPassword(View v) {
        startActivity(new Intent(SignIn.this, ForgotPassword.class).putExtra("u_mobile", etUserMobile.getText().toString()));
    }

    @Override
    public void SuccessSignIn(SignInResponse signInResponse) {
        // The code is compared as the string "1". The token and logged-in flag are written before
        // finish(), so they are already stored when the screen underneath resumes.
        if (signInResponse.getCode().equals("1")) {
            PreferenceStorage preferenceStorage = new PreferenceStorage(this);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, signInResponse.getDetails().getToken());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
            finish();                               // back to where login was asked
        } else {
            ConstantMethods.ShowToastMsg(SignIn.this, signInResponse.getMsg());
        }
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(SignIn.this, "Please enter mobile and password");
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(SignIn.this, "Password must be at least 6 characters");
    }

    @Override
    public void errorMessage(String message) {
        ConstantMethods.ShowToastMsg(SignIn.this, message);
    }
}
