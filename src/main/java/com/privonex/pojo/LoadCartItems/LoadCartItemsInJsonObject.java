/*
 * Request body for loading the cart. It holds credentials, merchant id, order type, delivery
 * details, voucher, a loyalty value and the payment list as flat fields, plus the cart items. The
 * items appear in two forms: cart holds them as JSON text, and cart_test as typed CartItemsArray
 * objects. cart_test is transient, so serializers that honour that keyword leave it out and only
 * the string goes out. The nested classes describe one cart line and its chosen options. getCart
 * is the only way to read anything back; every other member is a setter.
 */
package com.privonex.pojo.LoadCartItems;

import java.util.List;

public class LoadCartItemsInJsonObject {
    private String api_key;
    private String hack_api_key;
    private String client_token;
    /**
     * merchant_id is an int here, while MarkerActivity reads the selected merchant id from
     * preferences as a string, so a caller filling this field has to convert it.
     */
    private int merchant_id;
    private String transaction_type;
    private String search_address;
    private String street;
    private String location_name;
    private String delivery_instruction;
    private String delivery_date;
    private String delivery_time;
    private String voucher_code;
    /**
     * loyality is sent as an int rather than a boolean.
     */
    private int loyality;
    private String payment_list;
    /**
     * Carries the items as already-encoded JSON text, so whoever builds the request serializes the
     * list first and stores the result here.
     */
    private String cart;
    // same items as cart (which carries them as JSON text), so not sent twice
    private transient List<CartItemsArray> cart_test;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setHack_api_key(String hack_api_key) {
        this.hack_api_key = hack_api_key;
    }

    public void setClient_token(String client_token) {
        this.client_token = client_token;
    }

    public void setMerchant_id(int merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public void setSearch_address(String search_address) {
        this.search_address = search_address;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public void setDelivery_instruction(String delivery_instruction) {
        this.delivery_instruction = delivery_instruction;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public void setDelivery_time(String delivery_time) {
        this.delivery_time = delivery_time;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public void setLoyality(int loyality) {
        this.loyality = loyality;
    }

    public void setPayment_list(String payment_list) {
        this.payment_list = payment_list;
    }

    public String getCart() {
        return cart;
    }

    public void setCart(String cart) {
        this.cart = cart;
    }

    public void setCart_test(List<CartItemsArray> cart_test) {
        this.cart_test = cart_test;
    }

    /**
     * One cart line. price travels as text, while discount, qty and item_id are ints. sub_item
     * lists the options chosen for this line.
     */
    public static class CartItemsArray {
        private String name;
        private int item_id;
        private String order_notes;
        private int discount;
        private int qty;
        private String price;
        /**
         * Nothing here initialises this list, so it stays null unless setSub_item is called.
         */
        private List<CustomItemsSeleceted> sub_item;

        public void setName(String name) {
            this.name = name;
        }

        public void setItem_id(int item_id) {
            this.item_id = item_id;
        }

        public void setOrder_notes(String order_notes) {
            this.order_notes = order_notes;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setSub_item(List<CustomItemsSeleceted> sub_item) {
            this.sub_item = sub_item;
        }

        /**
         * One selected option. subcat_id and value are strings, and its own qty is separate from
         * the qty of the line that contains it.
         */
        public static class CustomItemsSeleceted {
            private String subcat_id;
            private String subcat_name;
            private String subitem_name;
            private String value;
            private int qty;

            public void setSubcat_id(String subcat_id) {
                this.subcat_id = subcat_id;
            }

            public void setSubcat_name(String subcat_name) {
                this.subcat_name = subcat_name;
            }

            public void setSubitem_name(String subitem_name) {
                this.subitem_name = subitem_name;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setQty(int qty) {
                this.qty = qty;
            }
        }
    }
}
