/*
 * Declares checkAddress, which takes a customer id, seven address Strings in a fixed order, and an
 * int type.
 */
package com.privonex.presenter;

public interface ConfirmAddressPresenter {
    void checkAddress(String customerId, String flatDetails, String name, String streetColonyLandmark, String landmark, String city, String state, String pincode, int AddressType);
}
