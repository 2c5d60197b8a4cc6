/*
 * Looks up the device's last known position once, at construction, without requesting updates;
 * canGetLocation tells callers whether one was found.
 */
package com.privonex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.privonex.utils.ConstantMethods;

public class GPSTracker {
    double latitude;
    double longitude;
    private Location location;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        if (ConstantMethods.checkLocationPermission(context)) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Enabled providers are tried in the order the LocationManager lists them and the
            // first with a cached fix wins; with no permission or no fix, latitude and longitude
            // stay 0.0.
            for (String provider : locationManager.getProviders(true)) {
                location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    break;
                }
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }
}
