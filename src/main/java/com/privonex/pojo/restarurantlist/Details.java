/*
 * A total, kept as a string, with the array of Data entries.
 */
package com.privonex.pojo.restarurantlist;

public class Details {
    private String total;
    private Data data[];

    public String getTotal() {
        return total;
    }

    public Data[] getData() {
        return data;
    }
}
