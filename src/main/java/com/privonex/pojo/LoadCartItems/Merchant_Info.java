/*
 * Describes the merchant a cart belongs to: id, name, country, address, contact phone, cuisine,
 * logo, open and close-store values, service, minimum order and delivery fee in plain and raw
 * forms, free-delivery and offers-found values, plus nested Ratings and Offers objects. All flags
 * and amounts are Strings, so any comparison, such as checking a cart subtotal against the minimum
 * order, needs parsing first. Getters only return fields; none are assigned within this code.
 */
package com.privonex.pojo.LoadCartItems;

public class Merchant_Info 
{

    private String country;

    private String contact_phone;

    private String open;

    private String restaurant_name;

    private String merchant_id;

    /**
     * A single Offers object, not an array, so this shape carries at most one offer per merchant.
     */
    private Offers offers;

    private String service;

    private String minimum_order;

    private String delivery_fee;

    private String free_delivery;

    private String offers_found;

    private String address;

    private String cuisine;

    private String merchant_close_store;

    private String logo;

    private Ratings ratings;

    private String minimum_order_raw;

    private String delivery_fee_raw;

    public String getMerchant_id ()
    {
        return merchant_id;
    }


    public String getRestaurant_name ()
    {
        return restaurant_name;
    }


    public String getCountry ()
    {
        return country;
    }

    public String getAddress ()
    {
        return address;
    }

    public String getService ()
    {
        return service;
    }

    public String getContact_phone ()
    {
        return contact_phone;
    }

    public String getOpen ()
    {
        return open;
    }

    public String getMerchant_close_store ()
    {
        return merchant_close_store;
    }

    public String getMinimum_order ()
    {
        return minimum_order;
    }

    public String getMinimum_order_raw ()
    {
        return minimum_order_raw;
    }

    public String getLogo ()
    {
        return logo;
    }

    public String getDelivery_fee ()
    {
        return delivery_fee;
    }

    public String getDelivery_fee_raw ()
    {
        return delivery_fee_raw;
    }

    public String getOffers_found ()
    {
        return offers_found;
    }

    public String getFree_delivery ()
    {
        return free_delivery;
    }

    public String getCuisine ()
    {
        return cuisine;
    }


    public Ratings getRatings ()
    {
        return ratings;
    }


    public Offers getOffers ()
    {
        return offers;
    }

}
