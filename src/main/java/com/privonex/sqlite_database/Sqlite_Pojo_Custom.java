/*
 * Holds one add-on sub-item row in memory, with exactly one field per CART_SUBITEMS column. Fields
 * are named after the column constants, except rowId and randomNumCustom, which stand for id and
 * KEY_RANDOM_NUM.
 */
package com.privonex.sqlite_database;

public class Sqlite_Pojo_Custom
 {
    private  String rowId;
    /**
     * KEY_ITEM_ID and KEY_ITEM_NAME repeat columns that CART_ITEMS also has.
     */
    private String KEY_ITEM_ID;
    private String KEY_ITEM_NAME;
    private  String KEY_ADDON_TITLE_ID;
    /**
     * Named after the constant, but that constant's column is actually called KEY_ADDON_NAME.
     */
    private String KEY_ADDON_TITLE_NAME;
    private String KEY_ADDON_SUBITEM_ID;
    private String KEY_ADDON_SUBITEM_NAME;
    /**
     * The price is text, like its TEXT column, and an unset field is null rather than zero, so
     * callers must check for null before parsing.
     */
    private String KEY_ADDON_SUBITEM_PRICE;
     private String KEY_ADDON_SUBITEM_DESC;
    /**
     * Maps to the KEY_RANDOM_NUM column of CART_SUBITEMS, the column Sqlite_Pojo's randomNum
     * matches in CART_ITEMS.
     */
    private  String randomNumCustom;


    public String getRandomNumCustom() {
        return randomNumCustom;
    }

    public void setRandomNumCustom(String randomNumCustom) {
        this.randomNumCustom = randomNumCustom;
    }
    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getKEY_ITEM_ID() {
        return KEY_ITEM_ID;
    }

    public void setKEY_ITEM_ID(String KEY_ITEM_ID) {
        this.KEY_ITEM_ID = KEY_ITEM_ID;
    }

    public String getKEY_ITEM_NAME() {
        return KEY_ITEM_NAME;
    }

    public void setKEY_ITEM_NAME(String KEY_ITEM_NAME) {
        this.KEY_ITEM_NAME = KEY_ITEM_NAME;
    }

    public String getKEY_ADDON_TITLE_ID() {
        return KEY_ADDON_TITLE_ID;
    }

    public void setKEY_ADDON_TITLE_ID(String KEY_ADDON_TITLE_ID) {
        this.KEY_ADDON_TITLE_ID = KEY_ADDON_TITLE_ID;
    }

    public String getKEY_ADDON_TITLE_NAME() {
        return KEY_ADDON_TITLE_NAME;
    }

    public void setKEY_ADDON_TITLE_NAME(String KEY_ADDON_TITLE_NAME) {
        this.KEY_ADDON_TITLE_NAME = KEY_ADDON_TITLE_NAME;
    }

    public String getKEY_ADDON_SUBITEM_ID() {
        return KEY_ADDON_SUBITEM_ID;
    }

    public void setKEY_ADDON_SUBITEM_ID(String KEY_ADDON_SUBITEM_ID) {
        this.KEY_ADDON_SUBITEM_ID = KEY_ADDON_SUBITEM_ID;
    }

    public String getKEY_ADDON_SUBITEM_NAME() {
        return KEY_ADDON_SUBITEM_NAME;
    }

    public void setKEY_ADDON_SUBITEM_NAME(String KEY_ADDON_SUBITEM_NAME) {
        this.KEY_ADDON_SUBITEM_NAME = KEY_ADDON_SUBITEM_NAME;
    }

    public String getKEY_ADDON_SUBITEM_PRICE() {
        return KEY_ADDON_SUBITEM_PRICE;
    }

    public void setKEY_ADDON_SUBITEM_PRICE(String KEY_ADDON_SUBITEM_PRICE) {
        this.KEY_ADDON_SUBITEM_PRICE = KEY_ADDON_SUBITEM_PRICE;
    }

    public String getKEY_ADDON_SUBITEM_DESC() {
        return KEY_ADDON_SUBITEM_DESC;
    }

    public void setKEY_ADDON_SUBITEM_DESC(String KEY_ADDON_SUBITEM_DESC) {
        this.KEY_ADDON_SUBITEM_DESC = KEY_ADDON_SUBITEM_DESC;
    }
}
