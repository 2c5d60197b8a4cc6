/*
 * Full breakdown of one order: transaction, delivery and status strings, the item array, a Total
 * with the amounts, and the client's contact info. Some values come in pairs, such as status with
 * status_raw and trans_type with trans_type_raw, and both forms are kept side by side.
 */
package com.privonex.pojo.OrderHistory;

public class Order_Details {
    /**
     * These thirteen strings have package-private access, unlike the three private fields below.
     * Other classes in this package can therefore read or write them directly without going
     * through the getters.
     */
    String order_id;
    String transaction_date;
    String viewed;
    String trans_type;
    String trans_type_raw;
    String payment_type;
    String delivery_instruction;
    String delivery_date;
    String delivery_time;
    String delivery_asap;
    String status;
    String status_raw;
    String currency_position;
    private Item[] item;
    private Total total;
    private Client_Info client_info;

    public String getCurrency_position() {
        return currency_position;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public String getDelivery_time() {
        return delivery_time;
    }

    public String getDelivery_asap() {
        return delivery_asap;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_raw() {
        return status_raw;
    }

    public String getTrans_type() {
        return trans_type;
    }

    public String getTrans_type_raw() {
        return trans_type_raw;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public String getViewed() {
        return viewed;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getDelivery_instruction() {
        return delivery_instruction;
    }

    public Item[] getItem() {
        return item;
    }

    public Total getTotal() {
        return total;
    }

    public Client_Info getClient_info() {
        return client_info;
    }
}
