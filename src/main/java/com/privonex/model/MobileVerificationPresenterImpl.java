/*
 * Presenter for mobile verification that keeps the view passed to its constructor; verifyOtp takes
 * a mobile number and an entered OTP and has an empty body.
 */
package com.privonex.model;

import com.privonex.presenter.MobileVerificationPresenter;
import com.privonex.view.MobileVerificationView;

public class MobileVerificationPresenterImpl implements MobileVerificationPresenter {

    private MobileVerificationView mobileVerificationView;
    public MobileVerificationPresenterImpl(MobileVerificationView mobileVerificationView)
    {
        this.mobileVerificationView=mobileVerificationView;
    }


    @Override
    public void verifyOtp(String mobileNumber, final String otpEntered)
    {

    }
}
