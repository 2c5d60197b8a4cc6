/*
 * Response shape for the load-cart call: an int code and msg, then details.cart with line items, a
 * subtotal, lists of discounts and extras, and a grand total. Extra, Discount and SubItemContent
 * are empty subclasses of Extra, Discount and Sub_Item_Content; they give each nested JSON object
 * an inner class name while inheriting every field. Only getters are declared, so any field
 * missing from the reply keeps its default of null or zero.
 */
package com.privonex.pojo.LoadCartItems;

import java.util.List;

public class ReceiveLoadCartItems {
    /**
     * code is an int here, whereas the sign-in, sign-up and address-check replies compare a string
     * "1".
     */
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
        private Cart cart;

        public Cart getCart() {
            return cart;
        }

        public static class Cart {
            private List<CartContent> cart_content;
            private SubTotal subtotal;
            private List<Discount> discount;
            private List<Extra> extra;
            private Grand_Total grand_total;

            public List<CartContent> getCart_content() {
                return cart_content;
            }

            public SubTotal getSubtotal() {
                return subtotal;
            }

            public List<Discount> getDiscount() {
                return discount;
            }

            public List<Extra> getExtra() {
                return extra;
            }

            public Grand_Total getGrand_total() {
                return grand_total;
            }

            public static class Extra extends com.privonex.pojo.LoadCartItems.Extra {
            }

            public static class Discount extends com.privonex.pojo.LoadCartItems.Discount {
            }

            public static class CartContent {
                private String item_name;
                private int qty;
                private String price_pretty;
                /**
                 * discounted_price is the only numeric price in a line; the *_pretty fields are
                 * display strings.
                 */
                private double discounted_price;
                private String discounted_price_pretty;
                private String total_pretty;
                private String order_notes;
                /**
                 * sub_item is a single object that wraps the list, not a list itself, so the reply
                 * has to nest sub_item_content inside it.
                 */
                private SubItem sub_item;

                public String getItem_name() {
                    return item_name;
                }

                public int getQty() {
                    return qty;
                }

                public String getPrice_pretty() {
                    return price_pretty;
                }

                public double getDiscounted_price() {
                    return discounted_price;
                }

                public String getDiscounted_price_pretty() {
                    return discounted_price_pretty;
                }

                public String getTotal_pretty() {
                    return total_pretty;
                }

                public String getOrder_notes() {
                    return order_notes;
                }

                public SubItem getSub_item() {
                    return sub_item;
                }

                public static class SubItem {
                    private List<SubItemContent> sub_item_content;

                    public List<SubItemContent> getSub_item_content() {
                        return sub_item_content;
                    }

                    public static class SubItemContent extends Sub_Item_Content {
                    }
                }
            }
        }
    }
}
