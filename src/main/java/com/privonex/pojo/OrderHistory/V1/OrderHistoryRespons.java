/*
 * Read-only reply for order history: code and msg, then details.orders, a list in which each order
 * carries order_info, customer and cart. The cart mirrors the load-cart reply but keeps every
 * value as text, including quantities and amounts. Total is used for both subtotal and
 * grand_total, and Discount extends it to add discount_type. Extra repeats the same amount fields
 * on its own with a type, and it is the only class in this file with setters.
 */
package com.privonex.pojo.OrderHistory.V1;

import java.util.List;

public class OrderHistoryRespons {
    private int code;
    private String msg;
    private Details details;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        private List<Orders> orders;

        public List<Orders> getOrders() {
            return orders;
        }

        public static class Orders {
            private Order_Info order_info;
            private Customer customer;
            /**
             * Each order has its own Cart type, separate from the Cart in ReceiveLoadCartItems, so
             * the two cannot be used in place of each other.
             */
            private Cart cart;

            public Order_Info getOrder_info() {
                return order_info;
            }

            public Customer getCustomer() {
                return customer;
            }

            public Cart getCart() {
                return cart;
            }

            public static class Order_Info {
                private String order_id;
                private String transaction_date;
                private String trans_type;
                private String payment_type;
                /**
                 * status and the other order fields are plain strings, not enums, so any value in
                 * the reply is kept as it is.
                 */
                private String status;

                public String getOrder_id() {
                    return order_id;
                }

                public String getTransaction_date() {
                    return transaction_date;
                }

                public String getTrans_type() {
                    return trans_type;
                }

                public String getPayment_type() {
                    return payment_type;
                }

                public String getStatus() {
                    return status;
                }
            }

            public static class Customer {
                private String name;
                private String mobile;
                private String delivery_instruction;
                private String location;
                private String street;

                public String getName() {
                    return name;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getDelivery_instruction() {
                    return delivery_instruction;
                }

                public String getLocation() {
                    return location;
                }

                public String getStreet() {
                    return street;
                }
            }

            public static class Cart {
                private List<CartContent> cart_content;
                /**
                 * Subtotal and grand total share the Total shape: a raw amount string and a
                 * formatted display string.
                 */
                private Total subtotal;
                private List<Discount> discount;
                private List<Extra> extra;
                private Total grand_total;

                public List<CartContent> getCart_content() {
                    return cart_content;
                }

                public Total getSubtotal() {
                    return subtotal;
                }

                public List<Discount> getDiscount() {
                    return discount;
                }

                public List<Extra> getExtra() {
                    return extra;
                }

                public Total getGrand_total() {
                    return grand_total;
                }

                public static class CartContent {
                    /**
                     * qty is a String here, unlike the int qty in ReceiveLoadCartItems, so
                     * arithmetic needs parsing first, e.g. Integer.parseInt("2") gives 2.
                     */
                    private String qty;
                    private String price_pretty;
                    private String item_name;
                    private String total_pretty;

                    public String getQty() {
                        return qty;
                    }

                    public String getPrice_pretty() {
                        return price_pretty;
                    }

                    public String getItem_name() {
                        return item_name;
                    }

                    public String getTotal_pretty() {
                        return total_pretty;
                    }
                }

                public static class Total {
                    private String amount;
                    private String amount_pretty;

                    public String getAmount() {
                        return amount;
                    }

                    public String getAmount_pretty() {
                        return amount_pretty;
                    }
                }

                /**
                 * Inherits amount and amount_pretty from Total, so a discount reads like a total
                 * plus its discount_type.
                 */
                public static class Discount extends Total {
                    private String discount_type;

                    public String getDiscount_type() {
                        return discount_type;
                    }
                }

                /**
                 * Not derived from Total despite having the same two amount fields, so an Extra
                 * cannot be passed where a Total is expected.
                 */
                public static class Extra {
                    private String type;
                    private String amount;
                    private String amount_pretty;

                    public String getType() {
                        return type;
                    }

                    /**
                     * Because of these setters, an Extra can also be built or changed in code, not
                     * only read from a reply.
                     */
                    public void setType(String type) {
                        this.type = type;
                    }

                    public String getAmount() {
                        return amount;
                    }

                    public void setAmount(String amount) {
                        this.amount = amount;
                    }

                    public String getAmount_pretty() {
                        return amount_pretty;
                    }

                    public void setAmount_pretty(String amount_pretty) {
                        this.amount_pretty = amount_pretty;
                    }
                }
            }
        }
    }
}
