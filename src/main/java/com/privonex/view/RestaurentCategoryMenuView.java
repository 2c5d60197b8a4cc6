/*
 * Callbacks that deliver a fetched restaurant menu list, or a failure with a message.
 */
package com.privonex.view;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;

public interface RestaurentCategoryMenuView {
    void onSuccessFetchMenu(RestaurantMenuList restaurantMenuList);

    void onErrorFetchMenu(String msg);


}
