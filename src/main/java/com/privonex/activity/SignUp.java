/*
 * Runs a registration form. It reads five fields, hands them to SignUpPresenterImpl.GoForSignUp,
 * and shows the outcome through the SignUpView callbacks. The mobile field is prefilled from the
 * "u_mobile" extra, the same key the sign-in screen sends. Each validation result (empty field,
 * bad email, short password, mismatch) maps to a fixed toast. When the response code is "1", the
 * token and logged-in flag go into PreferenceStorage and the screen closes; otherwise the server's
 * msg is toasted.
 */
package com.privonex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.model.SignUpPresenterImpl;
import com.privonex.pojo.signupresponse.SignUpResponse;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.SignUpView;

public class SignUp extends AppCompatActivity implements SignUpView {
    EditText etUserName, etUserMobile, etUserEmail, etUserPassword, etConfirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        etUserName = findViewById(R.id.etUserName);
        etUserMobile = findViewById(R.id.etUserMobile);
        etUserEmail = findViewById(R.id.etUserEmail);
        etUserPassword = findViewById(R.id.etUserPassword);
        etConfirmPassword = findViewById(R.id.etConfirmPassword);
        etUserMobile.setText(getIntent().getStringExtra("u_mobile"));
    }

    /**
     * Passes the texts in the order name, mobile, email, password, confirm password. GoForSignUp
     * must take its parameters in this same order: all five are plain strings, so a swapped pair
     * would still compile.
     */
    public void SignUp(View v) {
        new SignUpPresenterImpl(this).GoForSignUp(etUserName.getText().toString(), etUserMobile.getText().toString(),
                etUserEmail.getText().toString(), etUserPassword.getText().toString(), etConfirmPassword.getText().toString());
    }

    @Override
    public void SuccessSignUp(SignUpResponse signUpResponse) {
        // Handles success the same way as sign-in: the code is compared as the string "1", and the
        // token and flag are saved before finish() returns control to the previous screen.
        if (signUpResponse.getCode().equals("1")) {
            PreferenceStorage preferenceStorage = new PreferenceStorage(this);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CLIENT_TOKEN, signUpResponse.getDetails().getToken());
            preferenceStorage.saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
            finish();                               // back to where login was asked
        } else {
            ConstantMethods.ShowToastMsg(SignUp.this, signUpResponse.getMsg());
        }
    }

    @Override
    public void EmptyField() {
        ConstantMethods.ShowToastMsg(SignUp.this, "Please fill all the fields");
    }

    @Override
    public void EmailPattern() {
        ConstantMethods.ShowToastMsg(SignUp.this, "Please enter a valid email");
    }

    @Override
    public void PasswordLengthErr() {
        ConstantMethods.ShowToastMsg(SignUp.this, "Password must be at least 6 characters");
    }

    @Override
    public void PasswordDoNotMatch() {
        ConstantMethods.ShowToastMsg(SignUp.this, "Passwords do not match");
    }

    @Override
    public void errorMessage(String message) {
        ConstantMethods.ShowToastMsg(SignUp.this, message);
    }
}
