/*
 * Sign-up reply: a string status code, a message and a details object.
 */
package com.privonex.pojo.signupresponse;

public class SignUpResponse {
    private String code;
    private String msg;
    private Details details;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }
}
