/*
 * Holds one selectable option inside a TitleGroup: its name, price, id, description and whether it
 * is currently checked. MyAdapter reads the name, price and checked flag to draw a row and changes
 * the flag on tap.
 */
package com.privonex.expandablelist;

public class Child {

    /**
     * Price is kept as text; MyAdapter hides it when it equals "0" and otherwise shows it after
     * the rupee symbol.
     */
    private String childItemName, childItemPrice, childItemId, childItemDescrp;
    private boolean isChildItemCheckedStatus;

    public boolean isChildItemCheckedStatus() {
        return isChildItemCheckedStatus;
    }

    /**
     * Returns the value it was given, so a caller can set and test the flag in one expression.
     */
    public boolean setItemCheckedStatus(boolean itemCheckedStatus) {
        isChildItemCheckedStatus = itemCheckedStatus;
        return itemCheckedStatus;
    }

    public String getChildItemName() {
        return childItemName;
    }

    public void setChildItemName(String childItemName) {
        this.childItemName = childItemName;
    }

    public String getChildItemPrice() {
        return childItemPrice;
    }

    public void setChildItemPrice(String childItemPrice) {
        this.childItemPrice = childItemPrice;
    }

    public String getChildItemId() {
        return childItemId;
    }

    public void setChildItemId(String childItemId) {
        this.childItemId = childItemId;
    }

    public String getChildItemDescrp() {
        return childItemDescrp;
    }

    public void setChildItemDescrp(String childItemDescrp) {
        this.childItemDescrp = childItemDescrp;
    }
}
