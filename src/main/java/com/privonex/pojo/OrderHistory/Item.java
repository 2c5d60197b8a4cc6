/*
 * Describes one ordered item in an order history entry: id, name, size, quantity, prices, notes
 * and flags, all as strings, plus two arrays of add-on lines. sub_item holds Sub_Item entries,
 * while sub_item_new holds Sub_Item_New entries, which carry an extra total field.
 */
package com.privonex.pojo.OrderHistory;

public class Item {
    private String item_id;
    private String item_name;
    private String size_words;
    /**
     * Quantity is a string, so parse it before any arithmetic; it is null if never populated.
     */
    private String qty;
    private String normal_price;
    private String discounted_price;
    private String order_notes;
    private String cooking_ref;
    private String ingredients;
    private String non_taxable;
    private String total_price;
    /**
     * The array getters return the stored arrays themselves, so a caller that edits an element
     * changes this object too.
     */
    private Sub_Item[] sub_item;
    private Sub_Item_New[] sub_item_new;

    public String getItem_id() {
        return item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public String getSize_words() {
        return size_words;
    }

    public String getQty() {
        return qty;
    }

    public String getNormal_price() {
        return normal_price;
    }

    public String getDiscounted_price() {
        return discounted_price;
    }

    public String getOrder_notes() {
        return order_notes;
    }

    public String getCooking_ref() {
        return cooking_ref;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getNon_taxable() {
        return non_taxable;
    }

    public String getTotal_price() {
        return total_price;
    }

    public Sub_Item[] getSub_item() {
        return sub_item;
    }

    public Sub_Item_New[] getSub_item_new() {
        return sub_item_new;
    }
}
