/*
 * Carries the token and client id returned by OTP verification; logIn stores the token as the
 * client token.
 */
package com.privonex.pojo.OtpVerificationResponse;

public class Details {
    private String token;
    private String client_id;

    public String getToken() {
        return token;
    }

    public String getClient_id() {
        return client_id;
    }
}
