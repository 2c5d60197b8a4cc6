/*
 * Fetches the menu for one restaurant id through getRestaurantMenu. It passes either the body or
 * an error string to the RestaurentCategoryMenuView, depending on the code field the server
 * returns.
 */
package com.privonex.model;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.presenter.RestaurentCategoryMenuPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.RestaurentCategoryMenuView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurentCategoryMenuPresenterImpl implements RestaurentCategoryMenuPresenter {
    private RestaurentCategoryMenuView restaurentCategoryMenuView;

    public RestaurentCategoryMenuPresenterImpl(RestaurentCategoryMenuView restaurentCategoryMenuView) {
        this.restaurentCategoryMenuView = restaurentCategoryMenuView;
    }

    @Override
    public void checkForCategoryMenu(String restaurentId) {
        RestClient.getApiClient(Constants.baseUrl).getRestaurantMenu(Constants.API_KEY, Constants.Hack_api_key, restaurentId).enqueue(new Callback<RestaurantMenuList>() {
            @Override
            public void onResponse(Call<RestaurantMenuList> call, Response<RestaurantMenuList> response) {
                // Success needs a non-null body whose code is exactly "1". A 2xx response with any
                // other code also takes the error path, where errorBody() is null for a successful
                // response, so the view receives "null".
                if (response.body() != null && response.body().getCode().equals("1")) {
                    restaurentCategoryMenuView.onSuccessFetchMenu(response.body());
                } else {
                    restaurentCategoryMenuView.onErrorFetchMenu(String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<RestaurantMenuList> call, Throwable t) {
                // The raw getMessage() is passed through, so the view may receive null.
                restaurentCategoryMenuView.onErrorFetchMenu(t.getMessage());
            }
        });
    }
}
