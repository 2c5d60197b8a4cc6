/*
 * One add-on category of a menu item: ids and names, selection limits, option flags and the array
 * of Sub_item choices. selection_min and selection_max are read-only ints, while selectedItemCount
 * is the only field with a setter, so it can be updated as choices change.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Add_On_Items {
    private String subcat_id;
    private String subcat_name;
    private String subcat_name_trans;
    private int selection_max;
    private int selection_min;
    /**
     * Starts at 0, and nothing in this class keeps it between selection_min and selection_max, so
     * callers must check those limits themselves.
     */
    private int selectedItemCount;
    private String multi_option;
    private String multi_option_val;
    private String two_flavor_position;
    private String require_addons;
    private Sub_item[] sub_item;

    public int getSelectedItemCount() {
        return selectedItemCount;
    }

    public void setSelectedItemCount(int selectedItemCount) {
        this.selectedItemCount = selectedItemCount;
    }

    public String getSubcat_id() {
        return subcat_id;
    }

    public String getSubcat_name() {
        return subcat_name;
    }

    public String getSubcat_name_trans() {
        return subcat_name_trans;
    }

    public String getMulti_option() {
        return multi_option;
    }

    public String getMulti_option_val() {
        return multi_option_val;
    }

    public String getTwo_flavor_position() {
        return two_flavor_position;
    }

    public String getRequire_addons() {
        return require_addons;
    }

    public int getSelection_min() {
        return selection_min;
    }

    public int getSelection_max() {
        return selection_max;
    }

    public Sub_item[] getSub_item() {
        return sub_item;
    }
}
