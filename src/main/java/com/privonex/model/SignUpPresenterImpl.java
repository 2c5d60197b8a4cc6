package com.privonex.model;

import android.util.Log;
import android.util.Patterns;

import com.privonex.pojo.signupresponse.SignUpResponse;
import com.privonex.presenter.SignUpPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.SignUpView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {
    private SignUpView signUpView;

    public SignUpPresenterImpl(SignUpView signUpView) {
        this.signUpView=signUpView;
    }

    /**
     * Validates in a fixed order: any empty field, then the email pattern from
     * Patterns.EMAIL_ADDRESS, then a minimum password length of 6, then password equality. The
     * first failure reports one error and stops. For example, a valid email with password "12345"
     * gives PasswordLengthErr even if the confirmation differs.
     */
    @Override
    public void GoForSignUp(String userName, String userPhone, String userEmail, String userPass, String confirmPass)
    {
        if(userName.equals("") || userPhone.equals("") || userEmail.equals("") || userPass.equals("") || confirmPass.equals("")){
            signUpView.EmptyField();
        }else {
            if(!Patterns.EMAIL_ADDRESS.matcher(userEmail).matches()){
                signUpView.EmailPattern();
            }else{
                if(userPass.length()<6){
                    signUpView.PasswordLengthErr();
                }else{
                    if(!userPass.equals(confirmPass)){
                        signUpView.PasswordDoNotMatch();
                    }else{
                        // confirmPass is used only for the local check above and is not part of
                        // the request.
                        RestClient.getApiClient(Constants.baseUrl).getSignupResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,Constants.Hack_api_key,userPhone,userName,userEmail,userPass)
                                .enqueue(new Callback<SignUpResponse>() {
                                    @Override
                                    public void onResponse(Call<SignUpResponse> call, Response<SignUpResponse> response) {
                                        if(response.isSuccessful()){
                                            signUpView.SuccessSignUp(response.body());
                                        }else{
                                            // Any non-2xx status shows the fixed
                                            // Constants.errorMessage and does not read the
                                            // server's error body.
                                            signUpView.errorMessage(Constants.errorMessage);
                                        }
                                    }
                                    @Override
                                    public void onFailure(Call<SignUpResponse> call, Throwable t) {
                                        Log.i("SignupRes_err",String.valueOf(t.getMessage()));
                                        signUpView.errorMessage(String.valueOf(t.getLocalizedMessage()));
                                    }
                                });

                    }
                }
            }
        }
    }
}
