/*
 * Carries the three inputs of a version-code request: merchant id, numeric version code and client
 * platform, each with a getter and setter.
 */
package com.privonex.pojo.versioncode;

public class SendInputParamsForVer_Code {

    String merchant_id;
    /**
     * A primitive double, unlike the String version_code in the response classes; it starts at
     * 0.0, and unboxing a null Double into the setter throws NullPointerException.
     */
    double version_code;
    String client_platform;


    public String getMerchant_id() {
        return merchant_id;
    }
    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }
    public String getClient_platform() {
        return client_platform;
    }
    public void setClient_platform(String client_platform) {
        this.client_platform = client_platform;
    }

    public double getVersion_code() {
        return version_code;
    }
    public void setVersion_code(double version_code) {
        this.version_code = version_code;
    }

    }
