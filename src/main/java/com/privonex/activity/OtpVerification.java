package com.privonex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.privonex.R;
import com.privonex.model.MobileVerificationPresenterImpl;
import com.privonex.utils.ConstantMethods;
import com.privonex.view.MobileVerificationView;

public class MobileVerification extends AppCompatActivity implements MobileVerificationView {

    EditText etEnterOTP;
    SwipeRefreshLayout refreshLayoutMobVerification;
    TextView txtOTPErr;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verification);

        etEnterOTP = (EditText) findViewById(R.id.etEnterOTP);
        txtOTPErr = (TextView) findViewById(R.id.txtOTPErr);

        refreshLayoutMobVerification = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutMobVerification);
        refreshLayoutMobVerification.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkOtp();
            }
        });
    }

    public void SubmitOtp(View v){
        checkOtp();
    }

    private void checkOtp(){
        MobileVerificationPresenterImpl mobileVerificationPresenter = new MobileVerificationPresenterImpl(this);
        mobileVerificationPresenter.verifyOtp(etEnterOTP.getText().toString(),
                                                getIntent().getStringExtra("client_id"));
    }

    public void ResendOTP(View v){

    }

    @Override
    public void onEmptyField() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Please enter OTP.");
    }

    @Override
    public void onSuccess() {
        ConstantMethods.ShowToastMsg(MobileVerification.this, "Success");
    }
}
