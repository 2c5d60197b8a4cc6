// Stands in for LocationSettingsRequest of play-services-location (it needs the Play services app).
package com.google.android.gms.location;

public class LocationSettingsRequest {

    public static class Builder {

        /**
         * The request is dropped here.
         */
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
