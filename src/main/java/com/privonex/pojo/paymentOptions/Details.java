/*
 * Serializable holder of a Payment_list array and a voucher_enabled string, both with getters and
 * setters. The array is stored and returned as the same reference, never copied.
 */
package com.privonex.pojo.paymentOptions;

import java.io.Serializable;

public class Details implements Serializable {

    private Payment_list []payment_list;

    private String voucher_enabled;

    public String getVoucher_enabled() {
        return voucher_enabled;
    }

    public void setVoucher_enabled(String voucher_enabled) {
        this.voucher_enabled = voucher_enabled;
    }

    public Payment_list[] getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(Payment_list[] payment_list) {
        this.payment_list = payment_list;
    }
}
