/*
 * Describes one sub-item through id, name, description, price and photo strings, plus a translated
 * name and a translated description. Only the subItemChecked flag can be written, which lets
 * calling code mark the sub-item as chosen. The flag starts false and is read through
 * isSubItemChecked.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Sub_item {
   private String sub_item_id;
   private String sub_item_name;
   private String item_description;
   private String price;
   private String photo;
   private boolean subItemChecked;
   private String sub_item_name_trans;
   private String item_description_trans;

    public boolean isSubItemChecked() {
        return subItemChecked;
    }

    public void setSubItemChecked(boolean subItemChecked) {
        this.subItemChecked = subItemChecked;
    }

    public String getSub_item_id() {
        return sub_item_id;
    }
    public String getSub_item_name() {
        return sub_item_name;
    }

    public String getItem_description() {
        return item_description;
    }

    public String getPrice() {
        return price;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSub_item_name_trans() {
        return sub_item_name_trans;
    }

    public String getItem_description_trans() {
        return item_description_trans;
    }

}
