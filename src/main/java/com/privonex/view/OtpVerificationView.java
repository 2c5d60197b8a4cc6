/*
 * Callbacks for OTP verification across an older flow and a newer login flow, each with separate
 * verify and resend success callbacks, plus empty-input and error reporting.
 */
package com.privonex.view;

import com.privonex.pojo.NewLogin.ResendMobileOtp.ResendMobileOtp;
import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.OtpResponseNewLoginFlow;
import com.privonex.pojo.OtpVerificationResponse.OtpVerificationResponse;

public interface OtpVerificationView {

    void SuccessOtpVerification(OtpVerificationResponse otpVerificationResponse);
    /**
     * Takes the same response type as SuccessOtpVerification, so the two differ only in which
     * callback is invoked.
     */
    void forgotPassSuccess(OtpVerificationResponse otpVerificationResponse);
    void EmptyField();
    void WrongOtpError(String msg);

    void successResendOtp(ResendMobileOtp resendMobileOtp);

    void successOtpVerificationNewLoginFlow(OtpResponseNewLoginFlow otpResponseNewLoginFlow);

    /**
     * The new-flow resend reuses the login response type instead of ResendMobileOtp.
     */
    void successResendOtpNewLoginFlow(LoginResponseNewLoginFlow loginResponseNewLoginFlow);

    /**
     * Separate from WrongOtpError, although both carry a message string.
     */
    void errorMsg(String message);
}
