/*
 * Read-only payment summary holding currency_code, paymet_desc, and total_w_tax in two string
 * forms, plain and pretty, with one getter for each.
 */
package com.privonex.pojo.PlaceOrder;

public class Payment_Details {
    private String currency_code;
    private String paymet_desc;
    private String total_w_tax;
    private String total_w_tax_pretty;

    public String getTotal_w_tax() {
        return total_w_tax;
    }

    public String getCurrency_code() {
        return currency_code;
    }

    public String getPaymet_desc() {
        return paymet_desc;
    }

    public String getTotal_w_tax_pretty() {
        return total_w_tax_pretty;
    }
}
