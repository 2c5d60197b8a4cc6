/*
 * Describes one add-on of a cart line: its sub-item id and name, the subcategory id and category
 * name it falls under, quantity, and unit price and total, each in raw and pretty form. Every
 * value is a String, and nothing here ties total to price times qty, so callers cannot assume they
 * agree.
 */
package com.privonex.pojo.LoadCartItems;

public class Sub_Item_Content 
{

    private String category_name;

    private String price_pretty;

    private String subcat_id;

    private String sub_item_id;

    private String total;

    private String price;

    private String total_pretty;

    private String sub_item_name;


    private String qty;

    public String getSubcat_id ()
    {
        return subcat_id;
    }


    public String getCategory_name ()
    {
        return category_name;
    }


    public String getSub_item_id ()
    {
        return sub_item_id;
    }


    public String getPrice ()
    {
        return price;
    }


    public String getPrice_pretty ()
    {
        return price_pretty;
    }


    public String getQty ()
    {
        return qty;
    }


    public String getTotal ()
    {
        return total;
    }

    public String getTotal_pretty ()
    {
        return total_pretty;
    }

    public String getSub_item_name ()
    {
        return sub_item_name;
    }


}
