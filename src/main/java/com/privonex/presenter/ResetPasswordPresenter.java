package com.privonex.presenter;

public interface ResetPasswordPresenter {

    void setNewPassword(String phoneNo, String newPassword, String confirmPassword);
}
