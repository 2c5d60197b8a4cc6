/*
 * Carries the body of an OTP reply for login: a name and a client id.
 */
package com.privonex.pojo.NewLogin.GetOtp;

public class Details {
    private String name;

    private String client_id;

    public String getName ()
    {
        return name;
    }


    public String getClient_id ()
    {
        return client_id;
    }

}
