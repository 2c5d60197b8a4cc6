/*
 * Serializable pair of strings, cod and online, both read-only once the object is filled.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;

public class Payment_Options implements Serializable {
    private String cod;
    private String online;

    public String getCod() {
        return cod;
    }

    public String getOnline() {
        return online;
    }
}
