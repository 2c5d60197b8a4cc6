/*
 * Carries the body of a cart-loading reply: transaction type, delivery date, time and estimate,
 * required time, currency symbol, points data, a validation message, the merchant's Merchant_Info
 * and the Cart itself. It links the LoadCartItems wrapper to the cart tree, so a caller walks
 * getDetails().getCart() to reach line items. Any step can be null, since no code here assigns the
 * fields.
 */
package com.privonex.pojo.LoadCartItems;

public class Details 
{
    private String points;

    private String delivery_time;

    private String transaction_type;

    private String delivery_date;

    private String required_time;

    private Merchant_Info merchant_info;

    private String delivery_est;

    private Cart cart;

    private String has_pts;

    private String currency_symbol;

    private String points_label;

    private String validation_msg;

    public String getValidation_msg () {
        return validation_msg;
    }



    public String getTransaction_type ()
    {
        return transaction_type;
    }

    public String getDelivery_date ()
    {
        return delivery_date;
    }
    public String getDelivery_time ()
    {
        return delivery_time;
    }

    public String getRequired_time ()
    {
        return required_time;
    }

    public String getCurrency_symbol ()
    {
        return currency_symbol;
    }

    public String getHas_pts ()
    {
        return has_pts;
    }

    public String getPoints ()
    {
        return points;
    }

    public String getPoints_label ()
    {
        return points_label;
    }

    public String getDelivery_est ()
    {
        return delivery_est;
    }

    public Merchant_Info getMerchant_info ()
    {
        return merchant_info;
    }

    public Cart getCart ()
    {
        return cart;
    }

}
