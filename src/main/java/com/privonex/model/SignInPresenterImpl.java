/*
 * Signs a user in with phone and password, then registers the device for push messages. A
 * successful sign-in starts a second request, carrying the Firebase instance token and the
 * returned auth token, before the SignInView is told of the success.
 */
package com.privonex.model;

import android.content.Context;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.pojo.SignInResponse.SignInResponse;
import com.privonex.presenter.SignInPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.SignInView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInPresenterImpl implements SignInPresenter {
    private SignInView signInView;
    private Context context;

    public SignInPresenterImpl(SignInView signInView) {
        this.signInView= signInView;
    }

    /**
     * An empty phone or password gives EmptyField. A password shorter than 6 characters, for
     * example "12345", gives PasswordLengthErr. Only after both checks is the request sent, and
     * both arguments must be non-null.
     */
    @Override
    public void SignIn(String userPhone, String userPass) {
        if(userPhone.equals("") || userPass.equals("")){
            signInView.EmptyField();
        }else if(userPass.length()<6){
            signInView.PasswordLengthErr();
        }else{
            RestClient.getApiClient(Constants.baseUrl).getSignInResponse(Constants.API_KEY,Constants.MERCHANT_ID_Major,
                    Constants.Hack_api_key,userPhone,userPass).enqueue(new Callback<SignInResponse>() {
                @Override
                public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                    if(response.isSuccessful()){
                        // hitServer only enqueues its own call, so it does not hold up
                        // SuccessSignIn. It does read getDetails().getToken() from the body right
                        // away.
                        hitServer(response.body());
                        signInView.SuccessSignIn(response.body());
                    }else{
                        signInView.errorMessage(Constants.errorMessage);
                    }
                }
                @Override
                public void onFailure(Call<SignInResponse> call, Throwable t) {
                    signInView.errorMessage(String.valueOf(t.getLocalizedMessage()));
                }
            });
        }
    }
    /**
     * Registers the device with the platform string "Android", the merchant id, the current
     * Firebase instance token and the sign-in token. The result is only logged as a status code,
     * and a failed call is ignored.
     */
    public void hitServer(SignInResponse signInResponse)
    {

        Log.i("getToken", "getToken"+FirebaseInstanceId.getInstance().getToken());
        RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(FirebaseInstanceId.getInstance().getToken()
                ,"Android",Constants.MERCHANT_ID_Major,signInResponse.getDetails().getToken()).enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                Log.i("code", String.valueOf(response.code()));
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });


    }

}
