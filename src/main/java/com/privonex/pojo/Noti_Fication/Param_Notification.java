/*
 * Request body holding only the client token.
 */
package com.privonex.pojo.Noti_Fication;

public class Param_Notification {
    private String client_token;

    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }
}
