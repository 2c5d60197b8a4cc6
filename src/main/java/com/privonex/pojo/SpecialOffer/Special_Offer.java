/*
 * Special-offer category that Android can pass between components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the same fields in the same order, because a parcel is
 * read back strictly in write order. CREATOR is the factory Android looks up to rebuild an
 * instance.
 */
package com.privonex.pojo.SpecialOffer;

import android.os.Parcel;
import android.os.Parcelable;

public class Special_Offer implements Parcelable {
    /**
     * Parcelable requires this factory; newArray supplies typed arrays when a list of parcels is
     * rebuilt.
     */
    public static final Creator<Special_Offer> CREATOR = new Creator<Special_Offer>() {
        @Override
        public Special_Offer createFromParcel(Parcel in) {
            return new Special_Offer(in);
        }

        @Override
        public Special_Offer[] newArray(int size) {
            return new Special_Offer[size];
        }
    };
    private String cat_id;
    private String category_name;
    private Items[] items;

    // Only the string fields are carried through the parcel
    protected Special_Offer(Parcel in) {
        cat_id = in.readString();
        category_name = in.readString();
    }

    public String getCat_id() {
        return cat_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public Items[] getItems() {
        return items;
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cat_id);
        dest.writeString(category_name);
    }
}
