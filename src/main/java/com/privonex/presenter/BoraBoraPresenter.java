/*
 * Declares one operation, FetchMenu, which takes a restaurant number as a String.
 */
package com.privonex.presenter;

public interface BoraBoraPresenter {
    void FetchMenu(String restaurantNumber);
}
