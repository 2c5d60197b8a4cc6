/*
 * Describes one restaurant: identity, address, contact details, delivery and order settings,
 * flags, images, offers, and nested ratings, timings, payment and map coordinate objects. Nearly
 * every value is a string, including numeric ones such as delivery_fee, minimum_order and
 * preorder_day_count, so they must be parsed before any arithmetic. Only payment_list and
 * restDistanceFromYou have setters; every other field is read-only once the object is filled.
 */
package com.privonex.pojo.restarurantlist;

import java.io.Serializable;
import java.util.List;

public class Data implements Serializable {
    private String merchant_id;
    private String restaurant_name;
    private String address;
    private String cuisine;
    private String delivery_fee;
    private String city;
    private String state;
    private String pincode;
    private String minimum_order;
    private String preorder_day_count;
    private String phone_number;
    private String delivery_est;
    private String is_open;
    private String tag_raw;
    private String logo;
    /**
     * offers is a List rather than an array, and getOffers returns the stored list itself.
     */
    private List<String> offers;
    private String dine_in;
    private String order_now;
    private String order_for_later;
    private String menu_screen;
    private String category_screen;
    private String delivery_distance;
    private String show_category_image_menuscreen;
    /**
     * Both arrays are returned by reference, so editing their elements through a getter changes
     * this object.
     */
    private String[] banner_images;
    private String[] tables;
    /**
     * A boxed Double and the only numeric field; it stays null until setRestDistanceFromYou is
     * called, and unboxing it while null throws a NullPointerException.
     */
    private Double restDistanceFromYou;
    /**
     * The offer flag and its threshold amount are both strings, so any check against an order
     * total needs the amount parsed first.
     */
    private String bogo_offer_is_active;
    private String minimum_order_amount_for_bogo_offer;

    /**
     * Uses this package's own Ratings type, not the menu package's Ratings class.
     */
    private Ratings ratings;
    private Timings timings;
    /**
     * timings_new holds an array of schedule entries alongside the single timings object.
     * payment_list sits beside payment_options and is one of only two fields that can be replaced
     * after creation.
     */
    private Timings_New[] timings_new;
    private Payment_Options payment_options;
    private Payment_List[] payment_list;

    private Map_Coordinates map_coordinates;

    public Payment_List[] getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(Payment_List[] payment_list) {
        this.payment_list = payment_list;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getAddress() {
        return address;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public String getDelivery_est() {
        return delivery_est;
    }

    public String getIs_open() {
        return is_open;
    }

    public String getTag_raw() {
        return tag_raw;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getOffers() {
        return offers;
    }

    public String getDine_in() {
        return dine_in;
    }

    public String getOrder_now() {
        return order_now;
    }

    public String getOrder_for_later() {
        return order_for_later;
    }

    public String getMenu_screen() {
        return menu_screen;
    }

    public String getCategory_screen() {
        return category_screen;
    }

    public String getDelivery_distance() {
        return delivery_distance;
    }

    public String[] getBanner_images() {
        return banner_images;
    }

    public String[] getTables() {
        return tables;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPincode() {
        return pincode;
    }

    public String getPreorder_day_count() {
        return preorder_day_count;
    }

    public String getShow_category_image_menuscreen() {
        return show_category_image_menuscreen;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public Timings getTimings() {
        return timings;
    }

    public Timings_New[] getTimings_new() {
        return timings_new;
    }

    public Payment_Options getPayment_options() {
        return payment_options;
    }

    public Map_Coordinates getMap_coordinates() {
        return map_coordinates;
    }

    public Double getRestDistanceFromYou() {
        return restDistanceFromYou;
    }

    public void setRestDistanceFromYou(Double restDistanceFromYou) {
        this.restDistanceFromYou = restDistanceFromYou;
    }

    public String getBogo_offer_is_active() {
        return bogo_offer_is_active;
    }

    public String getMinimum_order_amount_for_bogo_offer() {
        return minimum_order_amount_for_bogo_offer;
    }
}
