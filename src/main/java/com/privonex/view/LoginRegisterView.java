/*
 * Callbacks for mobile-number login across two flows, each with its own success response type,
 * plus a shared error message and input checks for an empty or wrong-length mobile number.
 */
package com.privonex.view;

import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.login_register.LoginOrRegister;

public interface LoginRegisterView {

    void successOtpResponseNewLoginFlow(LoginResponseNewLoginFlow loginResponseNewLoginFlow);
    void errorMessage(String message);

    void SuccessSignInOrRegisterOldLoginFlow(LoginOrRegister pojo_loginOrRegister);
    void MobileFieldEmpty();

    void MobileLengthErr();
}
