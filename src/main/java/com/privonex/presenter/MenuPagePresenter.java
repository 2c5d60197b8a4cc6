/*
 * Declares one operation, CheckForMenuList, which takes a restaurant id as a String.
 */
package com.privonex.presenter;

public interface MenuPagePresenter {
    void CheckForMenuList(String resId);
}
