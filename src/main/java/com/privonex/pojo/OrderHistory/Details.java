/*
 * Holds one order history entry: summary strings such as id, title, status, date, total, payment
 * type and transaction type, plus a nested Order_Details with the full breakdown. Every value here
 * is a string, the total included, so callers must parse any number themselves before doing
 * arithmetic.
 */
package com.privonex.pojo.OrderHistory;

public class Details {
    private String order_id;
    private String title;
    private String status;
    private String remarks;
    private String date;
    private String total;
    private String payment_type;
    private String trans_type;
    /**
     * The getter hands back this same nested object rather than a copy, so changes made through it
     * are visible here.
     */
    private Order_Details order_detail;

    public String getOrder_id() {
        return order_id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getDate() {
        return date;
    }

    public String getTotal() {
        return total;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public Order_Details getOrder_detail() {
        return order_detail;
    }
}
