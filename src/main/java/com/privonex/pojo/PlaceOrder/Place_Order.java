/*
 * Response wrapper for placing an order: code and msg strings plus the Details object from this
 * package.
 */
package com.privonex.pojo.PlaceOrder;

public class Place_Order {
    private String code;
    private String msg;
    private Details details;

    public String getMsg() {
        return msg;
    }

    public String getCode() {
        return code;
    }

    public Details getDetails() {
        return details;
    }
}
