/*
 * Loads all past orders for a merchant and client token from the v1 server and hands them to an
 * OrderHistoryView. Alerts are shown on HTTP errors and on network failures.
 */
package com.privonex.model;

import android.content.Context;

import com.privonex.activity.OrderHistory;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRequest;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRespons;
import com.privonex.presenter.OrderHistoryPresenter;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.view.OrderHistoryView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderHistoryPresenterImpl implements OrderHistoryPresenter {

    OrderHistoryView orderHistoryView;
    private Context mCtx;

    /**
     * Accepts only the OrderHistory activity, which is stored as the Context for alerts.
     */
    public OrderHistoryPresenterImpl(OrderHistoryView orderHistoryView, OrderHistory mCtx)
    {
        this.orderHistoryView=orderHistoryView;
        this.mCtx=mCtx;
    }


    @Override
    public void getAllOrderHistory(final String authToken, final String merchantId)
    {

            // The request is rebuilt on each call from the two arguments; nothing is cached
            // between calls.
            OrderHistoryRequest orderHistoryRequest = new OrderHistoryRequest ();
            orderHistoryRequest.setMerchant_id ( merchantId );
            orderHistoryRequest.setClient_token ( authToken);

            Call<OrderHistoryRespons> call = RestClient.getApiClient( Constants.baseUrlNewV1).getOrderHistory (orderHistoryRequest);
            call.enqueue ( new Callback<OrderHistoryRespons>() {
                @Override
                public void onResponse ( Call<OrderHistoryRespons> call, Response<OrderHistoryRespons> response )
                {
                    if (response.isSuccessful ()) {
                        // The whole Retrofit Response is passed rather than its body, so the view
                        // reads the body and status itself.
                        orderHistoryView.onSuccessFetchHistory (response);
                    }
                    else
                    {
                        // onError runs before the alert, so the view can reset its state whether
                        // the cause is an HTTP error here or, in onFailure, a network failure.
                        orderHistoryView.onError();
                        Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response Error",response.errorBody ().toString (),"OK" );
                    }
                }

                @Override
                public void onFailure ( Call<OrderHistoryRespons> call, Throwable t ) {
                    orderHistoryView.onError();

                    Dialogs.showSimpleAlertWithDisMissBtn ( mCtx,"Response Faliure",String.valueOf ( t.getLocalizedMessage () ),"OK" );
                }
            } );
    }
}
