/*
 * Read-only amount line holding a type and an amount in two string forms, amount and
 * amount_pretty.
 */
package com.privonex.pojo.OrderHistory;

public class Extra {
    private String type;
    private String amount;
    private String amount_pretty;

    public String getAmount() {
        return amount;
    }

    public String getAmount_pretty() {
        return amount_pretty;
    }

    public String getType() {
        return type;
    }
}
