/*
 * Requests the restaurant list for the given parameters from the v1 server and passes a successful
 * body to FindRastaurantView.SuccessFindRastaurant. No loading dialog is shown while the request
 * runs.
 */
package com.privonex.model;

import android.content.Context;

import com.privonex.pojo.restarurantlist.V1.Param_FindRestaurantListById;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.presenter.FindRastaurantPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.view.FindRastaurantView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRastaurantPresenterImpl implements FindRastaurantPresenter {

    private FindRastaurantView findRastaurantView;
    private Context mCtx;


    public FindRastaurantPresenterImpl(FindRastaurantView findRastaurantView, Context mCtx)
    {
        this.findRastaurantView=findRastaurantView;
        this.mCtx=mCtx;
    }

    @Override
    public void FindRastaurantList(Param_FindRestaurantListById findRastaurantRequest)
    {

        Call<Response_FindRestaurantListById> call = RestClient.getApiClient( Constants.baseUrlNewV1).getRestaurantList(findRastaurantRequest);
        call.enqueue ( new Callback<Response_FindRestaurantListById>() {
            @Override
            public void onResponse ( Call<Response_FindRestaurantListById> call, Response<Response_FindRestaurantListById> response ) {

                // On an HTTP error or a network failure the view receives no callback. The user
                // only sees an alert titled "Response Error" or "Response Failure", so any waiting
                // state in the view stays as it was.
                if (response.isSuccessful ())
                {
                    findRastaurantView.SuccessFindRastaurant ( response.body () );
                }
                else
                {
                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response Error",response.errorBody ().toString (),"OK" );
                }

            }

            @Override
            public void onFailure ( Call<Response_FindRestaurantListById> call, Throwable t ) {

                Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response Failure",String.valueOf ( t.getLocalizedMessage () ),"OK" );
            }
        } );

    }


}
