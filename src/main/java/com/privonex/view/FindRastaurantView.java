/*
 * A single success callback that carries a restaurant list response; no failure callback is
 * declared.
 */
package com.privonex.view;

import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;

public interface FindRastaurantView {
    void SuccessFindRastaurant(Response_FindRestaurantListById pojo_findRestaurantListById);

}
