/*
 * Callbacks for sign-up: the response, an input check failing (empty field, email pattern,
 * password length, mismatch), or an error message.
 */
package com.privonex.view;

import com.privonex.pojo.signupresponse.SignUpResponse;

public interface SignUpView {
    void SuccessSignUp(SignUpResponse signUpResponse);
    void EmptyField();
    void EmailPattern();
    void PasswordLengthErr();
    void PasswordDoNotMatch();
    void errorMessage(String message);
}
