/*
 * Asks the server about the app version on the splash screen. It builds a request object from the
 * merchant id, platform and version code, posts it to Constants.baseUrlNewV1, and tells the
 * SplashView whether version data came back.
 */
package com.privonex.model;

import android.util.Log;

import com.privonex.pojo.versioncode.SendInputParamsForVer_Code;
import com.privonex.pojo.versioncode.V1.VersionCode;
import com.privonex.presenter.SplashPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.SplashView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashPresenterImpl implements SplashPresenter {
    private SplashView splashView;

    public SplashPresenterImpl(SplashView splashView) {
        this.splashView=splashView;
    }

    @Override
    public void CheckVersionCode(String merchant_id, String client_platform, Double version_code) {
        SendInputParamsForVer_Code inputParamsForVer_code=new SendInputParamsForVer_Code();
        inputParamsForVer_code.setMerchant_id(merchant_id);
        inputParamsForVer_code.setClient_platform(client_platform);
        inputParamsForVer_code.setVersion_code(version_code);
        Call<VersionCode> versionCodeCall=RestClient.getApiClient(Constants.baseUrlNewV1).getVersionCode(inputParamsForVer_code);
        // request() only builds the HTTP request without sending it, so the target URL can be
        // logged before enqueue.
        Log.i("responseresponse", String.valueOf(versionCodeCall.request().url()));
        versionCodeCall.enqueue(new Callback<VersionCode>() {
            @Override
            public void onResponse(Call<VersionCode> call, Response<VersionCode> response) {
                if(response.isSuccessful()){
                    Log.i("responseErr_Success", String.valueOf(response.body()));
                    splashView.onSuccessFetchVersionData(response.body());
                }else{
                    // A non-2xx status and a transport failure both call the same no-argument
                    // onFailureFetchVersionData, so the view cannot tell them apart.
                    splashView.onFailureFetchVersionData();
                    Log.i("responseErr_failure", String.valueOf(response.errorBody()));
                }
            }
            @Override
            public void onFailure(Call<VersionCode> call, Throwable t) {
                splashView.onFailureFetchVersionData();
                Log.i("responseErr_fail", String.valueOf(t.getMessage()));
            }
        });
    }
}
