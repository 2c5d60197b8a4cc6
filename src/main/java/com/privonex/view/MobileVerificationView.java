/*
 * Callbacks for mobile verification input: an empty field, or success without data.
 */
package com.privonex.view;

public interface MobileVerificationView {
    void onEmptyField();


    void onSuccess();
}
