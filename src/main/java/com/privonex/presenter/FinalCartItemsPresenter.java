/*
 * Declares getCartDetails, which takes no input, and placeOrder, which takes a
 * LoadCartItemsInJsonObject.
 */
package com.privonex.presenter;

import com.privonex.pojo.LoadCartItems.LoadCartItemsInJsonObject;

public interface FinalCartItemsPresenter {

    void getCartDetails();

    void placeOrder(LoadCartItemsInJsonObject loadCartItemsInJsonObject);
}
