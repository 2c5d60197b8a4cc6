// Stands in for FusedLocationProviderApi of play-services-location (it needs the Play services app):
// answers from android.location.LocationManager.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    public Location getLastLocation(GoogleApiClient client) {
        return FusedLocationProviderClient.lastLocation(client.getContext());
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager lm = (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
        String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // Only interval and smallest displacement reach LocationManager. Priority and fastest
        // interval are dropped, unlike in the fused provider.
        lm.requestLocationUpdates(provider, request.interval, request.smallestDisplacement, listener::onLocationChanged, Looper.getMainLooper());
    }
}
