/*
 * Looks up the merchant's outlets and settles which one the app will use, then opens the next
 * screen. On start it asks for location permission if needed, stores the device position in shared
 * Constants fields and requests the outlet list through a presenter, which calls back
 * SuccessFindRastaurant. A single outlet is chosen at once. Several outlets get distances from the
 * stored position and are either auto-picked (banner launch, or merchant 802 picking outlet 803)
 * or shown as a sorted list. saveMerchantData copies the chosen outlet into Constants and
 * preferences before starting the next screen and finishing this one.
 */
package com.privonex.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.privonex.R;
import com.privonex.adapters.FindRestaurantListAdapter;
import com.privonex.model.FindRastaurantPresenterImpl;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.pojo.restarurantlist.V1.Param_FindRestaurantListById;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FindRastaurantView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FindRestaurant extends AppCompatActivity implements FindRastaurantView {
    /**
     * Request code that lets onRequestPermissionsResult tell this location request apart from any
     * other.
     */
    private static final int MY_PERMISSION_REQUEST_CODE = 999;
    private PreferenceStorage preferenceStorage;
    /**
     * Index of the closest outlet in the list as the server returned it, before any sort; set by
     * RunMultipleTemplate and read by checkBannerClick.
     */
    private int nearestPosition;
    private Response_FindRestaurantListById restaurantList;
    private RecyclerView recyclerViewFindRastaurant;
    private FindRestaurantListAdapter findRestaurantListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        preferenceStorage = new PreferenceStorage(FindRestaurant.this);
        // Permission is requested only when fine and coarse location are both denied; if either is
        // granted, location and the list are fetched straight away.
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(FindRestaurant.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSION_REQUEST_CODE);
        } else {
            getCurrentLocation();
            getRestaurantList();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSION_REQUEST_CODE:
                // The list is fetched whether or not permission was granted; only the location
                // step depends on it, and only grantResults[0], the fine-location result, is
                // checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getCurrentLocation();
                    getRestaurantList();
                } else {
                    getRestaurantList();
                }
                break;
        }
    }

    private void getCurrentLocation() {
        // Writes into shared Constants fields that RunMultipleTemplate reads later; if no fix is
        // available the earlier values are left as they were.
        GPSTracker gpsTracker = new GPSTracker(FindRestaurant.this);
        if (gpsTracker.canGetLocation()) {
            Constants.lat = gpsTracker.latitude;
            Constants.lng = gpsTracker.longitude;
        }
    }

    /**
     * Reverse-geocodes the point and joins every address line of the first match, each followed by
     * a space, so lines "12 Main St" and "Town" give "12 Main St Town ". Returns "" when there is
     * no match or the Geocoder throws IOException.
     */
    public String ConvertPointToLocation(String lat, String lng) {
        String address = "";
        Geocoder geocoder = new Geocoder(getBaseContext(), Locale.getDefault());

        try {
            List<Address> addresses = geocoder.getFromLocation(
                    Float.parseFloat(lat),
                    Float.parseFloat(lng),
                    1);

            if (addresses.size() > 0) {
                for (int index = 0;
                     index <= addresses.get(0).getMaxAddressLineIndex();
                     index++)
                    address += addresses.get(0).getAddressLine(index) + " ";
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return address;
    }

    /**
     * Orders outlets by restDistanceFromYou, nearest first; both branches compare the same double
     * values.
     */
    public Comparator<Response_FindRestaurantListById.Details.Data> ascendComparator = new Comparator<Response_FindRestaurantListById.Details.Data>() {

        @Override
        public int compare(Response_FindRestaurantListById.Details.Data lhs, Response_FindRestaurantListById.Details.Data rhs) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                return Double.compare(lhs.getRestDistanceFromYou(), rhs.getRestDistanceFromYou());
            else
                return ((Double) lhs.getRestDistanceFromYou()).compareTo(rhs.getRestDistanceFromYou());
        }
    };

    /*Initilization*/
    private void init() {
        setTitle(getString(R.string.selectRastaurant));
        // The layout is set only here, and only the multi-outlet path calls init, so a single
        // outlet never shows this screen's layout before moving on.
        setContentView(R.layout.activity_find_restaurant);
        recyclerViewFindRastaurant = findViewById(R.id.recyclerViewFindRastaurant);
    }

    private void getRestaurantList() {
        // When online, the presenter is given this activity as its view, so its result arrives in
        // SuccessFindRastaurant.
        if (ConstantMethods.isInternetAvailable(FindRestaurant.this)) {
            Param_FindRestaurantListById paramFindRestaurantList = new Param_FindRestaurantListById();
            paramFindRestaurantList.setMerchant_id(Constants.MERCHANT_ID);
            FindRastaurantPresenterImpl findRastaurantPresenter = new FindRastaurantPresenterImpl(this, this);
            findRastaurantPresenter.FindRastaurantList(paramFindRestaurantList);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(FindRestaurant.this);
            // The dialog cannot be cancelled, so the user must choose Exit, which closes every
            // activity in the task and ends the process, or Retry.
            builder.setMessage(getString(R.string.noInternet)).setCancelable(false).setNeutralButton("Exit",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            finishAffinity();
                            System.exit(0);
                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    // Retry calls this method again, which checks connectivity again and may show
                    // a new dialog.
                    getRestaurantList();

                }
            });
            builder.show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void SuccessFindRastaurant(Response_FindRestaurantListById restaurantListResponse) {
        // Code 1 means data is present: one outlet is picked at once, several go to the chooser,
        // and an empty list only shows a toast. Code 2 shows a fixed contact-admin message, and
        // any other code shows the server's own message.
        if (restaurantListResponse.getCode() == 1) {
            if (restaurantListResponse.getDetails().getData().size() == 1) {
                RunSingleTemplate(restaurantListResponse);
            } else if (restaurantListResponse.getDetails().getData().size() > 1) {
                RunMultipleTemplate(restaurantListResponse);
            } else {
                Toast.makeText(FindRestaurant.this, Constants.errorMessage, Toast.LENGTH_SHORT).show();
            }

        } else if (restaurantListResponse.getCode() == 2) {
            Dialogs.showSimpleAlertWithDisMissBtn(FindRestaurant.this, "Alert ", getString(R.string.contact_admin), "OK");
        } else {
            Dialogs.showSimpleAlertWithDisMissBtn(FindRestaurant.this, "Alert ", restaurantListResponse.getMsg(), "OK");
        }


    }


    /**
     * Rebuilds the global payment options with cash on delivery first and then the outlet's own
     * methods in server order. The log counts only the outlet's methods, so 2 server methods log
     * "2" while the stored list holds 3.
     */
    private void addPaymentMerchantLists(List<Response_FindRestaurantListById.Details.Data.PaymentList> paymentLists) {
        List<Response_FindRestaurantListById.Details.Data.PaymentList> paymentList = new ArrayList<>();
        Response_FindRestaurantListById.Details.Data.PaymentList cashOnDelivery = new Response_FindRestaurantListById.Details.Data.PaymentList();
        cashOnDelivery.setLabel("Cash On Delivery");
        cashOnDelivery.setValue("cod");

        paymentList.add(cashOnDelivery);
        for (Response_FindRestaurantListById.Details.Data.PaymentList payment : paymentLists) {
            paymentList.add(payment);
        }
        Constants.paymentOptionsAvailable = paymentList;
        Log.i("paymentOptionsAvailable", String.valueOf(paymentLists.size()) + " ");
    }

    private void RunSingleTemplate(Response_FindRestaurantListById restaurantListResponse) {
        saveMerchantData(0, restaurantListResponse);
    }


    /**
     * Stores the response, then, when a position is known, finds the nearest outlet in one pass
     * and writes each outlet's distance back into its entry.
     */
    private void RunMultipleTemplate(final Response_FindRestaurantListById restaurantListResponse) {
        init();
        restaurantList = restaurantListResponse;
        nearestPosition = 0;
        Double nearestDistance = 0.0;
        if (Constants.lat != null || Constants.lng != null) {
            for (int i = 0; i < restaurantList.getDetails().getData().size(); i++) {
                Double distanceFromLocation = ConstantMethods.calculateDistance(Constants.lat, Constants.lng, Double.parseDouble(restaurantList.getDetails().getData().get(i).getMap_coordinates().getLatitude()), Double.parseDouble(restaurantList.getDetails().getData().get(i).getMap_coordinates().getLontitude()));
                // The first outlet starts as the nearest; later ones replace it only when strictly
                // closer, so on a tie the earlier index wins. For distances 3.2, 1.5, 2.0,
                // nearestPosition ends at 1.
                if (i == 0) {
                    nearestDistance = distanceFromLocation;
                } else {
                    if (nearestDistance > distanceFromLocation) {
                        nearestDistance = distanceFromLocation;
                        nearestPosition = i;
                    }
                }
                // Rounds to two decimals with English symbols so the text always uses '.', which
                // Double.valueOf can parse; 1.456 becomes "1.46" and then 1.46.
                restaurantList.getDetails().getData().get(i).setRestDistanceFromYou(Double.valueOf(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH)).format(distanceFromLocation)));
            }
        }

        // When launched with extras, the image_click value decides the path. Without extras,
        // merchant 802 goes straight to its outlet 803 and others get the list.
        if (getIntent().getExtras() != null) {
            String bannerClick = "";
            bannerClick = getIntent().getExtras().getString("image_click", "");

            checkBannerClick(bannerClick, restaurantList);
        } else {
            // Merchant 802 always opens outlet 803 directly
            if (Constants.MERCHANT_ID_Major.matches("802")) {
                for (int j = 0; j < restaurantList.getDetails().getData().size(); j++) {
                    // If no outlet has id 803 the loop ends without a choice, and no adapter is
                    // attached.
                    if (restaurantList.getDetails().getData().get(j).getMerchant_id() == 803) {
                        saveMerchantData(j, restaurantList);
                        break;
                    }
                }
            } else {
                checkBannerClick("", restaurantList);
            }
        }
    }

    private void checkBannerClick(final String bannerClick, final Response_FindRestaurantListById restaurantList) {

        // For a banner launch, the nearest outlet is chosen automatically once a full map address
        // is stored or the stored address holds the could-not-connect text. The list is not sorted
        // on this path, so nearestPosition still points at the right entry.
        if (bannerClick.equals("image_click")) {
            if (getIntent().getStringExtra("image_click").equals("image_click") && !preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).equals("") || preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS).contains(Constants.strCouldnotConnect)) {
                saveMerchantData(nearestPosition, restaurantList);
            }
        } else {
            try {
                // Sorting happens in place on the response list, so positions the adapter reports
                // match the sorted order that saveMerchantData indexes into. Any exception is
                // ignored and the list keeps server order.
                Collections.sort(restaurantList.getDetails().getData(), ascendComparator);
            } catch (Exception e) {
            }

            findRestaurantListAdapter = new FindRestaurantListAdapter(FindRestaurant.this, restaurantList.getDetails().getData(), new FindRestaurantListAdapter.FindRestClickListner() {
                @Override
                public void sendClickedPositon(int position) {
                    saveMerchantData(position, restaurantList);
                }
            });

            recyclerViewFindRastaurant.setHasFixedSize(true);
            recyclerViewFindRastaurant.setLayoutManager(new LinearLayoutManager(FindRestaurant.this));
            recyclerViewFindRastaurant.setAdapter(findRestaurantListAdapter);
        }
    }

    /**
     * Every later screen depends on this order of steps: token sync, global fields copied from the
     * chosen outlet, saved merchant details, timings and loyalty data, and only then navigation.
     */
    private void saveMerchantData(final int position, Response_FindRestaurantListById restaurantList) {

        String mTokenFromPrevPref = preferenceStorage.getStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID);
        String mAccessToken = preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN);

        // Keeps the server's push token in sync before leaving; nothing is sent when no client
        // token is stored.
        hitServer(mAccessToken, mTokenFromPrevPref);

        // Offers are cleared first so an outlet without offers does not keep a previous outlet's
        // offers.
        Constants.SHOW_OFFERS = null;
        Constants.homePageSliders = restaurantList.getDetails().getData().get(position).getBanner_images();
        // Delivery areas are replaced only when the outlet has at least one, so an empty or null
        // list leaves the earlier value in place.
        if (restaurantList.getDetails().getData().get(position).getDeliveryAreas() != null
                && restaurantList.getDetails().getData().get(position).getDeliveryAreas().size() > 0) {
            Constants.deliveryAreas = restaurantList.getDetails().getData().get(position).getDeliveryAreas();
        }
        if (restaurantList.getDetails().getData().get(position).getOffers() != null) {
            Constants.SHOW_OFFERS = restaurantList.getDetails().getData().get(position).getOffers();
        }
        addPaymentMerchantLists(restaurantList.getDetails().getData().get(position).getPayment_list());
        ConstantMethods.AddMapCordinatorsForOutlate(FindRestaurant.this,
                false,
                Double.parseDouble(restaurantList.getDetails().getData().get(position).getMap_coordinates().getLatitude()),
                Double.parseDouble(restaurantList.getDetails().getData().get(position).getMap_coordinates().getLontitude())
        );
        // The second argument is true when the merchant has more than one outlet.
        ConstantMethods.SaveMerchantDetails(FindRestaurant.this, restaurantList.getDetails().getData().size() != 1, String.valueOf(restaurantList.getDetails().getData().get(position).getMerchant_id()),
                restaurantList.getDetails().getData().get(position).getRestaurant_name(),
                restaurantList.getDetails().getData().get(position).getAddress(),
                restaurantList.getDetails().getData().get(position).getCuisine(),
                restaurantList.getDetails().getData().get(position).getDelivery_fee(),
                restaurantList.getDetails().getData().get(position).getMinimum_order(),
                restaurantList.getDetails().getData().get(position).getPhone_number(),
                restaurantList.getDetails().getData().get(position).getDelivery_est(),
                "",
                restaurantList.getDetails().getData().get(position).isDine_in(),
                restaurantList.getDetails().getData().get(position).isOrder_now(),
                restaurantList.getDetails().getData().get(position).isOrder_for_later(),
                restaurantList.getDetails().getData().get(position).getMenu_screen(),
                restaurantList.getDetails().getData().get(position).getCategory_screen(),
                restaurantList.getDetails().getData().get(position).getDelivery_distance(), "", "", "",
                restaurantList.getDetails().getData().get(position).isShow_category_image_menuscreen(),
                "",
                "");

        Constants.listRestTimings = ConstantMethods.getRestTimings(restaurantList.getDetails().getData(), position);

        saveLoyaltyTextAndOffers(restaurantList.getDetails().getData(), position);

        // Merchant 662 with dine-in stored goes to the category menu with the delivery type set to
        // dine-in. Otherwise the digital-menu flag picks the category menu or MainActivity.
        if (Constants.MERCHANT_ID.equalsIgnoreCase("662")&&preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DINEIN);
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        }else
        if (Constants.IS_DIGITAL_MENU) {
            startActivity(new Intent(FindRestaurant.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(FindRestaurant.this, MainActivity.class));
        }
        // Finishing means Back from the next screen does not return here.
        finish();

    }


    /**
     * With a client token and a stored push token, the stored one is sent when no current token
     * exists or the two match; otherwise the current token is sent. With a client token but no
     * stored token the current token is sent, and with no client token nothing happens.
     */
    public void hitServer(String token, String prevFirebaseTokenId) {
        String mDeviceToken = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(prevFirebaseTokenId)) {
            if (mDeviceToken == null || prevFirebaseTokenId.matches(mDeviceToken)) {
                Log.i("FirebaseTokenIdUpdate", "Same Token ID. No need to update");
                ConstantMethods.upDateFirebaseTokenIdToServer(
                        this,
                        token,
                        prevFirebaseTokenId);
            } else {
                Log.i("FirebaseTokenIdUpdate", "Token ID is changed. Update to server");
                ConstantMethods.upDateFirebaseTokenIdToServer(
                        this,
                        token,
                        mDeviceToken);
            }
        } else if (!TextUtils.isEmpty(token) && TextUtils.isEmpty(prevFirebaseTokenId)) {
            ConstantMethods.upDateFirebaseTokenIdToServer(
                    this,
                    token,
                    mDeviceToken);
        }

    }

    /**
     * Registers the push token through the REST client and stores it in preferences only after a
     * successful HTTP response; failures are ignored, so the stored token stays unchanged.
     */
    private void upDateFirebaseTokenIdToServer(String mClientToken, final String mFirebaseToken) {

        RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(mFirebaseToken, "Android",
                Constants.MERCHANT_ID_Major, mClientToken).enqueue(new Callback<RegisterMobileRes>() {
            @Override
            public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                Log.i("code", String.valueOf(response.code()));
                if (response.isSuccessful())
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID, mFirebaseToken);
            }

            @Override
            public void onFailure(Call<RegisterMobileRes> call, Throwable t) {

            }
        });

    }

    private void saveLoyaltyTextAndOffers(List<Response_FindRestaurantListById.Details.Data> restaurants, int position) {
        // A missing loyalty object or one with an empty heading clears the global loyalty data, so
        // screens can test it for null.
        if (restaurants.get(position).getLoyality_text() == null ||
                TextUtils.isEmpty(restaurants.get(position).getLoyality_text().getHeading())) {
            Constants.loyaltyTextData = null;
        } else {
            Constants.loyaltyTextData = restaurants.get(position).getLoyality_text();
        }

        // An empty new-offers list is stored as null, not as an empty list.
        if (restaurants.get(position).getNew_offers().size() != 0) {
            Constants.offersPageArrayData = restaurants.get(position).getNew_offers();
        } else {
            Constants.offersPageArrayData = null;
        }

    }

    @Override
    public void onBackPressed() {
        // Under the brand-gate flag, Back returns to brand selection. Otherwise it clears the
        // task, opens the home screen and ends the process.
        if (Constants.IS_CHINA_GATE) {
            startActivity(new Intent(FindRestaurant.this, BrandSelection.class));
        } else {
            finishAffinity();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
            System.exit(0);
        }
    }
}
