/*
 * Declares verifyOtp, which takes a phone number and the entered code, both as Strings.
 */
package com.privonex.presenter;

public interface MobileVerificationPresenter {
    void verifyOtp(String phnNo, String otp);
}
