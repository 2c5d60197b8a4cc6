/*
 * One menu category with its id, name, photo and items array, all read through getters. getItems
 * returns the array itself, so changes made through it reach this object.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Menu_Category {
    private String cat_id;
    private String category_name;
    private String photo;
    private Items[] items;

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getPhoto() {
        return photo;
    }

    public Items[] getItems() {
        return items;
    }
}
