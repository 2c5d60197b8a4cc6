/*
 * Read-only pair of strings, a price and a size, with no setters.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Single_Details {
private  String price;
private String size;

    public String getPrice() {
        return price;
    }

    public String getSize() {
        return size;
    }
}
