/*
 * Callbacks for resetting a password: empty fields, mismatched fields, the reset response, or an
 * error message.
 */
package com.privonex.view;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;

public interface ResetPasswordView {
    void emptyFields();

    void fieldsNotMatched();

    void successPasswordReset(ForgotPasswordPojo pojo_forgotPasswordPojo);

    void errorMsg(String message);
}
