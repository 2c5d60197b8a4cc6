/*
 * Declares verify and resend operations in two pairs: one pair takes separate user Strings and
 * booleans, while the NewLoginFlow pair takes a Context, a parameter object and a token, or only a
 * mobile number.
 */
package com.privonex.presenter;

import android.content.Context;

import com.privonex.pojo.NewLogin.V1.ParamsForOtpNewLoginFlow;

public interface OtpVerificationPresenter {
    void OtpVeryfying(String otp, String userName, String clientId, boolean b, String mobile,String forgotPass);
    void verifyOtpNewLoginFlow(Context mContext,ParamsForOtpNewLoginFlow paramForOtp, String firebaseTokenId);

    void resendOtp(String mobile,  String emailId, String firstname,String lastname,boolean isLogin);
    void resendOtpNewLoginFlow(String mobile);
}
