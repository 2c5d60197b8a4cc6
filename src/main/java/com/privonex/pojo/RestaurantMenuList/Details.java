/*
 * Restaurant details with a menu: merchant info, ordering terms, ratings, offers, menu categories
 * and a special offer. The class implements Parcelable so an instance can pass between Android
 * components. CREATOR rebuilds an instance through the protected Parcel constructor, which reads
 * back the values that writeToParcel wrote. Apart from setSpecial_offer, every field is read-only.
 */
package com.privonex.pojo.RestaurantMenuList;

import android.os.Parcel;
import android.os.Parcelable;

import com.privonex.pojo.SpecialOffer.Special_Offer;

public class Details implements Parcelable {
    /**
     * Android finds this field by its name when unparcelling, so it must stay public, static and
     * final and keep the name CREATOR.
     */
    public static final Creator<Details> CREATOR = new Creator<Details>() {
        @Override
        public Details createFromParcel(Parcel in) {
            return new Details(in);
        }

        @Override
        public Details[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new Details[size];
        }
    };
    private String merchant_id;
    private String restaurant_name;
    private String country;
    private String address;
    private String service;
    private String contact_phone;
    private String open;
    private String merchant_close_store;
    private String minimum_order;
    private String minimum_order_raw;
    private String logo;
    private String delivery_fee;
    private String delivery_fee_raw;
    private String offers_found;
    private String free_delivery;
    private String cuisine;
    private String has_menu_category;
    private Ratings ratings;
    private Offer[] offer;
    private Offers offers;
    private int next_offer_starting_at;
    private String next_offer_starting_image;
    private Menu_Category[] menu_category;
    private Special_Offer special_offer;

    // Only the string fields are carried through the parcel
    protected Details(Parcel in) {
        // The reads must follow the write order in writeToParcel exactly: eighteen strings,
        // merchant_id first and next_offer_starting_image last. Adding, removing or reordering a
        // field on only one side shifts every later value into the wrong field.
        merchant_id = in.readString();
        restaurant_name = in.readString();
        country = in.readString();
        address = in.readString();
        service = in.readString();
        contact_phone = in.readString();
        open = in.readString();
        merchant_close_store = in.readString();
        minimum_order = in.readString();
        minimum_order_raw = in.readString();
        logo = in.readString();
        delivery_fee = in.readString();
        delivery_fee_raw = in.readString();
        offers_found = in.readString();
        free_delivery = in.readString();
        cuisine = in.readString();
        has_menu_category = in.readString();
        // ratings, offer, offers, next_offer_starting_at, menu_category and special_offer are
        // never read, so after a round trip the objects and arrays are null and the int is 0.
        next_offer_starting_image = in.readString();
    }


    public Special_Offer getSpecial_offer() {
        return special_offer;
    }

    /**
     * This is the only setter, so special_offer can be attached after the object is built; it is
     * still dropped when the object is parcelled.
     */
    public void setSpecial_offer(Special_Offer special_offer) {
        this.special_offer = special_offer;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getCountry() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public String getService() {
        return service;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getOpen() {
        return open;
    }

    public String getMerchant_close_store() {
        return merchant_close_store;
    }

    public String getMinimum_order() {
        return minimum_order;
    }

    public String getMinimum_order_raw() {
        return minimum_order_raw;
    }

    public String getLogo() {
        return logo;
    }

    public String getDelivery_fee() {
        return delivery_fee;
    }

    public String getDelivery_fee_raw() {
        return delivery_fee_raw;
    }

    public String getOffers_found() {
        return offers_found;
    }

    public String getFree_delivery() {
        return free_delivery;
    }

    public String getCuisine() {
        return cuisine;
    }

    public String getHas_menu_category() {
        return has_menu_category;
    }

    public Ratings getRatings() {
        return ratings;
    }

    public Offer[] getOffer() {
        return offer;
    }

    public Offers getOffers() {
        return offers;
    }

    /**
     * This is a plain int, so it reads 0 when it was never set and also after a parcel round trip.
     */
    public int getNext_offer_starting_at() {
        return next_offer_starting_at;
    }

    public String getNext_offer_starting_image() {
        return next_offer_starting_image;
    }

    public Menu_Category[] getMenu_category() {
        // Returns the stored array, which is null after unparcelling because the array is never
        // written to the parcel.
        return menu_category;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes defines the parcel layout, and it must match the constructor's
        // reads one for one.
        dest.writeString(merchant_id);
        dest.writeString(restaurant_name);
        dest.writeString(country);
        dest.writeString(address);
        dest.writeString(service);
        dest.writeString(contact_phone);
        dest.writeString(open);
        dest.writeString(merchant_close_store);
        dest.writeString(minimum_order);
        dest.writeString(minimum_order_raw);
        dest.writeString(logo);
        dest.writeString(delivery_fee);
        dest.writeString(delivery_fee_raw);
        dest.writeString(offers_found);
        dest.writeString(free_delivery);
        dest.writeString(cuisine);
        dest.writeString(has_menu_category);
        dest.writeString(next_offer_starting_image);
    }
}
