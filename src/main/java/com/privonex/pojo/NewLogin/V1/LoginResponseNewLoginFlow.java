/*
 * Reply shape with an int code, msg, and details holding the client id, name and an is_referral
 * flag. client_id is an int here, while ParamsForOtpNewLoginFlow takes a string, so passing it on
 * needs a conversion such as String.valueOf.
 */
package com.privonex.pojo.NewLogin.V1;

public class LoginResponseNewLoginFlow {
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

    public static class Details {
        private int client_id;
        private String name;
        private boolean is_referral;

        public int getClient_id() {
            return client_id;
        }

        public String getName() {
            return name;
        }

        public boolean isIs_referral() {
            return is_referral;
        }
    }
}
