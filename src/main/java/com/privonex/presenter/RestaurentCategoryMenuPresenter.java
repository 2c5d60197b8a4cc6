/*
 * Declares checkForCategoryMenu, which takes a restaurant id as a String.
 */
package com.privonex.presenter;

public interface RestaurentCategoryMenuPresenter {
    void checkForCategoryMenu(String resId);
}
