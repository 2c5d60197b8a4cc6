/*
 * Callbacks for a menu page: a fetched menu list, a fetch failure, and GetCommunication, which
 * takes no arguments.
 */
package com.privonex.view;

import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;

public interface MenuPageView {
    void OnSuccessFetchMenu(RestaurantMenuList gsonRestaurantMenuList);

    void OnErrorFetchMenu();

    void GetCommunication();


}
