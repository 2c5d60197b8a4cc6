/*
 * Holds version-check details: arrays of brands and banner images, several status Strings, and a
 * boolean for the new login flow. The arrays and the boolean have getters only, while each String
 * has a getter and a setter.
 */
package com.privonex.pojo.versioncode;

public class Details {

    /**
     * The getter returns this array itself, not a copy, so writing to its elements changes this
     * object; it is null until filled.
     */
    private Brands[] brands;
    private Brand_Banner_Image[] brand_banner_image;
    private String version_code;
    private String app_status;
    private String force_update;
    private String merchant_list;
    private String area_wise;
    private String homescreen;
    /**
     * No setter exists, so isNew_login_flow returns false on a new instance until reflection sets
     * the field.
     */
    private boolean new_login_flow;

    public Brands[] getBrands() {
        return brands;
    }

    public Brand_Banner_Image[] getBrand_banner_image() {
        return brand_banner_image;
    }

    public String getVersion_code() {
        return version_code;
    }
    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }
    public String getApp_status() {
        return app_status;
    }
    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }
    public String getForce_update() {
        return force_update;
    }
    public void setForce_update(String force_update) {
        this.force_update = force_update;
    }
    public String getMerchant_list() {
        return merchant_list;
    }
    public void setMerchant_list(String merchant_list) {
        this.merchant_list = merchant_list;
    }
    public String getArea_wise() {
        return area_wise;
    }
    public void setArea_wise(String area_wise) {
        this.area_wise = area_wise;
    }
    public String getHomescreen() {
        return homescreen;
    }
    public void setHomescreen(String homescreen) {
        this.homescreen = homescreen;
    }
    public boolean isNew_login_flow() {
        return new_login_flow;
    }

}
