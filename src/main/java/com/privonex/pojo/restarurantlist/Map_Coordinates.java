/*
 * Serializable latitude and lontitude strings, which need parsing to numbers before any distance
 * calculation.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;

public class Map_Coordinates implements Serializable {
    private String latitude;
    private String lontitude;

    public String getLatitude() {
        return latitude;
    }

    public String getLontitude() {
        return lontitude;
    }
}
