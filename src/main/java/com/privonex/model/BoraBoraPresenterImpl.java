/*
 * Loads a restaurant's menu from the base URL, authenticating with the two API key constants. It
 * reports the outcome to a BoraBoraView through one success callback and one error callback.
 */
package com.privonex.model;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.BoraBoraPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.BoraBoraView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BoraBoraPresenterImpl implements BoraBoraPresenter {

    private BoraBoraView boraBoraView;


    public BoraBoraPresenterImpl(BoraBoraView boraBoraView)
    {
        this.boraBoraView=boraBoraView;

    }


    @Override
    public void FetchMenu(String restaurantNumber)
    {
        Call<RestaurantMenuList> call = RestClient.getApiClient( Constants.baseUrl).getRestaurantMenu ( Constants.API_KEY,Constants.Hack_api_key,restaurantNumber );
        call.enqueue ( new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse ( Call<RestaurantMenuList> call, Response<RestaurantMenuList> response ) {

                // A response counts as success only when its body is present and its code field is
                // "1". An HTTP error leaves the body null, and that case and a body with any other
                // code, for example "0", both go to fetchMenuError.
                if (response.body () != null && response.body ().getCode ().equals ( "1" ))
                {
                    boraBoraView.fetchMenuSuccess ( response.body () );
                }
                else
                {
                    boraBoraView.fetchMenuError ();
                }

            }

            @Override
            public void onFailure ( Call<RestaurantMenuList> call, Throwable t ) {

                // Network failures reach the same error callback with no detail, so the view
                // cannot tell them apart from a rejected response.
                boraBoraView.fetchMenuError ();


            }
        } );

    }


}
