/*
 * Mutable record of one special-offer item: photos, flags, name, id, description, discount and
 * availability as strings, a Single_Details pair, an array of Prices entries and an int count. It
 * borrows Prices and Single_Details from the menu classes, which have no setters, but every field
 * here has a public setter. So calling code can build or edit items as well as read them. Flags
 * such as spicydish, is_featured and not_available are strings, so what they mean depends on the
 * text stored.
 */
package com.privonex.pojo.SpecialOffer;

import com.privonex.pojo.RestaurantMenuList.Prices;
import com.privonex.pojo.RestaurantMenuList.Single_Details;

/**
 * Pojo class to get the response of special offer from the server
 */
public class Items {
private String photo;
 private String web_photo;
private String single_item;
private String spicydish;
private String is_featured;
private String is_home_page;
private String dish;
private String item_name;
private String item_id;
private String item_description;
private String discount;
private String addon_item_existsnext_day_delivery;
/**
 * Holds a separate price and size pair beside the prices array; each can be set on its own, and
 * nothing here keeps the two consistent.
 */
private Single_Details single_details;
private String not_available;

 /**
  * The only primitive field: it starts at 0, while every other field starts null, and it needs no
  * parsing before arithmetic.
  */
 private int count;

 /**
  * getPrices and setPrices pass the array itself, so changes to its elements through either
  * reference show up in this item.
  */
 private  Prices[] prices;

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_description() {
        return item_description;
    }

    public void setItem_description(String item_description) {
        this.item_description = item_description;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getWeb_photo() {
        return web_photo;
    }

    public void setWeb_photo(String web_photo) {
        this.web_photo = web_photo;
    }



 public String getSpicydish() {
        return spicydish;
    }

    public void setSpicydish(String spicydish) {
        this.spicydish = spicydish;
    }

    public String getDish() {
        return dish;
    }

    public void setDish(String dish) {
        this.dish = dish;
    }

    public String getSingle_item() {
        return single_item;
    }

    public void setSingle_item(String single_item) {
        this.single_item = single_item;
    }

    public String getNot_available() {
        return not_available;
    }

    public void setNot_available(String not_available) {
        this.not_available = not_available;
    }

    public String getIs_home_page() {
        return is_home_page;
    }

    public void setIs_home_page(String is_home_page) {
        this.is_home_page = is_home_page;
    }

    public String getIs_featured() {
        return is_featured;
    }

    public void setIs_featured(String is_featured) {
        this.is_featured = is_featured;
    }



 public String getAddon_item_existsnext_day_delivery() {
        return addon_item_existsnext_day_delivery;
    }

    public void setAddon_item_existsnext_day_delivery(String addon_item_existsnext_day_delivery) {
        this.addon_item_existsnext_day_delivery = addon_item_existsnext_day_delivery;
    }

    public Single_Details getSingle_details() {
        return single_details;
    }

    public void setSingle_details(Single_Details single_details) {
        this.single_details = single_details;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Prices[] getPrices() {
        return prices;
    }

    public void setPrices(Prices[] prices) {
        this.prices = prices;
    }
}
