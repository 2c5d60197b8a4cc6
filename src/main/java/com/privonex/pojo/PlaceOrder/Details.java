/*
 * Result details for placing an order: the next step, success and failure URLs, the payment type,
 * the order id, and a nested Payment_Details object. Every value is a read-only string except that
 * nested object.
 */
package com.privonex.pojo.PlaceOrder;

public class Details {
    private String next_step;
    private String success_url;
    private String failure_url;
    private String payment_type;
    private String order_id;
    private Payment_Details payment_details;

    public String getSuccess_url() {
        return success_url;
    }

    public String getFailure_url() {
        return failure_url;
    }

    public String getNext_step() {
        return next_step;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public Payment_Details getPayment_details() {
        return payment_details;
    }
}
