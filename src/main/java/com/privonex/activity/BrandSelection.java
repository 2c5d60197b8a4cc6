/*
 * Runs a brand picker screen with three parts: a banner slider and a brand list, both built from
 * static lists in Constants, and a text view that shows the user's address. When the screen is
 * created it asks for fine location permission and checks that GPS is on, offering the Play
 * services settings dialog if it is off. It then reads the last fused location, reverse geocodes
 * it and saves the address in PreferenceStorage, and setData shows that saved address on every
 * resume. A denied permission, a declined prompt or a failed lookup ends in setDataNoLocation,
 * which shows the GPS hint instead. Tapping a brand or an offer banner sets Constants.MERCHANT_ID
 * and then opens FindRestaurant, while a plain banner opens a dialog with its image.
 */
package com.privonex.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.activity.getlocation.GeocodeAddressIntentService;
import com.privonex.activity.getlocation.LocationModel;
import com.privonex.activity.getlocation.MarkerActivity;
import com.privonex.adapters.ShowBrandImagesAdapter;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The class is its own click listener for the map icon and for every banner slide, so onClick and
 * onSliderClick handle those taps.
 */
public class BrandSelection extends AppCompatActivity implements View.OnClickListener, BaseSliderView.OnSliderClickListener {

    private Context context;
    /**
     * Request code 9 tags the permission request that onRequestPermissionsResult checks. The
     * settings dialog uses a separate code, 1, which onActivityResult matches.
     */
    private int LOCATION_PICKER_REQUEST_CODE = 9;
    /**
     * Put into txtShowAddress by setDataNoLocation whenever no address can be obtained.
     */
    private String locationError = "Please turn on Your GPS for better experience";
    private FusedLocationProviderClient mFusedLocationProviderClient;
    private PreferenceStorage preferenceStorage;
    /**
     * Holds the fix returned by the fused client, and pickCurrentPlace reads it only right after
     * setting it.
     */
    private Location mLastKnownLocation;
    private TextView txtShowAddress, txtNoBrandsFound;
    private ImageView imgGoToMap;
    /**
     * Filled from the service's result bundle inside AddressResultReceiver and read on the UI
     * thread to build the address text.
     */
    private LocationModel locationModel;
    private RecyclerView recyclerViewShowBrands;
    private SliderLayout sliderBrandsShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_selection);
        getSupportActionBar().hide();
        context = this;
        preferenceStorage = new PreferenceStorage(BrandSelection.this);
        // init has to run before the location chain starts, because setData and setDataNoLocation
        // write to txtShowAddress, which init looks up.
        init();
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        getLocationPermission();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Set back to true each time this screen comes to the front, after onClick cleared it
        // before opening the map screen.
        Constants.shouldValidate = true;
        // Reads the saved address again on every resume, so an address stored while the user was
        // on another screen shows up on return.
        setData();
    }

    private void init() {
        txtShowAddress = (TextView) findViewById(R.id.txtShowAddress_1);
        // Tapping the address runs the whole permission, GPS and lookup chain again, so the user
        // can retry after a denial or a failed lookup.
        txtShowAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getLocationPermission();

            }
        });

        txtNoBrandsFound = (TextView) findViewById(R.id.txtNoBrandsFound);

        imgGoToMap = (ImageView) findViewById(R.id.imgGoToMap);
        imgGoToMap.setOnClickListener(this);

        sliderBrandsShow = (SliderLayout) findViewById(R.id.sliderBrandsShow);
        // The slider and the brand list are built once, when the screen is created; onResume only
        // refreshes the address text.
        setSlidersImages();

        recyclerViewShowBrands = (RecyclerView) findViewById(R.id.recyclerViewShowBrands);
        recyclerViewShowBrands.setHasFixedSize(true);
        recyclerViewShowBrands.setLayoutManager(new LinearLayoutManager(this));
        setBrandImages();
    }

    /**
     * Starts the location chain. With permission already granted it goes straight to the GPS
     * check; otherwise the system dialog answers in onRequestPermissionsResult.
     */
    private void getLocationPermission() {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            checkGPSStatus();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PICKER_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Other request codes and empty result arrays, which the system returns for an interrupted
        // request, are ignored and leave the address text as it is.
        if (requestCode == LOCATION_PICKER_REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {

            // Only the first entry is checked, because just one permission is requested.
            if (permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkGPSStatus();
            } else {
                setDataNoLocation();
            }

        }

    }

    /**
     * Looks only at the GPS provider, so a device with only network location on counts as off and
     * gets the settings prompt.
     */
    private void checkGPSStatus() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps_enabled) {
            pickCurrentPlace();
        } else {
            enableGps();
        }
    }


    /**
     * Builds a Play services client with empty callbacks, starts connecting and hands the client
     * straight to the settings check, which goes through the deprecated SettingsApi.
     */
    public void enableGps() {
        GoogleApiClient googleApiClient = null;

        googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(@Nullable Bundle bundle) {

                    }

                    @Override
                    public void onConnectionSuspended(int i) {

                    }
                }).addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                    }
                }).build();

        googleApiClient.connect();

        buildLocationSettingsRequest(googleApiClient);
    }

    public void buildLocationSettingsRequest(GoogleApiClient mGoogleApiClient) {

        // The request asks for high accuracy every 1000 ms, and it only tells the settings check
        // what the device must support; no location updates are requested with it.
        LocationRequest mLocationRequest = LocationRequest.create();
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        mLocationRequest.setInterval(1000);
        mLocationRequest.setFastestInterval(1000);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);

        checkLocationSettings(mGoogleApiClient, builder);

    }

    public void checkLocationSettings(GoogleApiClient googleApiClient, LocationSettingsRequest.Builder builder) {
        // SUCCESS means the settings already suffice, so the lookup goes ahead.
        // SETTINGS_CHANGE_UNAVAILABLE, or a resolution that cannot be started, leaves the screen
        // unchanged. RESOLUTION_REQUIRED opens the system dialog, whose answer comes back to
        // onActivityResult with request code 1.
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build())
                .setResultCallback(new ResultCallback<LocationSettingsResult>() {
                    @Override
                    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
                        final Status status = locationSettingsResult.getStatus();

                        switch (status.getStatusCode()) {

                            case LocationSettingsStatusCodes.SUCCESS:
                                pickCurrentPlace();
                                break;

                            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                                break;

                            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:

                                try {
                                    status.startResolutionForResult(BrandSelection.this, 1);
                                } catch (IntentSender.SendIntentException e) {

                                }

                                break;
                        }
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 matches the startResolutionForResult call above. RESULT_OK means the user turned
        // location on, and a cancel shows the GPS hint.
        if (requestCode == 1) {

            switch (resultCode) {
                case RESULT_OK:
                    pickCurrentPlace();
                    break;
                case RESULT_CANCELED:
                    setDataNoLocation();
                    break;
            }
        }
    }

    /**
     * getLastLocation can give null, for example when there is no recent fix, and that case is
     * handled like a failed lookup.
     */
    private void pickCurrentPlace() {

        try {

            Task<Location> locationResult = mFusedLocationProviderClient.getLastLocation();
            // Passing the activity ties the listener to its lifecycle, so the callback is dropped
            // once the activity stops.
            locationResult.addOnCompleteListener(this, new OnCompleteListener<Location>() {
                @Override
                public void onComplete(@NonNull Task<Location> task) {
                    if (task.isSuccessful() && task.getResult() != null) {
                        mLastKnownLocation = task.getResult();


                        // getFromLocation blocks inside this listener. An empty result list makes
                        // get(0) throw, which the catch turns into the no-location text.
                        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                        try {
                            List<Address> address = geocoder.getFromLocation(mLastKnownLocation.getLatitude(), mLastKnownLocation.getLongitude(), 1);
                            // The shared coordinates come from the geocoded address rather than
                            // the raw fix, and startGeocodeService later reads these same fields.
                            Constants.lat = address.get(0).getLatitude();
                            Constants.lng = address.get(0).getLongitude();

                            String streetName = address.get(0).getSubLocality();
                            String cityName = address.get(0).getLocality();
                            String stateName = address.get(0).getAdminArea();
                            String countryName = address.get(0).getCountryName();
                            String areaName = address.get(0).getAddressLine(0);


                            String show_address = (cityName != null ? cityName + ", " : "") + stateName + ", " + countryName;
                            // Null sublocality and city parts are left out. For example, street
                            // "Old Town", city "Springfield", state "Ohio" and country "United
                            // States" give "Old Town, Springfield, Ohio, United States"; with no
                            // street and no city the result is "Ohio, United States".
                            String full_address = (streetName != null ? streetName + ", " : "") + (cityName != null ? cityName + ", " : "") + stateName + ", " + countryName;


                            // Saves a flag saying an address is stored, together with the text
                            // that setData shows.
                            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, full_address);


                            // Shows the new address at once instead of waiting for the next
                            // onResume.
                            setData();

                        } catch (Exception e) {
                            e.printStackTrace();
                            setDataNoLocation();
                        }
                    } else {
                        setDataNoLocation();
                    }

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Adds one TextSliderView per banner URL and tags each slide with its dot key in the bundle's
     * "extra" entry, so onSliderClick can find the banner again.
     */
    private void setSlidersImages() {
        if (Constants.BRAND_BANNER_IMAGE != null && Constants.BRAND_BANNER_IMAGE.size() > 0) {
            // Keys are strings of dots; the key length minus one is the banner position
            HashMap<String, String> sliderImagesHash = new HashMap<String, String>();
            String dot = "";
            for (int i = 0; i < Constants.BRAND_BANNER_IMAGE.size(); i++) {
                dot = dot + ".";
                sliderImagesHash.put(dot, Constants.BRAND_BANNER_IMAGE.get(i).getImage());
            }
            Set<String> keys = sliderImagesHash.keySet();
            for (String name : keys) {
                Log.i("slidersliderslider", name);
                TextSliderView textSliderView = new TextSliderView(BrandSelection.this);
                // Fit scaling stretches each image to the slide's size, and this activity gets the
                // click.
                textSliderView.image(sliderImagesHash.get(name)).setScaleType(BaseSliderView.ScaleType.Fit).setOnSliderClickListener(BrandSelection.this);
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle()
                        .putString("extra", name);
                sliderBrandsShow.addSlider(textSliderView);
            }
            sliderBrandsShow.setPresetTransformer(SliderLayout.Transformer.Default);
            sliderBrandsShow.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderBrandsShow.setCustomAnimation(new DescriptionAnimation());
            // Slides move on every 3000 ms.
            sliderBrandsShow.setDuration(3000);
        } else {
            // A toast replaces the slider when the banner list is null or empty, and the slider
            // stays empty.
            ConstantMethods.ShowToastMsg(BrandSelection.this, "No Slider Images found.");
        }
    }

    private void setBrandImages() {

        // A null or empty brand list hides nothing but shows txtNoBrandsFound instead of list
        // rows.
        if (Constants.BRANDs_DETAIL != null && Constants.BRANDs_DETAIL.size() > 0) {

            ShowBrandImagesAdapter brandImagesAdapter = new ShowBrandImagesAdapter(BrandSelection.this, Constants.BRANDs_DETAIL, new ShowBrandImagesAdapter.BrandImageClick() {
                @Override
                public void sendposition(int pos) {
                    // pos indexes the same BRANDs_DETAIL list the adapter was given, so the
                    // merchant list belongs to the tapped row. FindRestaurant gets it through the
                    // static field, with an empty "image_click" extra, while offer banners send
                    // "image_click".
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL.get(pos).getMerchant_list();

                    startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", ""));
                }
            });
            recyclerViewShowBrands.setAdapter(brandImagesAdapter);
            txtNoBrandsFound.setVisibility(View.GONE);
        } else {
            txtNoBrandsFound.setVisibility(View.VISIBLE);
        }
    }

    // Set address to map text view
    private void setData() {
        // Shows whatever text was stored last, including the failure message that
        // AddressResultReceiver saves.
        txtShowAddress.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
    }

    // Set this text if location access is denied or GPS is not turned on
    private void setDataNoLocation() {
        txtShowAddress.setVisibility(View.VISIBLE);
        txtShowAddress.setText(locationError);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.imgGoToMap) {
            // Cleared before the map screen opens, and onResume sets it back when this screen
            // returns.
            Constants.shouldValidate = false;
            startActivity(new Intent(BrandSelection.this, MarkerActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this task's activities, the HOME intent brings up the launcher and
        // System.exit ends the process, so back never returns to an earlier screen.
        finishAffinity();
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        startMain.addCategory(Intent.CATEGORY_HOME);
        startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(startMain);
        finish();
        System.exit(0);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Log.i("slidersliderslider", String.valueOf(slider.getBundle()
                .get("extra")));
        String value = String.valueOf(slider.getBundle()
                .get("extra"));
        // For example, the third banner's key "..." has length 3, which gives position 2.
        int position = value.length() - 1;

        // Only the types "banner" and "offer" are handled; a tap on any other type does nothing.
        if (Constants.BRAND_BANNER_IMAGE.get(position).getType().equals("banner")) {
            final Dialog dialog_banner = new Dialog(this);
            dialog_banner.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_banner.setContentView(R.layout.layout_banner);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

            // Keeps the dialog's default window attributes and overrides only the full width, the
            // content height, the centering and the custom animation.
            lp.copyFrom(dialog_banner.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.windowAnimations = R.style.DialogAnimation;
            lp.gravity = Gravity.CENTER;

            dialog_banner.getWindow().setAttributes(lp);
            // A transparent decor background lets only the layout's own background show around the
            // image.
            dialog_banner.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ImageView imgBannerImage = (ImageView) dialog_banner.findViewById(R.id.imgBannerImage);
            ImageView imgDismissBanner = (ImageView) dialog_banner.findViewById(R.id.imgDismissBanner);


            // The image is resized to a 1280 by 668 box, and centerCrop fills the box by cutting
            // off the overflow.
            Picasso.with(BrandSelection.this).load(Constants.BRAND_BANNER_IMAGE.get(position).getImage()).resize(1280, 668).centerCrop().into(imgBannerImage);

            imgDismissBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog_banner.dismiss();
                }
            });


            dialog_banner.show();
        } else if (Constants.BRAND_BANNER_IMAGE.get(position).getType().equals("offer")) {

            // The loop has no break, so when several brands share the id the last one wins; with
            // no match MERCHANT_ID keeps its earlier value.
            for (int i = 0; i < Constants.BRANDs_DETAIL.size(); i++) {
                // The banner's brand id is joined onto an empty string, so a numeric id can match
                // the brand's string id.
                if (Constants.BRANDs_DETAIL.get(i).getBrand_id().equals("" + Constants.BRAND_BANNER_IMAGE.get(position).getBrand_id())) {
                    Constants.MERCHANT_ID = Constants.BRANDs_DETAIL.get(i).getMerchant_list();
                }
            }
            startActivity(new Intent(BrandSelection.this, FindRestaurant.class).putExtra("image_click", "image_click"));
        }

    }

    /**
     * Sends the shared coordinates to GeocodeAddressIntentService with fetch type 2, and the
     * service's reply comes back through AddressResultReceiver.
     */
    private void startGeocodeService() {
        Log.i("Constantslat ", Constants.lat + " = " + Constants.lng);

        // Receiver that is used to send data from service to activity
        AddressResultReceiver resultReceiver = new AddressResultReceiver(null);

        // Sending the data to service
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", resultReceiver);
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", 2);
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);

        Log.e("StartingService", "Starting Service");
        startService(intent);
    }

    /**
     * Handles the geocode service's reply. Result code 0 carries a LocationModel under "location",
     * and any other code saves a fixed failure message as the address.
     */
    class AddressResultReceiver extends ResultReceiver {


        /**
         * Create a new ResultReceive to receive results.  Your
         * {@link #onReceiveResult} method will be called from the thread running
         * <var>handler</var> if given, or from an arbitrary thread if null.
         *
         * @param handler
         */
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {

            if (resultCode == 0) {
                final Address address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");

                locationModel = (LocationModel) resultData.getSerializable("location");

                // The receiver was created with a null handler, so this callback can run on any
                // thread and view updates have to be sent to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null city is left out, while the other parts are always joined. For
                        // example, "12 Main Rd", "Elm St", no city, "Ohio" and "United States"
                        // give "12 Main Rd, Elm St, Ohio, United States".
                        String fullAddress = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + (locationModel.getCity() != null ? locationModel.getCity() + ", " : "") + locationModel.getState() + ", " + locationModel.getCountry();
                        Log.i("getStreet", fullAddress);

                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, fullAddress);


                        setData();
                    }
                });


            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The service's message is only logged; the stored address is the fixed
                        // text below, and the saved flag is still set to true.
                        String fullAddress = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
                        Log.i("getStreet__", fullAddress);


                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "Couldn\'t get the location. Make sure location is enable on the device");


                        setData();


                    }
                });

            }


        }
    }
}
