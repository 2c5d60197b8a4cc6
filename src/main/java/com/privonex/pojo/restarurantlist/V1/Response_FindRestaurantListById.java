/*
 * Reply to looking up restaurants by merchant id: a numeric status code and message wrapped around
 * Details, whose data list holds one Data per restaurant. Data and its nested types carry outlet
 * facts, flags and lists. Constants declares lists typed with PaymentList, DeliveryAreas and
 * NewOffers and a Loyality_text field, so these nested types are shared beyond this reply. Most
 * fields have only getters, so their values come from deserializing the response; only
 * restDistanceFromYou, NewOffers.applied and the fields of PaymentList and DeliveryAreas can
 * change afterwards.
 */
package com.privonex.pojo.restarurantlist.V1;

import com.privonex.pojo.restarurantlist.Map_Coordinates;
import com.privonex.pojo.restarurantlist.Payment_Options;
import com.privonex.pojo.restarurantlist.Timings_New;

import java.util.List;

public class Response_FindRestaurantListById {
    /**
     * The code here is an int, while PaymentOptions and SignUpResponse keep theirs as strings, so
     * status checks differ by reply type.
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

    /**
     * Wraps the restaurant list; getData hands back the held list itself, not a copy, so changes
     * through it reach this reply.
     */
    public static class Details {
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        /**
         * One restaurant. Unset primitive fields hold 0 or false while strings, lists and objects
         * stay null, so a missing flag cannot be told apart from a false one.
         */
        public static class Data {
            /**
             * An int, whereas Constants.MERCHANT_ID and Param_FindRestaurantListById keep merchant
             * ids as strings, so matching them needs a conversion, e.g. Integer.parseInt("662")
             * gives 662.
             */
            private int merchant_id;
            private String restaurant_name;
            private String address;
            private String cuisine;
            /**
             * delivery_fee and minimum_order are text and must be parsed before any sum, e.g.
             * Double.parseDouble("20.00") gives 20.0.
             */
            private String delivery_fee;
            private String minimum_order;
            private String phone_number;
            private String delivery_est;
            private String logo;
            private List<String> offers;
            /**
             * dine_in, order_now and order_for_later are separate booleans; nothing here requires
             * any of them to be true.
             */
            private boolean dine_in;
            private boolean order_now;
            private boolean order_for_later;
            private String menu_screen;
            private String category_screen;
            private String delivery_distance;
            private boolean show_category_image_menuscreen;
            private List<String> banner_images;
            /**
             * Payment is described twice: as one Payment_Options object and as a list of
             * PaymentList entries, each with its own checked flag.
             */
            private Payment_Options payment_options;
            private List<PaymentList> payment_list;
            private Map_Coordinates map_coordinates;
            private List<Timings_New> timings_new;
            private Loyality_text loyality_text;
            private List<NewOffers> new_offers;
            private List<DeliveryAreas> deliveryAreas;
            /**
             * Boxed so it can stay null until setRestDistanceFromYou assigns a distance; unboxing
             * it while still null throws a NullPointerException.
             */
            private Double restDistanceFromYou;

            public int getMerchant_id() {
                return merchant_id;
            }

            public String getRestaurant_name() {
                return restaurant_name;
            }

            public String getAddress() {
                return address;
            }

            public String getCuisine() {
                return cuisine;
            }

            public String getDelivery_fee() {
                return delivery_fee;
            }

            public String getMinimum_order() {
                return minimum_order;
            }

            public String getPhone_number() {
                return phone_number;
            }

            public String getDelivery_est() {
                return delivery_est;
            }

            public String getLogo() {
                return logo;
            }

            public List<String> getOffers() {
                return offers;
            }

            public boolean isDine_in() {
                return dine_in;
            }

            public boolean isOrder_now() {
                return order_now;
            }

            public boolean isOrder_for_later() {
                return order_for_later;
            }

            public String getMenu_screen() {
                return menu_screen;
            }

            public String getCategory_screen() {
                return category_screen;
            }

            public String getDelivery_distance() {
                return delivery_distance;
            }

