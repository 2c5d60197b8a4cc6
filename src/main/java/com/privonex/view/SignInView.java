/*
 * Callbacks for sign-in: the response, an empty field, a password-length error, or an error
 * message.
 */
package com.privonex.view;

import com.privonex.pojo.SignInResponse.SignInResponse;

public interface SignInView {
    void SuccessSignIn(SignInResponse signInResponse);
    void EmptyField();
    void PasswordLengthErr();
    void errorMessage(String message);
}
