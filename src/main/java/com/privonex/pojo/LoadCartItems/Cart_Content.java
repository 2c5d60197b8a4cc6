/*
 * Describes one cart line: item id, name, description, photo, size, quantity, unit price and line
 * total in raw and pretty forms, discount values, tax totals, order notes and a nested Sub_Item
 * holding its add-ons. Every value except sub_item is stored as a String, so quantities and prices
 * must be parsed before any arithmetic. No constructor or setter assigns the fields, so within
 * this code they stay null until set by other means, and each getter returns its field unchanged.
 */
package com.privonex.pojo.LoadCartItems;

public class Cart_Content 
{
    private String disable_discount;

    private String order_notes;

    private String discount;

    private String photo;

    private String total;

    private String qty;

    private String total_pretty;

    private String tax_total_pretty;

    private String price_pretty;

    private String discounted_price;

    /**
     * The only non-String field; getSub_item returns this nested object, and both it and its array
     * may be null.
     */
    private Sub_Item sub_item;

    private String size;

    private String item_id;

    private String price;

    private String item_name;

    private String item_description;

    private String tax_total;

    private String discounted_price_pretty;

    public String getItem_id ()
    {
        return item_id;
    }

    public String getItem_name ()
    {
        return item_name;
    }


    public String getItem_description ()
    {
        return item_description;
    }

    public String getQty ()
    {
        return qty;
    }

    public String getPrice ()
    {
        return price;
    }

    public String getPrice_pretty ()
    {
        return price_pretty;
    }

    public String getTotal ()
    {
        return total;
    }

    public String getTotal_pretty ()
    {
        return total_pretty;
    }

    public String getSize ()
    {
        return size;
    }

    public String getDiscount ()
    {
        return discount;
    }

    public String getDiscounted_price ()
    {
        return discounted_price;
    }

    public String getDiscounted_price_pretty ()
    {
        return discounted_price_pretty;
    }


    public String getOrder_notes ()
    {
        return order_notes;
    }




    public String getPhoto ()
    {
        return photo;
    }


    public String getDisable_discount ()
    {
        return disable_discount;
    }


    public String getTax_total ()
    {
        return tax_total;
    }

    public String getTax_total_pretty ()
    {
        return tax_total_pretty;
    }


    public Sub_Item getSub_item ()
    {
        return sub_item;
    }


}
