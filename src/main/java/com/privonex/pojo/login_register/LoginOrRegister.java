/*
 * Login-or-register reply, of which only the details object is mapped.
 */
package com.privonex.pojo.login_register;

public class LoginOrRegister {
    private Details details;

    public Details getDetails() {
        return details;
    }
}
