/*
 * Holds a two-field reply, a code and a message, each returned unchanged by its getter, as
 * Strings.
 */
package com.privonex.pojo.ForgotPassword;

public class ForgotPasswordPojo 
{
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
