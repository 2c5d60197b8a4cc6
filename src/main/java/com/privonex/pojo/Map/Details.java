/*
 * Holds a distance reply: distance, a distance type in plain and raw forms, delivery fee and
 * minimum order amount, with a getter and setter for each field. Unlike the other reply classes it
 * is mutable, so values can be filled in or replaced after creation.
 */
package com.privonex.pojo.Map;

public class Details {
    private String distance;

    private String distance_type_raw;

    private String delivery_fee;

    private String distance_type;

    private String min_order_amount;

    public String getMin_order_amount() {
        return min_order_amount;
    }

    public void setMin_order_amount(String min_order_amount) {
        this.min_order_amount = min_order_amount;
    }

    public String getDistance ()
    {
        return distance;
    }

    public void setDistance (String distance)
    {
        this.distance = distance;
    }

    public String getDistance_type_raw ()
    {
        return distance_type_raw;
    }

    public void setDistance_type_raw (String distance_type_raw)
    {
        this.distance_type_raw = distance_type_raw;
    }

    public String getDelivery_fee ()
    {
        return delivery_fee;
    }

    public void setDelivery_fee (String delivery_fee)
    {
        this.delivery_fee = delivery_fee;
    }

    public String getDistance_type ()
    {
        return distance_type;
    }

    public void setDistance_type (String distance_type)
    {
        this.distance_type = distance_type;
    }

    /**
     * Concatenates all five fields into one line, and a null field prints as the text null; with
     * only distance set to 3, the result begins ClassPojo [distance = 3, distance_type_raw = null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [distance = "+distance+", distance_type_raw = "+distance_type_raw+", min_order_amount"+min_order_amount+", delivery_fee = "+delivery_fee+", distance_type = "+distance_type+"]";
    }

}
