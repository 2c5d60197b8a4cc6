/*
 * Holds the details block of a sign-up response as seven String fields, each with a plain getter
 * and setter that do no validation or conversion.
 */
package com.privonex.pojo.signupresponse;

public class Details {

    private String token;
    /**
     * next_step and next_steps are separate fields, so setting one leaves the other unchanged and
     * callers must read the one they need.
     */
    private String next_step;
    private String next_steps;
    /**
     * is_checkout is kept as a String, not a boolean, so callers compare text rather than test a
     * flag; like every field here, it is null on a new instance.
     */
    private String is_checkout;
    private String client_id;
    private String avatar;
    private String client_name_cookie;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNext_step() {
        return next_step;
    }

    public void setNext_step(String next_step) {
        this.next_step = next_step;
    }

    public String getNext_steps() {
        return next_steps;
    }

    public void setNext_steps(String next_steps) {
        this.next_steps = next_steps;
    }

    public String getIs_checkout() {
        return is_checkout;
    }

    public void setIs_checkout(String is_checkout) {
        this.is_checkout = is_checkout;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getClient_name_cookie() {
        return client_name_cookie;
    }

    public void setClient_name_cookie(String client_name_cookie) {
        this.client_name_cookie = client_name_cookie;
    }
}
