/*
 * Whenever Firebase reports a refreshed Instance ID token, passes the current token to
 * ConstantMethods.SaveDeviceToken.
 */
package com.privonex.FireBase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.privonex.utils.ConstantMethods;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

	@Override
	public void onTokenRefresh() {
		ConstantMethods.SaveDeviceToken(this, FirebaseInstanceId.getInstance().getToken());
	}
}
