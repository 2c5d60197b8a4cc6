/*
 * One add-on line of an ordered item: name, category, quantity and price, all strings exposed
 * through getters only. Sub_Item_New has the same fields plus a total.
 */
package com.privonex.pojo.OrderHistory;

public class Sub_Item {
    private String addon_name;
    private String addon_category;
    private String addon_qty;
    private String addon_price;

    public String getAddon_name() {
        return addon_name;
    }

    public String getAddon_category() {
        return addon_category;
    }

    public String getAddon_qty() {
        return addon_qty;
    }

    public String getAddon_price() {
        return addon_price;
    }
}
