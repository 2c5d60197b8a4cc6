/*
 * Turns either a place name or a latitude/longitude pair into an address on the IntentService
 * worker thread and reports the outcome to the caller's ResultReceiver. onHandleIntent reads the
 * fetch type and its inputs from the intent extras, asks Geocoder for at most one match, and
 * copies the match's fields into a fresh LocationModel. It then passes everything to
 * deliverResultToReceiver. Result code 1 carries an error message, a null address and an unfilled
 * model, while code 0 carries the joined address lines, the Address itself and the filled model.
 */
package com.privonex.activity.getlocation;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeAddressIntentService extends IntentService {
    /**
     * Replaced on every handled intent, so it only ever holds the fields of the request being
     * processed.
     */
    public LocationModel locationModel;

    private static final String TAG = "GEO_ADDY_SERVICE";


    /**
     * Assigned from each intent before delivery; deliverResultToReceiver calls send on it without
     * a check, so callers must supply the receiver extra.
     */
    protected ResultReceiver resultReceiver;


    public GeocodeAddressIntentService() {
        super("GeocodeAddressIntentService");
        locationModel = new LocationModel();
    }

    // Handle an intent from the client.
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent");
        // A new model per intent keeps fields from an earlier queued request from leaking into
        // this result, because the same service instance handles queued intents in turn.
        locationModel = new LocationModel();

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // A missing extra yields 0, which falls through to the "Unknown Type" branch.
        int fetchType = intent.getIntExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 0);
        Log.e(TAG, "fetchType == " + fetchType);

        String errorMessage = "";
        List<Address> addresses = null;


        // Determine type of address fetch from client: 1 = by name, 2 = by coordinates
        if (fetchType == 1) {
            String locationName = intent.getStringExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA");
            try {
                // Asking for one result means the list holds at most one Address, so the loop
                // below runs at most once.
                addresses = geocoder.getFromLocationName(locationName, 1);
            } catch (IOException e) {
                errorMessage = "Service not available";
                Log.e(TAG, errorMessage, e);
            }

        } else if (fetchType == 2) {
            // Missing coordinates default to 0,0, which is a valid point and is geocoded rather
            // than rejected.
            double latitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", 0);
            double longitude = intent.getDoubleExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", 0);
            try {
                // Geocoder throws IllegalArgumentException when latitude is outside -90..90 or
                // longitude is outside -180..180.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
            } catch (IOException e) {
                errorMessage = "Service Not Available";
                Log.e(TAG, errorMessage, e);
            } catch (IllegalArgumentException e) {
                errorMessage = "Invalid Latitude or Longitude Used";
                Log.e(TAG, errorMessage + ". Latitude = " + latitude + ", Longitude = " + longitude, e);
            }

        } else {
            errorMessage = "Unknown Type";
            Log.e(TAG, errorMessage);
        }

        // Get ResultReceiver from intent that launch this service

        resultReceiver = intent.getParcelableExtra("com.markeratcenter.RECEIVER");

        // An IOException leaves addresses null and keeps its message. An empty list with no
        // exception gets "Not Found" instead.
        if (addresses == null || addresses.size() == 0) { // If no addresses were found
            if (errorMessage.isEmpty()) {
                errorMessage = "Not Found";
                Log.e(TAG, errorMessage);
            }


            // Sends the model as constructed, since nothing was copied into it.
            deliverResultToReceiver(1, errorMessage, null, this.locationModel);
        } else {

            for (Address address : addresses) {
                String fullAddress = "";

                // The bound is inclusive because the index names the last line; it is -1 when
                // there are no lines, so the loop is skipped. With index 1 and lines "A" and "B",
                // the text is " --- A --- B".
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    fullAddress += " --- " + address.getAddressLine(i);

                }
                Log.e(TAG + "Hello", fullAddress);


                // Resetting street to "" makes the concatenation below yield exactly the
                // sublocality.
                locationModel.setStreet("");
                if (address.getPremises() != null) {
                    Log.e(TAG, address.getPremises());
                } else
                    Log.e(TAG, "address.getPremises() null");


                if (address.getThoroughfare() != null) {
                    Log.e(TAG, address.getThoroughfare());
                    locationModel.setThrough_fair(address.getThoroughfare());
                } else
                    Log.e(TAG, "address.getFeatureName() null");


                if (address.getSubLocality() != null) {
                    Log.e(TAG, address.getSubLocality());
                    locationModel.setStreet(locationModel.getStreet() + address.getSubLocality());
                    Log.e(TAG, locationModel.getStreet());
                } else
                    Log.e(TAG + "Street", "address.getSubLocality() null");

                // When locality is null, the city falls back to the sub-admin area. If both are
                // null, the city keeps the model's initial value.
                if (address.getLocality() != null) {
                    Log.e(TAG, address.getLocality());
                    locationModel.setCity(address.getLocality());
                } else {     // city
                    Log.e(TAG, "address.getLocality() null");
                    if (address.getSubAdminArea() != null) {
                        Log.e(TAG, address.getSubAdminArea());
                        locationModel.setCity(address.getSubAdminArea());
                    } else
                        Log.e(TAG, "address.getSubAdminArea() null");
                }

                if (address.getAdminArea() != null) {
                    Log.e(TAG, address.getAdminArea());
                    locationModel.setState(address.getAdminArea());
                } else
                    Log.e(TAG, "address.getAdminArea() null");

                if (address.getCountryName() != null) {
                    Log.e(TAG, address.getCountryName());
                    locationModel.setCountry(address.getCountryName());
                } else
                    Log.e(TAG, "address.getCountryName() null");

                if (address.getCountryCode() != null) {
                    Log.e(TAG, address.getCountryCode());
                    locationModel.setCountryCode(address.getCountryCode());
                } else
                    Log.e(TAG, "address.getCountryCode() null");

                if (address.getPostalCode() != null) {
                    Log.e(TAG, address.getPostalCode());
                    locationModel.setPincode(address.getPostalCode());
                } else
                    Log.e(TAG, "address.getPostalCode() null");

                if (address.hasLatitude()) {
                    Log.e(TAG, address.getLatitude() + "");
                    // Coordinates are stored as text, so 12.5 becomes "12.5".
                    locationModel.setLatitude(address.getLatitude() + "");
                } else
                    Log.e(TAG, "address.getLatitude() null");

                if (address.hasLongitude()) {
                    Log.e(TAG, address.getLongitude() + "");
                    locationModel.setLongitude(address.getLongitude() + "");
                } else
                    Log.e(TAG, "address.getLongitude() null");
            }

            // This is the same single Address the loop above filled the model from.
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();

            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }

            Log.i(TAG, "Address Found");
            // Joining with the platform line separator puts each address line on its own line in
            // the message.
            deliverResultToReceiver(0, TextUtils.join(System.getProperty("line.separator"), addressFragments), address, locationModel);

        }
    }

    private void deliverResultToReceiver(int resultCode, String message, Address address, LocationModel locationModel) {
        Bundle bundle = new Bundle();
        // putSerializable requires LocationModel to implement Serializable. The receiver reads the
        // model under "location" and the address and message under their own keys.
        bundle.putSerializable("location", locationModel);
        bundle.putParcelable("com.markeratcenter.RESULT_ADDRESS", address);
        bundle.putString("com.markeratcenter.RESULT_DATA_KEY", message);
        resultReceiver.send(resultCode, bundle);
    }
}
