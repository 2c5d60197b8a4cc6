/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.privonex.pojo.RestaurantMenuList;

public class Sub_Category_Id {
}
