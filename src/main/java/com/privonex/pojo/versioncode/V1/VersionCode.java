/*
 * Models a version-check response in which an int code and a message wrap a nested Details object,
 * which in turn holds brand lists, banner lists and a Web_Links set of link Strings. Every class
 * here is a plain holder with getters and setters and no logic, so reading a nested value means
 * walking from the response to details and then to a list or link object, and each step may be
 * null. Unlike the Details in the parent package, the status fields here are ints and the
 * collections are Lists.
 */
package com.privonex.pojo.versioncode.V1;

import java.util.List;

public class VersionCode {

    /**
     * Primitive int, so a response that never sets this leaves 0 rather than null, and callers
     * cannot tell an absent code from a zero.
     */
    private int code;
    private String msg;
    /**
     * Null on a new instance, so chains such as getDetails().getBrands() need a null check first.
     */
    private Details details;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Static nested class, so it can be built without an outer VersionCode; the outer object
     * refers to it only through setDetails.
     */
    public static class Details {

        /**
         * The version code stays a String here while the request object sends a double, so
         * comparing the two needs a parse on the caller side.
         */
        private String version_code;
        /**
         * These four ints start at 0, the same value an explicit zero would give; any meaning of
         * particular numbers is decided by callers.
         */
        private int app_status;
        private int force_update;
        private String merchant_list;
        private int area_wise;
        private int homescreen;
        private String google_map_key;
        /**
         * new_login_flow, loyality and referral are primitive booleans, so their is-getters return
         * false until a setter stores true.
         */
        private boolean new_login_flow;
        private boolean loyality;
        private boolean referral;
        /**
         * Web_Links is declared on VersionCode, not inside Details, so outside code names it
         * VersionCode.Web_Links.
         */
        private Web_Links web_links;
        /**
         * Both list getters return the stored list itself, and the setters store the given list
         * without copying, so adding or removing items through either changes this object.
         */
        private List<BrandBannerImageBean> brand_banner_image;
        private List<BrandsBean> brands;

        public String getGoogle_map_key() {
            return google_map_key;
        }

        public void setGoogle_map_key(String google_map_key) {
            this.google_map_key = google_map_key;
        }

        public String getVersion_code() {
            return version_code;
        }

        public void setVersion_code(String version_code) {
            this.version_code = version_code;
        }

        public int getApp_status() {
            return app_status;
        }

        public void setApp_status(int app_status) {
            this.app_status = app_status;
        }

        public int getForce_update() {
            return force_update;
        }

        public void setForce_update(int force_update) {
            this.force_update = force_update;
        }

        public String getMerchant_list() {
            return merchant_list;
        }

        public void setMerchant_list(String merchant_list) {
            this.merchant_list = merchant_list;
        }

        public int getArea_wise() {
            return area_wise;
        }

        public void setArea_wise(int area_wise) {
            this.area_wise = area_wise;
        }

        public int getHomescreen() {
            return homescreen;
        }

        public void setHomescreen(int homescreen) {
            this.homescreen = homescreen;
        }

        public boolean isNew_login_flow() {
            return new_login_flow;
        }

        public void setNew_login_flow(boolean new_login_flow) {
            this.new_login_flow = new_login_flow;
        }

        public boolean isLoyality() {
            return loyality;
        }

        public void setLoyality(boolean loyality) {
            this.loyality = loyality;
        }

        public boolean isReferral() {
            return referral;
        }

        public void setReferral(boolean referral) {
            this.referral = referral;
        }

        public Web_Links getWeb_links() {
            return web_links;
        }

        public void setWeb_links(Web_Links web_links) {
            this.web_links = web_links;
        }

        public List<BrandBannerImageBean> getBrand_banner_image() {
            return brand_banner_image;
        }

        public void setBrand_banner_image(List<BrandBannerImageBean> brand_banner_image) {
            this.brand_banner_image = brand_banner_image;
        }

        public List<BrandsBean> getBrands() {
            return brands;
        }

        public void setBrands(List<BrandsBean> brands) {
            this.brands = brands;
        }

        /**
         * Banner entry whose ids are ints, while BrandsBean keeps brand_id as a String, so
         * matching a banner to its brand needs a conversion on one side.
         */
        public static class BrandBannerImageBean {

            /**
             * Both ids are 0 on a new instance.
             */
            private int banner_image_id;
            private int brand_id;
            private String type;
            private String image;
            private String full_image;

            public int getBanner_image_id() {
                return banner_image_id;
            }

            public void setBanner_image_id(int banner_image_id) {
                this.banner_image_id = banner_image_id;
            }

            public int getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(int brand_id) {
                this.brand_id = brand_id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getFull_image() {
                return full_image;
            }

            public void setFull_image(String full_image) {
                this.full_image = full_image;
            }
        }

        /**
         * Brand entry whose five fields are all Strings, including the colour values, stored
         * exactly as given.
         */
        public static class BrandsBean {

            private String brand_id;
            private String merchant_list;
            private String brand_image;
            private String primary_color;
            private String secondary_color;

            public String getBrand_id() {
                return brand_id;
            }

            public void setBrand_id(String brand_id) {
                this.brand_id = brand_id;
            }

            public String getMerchant_list() {
                return merchant_list;
            }

            public void setMerchant_list(String merchant_list) {
                this.merchant_list = merchant_list;
            }

            public String getBrand_image() {
                return brand_image;
            }

            public void setBrand_image(String brand_image) {
                this.brand_image = brand_image;
            }

            public String getPrimary_color() {
                return primary_color;
            }

            public void setPrimary_color(String primary_color) {
                this.primary_color = primary_color;
            }

            public String getSecondary_color() {
                return secondary_color;
            }

            public void setSecondary_color(String secondary_color) {
                this.secondary_color = secondary_color;
            }
        }
    }

    /**
     * Groups five link Strings; each starts null and changes only through its setter.
     */
    public static class Web_Links {
        private String about_us;
        private String privacy_policy;
        private String contact_us;
        /**
         * Shares its name with the boolean loyality in Details but is a separate String field in
         * another class, so setting one leaves the other unchanged.
         */
        private String loyality;
        private String tablebooking;

        public String getAbout_us() {
            return about_us;
        }

        public void setAbout_us(String about_us) {
            this.about_us = about_us;
        }

        public String getPrivacy_policy() {
            return privacy_policy;
        }

        public void setPrivacy_policy(String privacy_policy) {
            this.privacy_policy = privacy_policy;
        }

        public String getContact_us() {
            return contact_us;
        }

        public void setContact_us(String contact_us) {
            this.contact_us = contact_us;
        }

        public String getLoyality() {
            return loyality;
        }

        public void setLoyality(String loyality) {
            this.loyality = loyality;
        }

        public String getTablebooking() {
            return tablebooking;
        }

        public void setTablebooking(String tablebooking) {
            this.tablebooking = tablebooking;
        }
    }
}
