/*
 * One address book entry: id, location name, address, zipcode, street, phone, state, country code,
 * city and a default marker, all read-only strings. The boolean isPositionSelected is the only
 * writable field. It starts false, and calling code sets it through setPositionSelected to track
 * which entry is picked.
 */
package com.privonex.pojo.addressBookResponse;

public class Details {
    private boolean isPositionSelected;
    private String id;
    private String location_name;
    private String address;
    private String zipcode;
    private String street;
    private String contact_phone;
    private String state;
    /**
     * as_default is text, not a boolean, so a default entry is recognised by comparing its string
     * value.
     */
    private String as_default;

    public String getCountry_code() {
        return country_code;
    }

    private String country_code;
    private String city;

    public String getId() {
        return id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getAddress() {
        return address;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getStreet() {
        return street;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public String getState() {
        return state;
    }

    public String getAs_default() {
        return as_default;
    }

    public String getCity() {
        return city;
    }

    public boolean isPositionSelected() {
        return isPositionSelected;
    }

    public void setPositionSelected(boolean positionSelected) {
        isPositionSelected = positionSelected;
    }
}
