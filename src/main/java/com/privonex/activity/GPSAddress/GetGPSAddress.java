/*
 * Gets the device's current coordinates from Google Play services' fused location provider and
 * turns coordinates into a display address saved in PreferenceStorage. The constructor checks Play
 * services, then builds and connects the GoogleApiClient and builds the LocationRequest.
 * onConnected then reads the last known fix, copies it into Constants.lat and Constants.lng, and
 * disconnects. getGPSLocation geocodes coordinates in place and then asks the server whether that
 * spot can take deliveries. startGeocodeService instead hands the coordinates to
 * GeocodeAddressIntentService, whose reply arrives in AddressResultReceiver. The client, the
 * request and the last location are static, so every instance shares them and the newest
 * constructor call replaces them.
 */
package com.privonex.activity.GPSAddress;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.privonex.activity.getlocation.GeocodeAddressIntentService;
import com.privonex.activity.getlocation.LocationModel;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The same object receives the client's connection callbacks and the fused provider's location
 * updates.
 */
public class GetGPSAddress extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {

    Context mCtx;
    Activity activity;
    private static final int MY_PERMISSION_REQUEST_CODE = 7171;
    /**
     * Passed to the Play services error dialog so that the dialog's outcome comes back to the
     * activity under this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 7172;
    /**
     * Static, so building a client in one instance replaces the client that every other instance
     * uses.
     */
    private static GoogleApiClient mGoogleApiClient;
    /**
     * Milliseconds, like FASTEST_INTERVAL; DISPLACEMENT is in metres, as setSmallestDisplacement
     * expects.
     */
    private static int UPDATE_INTERVAL = 5000;
    private static int FASTEST_INTERVAL = 3000;
    private static int DISPLACEMENT = 10;
    /**
     * onConnected starts continuous updates only when this is true.
     */
    private boolean mRequestingLocationUpdates = false;
    private String strCouldnotConnect = "Couldn't get the location";
    private static LocationRequest mLocationRequest;
    private static Location mLastLocation;
    LocationModel locationModel;
    PreferenceStorage preferenceStorage;


    public GetGPSAddress(Context ctx) {

        mCtx = ctx;
        // ctx must really be an Activity, or this cast throws ClassCastException before any
        // location work starts.
        activity = (Activity) ctx;
        preferenceStorage = new PreferenceStorage(ctx);
        // Starts the whole connect-and-read flow as soon as the object is built.
        checkGps();
    }

