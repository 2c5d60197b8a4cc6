package com.privonex.presenter;

import android.content.Context;

import com.privonex.pojo.NewLogin.V1.ParamsForOtpNewLoginFlow;

public interface OtpVerificationPresenter {
    void OtpVeryfying(String otp, String mobileNo, String emailId, boolean b, String firstname,String lastname);
    void verifyOtpNewLoginFlow(Context mContext,ParamsForOtpNewLoginFlow paramForOtp, String mobile);

    void resendOtp(String mobile,  String emailId, String firstname,String lastname,boolean isLogin);
    void resendOtpNewLoginFlow(String mobile);
}
