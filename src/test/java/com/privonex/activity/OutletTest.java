/*
 * Drives the app's brand-to-outlet flow under Robolectric: the splash leads to brand selection, a
 * brand or offer opens the outlet list, and choosing an outlet stores it in preferences before the
 * next screen opens. Device position comes from a shadowed Geocoder backed by the static
 * Places.known list and from a last-known GPS fix; the list and Constants.lat and Constants.lng
 * are reset before each test. The map tests type a place, run the geocoding intent service by hand
 * and read the address the screen then shows. The default locale and the digital-menu flags are
 * restored in finally blocks.
 */
package com.privonex.activity;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.activity.getlocation.GeocodeAddressIntentService;
import com.privonex.activity.getlocation.MarkerActivity;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Pick a brand, set my location, find and choose an outlet, and the digital-menu home. */
@Config(shadows = OutletTest.Places.class)
public class OutletTest extends AppTest {

    /** The device's geocoder: knows the places the test adds. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Shared by every lookup and by the helpers that add places; the order of insertion
         * decides which address a reverse lookup reports first.
         */
        static final List<Address> known = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // Coordinates are ignored: the first max entries come back whatever position is asked,
            // so with Whitefield added before Indiranagar a lookup for one result yields
            // Whitefield. The result is a subList view of the static list, not a copy.
            return known.subList(0, Math.min(max, known.size()));
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            List<Address> found = new ArrayList<>();
            // Matches only on exact sub-locality text, so "Atlantis" finds nothing and a name
            // added twice comes back twice.
            for (Address a : known) if (a.getSubLocality().equals(name)) found.add(a);
            return found;
        }
    }

    @Before
    public void noPosition() {
        // The list and the coordinates are static, so without this a place or fix from an earlier
        // test would carry into the next.
        Places.known.clear();
        Constants.lat = null;
        Constants.lng = null;
    }

    private static void deviceAt(String place, double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        // Granting the permission first lets the screen read the last-known fix set below.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Only the GPS provider gets a fix; the address added next answers reverse lookups only if
        // no place was added before it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        place(place, lat, lng);
    }

    static void place(String name, double lat, double lng) {
        // Every place shares street, city, state and country and differs only in sub-locality and
        // coordinates, so shown address lines differ only in that part.
        Address address = new Address(Locale.US);
        address.setThoroughfare("Main Road");
        address.setSubLocality(name);
        address.setLocality("Bengaluru");
        address.setAdminArea("Karnataka");
        address.setCountryName("India");
        address.setLatitude(lat);
        address.setLongitude(lng);
        Places.known.add(address);
    }

    private static BrandSelection brandSelection() {
        // The splash must finish before the brand screen it starts can be followed.
        Splash splash = launch(Splash.class);
        idleUntil(splash::isFinishing);
        return follow(BrandSelection.class);
    }

    private static View row(Activity activity, int list, int position) {
        // Waits for the list to exist and have an adapter, since it is filled only after data
        // arrives.
        idleUntil(() -> activity.findViewById(list) != null && ((RecyclerView) activity.findViewById(list)).getAdapter() != null);
        RecyclerView view = activity.findViewById(list);
        view.scrollToPosition(position);
        // A RecyclerView binds holders lazily, so an off-screen position has no holder until the
        // scroll is laid out; reading it earlier would give null.
        idleUntil(() -> view.findViewHolderForAdapterPosition(position) != null);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    private static FindRestaurant brand(int position) {
        // Clicking the brand image, not the row itself, opens the outlet list.
        row(brandSelection(), R.id.recyclerViewShowBrands, position).findViewById(R.id.imgBrandImage).performClick();
        return follow(FindRestaurant.class);
    }

    private static String next(Activity activity) {
        // The started intent is read only once the screen is finishing; getNextStartedActivity
        // also removes it from the queue, so a second call sees the next one.
        idleUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aBrandListsItsOutletsNearestFirstAndTheChosenOneIsKeptForMainActivity() {
        // The device sits at Whitefield, so the outlet there is nearest and the list must read
        // Whitefield, Indiranagar, Jayanagar.
        deviceAt("Whitefield", 12.9698, 77.7500);
        BrandSelection brands = brandSelection();
        // The brand screen shows the reverse-geocoded address built from sub-locality, city, state
        // and country.
        idleUntil(() -> texts(brands).contains("Whitefield, Bengaluru, Karnataka, India"));
        row(brands, R.id.recyclerViewShowBrands, 1).findViewById(R.id.imgBrandImage).performClick();
        FindRestaurant outlets = follow(FindRestaurant.class);
        // Brand row 1 carries three outlets, passed on as one comma-joined merchant id string.
        assertEquals("101,102,103", Constants.MERCHANT_ID);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) names.add(((TextView) row(outlets, R.id.recyclerViewFindRastaurant, i).findViewById(R.id.txtRestName)).getText().toString());
        assertEquals(List.of("Privonex Whitefield", "Privonex Indiranagar", "Privonex Jayanagar"), names);
        // a row bound again to an outlet without cash on delivery keeps no payment label from before
        RecyclerView list = outlets.findViewById(R.id.recyclerViewFindRastaurant);
        // Reaches into the adapter's data list to strip cash on delivery from the third outlet
        // without loading new data.
        List<Response_FindRestaurantListById.Details.Data> data = ReflectionHelpers.getField(list.getAdapter(), "data");
        ReflectionHelpers.setField(data.get(2).getPayment_options(), "cod", "");
        View first = row(outlets, R.id.recyclerViewFindRastaurant, 0);
        // Rebinding the holder shown at position 0 with the data of position 2 checks that binding
        // clears the label instead of leaving the earlier outlet's value.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(first), 2);
        assertEquals("", ((TextView) first.findViewById(R.id.txtRestPayType)).getText().toString());
        // After sorting, row 1 is Indiranagar, whose merchant id is 101 as the preferences below
        // show.
        row(outlets, R.id.recyclerViewFindRastaurant, 1).performClick();
        follow(MainActivity.class);
        PreferenceStorage prefs = new PreferenceStorage(outlets);
        assertEquals("101", prefs.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        assertEquals("Privonex Indiranagar", prefs.getStringData(PreferenceStorage.KEY_REST_NAME));
    }

    @Test
    public void withTheLocationDeniedTheGpsMessageShows() {
        BrandSelection brands = brandSelection();
        // Answers the screen's own permission request with a denial, reusing its request code so
        // the reply matches what it asked for.
        brands.onRequestPermissionsResult(shadowOf(brands).getLastRequestedPermission().requestCode,
                new String[]{ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(texts(brands).contains("Please turn on Your GPS for better experience"));
    }

    @Test
    public void withoutAFixTheGpsMessageShowsAndAnAddressWithoutAreaOrCityShowsNoNull() {
        // Permission is granted but no last-known fix is set, so the screen has no position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        BrandSelection brands = launch(BrandSelection.class);
        idleUntil(() -> texts(brands).contains("Please turn on Your GPS for better experience"));
        deviceAt("Whitefield", 12.9698, 77.7500);
        // With sub-locality and city cleared, the line must read "Karnataka, India" with no null
        // parts in front.
        Places.known.get(0).setSubLocality(null);
        Places.known.get(0).setLocality(null);
        // A fresh launch is needed for the screen to read the new fix.
        BrandSelection located = launch(BrandSelection.class);
        idleUntil(() -> texts(located).contains("Karnataka, India"));
    }

    @Test
    public void aBannerShowsFullScreenAndAnOfferOpensTheSingleOutletOfItsBrandAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        BrandSelection brands = brandSelection();
        SliderLayout slider = brands.findViewById(R.id.sliderBrandsShow);
        // Clicks slide 0 then slide 1; the test then expects both a dialog showing the banner
        // image and an outlet screen for the single merchant 662.
        for (int i = 0; i < 2; i++) {
            slider.setCurrentPosition(i);
            slider.getCurrentSlider().getView().performClick();
        }
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.imgBannerImage).isShown());
        FindRestaurant outlet = follow(FindRestaurant.class);
        assertEquals("662", Constants.MERCHANT_ID);
        // With one outlet the list screen moves straight to the category menu without a choice by
        // the user.
        assertEquals(RestaurentCategoryMenu.class.getName(), next(outlet));
        PreferenceStorage prefs = new PreferenceStorage(outlet);
        assertEquals("662", prefs.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        assertEquals(Constants.DINEIN, prefs.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE));
    }

    @Test
    public void openingHoursDecideOrderNowAndOrderForLater() {
        // Only the opening window differs between the two fragments: all day from 00:00, or a
        // single minute from 23:59; the expectations below match the one-minute window.
        useData("\"menu\": \"lounge\",\n     \"hours\": [{\"days\": \"1234567\", \"open\": \"00:00\", \"duration\": \"23:59\"}]",
                "\"menu\": \"lounge\",\n     \"hours\": [{\"days\": \"1234567\", \"open\": \"23:59\", \"duration\": \"00:01\"}]");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        FindRestaurant outlet = brand(0);
        // Only waits for the outlet screen to finish so the flags it saved can be read.
        next(outlet);
        PreferenceStorage prefs = new PreferenceStorage(outlet);
        assertFalse(prefs.getBooleanData(PreferenceStorage.KEY_ORDER_NOW));
        assertTrue(prefs.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER));
    }

    @Test
    public void aBlockedMerchantGetsTheContactAdminAlert() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // Brand row 3 leads to a blocked merchant, so a dialog with the contact-admin text
        // appears.
        FindRestaurant outlet = brand(3);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(outlet.getString(R.string.contact_admin)));
    }

    /** Runs the GeocodeAddressIntentService the screen started last. */
    static void geocode(MarkerActivity marker) {
        // The screen only queues the service intent; building the service and handling that intent
        // here runs the geocoding synchronously on the test thread.
        Robolectric.buildIntentService(GeocodeAddressIntentService.class, shadowOf(marker).getNextStartedService()).handleIntent();
        // Gives the screen a chance to take in the service's result before the caller reads its
        // text.
        idleUntil(() -> true);
    }

    static void search(MarkerActivity marker, String place) {
        ((EditText) marker.findViewById(R.id.edtSearchPlace)).setText(place);
        // The search button starts the service with the typed name, which the shadow matches
        // against sub-localities.
        marker.findViewById(R.id.btnSearchPlace).performClick();
        geocode(marker);
    }

    @Test
    public void theMapScreenFindsTheDevicesAddressThenKeepsATypedPlaceForBrandSelection() {
        deviceAt("Whitefield", 12.9698, 77.7500);
        place("Indiranagar", 12.9784, 77.6408);
        // A controller rather than launch, so the brand screen can be paused while the map is open
        // and resumed afterwards to show the changed address.
        ActivityController<BrandSelection> brands = Robolectric.buildActivity(BrandSelection.class).setup();
        // The map button is used only once the device fix has reached Constants.lat.
        idleUntil(() -> Constants.lat != null);
        brands.get().findViewById(R.id.imgGoToMap).performClick();
        brands.pause();
        MarkerActivity marker = follow(MarkerActivity.class);
        // The first service run reverse-geocodes the device position, which yields Whitefield, the
        // first place added.
        geocode(marker);
        assertTrue(texts(marker).contains("Main Road, Whitefield, Bengaluru, Karnataka, India"));
        search(marker, "Indiranagar");
        marker.findViewById(R.id.btnConfirmAddress).performClick();
        assertTrue(marker.isFinishing());
        // Confirming writes the searched place's latitude into Constants.lat; delta 0 requires the
        // exact value.
        assertEquals(12.9784, Constants.lat, 0);
        // Resuming makes the brand screen show the address picked on the map in place of the
        // device's.
        brands.resume();
        assertTrue(texts(brands.get()).contains("Main Road, Indiranagar, Bengaluru, Karnataka, India"));
    }

    @Test
    public void aSecondQueuedSearchKeepsNothingOfTheFirst() {
        place("Whitefield", 12.9698, 77.7500);
        place("Indiranagar", 12.9784, 77.6408);
        // Indiranagar has no city, so any part of the Whitefield result left in the service would
        // show up as "Bengaluru" in the final line.
        Places.known.get(1).setLocality(null);
        MarkerActivity marker = launch(MarkerActivity.class);
        for (String name : new String[]{"Whitefield", "Indiranagar"}) {
            ((EditText) marker.findViewById(R.id.edtSearchPlace)).setText(name);
            marker.findViewById(R.id.btnSearchPlace).performClick();
        }
        // one service handles both queued requests
        GeocodeAddressIntentService service = Robolectric.buildIntentService(GeocodeAddressIntentService.class, shadowOf(marker).getNextStartedService()).handleIntent().get();
        // The first intent was consumed above, so this hands the second queued search to the same
        // service instance, as an IntentService handles queued requests one after another.
        ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(marker).getNextStartedService()));
        idleUntil(() -> true);
        assertTrue(texts(marker).contains("Main Road, Indiranagar, Karnataka, India"));
    }

    @Test
    public void anUnknownPlaceIsNotFound() {
        MarkerActivity marker = launch(MarkerActivity.class);
        // No place is known, so the name lookup returns an empty list.
        search(marker, "Atlantis");
        assertTrue(texts(marker).contains("Not Found"));
        // Without a match there is nothing to confirm, so the confirm button stays hidden.
        assertFalse(marker.findViewById(R.id.btnConfirmAddress).isShown());
    }

    @Test
    public void onceAnOutletIsChosenTheMapAddressIsCheckedForDelivery() {
        place("Indiranagar", 12.9784, 77.6408);
        // Turns on the check of the confirmed address against the chosen outlet.
        Constants.shouldValidate = true;
        MarkerActivity marker = launch(MarkerActivity.class);
        // The merchant must be saved before confirming, since the check is made for that outlet.
        new PreferenceStorage(marker).saveStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID, "101");
        search(marker, "Indiranagar");
        marker.findViewById(R.id.btnConfirmAddress).performClick();
        idleUntil(marker::isFinishing);
        assertTrue(new PreferenceStorage(marker).getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD));
    }

    @Test
    public void startedWithOtherExtrasFindRestaurantListsTheOutlets() {
        Constants.MERCHANT_ID = "101,102,103";
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // The list is opened with a notification extra instead of from the brand screen; the
        // merchant ids come only from Constants.MERCHANT_ID set above.
        FindRestaurant outlets = Robolectric.buildActivity(FindRestaurant.class,
                new Intent(RuntimeEnvironment.getApplication(), FindRestaurant.class).putExtra("from", "notification")).setup().get();
        // The third row is read, so all three outlets must be listed, not only the first.
        assertTrue(texts(row(outlets, R.id.recyclerViewFindRastaurant, 2)).contains("Privonex Jayanagar"));
    }

    @Test
    public void inACommaLocaleTheOutletsAreStillSortedByDistance() {
        Locale locale = Locale.getDefault();
        // Germany's locale writes decimals with a comma rather than a point; the nearest outlet
        // must still come first.
        Locale.setDefault(Locale.GERMANY);
        try {
            // At Jayanagar the Jayanagar outlet is nearest, the reverse of the Whitefield order.
            deviceAt("Jayanagar", 12.9250, 77.5938);
            Constants.MERCHANT_ID = "101,102,103";
            FindRestaurant outlets = launch(FindRestaurant.class);
            assertEquals("Privonex Jayanagar", ((TextView) row(outlets, R.id.recyclerViewFindRastaurant, 0).findViewById(R.id.txtRestName)).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void noOutletsGetTheErrorToast() {
        // Changes the brand's merchant_list value from 900 to 999, after which the brand has no
        // outlets to list.
        useData("\"merchant_list\": \"900\"", "\"merchant_list\": \"999\"");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        brand(3);
        // The toast text must equal Constants.errorMessage exactly.
        idleUntil(() -> Constants.errorMessage.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theDigitalMenuHomeShowsTheOffersAndOpensTheMenuOfTheChosenOutlet() {
        // With these flags the splash leads to the digital-menu home instead of brand selection.
        Constants.IS_DIGITAL_MENU = true;
        Constants.IS_CHINA_GATE = false;
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
            Splash splash = launch(Splash.class);
            idleUntil(splash::isFinishing);
            DigitalMenuHomePage home = follow(DigitalMenuHomePage.class);
            ImageView background = home.findViewById(R.id.imgDigitalMenuBackground);
            idleUntil(() -> {                                                                   // Picasso decodes the drawable as a bitmap
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));               // and hands its results on in timed batches
                return background.getDrawable() != null;
            });
            home.findViewById(R.id.cardView_GoToDigitalMenuOffers).performClick();
            ImageView offer = ShadowDialog.getLatestDialog().findViewById(R.id.imgDigitalMenuShowOffer);
            assertTrue(offer.isShown());
            // Checks which drawable resource the offer dialog shows, not just that an image is
            // there.
            assertEquals(R.drawable.img_digital_menu_offer_2, shadowOf(offer.getDrawable()).getCreatedFromResId());
            home.findViewById(R.id.cardView_GoToDigitalMenu).performClick();
            FindRestaurant outlets = follow(FindRestaurant.class);
            // Picking the first outlet goes straight to the category menu, as the single-outlet
            // offer did above.
            row(outlets, R.id.recyclerViewFindRastaurant, 0).performClick();
            assertEquals(RestaurentCategoryMenu.class.getName(), next(outlets));
        } finally {
            Constants.IS_DIGITAL_MENU = false;
            Constants.IS_CHINA_GATE = true;
        }
    }
}
