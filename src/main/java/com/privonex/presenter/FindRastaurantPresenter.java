/*
 * Declares one operation, FindRastaurantList, which takes a Param_FindRestaurantListById parameter
 * object.
 */
package com.privonex.presenter;

import com.privonex.pojo.restarurantlist.V1.Param_FindRestaurantListById;

public interface FindRastaurantPresenter {

    void FindRastaurantList(Param_FindRestaurantListById paramsObj);

}
