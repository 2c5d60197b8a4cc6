package com.privonex.presenter;

public interface SignUpPresenter {
    void GoForSignUp(String firstName, String lastName,String mobileNumber,String emaId,String passsword);
}
