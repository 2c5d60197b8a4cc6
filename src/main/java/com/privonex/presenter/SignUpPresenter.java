/*
 * Declares GoForSignUp, which takes name, phone, email, password and confirmation Strings.
 */
package com.privonex.presenter;

public interface SignUpPresenter {
    void GoForSignUp(String userName, String userPhone,String userEmail,String userPass,String confirmPass);
}
