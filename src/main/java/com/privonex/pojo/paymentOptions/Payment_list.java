/*
 * One payment choice as a label and a value, Serializable so it can be put into an Intent or
 * Bundle extra.
 */
package com.privonex.pojo.paymentOptions;

import java.io.Serializable;

public class Payment_list implements Serializable {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
