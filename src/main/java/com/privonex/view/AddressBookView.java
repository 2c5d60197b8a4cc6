/*
 * Callbacks reporting either a loaded address book dialog or a failure.
 */
package com.privonex.view;

import com.privonex.pojo.addressBookResponse.AddressBookDialog;

public interface AddressBookView {

    void successGetAddressbook(AddressBookDialog pojo_addressBookDialog);
    void error();
}
