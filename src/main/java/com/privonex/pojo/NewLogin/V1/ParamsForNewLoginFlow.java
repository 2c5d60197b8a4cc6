/*
 * Request parameters: the main merchant id as an int, the mobile number and a name. Only name has
 * a getter. ParamsForOtpNewLoginFlow extends this class, so one object can carry both sets of
 * fields.
 */
package com.privonex.pojo.NewLogin.V1;

public class ParamsForNewLoginFlow {
    private int main_merchant_id;
    private String mobile;
    private String name;

    public void setMain_merchant_id(int main_merchant_id) {
        this.main_merchant_id = main_merchant_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
