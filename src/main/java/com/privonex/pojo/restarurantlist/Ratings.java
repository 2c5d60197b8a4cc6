/*
 * Despite the class name, holds only the delivery_est and is_open strings, read-only and
 * serializable.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;

public class Ratings implements Serializable {
    private String delivery_est;
    private String is_open;

    public String getDelivery_est() {
        return delivery_est;
    }

    public String getIs_open() {
        return is_open;
    }
}
