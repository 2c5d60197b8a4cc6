/*
 * Adds otp, client_id and referral_code to the inherited merchant id, mobile and name, so a single
 * object carries all six. client_id is held as a string, and only otp can be read back.
 */
package com.privonex.pojo.NewLogin.V1;

public class ParamsForOtpNewLoginFlow extends ParamsForNewLoginFlow {
    private String otp;
    private String client_id;
    private String referral_code;

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setReferral_code(String referral_code) {
        this.referral_code = referral_code;
    }
}
