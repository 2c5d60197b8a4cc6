/*
 * Read-only client id, next step and name strings, with no setters or constructor.
 */
package com.privonex.pojo.login_register;

public class Details {
    private String client_id;
    private String next_step;
    private String name;

    public String getClient_id() {
        return client_id;
    }

    public String getNext_step() {
        return next_step;
    }

    public String getName() {
        return name;
    }
}
