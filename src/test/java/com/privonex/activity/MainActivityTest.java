/*
 * Drives MainActivity through Robolectric as a user would, from the outlet choice to the screen
 * that follows. openMainActivity resets the static Constants, clicks an outlet card on
 * FindRestaurant and starts whatever activity that click recorded. startNext turns each recorded
 * intent into a running activity after checking its class. The tests cover pickup, delivery to an
 * area found by search, an address picked on the map, the drawer's order history, and the address
 * book with and without a login. Each check reads the views, the latest toast or the stored
 * preferences through pref.
 */
package com.privonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.activity.getlocation.MarkerActivity;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /** Picks the outlet on FindRestaurant, as the user would, and starts the MainActivity it asks for. */
    private static ActivityController<MainActivity> openMainActivity(String outlet) {
        // Constants fields are static and outlive a test, so each open sets the merchant list and
        // clears the digital-menu flag and the coordinates rather than inheriting earlier values.
        Constants.MERCHANT_ID = "101,102,103";
        Constants.IS_DIGITAL_MENU = false;
        Constants.lat = null;
        Constants.lng = null;
        // The location permission is granted before FindRestaurant is launched, so the screen runs
        // as if the user had already allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FindRestaurant find = launch(FindRestaurant.class);
        // Waits until three rows are bound so the loop below can see each of them; the null check
        // covers the moments before the layout exists.
        idleUntil(() -> find.findViewById(R.id.recyclerViewFindRastaurant) != null
                && ((RecyclerView) find.findViewById(R.id.recyclerViewFindRastaurant)).getChildCount() == 3);
        RecyclerView list = find.findViewById(R.id.recyclerViewFindRastaurant);
        // Clicks the card of every row whose texts include the outlet name; if none matches,
        // nothing is started and startNext fails on the missing intent.
        for (int i = 0; i < list.getChildCount(); i++)
            if (texts(list.getChildAt(i)).contains(outlet)) list.getChildAt(i).findViewById(R.id.layoutFindRestCardView).performClick();
        return startNext(MainActivity.class);
    }

    /**
     * Takes the intent the application recorded as started last and asserts that it targets the
     * expected class. It then builds that activity from the same intent so its extras reach it,
     * and setup runs it up to resumed.
     */
    private static <T extends android.app.Activity> ActivityController<T> startNext(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /**
     * The Address Book button starts AddressBook; waiting for the set button to become enabled
     * lets callers tap it straight away.
     */
    private static AddressBook openAddressBook(MainActivity main) {
        main.findViewById(R.id.btnAddressBook).performClick();
        AddressBook book = startNext(AddressBook.class).get();
        idleUntil(() -> book.findViewById(R.id.btnSetDeliveryAddress).isEnabled());
        return book;
    }

    /**
     * A new PreferenceStorage on the application context reads the values the activities stored.
     */
    private static String pref(String key) {
        return new PreferenceStorage(RuntimeEnvironment.getApplication()).getStringData(key);
    }

    @Test
    public void pickupGoesOnToTheMenu() {
        MainActivity main = openMainActivity("Privonex Whitefield").get();
        // For this outlet the delivery-area button is hidden; choosing pickup also hides the
        // delivery address, and going on stores the pickup type.
        assertEquals(View.GONE, main.findViewById(R.id.btnDeliveryArea).getVisibility());
        main.findViewById(R.id.rbPickup).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.layoutDeliveryAddress).getVisibility());
        main.findViewById(R.id.btnGoToMenu).performClick();
        assertEquals(Constants.PICKUP, pref(PreferenceStorage.KEY_DELIVERY_TYPE));
        follow(RestaurentCategoryMenu.class);
    }

    @Test
    public void deliveryToAnAreaChosenFromTheSearch() {
        ActivityController<MainActivity> controller = openMainActivity("Privonex Indiranagar");
        MainActivity main = controller.get();
        main.findViewById(R.id.btnGoToMenu).performClick();
        // With delivery and no address checked yet, going on only raises a toast and starts
        // nothing.
        assertEquals(main.getString(R.string.noCheckedDeliveryAddress), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        main.findViewById(R.id.btnDeliveryArea).performClick();
        AreaWiseDeliveryLocations areas = startNext(AreaWiseDeliveryLocations.class).get();
        RecyclerView list = areas.findViewById(R.id.recyclerAreaWiseLocations);
        assertTrue(texts(list).contains("\u20b940\nDelivery Charge"));
        areas.findViewById(R.id.imgSearchMenuIcon).performClick();
        EditText search = areas.findViewById(R.id.etSearchText);
        // Typing and then clearing the search must bring back the full count, so the filter loses
        // no rows.
        int all = list.getAdapter().getItemCount();
        search.setText("kora");
        search.setText("");
        assertEquals(all, list.getAdapter().getItemCount());
        search.setText("kora");
        // "kora" leaves one row; tapping it closes the area list and stores that area's minimum
        // order, 250.
        idleUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        assertTrue(areas.isFinishing());
        assertEquals("250", pref(PreferenceStorage.KEY_IS_AREA_WISE_MIN_ORDER));
        // MainActivity is paused and resumed as when the area list closes over it, and the address
        // text is read only after that.
        controller.pause().resume();
        assertEquals("Koramangala", ((TextView) main.findViewById(R.id.txtDeliveryAddress)).getText().toString());
        main.findViewById(R.id.btnGoToMenu).performClick();
        assertEquals(Constants.DELIVERY, pref(PreferenceStorage.KEY_DELIVERY_TYPE));
        follow(RestaurentCategoryMenu.class);
        // the area was checked for Indiranagar only: Whitefield wants its own
        MainActivity whitefield = openMainActivity("Privonex Whitefield").get();
        // The reset keeps the earlier toast, which has the same text, from satisfying the check
        // below.
        ShadowToast.reset();
        whitefield.findViewById(R.id.btnGoToMenu).performClick();
        assertEquals(main.getString(R.string.noCheckedDeliveryAddress), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(whitefield).getNextStartedActivity());
    }

    @Test
    @Config(shadows = OutletTest.Places.class)
    public void aPlaceOnTheMapIsCheckedForDelivery() {
        // The shadowed place list is static, so it is cleared before the one place this test
        // searches for is added with its coordinates.
        OutletTest.Places.known.clear();
        OutletTest.place("Whitefield", 12.9698, 77.7500);
        Constants.shouldValidate = true; // as BrandSelection.onResume leaves it
        ActivityController<MainActivity> controller = openMainActivity("Privonex Whitefield");
        MainActivity main = controller.get();
        main.findViewById(R.id.btnMapAddress).performClick();
        MarkerActivity marker = startNext(MarkerActivity.class).get();
        // The covered MainActivity is paused and stopped while MarkerActivity is on top, and it is
        // restarted after MarkerActivity finishes, as Android would do.
        controller.pause().stop();
        OutletTest.search(marker, "Whitefield");
        marker.findViewById(R.id.btnConfirmAddress).performClick();
        idleUntil(marker::isFinishing);
        controller.restart().resume();
        assertEquals("Main Road, Whitefield, Bengaluru, Karnataka, India", ((TextView) main.findViewById(R.id.txtDeliveryAddress)).getText().toString());
        main.findViewById(R.id.btnGoToMenu).performClick();
        follow(RestaurentCategoryMenu.class);
    }

    @Test
    public void theDrawerLeadsToTheOrderHistory() {
        logIn("9876543210", "Asha Rao");
        MainActivity main = openMainActivity("Privonex Indiranagar").get();
        main.findViewById(R.id.rbPickup).performClick();
        main.findViewById(R.id.btnGoToMenu).performClick();
        // The flag is cleared before the menu starts so the wait below ends only once this menu
        // has loaded.
        Constants.isMenuLoadedFirstTime = false;
        RestaurentCategoryMenu menu = follow(RestaurentCategoryMenu.class);
        idleUntil(() -> Constants.isMenuLoadedFirstTime);
        AccountTest.placeOrder(menu, "11", "Paneer Tikka", 2, "150");
        // The menu is finished before MainActivity's drawer item is used to start OrderHistory.
        menu.finish();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_orderHistory, 0);
        OrderHistory history = follow(OrderHistory.class);
        RecyclerView list = history.findViewById(R.id.recyclerViewOrderHistory);
        idleUntil(() -> list.getChildCount() == 1);
        // The single history row shows the order's id and the pickup type chosen above.
        assertTrue(texts(list.getChildAt(0)).containsAll(Arrays.asList("Order id : 1001", "pickup")));
    }

    @Test
    public void theAddressBookNeedsALogin() {
        // Without a login, the Address Book button leads to LoginRegister instead.
        openMainActivity("Privonex Indiranagar").get().findViewById(R.id.btnAddressBook).performClick();
        follow(LoginRegister.class);
    }

    @Test
    public void aSavedAddressTheOutletDeliversToIsKept() {
        MainActivity main = openMainActivity("Privonex Indiranagar").get();
        logIn("9876543210", "Asha Rao");
        AddressBook book = openAddressBook(main);
        // Setting the address without changing the selection closes the book and stores the
        // address and the default address id "3".
        book.findViewById(R.id.btnSetDeliveryAddress).performClick();
        idleUntil(book::isFinishing);
        assertEquals("12 MG Road, Indiranagar, Bengaluru 560038", pref(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        assertEquals("3", pref(PreferenceStorage.KEY_DEFAULT_ADDRESS));
    }

    @Test
    public void aSavedAddressTooFarIsRefused() {
        MainActivity main = openMainActivity("Privonex Indiranagar").get();
        logIn("9876543210", "Asha Rao");
        AddressBook book = openAddressBook(main);
        RecyclerView list = book.findViewById(R.id.recyclerViewAddressBook);
        // Choosing the second saved address, which lies beyond the outlet's range, keeps the book
        // open with the range toast and stores no default address.
        list.getChildAt(1).findViewById(R.id.txtCheckedAddressView).performClick();
        book.findViewById(R.id.btnSetDeliveryAddress).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("delivers only within 5 km"));
        assertFalse(book.isFinishing());
        assertEquals("", pref(PreferenceStorage.KEY_DEFAULT_ADDRESS));
    }

    @Test
    public void aNewUserHasNoSavedAddress() {
        MainActivity main = openMainActivity("Privonex Indiranagar").get();
        logIn("9000000001", "New User");
        AddressBook book = openAddressBook(main);
        // A user with no saved addresses sees the empty layout and a toast.
        assertEquals(View.VISIBLE, book.findViewById(R.id.layoutNoAddressFound).getVisibility());
        assertEquals("No saved address", ShadowToast.getTextOfLatestToast());
    }
}
