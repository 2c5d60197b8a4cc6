/*
 * Serializable holder for the parts of a geocoded address. It can travel in a Bundle, and
 * MarkerActivity reads it under "location" to build its display line from thoroughfare, street,
 * city, state and country. Country code, pincode, latitude and longitude have setters but no
 * getters, so nothing here reads them back.
 */
package com.privonex.activity.getlocation;

import java.io.Serializable;

public class LocationModel implements Serializable {
    private String street;
    private String through_fair;
    private String city;
    private String state;
    private String country;
    private String countryCode;
    private String pincode;
    /**
     * Coordinates are kept as text, not numbers, so anyone setting them chooses the formatting.
     */
    private String latitude;
    private String longitude;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getThrough_fair() {
        return through_fair;
    }

    public void setThrough_fair(String through_fair) {
        this.through_fair = through_fair;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
