/*
 * Callbacks for a forgotten-password request: empty input fields, the returned response, or an
 * error message.
 */
package com.privonex.view;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ForgotPasswordView {
    void emptyFields();

    void SuccessRequestOtp(ForgotPasswordPojo pojo_forgotPasswordPojo);

    void errorMessage(String message);
}
