/*
 * Holds the reply to a resend-OTP request, which has only a code and a message.
 */
package com.privonex.pojo.NewLogin.ResendMobileOtp;

public class ResendMobileOtp {

    private String code;

    private String msg;

    public String getCode ()
    {
        return code;
    }

    public String getMsg ()
    {
        return msg;
    }

}
