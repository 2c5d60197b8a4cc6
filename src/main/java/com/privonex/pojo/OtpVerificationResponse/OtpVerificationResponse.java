/*
 * Response that carries a code, a msg and a Details object. Details here resolves to the class in
 * this same package, since no import names another.
 */
package com.privonex.pojo.OtpVerificationResponse;

public class OtpVerificationResponse {
    private String code;
    private Details details;
    private String msg;

    public Details getDetails() {
        return details;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
