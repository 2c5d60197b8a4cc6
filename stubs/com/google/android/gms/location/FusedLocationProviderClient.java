// Stands in for FusedLocationProviderClient of play-services-location (it needs the Play services app):
// the last known location of android.location.LocationManager (GPS, then network, then passive).
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public Task<Location> getLastLocation() {
        try {
            return new Task<>(lastLocation(context), true);
        } catch (RuntimeException e) {
            return new Task<>(null, false);
        }
    }

    static Location lastLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION permission");
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The fused provider combines its sources. This stub instead returns the first non-null
        // last known fix in GPS, network, passive order, even when a later provider's fix is
        // newer.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
            if (!lm.getAllProviders().contains(provider)) continue;
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) return location;
        }
        return null;
    }
}
