/*
 * Reply shape with an int code and msg. Its details are typed as the Details class imported from
 * the ValidateOtp package, not a class nested here.
 */
package com.privonex.pojo.NewLogin.V1;

import com.privonex.pojo.NewLogin.ValidateOtp.Details;

public class OtpResponseNewLoginFlow {
    private int code;
    private String msg;
    private Details details;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Details getDetails() {
        return details;
    }
}
