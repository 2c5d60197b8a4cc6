/*
 * Holds one merchant offer: its id, owning merchant id, a percentage and a price, a validity
 * window from valid_from to valid_to, a status and a message. Dates and numbers are kept as
 * Strings, so a caller checking whether an offer is current must parse them itself.
 */
package com.privonex.pojo.LoadCartItems;

public class Offers 
{


    private String offer_percentage;

    private String status;

    private String offers_id;

    private String offer_price;

    private String message;

    private String valid_from;

    private String merchant_id;

    private String valid_to;

    public String getOffers_id () {
        return offers_id;
    }

    public String getMerchant_id () {
        return merchant_id;
    }

    public String getOffer_percentage () {
        return offer_percentage;
    }

    public String getOffer_price () {
        return offer_price;
    }

    public String getValid_from () {
        return valid_from;
    }

    public String getValid_to () {
        return valid_to;
    }

    public String getStatus () {
        return status;
    }

    public String getMessage () {
        return message;
    }

}
