/*
 * Holds one cart line in memory as plain fields with getters and setters, and most fields match a
 * CART_ITEMS column. There is no logic, so values stay exactly as given: any String never set is
 * null, and qty and bogoAmtDiff start at 0.
 */
package com.privonex.sqlite_database;

public class Sqlite_Pojo {

    private String catId;
    private String catName;
    private String item_name;
    private String item_id;
    /**
     * An int, like the INTEGER quantity column, so an instance whose qty was never set reads as 0
     * rather than null.
     */
    private int qty;
    private String description;
    /**
     * Prices are kept as text, like their TEXT columns. A price of "4.50" with qty 2 must be
     * parsed to give 9.00, and nothing in this class computes total_price.
     */
    private String price;
    private String defaultPrice;
    private String dishIcon;
    private String cookingRef;
    private String ingradients;
    private String itemSizeId;
    private String total_price;
    /**
     * A String, although the id column is INTEGER PRIMARY KEY.
     */
    private String rowId;

    private String mID;

    /**
     * isBogo is text and bogoAmtDiff is a whole number. Neither has a column in CART_ITEMS, and
     * the same holds for description, cookingRef, ingradients and itemSizeId.
     */
    private String isBogo;
    private int bogoAmtDiff;

    private String itemType;

    /**
     * Matches the KEY_RANDOM_NUM column, which CART_SUBITEMS also carries.
     */
    private  String randomNum;

    public String getRandomNum() {
        return randomNum;
    }

    public void setRandomNum(String randomNum) {
        this.randomNum = randomNum;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getIsBogo() {
        return isBogo;
    }

    public void setIsBogo(String isBogo) {
        this.isBogo = isBogo;
    }

    public int getBogoAmtDiff() {
        return bogoAmtDiff;
    }

    public void setBogoAmtDiff(int bogoAmtDiff) {
        this.bogoAmtDiff = bogoAmtDiff;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getDefaultPrice() {
        return defaultPrice;
    }

    public void setDefaultPrice(String defaultPrice) {
        this.defaultPrice = defaultPrice;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getItemSizeId() {
        return itemSizeId;
    }

    public void setItemSizeId(String itemSizeId) {
        this.itemSizeId = itemSizeId;
    }

    public String getIngradients() {
        return ingradients;
    }

    public void setIngradients(String ingradients) {
        this.ingradients = ingradients;
    }

    public String getCookingRef() {
        return cookingRef;
    }

    public void setCookingRef(String cookingRef) {
        this.cookingRef = cookingRef;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }



    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDishIcon() {
        return dishIcon;
    }

    public void setDishIcon(String dishIcon) {
        this.dishIcon = dishIcon;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
