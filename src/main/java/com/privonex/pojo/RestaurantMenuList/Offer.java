/*
 * A restaurant offer: ids, percentage, price and max amount, validity dates, status, created and
 * modified dates, ip_address, only_app and trn_type values, start and end times, and days, all as
 * read-only strings. Offers has the same sixteen fields plus message, but the two are unrelated
 * types, so one cannot stand in for the other.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Offer {
    private String offers_id;
    private String merchant_id;
    /**
     * Percentage and price are strings that nothing here parses or checks, so an empty or
     * non-numeric value passes through unchanged.
     */
    private String offer_percentage;
    private String offer_price;
    private String offer_max;
    /**
     * valid_from and valid_to are kept as text, so compare them only after parsing.
     */
    private String valid_from;
    private String valid_to;
    private String status;
    private String date_created;
    private String date_modified;
    private String ip_address;
    private String only_app;
    private String trn_type;
    private String start_time;
    private String end_time;
    private String days;

    public String getOffers_id() {
        return offers_id;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getOffer_percentage() {
        return offer_percentage;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public String getOffer_max() {
        return offer_max;
    }

    public String getValid_from() {
        return valid_from;
    }

    public String getValid_to() {
        return valid_to;
    }

    public String getStatus() {
        return status;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getDate_modified() {
        return date_modified;
    }

    public String getIp_address() {
        return ip_address;
    }

    public String getOnly_app() {
        return only_app;
    }

    public String getTrn_type() {
        return trn_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getDays() {
        return days;
    }
}
