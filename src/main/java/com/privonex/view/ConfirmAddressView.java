/*
 * Callbacks for confirming an address: success, or a required field left empty.
 */
package com.privonex.view;

public interface ConfirmAddressView {
    void successConfirmAddress();
    void emptyField();

}
