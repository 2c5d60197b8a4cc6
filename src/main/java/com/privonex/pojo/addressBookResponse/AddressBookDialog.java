package com.privonex.pojo.addressBookResponse;

/**
 * This Pojo class is used to set the retrieved Data From the server. (Getting AddressBook)
 */

public class AddressBookDialog {

/**
 * Fields sit between the getters, but declaration order does not change how they are stored.
 */
private  String code;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    private  String msg;
private  String request;

    public Details[] getDetails() {
        return details;
    }

    public String getRequest() {
        return request;
    }

    /**
     * getDetails returns this array itself, and it is null when no details were set.
     */
    private  Details [] details;

}
