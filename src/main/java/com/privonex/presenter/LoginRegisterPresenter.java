/*
 * Declares CheckLoginOrRegister, which takes a mobile number and a flag for the new login flow.
 */
package com.privonex.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginOrRegister(String mobileNumber, boolean isNewLoginFlowEnabled);
}
