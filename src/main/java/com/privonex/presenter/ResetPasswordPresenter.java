/*
 * Declares setNewPassword, which takes the new password, its confirmation and a token.
 */
package com.privonex.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String newPassword, String confirmPassword, String token);
}
