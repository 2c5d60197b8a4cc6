/*
 * Reply to mobile registration, reduced to its status code, which is kept as a string.
 */
package com.privonex.pojo.RegisterMobileRes;

public class RegisterMobileRes {
    private String code;

    public String getCode() {
        return code;
    }
}
