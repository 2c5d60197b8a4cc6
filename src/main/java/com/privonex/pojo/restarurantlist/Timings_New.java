/*
 * Serializable schedule entry with day_of_week, open_time and duration strings; the time and
 * duration need parsing before any arithmetic.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;

public class Timings_New implements Serializable {
    private String open_time;
    private String day_of_week;
    private String duration;

    public String getOpen_time() {
        return open_time;
    }

    public String getDay_of_week() {
        return day_of_week;
    }

    public String getDuration() {
        return duration;
    }
}