    /**
     * Asks for high-accuracy updates about every 5 s, never faster than every 3 s, and only after
     * the device has moved at least 10 m.
     */
    private static void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(UPDATE_INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);
        Log.i("buildGoogleApiClient", "Creating Location Request");

    }

    public void checkGps() {

        // If Play services is unusable, neither the client nor the request is built, so no
        // location callback ever fires.
        if (CheckGooglePlayServiceAvailable()) {
            buildGoogleApiClient();
            createLocationRequest();
        }

    }

    /**
     * Returns true only for ConnectionResult.SUCCESS. A recoverable problem shows Google's
     * resolution dialog over the activity, any other problem shows a toast, and both return false.
     */
    public boolean CheckGooglePlayServiceAvailable() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mCtx);
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode))
                GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST).show();

            else {
                Toast.makeText(mCtx, "This device is not supported", Toast.LENGTH_LONG).show();
            }
            return

                    false;
        }
        return true;
    }

    /**
     * connect() is asynchronous; the outcome arrives later through onConnected or
     * onConnectionFailed on this object.
     */
    private synchronized void buildGoogleApiClient() {

        mGoogleApiClient = new GoogleApiClient.Builder(mCtx)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        Log.i("buildGoogleApiClient", "API CLIENT IS BUILT");
        mGoogleApiClient.connect();

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        displayLocation();
        if (mRequestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

        // Reconnects straight away, so onConnected runs again and reads a fresh fix.
        mGoogleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {
        // This value is overwritten at once, because displayLocation rereads getLastLocation.
        mLastLocation = location;
        displayLocation();
    }

    /**
     * Failures are ignored, so no coordinates and no error message get saved on this path.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Returns silently unless fine or coarse location permission is granted. With a fix it
     * publishes the coordinates and disconnects, so each connection gives one reading.
     */
    private void displayLocation() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            double latitude = mLastLocation.getLatitude();
            double longitude = mLastLocation.getLongitude();

            Constants.lat = latitude;
            Constants.lng = longitude;

            stopLocationUpdates();
            Log.i("buildGoogleApiClient", "Received LatLong");

        } else {
            // With no fix, the flag is still set to true and the address becomes the gpsErrorMsg
            // text, so readers see the error where the address would be.
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, Constants.gpsErrorMsg);
            Log.i("buildGoogleApiClient", "Not Received LatLong");
        }
    }

    private void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Not connected: shows a toast and reconnects, and onConnected comes back here only when
        // mRequestingLocationUpdates is true.
        if (mGoogleApiClient.isConnected())
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, GetGPSAddress.this);
        else {
            Toast.makeText(mCtx, "Detecting your location. It might take some time..", Toast.LENGTH_SHORT).show();
            mGoogleApiClient.connect();
        }
    }

    private void stopLocationUpdates() {
        // Also cancels a connection still in progress. The null check covers the case where the
        // Play services check failed and no client was built.
        if (mGoogleApiClient != null && (mGoogleApiClient.isConnected() || mGoogleApiClient.isConnecting()
        )) {
            mGoogleApiClient.disconnect();
        }
    }

    private void startGeocodeService(double lat, double longitude) {
        Log.i("latitude", lat + " = " + longitude);
        // A null handler means the service's result is delivered on whatever thread sends it,
        // which is why onReceiveResult switches to the UI thread.
        AddressResultReceiver resultReceiver = new AddressResultReceiver(null);
        Intent intent = new Intent(activity, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", resultReceiver);
        // The service reads this receiver, a fetch type of 2 and the two coordinates from these
        // extras.
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);

        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", longitude);
        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Asks the Geocoder for at most one match. Returns null for a null or empty list and for an
     * IOException, such as a network failure.
     */
    public Address getAddress(double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.i("addresses", String.valueOf(addresses));
            if (addresses == null || addresses.isEmpty())
                return null;
            return addresses.get(0);


        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void getGPSLocation(double latitude, double longitude) {
        // This logs the shared Constants coordinates, not the latitude and longitude parameters.
        Log.i("latitude", String.valueOf(Constants.lat + ", " + Constants.lng));

        // Without internet, nothing is geocoded and nothing is saved.
        if (ConstantMethods.isInternetAvailable(mCtx)) {
            Address locationAddress = getAddress(latitude, longitude);
            if (locationAddress != null) {

                String address = locationAddress.getAddressLine(0);
                String address1 = locationAddress.getAddressLine(1);
                String city = locationAddress.getLocality();
                String state = locationAddress.getAdminArea();
                String country = locationAddress.getCountryName();
                String postalCode = locationAddress.getPostalCode();
                String currentLocation = null;

                if (!TextUtils.isEmpty(address)) {
                    if (TextUtils.isEmpty(address1))
                        address1 = null;

                    if (!TextUtils.isEmpty(city)) {
                        address1 += ", " + city;

                        if (!TextUtils.isEmpty(postalCode))
                            address1 += " - " + postalCode;
                    } else {
                        if (!TextUtils.isEmpty(postalCode))
                            address1 += ", " + postalCode;
                    }

                    if (!TextUtils.isEmpty(state))
                        currentLocation = address1 + ", " + state;
                    else
                        currentLocation = address1;

                    if (!TextUtils.isEmpty(country))
                        currentLocation += ", " + country;
                }
                Log.i("buildGoogleApiClient_c", currentLocation);

                // Removes every occurrence of "null" from the string, so "null, Springfield"
                // becomes ", Springfield".
                if (currentLocation.contains("null")) {
                    Log.i("currentLocation", currentLocation);
                    currentLocation = currentLocation.replace("null", "");
                }
                // The address is saved before server validation runs; the validation result goes
                // into separate keys.
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);
                validateNewLoginAddress(latitude, longitude);

            } else {
                // The geocoder returned nothing, so the selected flag is cleared and a fixed
                // message replaces the address.
                Log.i("buildGoogleApiClient", "WENT WRONG");
                Toast.makeText(mCtx, "Something went wrong", Toast.LENGTH_SHORT).show();
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "Couldn't get the location. Make sure location is enable on the device");
            }
        }
    }

    /**
     * Receives GeocodeAddressIntentService's reply: result code 0 means success, and any other
     * code means failure. Preference writes are posted to the UI thread with the outer activity's
     * runOnUiThread.
     */
    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, final Bundle resultData) {

            if (resultCode == 0) {
                final Address g_Address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
                // Stored in the outer field from the sending thread and read later inside the
                // UI-thread runnable.
                locationModel = (LocationModel) resultData.getSerializable("location");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds "through_fair, street, city, state, country"; only the city part
                        // is left out when it is null.
                        String currentLocation = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + (locationModel.getCity() != null ? locationModel.getCity() + ", " : "") + locationModel.getState() + ", " + locationModel.getCountry();


                        Log.i("getStreet_@", currentLocation);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, currentLocation);

                    }
                });


            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Failure: the service's message under RESULT_DATA_KEY is logged, and the
                        // flag is cleared with a fixed message.
                        Log.i("getStreet__", resultData.getString("com.markeratcenter.RESULT_DATA_KEY"));
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, false);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "Couldn't get the location. Make sure location is enable on the device");

                    }
                });
            }
        }
    }


    /**
     * Sends the coordinates as one "lat,lng" string, such as "12.5,77.25", with the API keys and
     * the stored client token and merchant id. The call runs asynchronously through Retrofit's
     * enqueue.
     */
    private void validateNewLoginAddress(double lat, double longitude) {
        RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), lat + "," + longitude).enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {

                if (response.isSuccessful()) {
                    // Code "1" marks the address as deliverable. Any other code still stores the
                    // minimum order and distance but sets the deliverable flag to false.
                    if (response.body().getCode().equals("1")) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    } else {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER, response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    }
                    Log.i("KEY_MAP_ADD_KM", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_KM));

                } else {
                    // On an HTTP error only the flag is cleared; the previous minimum order and
                    // distance stay stored.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                    String message = "ERROR: " + response.code() + ": " + response.errorBody() + " - Failed to Validate New Login Address Data";
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // A network failure only logs, so the deliverable flag keeps its previous value.
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }

        });

    }
}
