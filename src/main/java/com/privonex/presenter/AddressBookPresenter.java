/*
 * Declares one operation, checkForSavedAddressBook, which takes a client token String.
 */
package com.privonex.presenter;

public interface AddressBookPresenter {

    void checkForSavedAddressBook(String clientToken);

}
