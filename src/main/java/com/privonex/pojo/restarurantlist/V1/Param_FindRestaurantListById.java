/*
 * Request body naming one merchant by its id as a string; it has only a setter, because it is
 * written for sending and never read back.
 */
package com.privonex.pojo.restarurantlist.V1;

public class Param_FindRestaurantListById {
    private String merchant_id;

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
}
