/*
 * Request body carrying only the client token.
 */
package com.privonex.pojo.LoyaltyHistory;

public class LoyaltyHistoryRequest {
    private String client_token;

    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }
}
