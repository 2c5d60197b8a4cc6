package com.privonex.presenter;

public interface LoginRegisterPresenter {
    void CheckLoginOrRegister(String merchantId, boolean isRegister);
}
