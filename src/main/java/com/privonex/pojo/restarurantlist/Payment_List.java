/*
 * The same label and value pair as paymentOptions.Payment_list, but a distinct type, so the two do
 * not convert into each other.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;

public class Payment_List implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
