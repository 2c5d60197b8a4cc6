/*
 * Fetches a user's loyalty history from the v1 server using the caller's request object and
 * reports to a LoyaltyPointsView. No dialog is shown. A successful body goes to
 * successFetchingUserData.
 */
package com.privonex.model;

import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryRequest;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryResponse;
import com.privonex.presenter.LoyaltyPointsPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.view.LoyaltyPointsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoyaltyPointsPresenterImpl implements LoyaltyPointsPresenter {

    private LoyaltyPointsView loyaltyPointsView;

    public LoyaltyPointsPresenterImpl(LoyaltyPointsView loyaltyPointsView)
    {
        this.loyaltyPointsView=loyaltyPointsView;
    }

    @Override
    public void getUserLoyaltyHistory(LoyaltyHistoryRequest loyaltyHistoryRequest)
    {

        Call<LoyaltyHistoryResponse> call=RestClient.getApiClient ( Constants.baseUrlNewV1 ).userLoyaltyHistory ( loyaltyHistoryRequest );
        call.enqueue ( new Callback<LoyaltyHistoryResponse>() {
            @Override
            public void onResponse ( Call<LoyaltyHistoryResponse> call, Response<LoyaltyHistoryResponse> response ) {

                if (response.isSuccessful ())
                {
                    loyaltyPointsView.successFetchingUserData ( response.body () );
                }
                else
                {
                    // Both failure paths end in errorFetchingUserData with a string. Here it is
                    // the error body's text; in onFailure it is the exception message, which
                    // String.valueOf renders as "null" when absent.
                    loyaltyPointsView.errorFetchingUserData ( response.errorBody ().toString () );
                }

            }

            @Override
            public void onFailure ( Call<LoyaltyHistoryResponse> call, Throwable t ) {

                loyaltyPointsView.errorFetchingUserData ( String.valueOf ( t.getLocalizedMessage () ) );
            }
        } );

    }

}
