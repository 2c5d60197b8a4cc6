/*
 * Declares getAllOrderHistory, which takes an auth token and a merchant id.
 */
package com.privonex.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String authToken, String merchantId);
}
