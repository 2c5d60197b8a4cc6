/*
 * Holds one customization group for MyAdapter: its title and ids, min and max selection limits as
 * text, a count of selected options, and the list of Child options. It only stores values. The
 * limit checks are done by MyAdapter, which reads the count but does not change it.
 */
package com.privonex.expandablelist;

import java.util.ArrayList;

public class TitleGroup {

    /**
     * Min and max are strings; MyAdapter treats empty or "0" as no limit and parses max with
     * Integer.parseInt, so a non-empty max must be numeric.
     */
    private String parentName, customTitleName, customTitleId, parentID, customGrpMinSelection, customGrpMaxSelection;
    private String customItemBasePrice;
    /**
     * Starts at 0 and changes only through setCustomGrpSelectedItemCount; MyAdapter compares it
     * against the max before checking another option.
     */
    private int customGrpSelectedItemCount;
    private boolean customGrpSelectedStatus;

    /**
     * Null until setCustomGrpChildItems is called; MyAdapter calls size() and get() on it, so it
     * must be set first.
     */
    private ArrayList<Child> customGrpChildItems;

    public boolean isCustomGrpSelectedStatus() {
        return customGrpSelectedStatus;
    }

    public void setCustomGrpSelectedStatus(boolean customGrpSelectedStatus) {
        this.customGrpSelectedStatus = customGrpSelectedStatus;
    }

    public String getCustomItemBasePrice() {
        return customItemBasePrice;
    }

    public void setCustomItemBasePrice(String customItemBasePrice) {
        this.customItemBasePrice = customItemBasePrice;
    }

    public String getCustomTitleName() {
        return customTitleName;
    }

    public void setCustomTitleName(String customTitleName) {
        this.customTitleName = customTitleName;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getCustomTitleId() {
        return customTitleId;
    }

    public void setCustomTitleId(String customTitleId) {
        this.customTitleId = customTitleId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public String getCustomGrpMinSelection() {
        return customGrpMinSelection;
    }

    public void setCustomGrpMinSelection(String customGrpMinSelection) {
        this.customGrpMinSelection = customGrpMinSelection;
    }

    public String getCustomGrpMaxSelection() {
        return customGrpMaxSelection;
    }

    public void setCustomGrpMaxSelection(String customGrpMaxSelection) {
        this.customGrpMaxSelection = customGrpMaxSelection;
    }

    /**
     * Reads the same field as getCustomTitleName, so the name and the custom title are one value
     * under two accessors.
     */
    public String getName() {
        return customTitleName;
    }

    public void setName(String name) {
        this.customTitleName = name;
    }

    public ArrayList<Child> getCustomGrpChildItems() {
        return customGrpChildItems;
    }

    public void setCustomGrpChildItems(ArrayList<Child> customGrpChildItems) {
        this.customGrpChildItems = customGrpChildItems;
    }

    public int getCustomGrpSelectedItemCount() {
        return customGrpSelectedItemCount;
    }

    public void setCustomGrpSelectedItemCount(int customGrpSelectedItemCount) {
        this.customGrpSelectedItemCount = customGrpSelectedItemCount;
    }
}
