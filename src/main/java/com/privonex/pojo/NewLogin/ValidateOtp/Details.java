/*
 * Read-only holder for a token and an is_checkout value, both kept as strings.
 */
package com.privonex.pojo.NewLogin.ValidateOtp;

public class Details {
    private String token;
    private String is_checkout;

    public String getToken() {
        return token;
    }

    public String getIs_checkout() {
        return is_checkout;
    }
}
