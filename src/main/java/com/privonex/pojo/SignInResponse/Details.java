/*
 * Read-only sign-in payload of strings: a token, the next step, an address book flag, an avatar, a
 * name value and the client id. Because has_addressbook is a string, callers compare text rather
 * than test a boolean.
 */
package com.privonex.pojo.SignInResponse;

public class Details {
    private String token;
    private String next_steps;
    private String has_addressbook;
    private String avatar;
    private String client_name_cookie;
    private String client_id;

    public String getToken() {
        return token;
    }

    public String getNext_steps() {
        return next_steps;
    }

    public String getHas_addressbook() {
        return has_addressbook;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getClient_name_cookie() {
        return client_name_cookie;
    }

    public String getClient_id() {
        return client_id;
    }
}
