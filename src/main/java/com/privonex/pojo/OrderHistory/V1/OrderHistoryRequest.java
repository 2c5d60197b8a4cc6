/*
 * Mutable holder for a client token and a merchant id. Both fields start null and change only when
 * their setters are called.
 */
package com.privonex.pojo.OrderHistory.V1;

public class OrderHistoryRequest {
    private String client_token;
    private String merchant_id;

    public String getClient_token() {
        return client_token;
    }

    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
