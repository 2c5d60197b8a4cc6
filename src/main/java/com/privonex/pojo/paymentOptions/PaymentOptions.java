/*
 * Payment options reply: a string status code, a message and a details object.
 */
package com.privonex.pojo.paymentOptions;

public class PaymentOptions {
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
