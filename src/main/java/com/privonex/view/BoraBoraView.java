/*
 * Callbacks that deliver a fetched restaurant menu list, or signal that the fetch failed.
 */
package com.privonex.view;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;

public interface BoraBoraView {
    void fetchMenuSuccess(RestaurantMenuList restaurantMenuList);

    void fetchMenuError();
}
