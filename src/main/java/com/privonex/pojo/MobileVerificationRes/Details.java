/*
 * Carries the body of a mobile verification reply: the next step to take, the client's name and
 * client id.
 */
package com.privonex.pojo.MobileVerificationRes;

public class Details {
    private String next_step;

    private String name;

    private String client_id;

    public String getNext_step ()
    {
        return next_step;
    }


    public String getClient_id ()
    {
        return client_id;
    }

    public String getName ()
    {
        return name;
    }


}
