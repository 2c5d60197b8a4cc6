/*
 * Callbacks that report fetched version data, or a failure to fetch it with no details.
 */
package com.privonex.view;

import com.privonex.pojo.versioncode.V1.VersionCode;

public interface SplashView {
    void onSuccessFetchVersionData(VersionCode versionCode);

    void onFailureFetchVersionData();
}
