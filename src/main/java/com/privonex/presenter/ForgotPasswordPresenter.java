/*
 * Declares one operation, requestOtp, which takes a mobile number as a String.
 */
package com.privonex.presenter;

public interface ForgotPasswordPresenter {
    void requestOtp(String mobileNumber);
}
