/*
 * Read-only banner image record of five Strings with getters only, so only same-package code or
 * reflection can fill its fields.
 */
package com.privonex.pojo.versioncode;

public class Brand_Banner_Image {
    String banner_image_id,brand_id,type,image,full_image;

    public String getBanner_image_id() {
        return banner_image_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public String getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public String getFull_image() {
        return full_image;
    }
}
