/*
 * Fetches a restaurant's menu from the base URL using both key constants and reports to a
 * MenuPageView.
 */
package com.privonex.model;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.MenuPagePresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.MenuPageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MenuPagePresenterImpl implements MenuPagePresenter {

    private MenuPageView menuPageView;


    public MenuPagePresenterImpl(MenuPageView menuPageView)
    {
        this.menuPageView=menuPageView;

    }


    @Override
    public void CheckForMenuList(String restaurantNumber)
    {
        Call<RestaurantMenuList> call = RestClient.getApiClient( Constants.baseUrl).getRestaurantMenu ( Constants.API_KEY,Constants.Hack_api_key,restaurantNumber );
        call.enqueue ( new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse ( Call<RestaurantMenuList> call, Response<RestaurantMenuList> response ) {

                // Success needs a non-null body whose code is "1". An HTTP error (null body), any
                // other code, or a network failure all call OnErrorFetchMenu, which carries no
                // reason.
                if (response.body () != null && response.body ().getCode ().equals ( "1" ))
                {
                   menuPageView.OnSuccessFetchMenu ( response.body () );
                }
                else
                {
                   menuPageView.OnErrorFetchMenu ();
                }

            }

            @Override
            public void onFailure ( Call<RestaurantMenuList> call, Throwable t ) {

               menuPageView.OnErrorFetchMenu ();


            }
        } );

    }


}
