// Stands in for LocationServices of play-services-location (it needs the Play services app, which no machine here has).
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    /**
     * A plain Object here, not an Api.
     */
    public static final Object API = new Object();
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
    public static final SettingsApi SettingsApi = new SettingsApi();

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
