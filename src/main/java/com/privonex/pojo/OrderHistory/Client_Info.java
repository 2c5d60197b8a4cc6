/*
 * Read-only record of five client contact strings: full name, email address, address, location
 * name and phone. The class has no setters, so nothing in it changes these values once they are
 * populated.
 */
package com.privonex.pojo.OrderHistory;

public class Client_Info {
    private String full_name;
    private String email_address;
    private String address;
    private String location_name;
    private String contact_phone;

    public String getFull_name() {
        return full_name;
    }

    public String getEmail_address() {
        return email_address;
    }

    public String getAddress() {
        return address;
    }

    public String getLocation_name() {
        return location_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }
}
