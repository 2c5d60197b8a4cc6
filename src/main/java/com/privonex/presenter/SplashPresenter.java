/*
 * Declares CheckVersionCode, which takes a merchant id, a platform and a boxed Double version.
 */
package com.privonex.presenter;

public interface SplashPresenter {
    void CheckVersionCode(String merchantId,String platform,Double vName);
}
