/*
 * Reply to placing an order: a numeric code, a message, and details from which placeOrder's
 * callback reads the order id.
 */
package com.privonex.pojo.PlaceOrder;

public class Pojo_PlaceOrder {
    private int code;
    private String msg;
    private Details details;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }
}