            public boolean isShow_category_image_menuscreen() {
                return show_category_image_menuscreen;
            }

            public List<String> getBanner_images() {
                return banner_images;
            }

            public Payment_Options getPayment_options() {
                return payment_options;
            }

            public List<PaymentList> getPayment_list() {
                return payment_list;
            }

            public Map_Coordinates getMap_coordinates() {
                return map_coordinates;
            }

            public List<Timings_New> getTimings_new() {
                return timings_new;
            }

            public Loyality_text getLoyality_text() {
                return loyality_text;
            }

            public List<NewOffers> getNew_offers() {
                return new_offers;
            }

            public List<DeliveryAreas> getDeliveryAreas() {
                return deliveryAreas;
            }

            public Double getRestDistanceFromYou() {
                return restDistanceFromYou;
            }

            public void setRestDistanceFromYou(Double restDistanceFromYou) {
                this.restDistanceFromYou = restDistanceFromYou;
            }

            /**
             * A payment choice with a checked flag. All three fields have setters, so a choice can
             * be marked selected in place. Constants.paymentOptionsAvailable is a list of this
             * type.
             */
            public static class PaymentList {
                private String label;
                private String value;
                private boolean checked;

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }

            /**
             * One area the outlet delivers to. avg_time is an int, while delivery_charge and
             * min_order are strings that need parsing before arithmetic. Every field has a setter,
             * and Constants.deliveryAreas is a list of this type.
             */
            public static class DeliveryAreas {
                private int id;
                private int merchant_id;
                private String area_name;
                private int avg_time;
                private String delivery_charge;
                private String min_order;
                private String status;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public int getMerchant_id() {
                    return merchant_id;
                }

                public void setMerchant_id(int merchant_id) {
                    this.merchant_id = merchant_id;
                }

                public String getArea_name() {
                    return area_name;
                }

                public void setArea_name(String area_name) {
                    this.area_name = area_name;
                }

                public int getAvg_time() {
                    return avg_time;
                }

                public void setAvg_time(int avg_time) {
                    this.avg_time = avg_time;
                }

                public String getDelivery_charge() {
                    return delivery_charge;
                }

                public void setDelivery_charge(String delivery_charge) {
                    this.delivery_charge = delivery_charge;
                }

                public String getMin_order() {
                    return min_order;
                }

                public void setMin_order(String min_order) {
                    this.min_order = min_order;
                }

                public String getStatus() {
                    return status;
                }

                public void setStatus(String status) {
                    this.status = status;
                }
            }

            /**
             * An offer entry with texts, an image, a type and a voucher code. Only applied can
             * change after parsing, which lets a list of offers mark the one in use.
             * Constants.offersPageArrayData is a list of this type.
             */
            public static class NewOffers {
                private String image;
                private String text;
                private String second_text;
                private String type;
                private String voucher_code;
                private boolean applied;

                public String getImage() {
                    return image;
                }

                public String getText() {
                    return text;
                }

                public String getSecond_text() {
                    return second_text;
                }

                public String getType() {
                    return type;
                }

                public String getVoucher_code() {
                    return voucher_code;
                }

                public boolean isApplied() {
                    return applied;
                }

                public void setApplied(boolean applied) {
                    this.applied = applied;
                }
            }

            /**
             * A heading, two Label pairs for first-order and all-order points, and a view-detail
             * link; Constants.loyaltyTextData holds one of this type.
             */
            public static class Loyality_text {
                private String heading;
                private Label first_order_point;
                private Label all_order_point;
                private String view_detail_link;

                public String getHeading() {
                    return heading;
                }

                public Label getFirst_order_point() {
                    return first_order_point;
                }

                public Label getAll_order_point() {
                    return all_order_point;
                }

                public String getView_detail_link() {
                    return view_detail_link;
                }

                /**
                 * Two read-only lines of text, label1 and label2.
                 */
                public static class Label {
                    private String label1;
                    private String label2;

                    public String getLabel1() {
                        return label1;
                    }

                    public String getLabel2() {
                        return label2;
                    }
                }
            }
        }
    }
}
