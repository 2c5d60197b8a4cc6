package com.privonex.presenter;

public interface OrderHistoryPresenter {

    void getAllOrderHistory(String merchantId, String customerId);
}
