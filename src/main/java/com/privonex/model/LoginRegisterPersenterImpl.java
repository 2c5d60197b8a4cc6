/*
 * Validates an entered mobile number and starts either the new or the old login flow, reporting to
 * a LoginRegisterView. CheckLoginOrRegister creates the loading dialog before delegating, and the
 * private newLogin and oldLogin callbacks dismiss it, so both rely on being reached only through
 * it. The new flow posts a parameter object to the v1 server, and the old flow sends the number
 * with the key constants to the original base URL. Each flow has its own success callback, while
 * errors go to errorMessage plus an alert.
 */
package com.privonex.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.privonex.pojo.NewLogin.V1.LoginResponseNewLoginFlow;
import com.privonex.pojo.NewLogin.V1.ParamsForNewLoginFlow;
import com.privonex.pojo.login_register.LoginOrRegister;
import com.privonex.presenter.LoginRegisterPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.LoginRegisterView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginRegisterPersenterImpl implements LoginRegisterPresenter {

    private Context mCtx;
    private LoginRegisterView loginRegisterView;
    private PreferenceStorage preferenceStorage;
    private ProgressDialog progressDialog;

    public LoginRegisterPersenterImpl(Context mCtx, LoginRegisterView loginRegisterView)
    {
        this.mCtx=mCtx;
        this.loginRegisterView=loginRegisterView;
        this.preferenceStorage=new PreferenceStorage ( mCtx );

    }

    @Override
    public void CheckLoginOrRegister(String mobileNumberEntered, boolean isNewLoginFlowEnabled)
    {

        // TextUtils.isEmpty treats both null and "" as empty, so either gives MobileFieldEmpty
        // without a request.
        if (TextUtils.isEmpty ( mobileNumberEntered ))
        {
            loginRegisterView.MobileFieldEmpty ();
        }
        else if (mobileNumberEntered.length ()>=10 && mobileNumberEntered.length ()<=10)
        {
            // Only a number of exactly ten characters reaches this point, since the two bounds are
            // both 10. For example "98765" (5) or an 11-character entry goes to MobileLengthErr.
            // Content is not checked, so ten letters also pass.
            progressDialog = ConstantMethods.ShowLoading ( mCtx, "Checking.." );
            if (isNewLoginFlowEnabled)
            {
                // Do new login flow
                newLogin ( mobileNumberEntered );
            }
            else
            {
                // Do old login flow
                oldLogin ( mobileNumberEntered );
            }
        }
        else {
            loginRegisterView.MobileLengthErr ();
        }
    }

    private void newLogin(String mobileNumberEntered)
    {
        // The entered number is written to the log under "WhichLoginFlow" together with the chosen
        // flow.
        ConstantMethods.printResponse ( "WhichLoginFlow","New Login Flow : Mob Num "+mobileNumberEntered );


        ParamsForNewLoginFlow paramsForNewLoginFlow = new ParamsForNewLoginFlow();
        // Integer.parseInt throws NumberFormatException if the merchant id constant is not a plain
        // integer, and this happens before any request is built.
        paramsForNewLoginFlow.setMain_merchant_id ( Integer.parseInt ( Constants.MERCHANT_ID_Major ) );
        paramsForNewLoginFlow.setMobile ( mobileNumberEntered );
        // The name is sent as an empty string; only the merchant id and the mobile number identify
        // the user in this request.
        paramsForNewLoginFlow.setName ( "" );

        ConstantMethods.printResponse ( "LoginParams",new GsonBuilder().create().toJson ( paramsForNewLoginFlow ) );

        Call<LoginResponseNewLoginFlow> call= RestClient.getApiClient ( Constants.baseUrlNewV1 ).getOtpResponse ( paramsForNewLoginFlow );
        call.enqueue ( new Callback<LoginResponseNewLoginFlow>() {
            @Override
            public void onResponse ( Call<LoginResponseNewLoginFlow> call, Response<LoginResponseNewLoginFlow> response ) {

                if (response.isSuccessful ())
                {
                    loginRegisterView.successOtpResponseNewLoginFlow ( response.body () );
                }
                else
                {
                    loginRegisterView.errorMessage ( response.errorBody ().toString () );
                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response UnSuccessfull",response.errorBody ().toString (),"OK" );
                }
                // Here dismissal comes after the view callback, while onFailure dismisses first;
                // either way the dialog closes on every outcome.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure ( Call<LoginResponseNewLoginFlow> call, Throwable t ) {
                progressDialog.dismiss();
                loginRegisterView.errorMessage ( String.valueOf ( t.getLocalizedMessage () ) );
                Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response Failure",String.valueOf ( t.getLocalizedMessage () ),"OK" );
            }
        });


    }

    private void oldLogin(String mobileNumberEntered)
    {

        ConstantMethods.printResponse ( "WhichLoginFlow","Old Login Flow : Mob Num "+mobileNumberEntered );
        // The old endpoint takes its values as separate arguments in this order: key, mobile
        // number, merchant id, then the second key.
        Call<LoginOrRegister> loginOrRegisterCall = RestClient.getApiClient(Constants.baseUrl).getLoginOrReigster(
                Constants.API_KEY, mobileNumberEntered,
                Constants.MERCHANT_ID_Major, Constants.Hack_api_key);

        loginOrRegisterCall.enqueue(new Callback<LoginOrRegister>() {
            @Override
            public void onResponse(Call<LoginOrRegister> call, Response<LoginOrRegister> response) {

                if (response.isSuccessful())
                {
                    loginRegisterView.SuccessSignInOrRegisterOldLoginFlow(response.body());
                }
                else
                {
                    loginRegisterView.errorMessage ( response.errorBody ().toString () );
                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response UnSuccessfull",response.errorBody ().toString (),"OK" );
                }
                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<LoginOrRegister> call, Throwable t) {
                progressDialog.dismiss();
                loginRegisterView.errorMessage ( String.valueOf ( t.getLocalizedMessage () ) );
                Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response Failure",String.valueOf ( t.getLocalizedMessage () ),"OK" );
            }
        });

    }


}
