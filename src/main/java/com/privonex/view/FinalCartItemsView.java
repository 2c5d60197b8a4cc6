/*
 * Callbacks for the final cart screen: loaded cart details, the result of placing an order, or a
 * failure message.
 */
package com.privonex.view;

import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.pojo.PlaceOrder.Pojo_PlaceOrder;

public interface FinalCartItemsView {
    void successLoadingCartDetails(ReceiveLoadCartItems pojo_loadCartItems);
    void isOrderPlaced(Pojo_PlaceOrder pojo_placeOrder);
    void errorMessage(String fail);
}
