/*
 * Mutable pair of a time string and a checked flag; the flag stays false until setChecked is
 * called.
 */
package com.privonex.pojo.PreorderTiming;

public class PreorderTiming {
    private String Time;
    private boolean isChecked;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
