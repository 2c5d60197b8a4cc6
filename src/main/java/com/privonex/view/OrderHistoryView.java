/*
 * Callbacks for order history; success receives the whole Retrofit Response, so the HTTP status
 * and headers stay reachable alongside the body.
 */
package com.privonex.view;

import com.privonex.pojo.OrderHistory.V1.OrderHistoryRespons;

import retrofit2.Response;

public interface OrderHistoryView {
    void onSuccessFetchHistory(Response<OrderHistoryRespons> gsonOrderHistoryRespons);

    void onError();

}
