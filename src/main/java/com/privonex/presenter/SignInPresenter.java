/*
 * Declares SignIn, which takes an email and a password as Strings.
 */
package com.privonex.presenter;

public interface SignInPresenter {
    void SignIn(String email, String password);
}
