/*
 * Holds one priced option of a menu entry as text: price and size with their ids, translated and
 * display forms, discount values, a category id, sub-category ids and add-on items. There is no
 * constructor or setter, so every field stays null until something outside these accessors writes
 * it.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Prices {
    private String price;
    private String size;
    private String size_id;
    private String size_trans;
    private String price_pretty;
    private String price_discount;
    private String price_discount_pretty;
    private String category_id;
    /**
     * Sub-category ids are plain strings here, not Sub_Category_Id objects.
     */
    private String [] sub_category_id;
    private Add_On_Items []add_on_item;

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }

    public String getSize_id() {
        return size_id;
    }

    public String getSize_trans() {
        return size_trans;
    }

    public String getPrice_pretty() {
        return price_pretty;
    }

    public String getPrice_discount() {
        return price_discount;
    }

    public String getPrice_discount_pretty() {
        return price_discount_pretty;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String[] getSub_category_id() {
        return sub_category_id;
    }

    public Add_On_Items[] getAdd_on_item() {
        return add_on_item;
    }
}
