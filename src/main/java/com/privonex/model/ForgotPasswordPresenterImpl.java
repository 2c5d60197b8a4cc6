/*
 * Requests a password-reset OTP for a mobile number and reports the result to a
 * ForgotPasswordView.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.ForgotPassword.ForgotPasswordPojo;
import com.privonex.presenter.ForgotPasswordPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.ForgotPasswordView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPasswordPresenterImpl implements ForgotPasswordPresenter {

    ForgotPasswordView forgotPasswordView;


    public ForgotPasswordPresenterImpl(ForgotPasswordView forgotPasswordView)
    {
        this.forgotPasswordView=forgotPasswordView;

    }


    @Override
    public void requestOtp(String mobileNumber)
    {
        // An empty string stops here with emptyFields and no request. Any other text, even spaces
        // or a short number, is sent as entered.
        if (mobileNumber.equals ( "" ))
        {
            forgotPasswordView.emptyFields ();
        }
        else
        {
            // The merchant id and both key constants travel with the number to the older base URL.
            Call<ForgotPasswordPojo> call = RestClient.getApiClient( Constants.baseUrl).reqOtpForgotPassword ( Constants.API_KEY,Constants.Hack_api_key, Constants.MERCHANT_ID_Major,mobileNumber );
            call.enqueue ( new Callback<ForgotPasswordPojo>() {
                @Override
                public void onResponse ( Call<ForgotPasswordPojo> call, Response<ForgotPasswordPojo> response ) {

                    if (response.isSuccessful ())
                    {
                        forgotPasswordView.SuccessRequestOtp ( response.body () );
                    }
                    else
                    {
                        // The server's error body is only logged, and the view gets the fixed
                        // Constants.errorMessage. A network failure below passes the exception's
                        // own message instead.
                        Log.i ( "errorBody",String.valueOf ( response.errorBody () ) );
                        forgotPasswordView.errorMessage ( Constants.errorMessage );
                    }

                }

                @Override
                public void onFailure ( Call<ForgotPasswordPojo> call, Throwable t ) {

                    Log.i ( "errorBody",String.valueOf ( t.getMessage () ) );
                    forgotPasswordView.errorMessage ( String.valueOf ( t.getLocalizedMessage () ) );
                }
            } );
        }


    }


}
