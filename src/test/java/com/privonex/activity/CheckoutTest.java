/*
 * Drives the ordering screens end to end under Robolectric and checks the texts they show. Each
 * test picks an outlet, logs in, fills the cart table through ConstantMethods, then walks the
 * activities from menu or cart through checkout to the receipt or a voucher alert. Screens are
 * reached with the inherited launch and follow, views are found and clicked by their visible text,
 * and waits go through idleUntil. reset puts the static fields of Constants back before every
 * test, because they outlive an activity and would otherwise carry one test's voucher, menu flag
 * or coordinates into the next. Placed orders are read back by posting to the backend's order
 * endpoints.
 */
package com.privonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class CheckoutTest extends AppTest {
    private PreferenceStorage prefs;

    @Before
    public void reset() {
        prefs = new PreferenceStorage(RuntimeEnvironment.getApplication());
        Constants.copiedVoucherCode = "";
        Constants.isMenuLoadedFirstTime = false;
        // Comma-separated outlet ids; 101 is the one selectTheOutlet picks.
        Constants.MERCHANT_ID = "101,102,103";
        // Clears any coordinates a previous test left behind.
        Constants.lat = Constants.lng = null;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Picks Privonex Indiranagar (101) on the outlet list and opens its menu, as the user does. */
    private static RestaurentCategoryMenu selectTheOutlet() {
        FindRestaurant outlets = launch(FindRestaurant.class);
        // Waits for the outlet list to load before looking for the outlet's name.
        idleUntil(() -> texts(outlets).contains("Privonex Indiranagar"));
        click(outlets.getWindow().getDecorView(), "Privonex Indiranagar");
        // Choosing the outlet starts MainActivity, which is only checked here; the menu is
        // launched directly on the next line.
        assertEquals(MainActivity.class.getName(), nextStarted());
        RestaurentCategoryMenu menu = launch(RestaurentCategoryMenu.class);
        // reset cleared this flag, so the wait ends only once this test's menu has loaded.
        idleUntil(() -> Constants.isMenuLoadedFirstTime);
        return menu;
    }

    @Test
    public void aDeliveryOrderGoesFromTheCartThroughTheAddressToTheReceipt() {
        selectTheOutlet();
        logIn("9876543210", "Asha Rao");
        prefs.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
        prefs.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "12 MG Road, Indiranagar, Bengaluru");
        // A customisable main item; the two add-on rows below are tied to it by the same "77" and
        // "21" ids.
        ConstantMethods.AddItemToTable(RuntimeEnvironment.getApplication(), Constants.itemTypeCustomize, false, "77", "2", "Pizza", "21", "Margherita", 1, "280", "280", "2", "well done", "1");
        ConstantMethods.addCustomSubItemsToTable(RuntimeEnvironment.getApplication(), "77", "21", "Margherita", "5", "Extras", "51", "Extra Cheese", "30", "");
        ConstantMethods.addCustomSubItemsToTable(RuntimeEnvironment.getApplication(), "77", "21", "Margherita", "6", "Crust", "61", "Thin Crust", "0", "");
        // With the 280 item this gives the 340 subtotal set on the next line.
        addItem("31", "Fresh Lime Soda", 1, "60");
        Constants.priceOfCartItems = 340; // the menu's cart bar sets it

        ShowCartItems cart = launch(ShowCartItems.class);
        // Because the delivery type is DELIVERY, proceeding to pay leads to the address screen
        // first.
        click(cart.getWindow().getDecorView(), cart.getString(R.string.proceedToPay));
        ConfirmAddress address = follow(ConfirmAddress.class);
        ((EditText) address.findViewById(R.id.txtApartment)).setText("Flat 4B");
        ((EditText) address.findViewById(R.id.txtLandmark)).setText("Near the metro");
        address.findViewById(R.id.btnConfirmAddress).performClick();
        FinalCartItems checkout = follow(FinalCartItems.class);
        // Expected total: subtotal 340 + delivery fee 20 + GST 5% of 340 (17) = 377.
        idleUntil(() -> texts(checkout).contains("Total : \u20b9377.00"));
        List<String> shown = texts(checkout);
        // The add-on names are joined with ", " under the item name, on the same text view.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Margherita\nAdd-ons: Extra Cheese, Thin Crust", "Chef's instruction: well done")));
        assertTrue(shown.contains("280.00"));
        // an add-on's price may come with a thousands separator
        RecyclerView lines = checkout.findViewById(R.id.recyclerViewCartItems);
        // Reads the adapter's private cart_content list so that one add-on's price text can be
        // swapped for a separated figure.
        List<ReceiveLoadCartItems.Details.Cart.CartContent> content = ReflectionHelpers.getField(lines.getAdapter(), "cart_content");
        ReflectionHelpers.setField(content.get(0).getSub_item().getSub_item_content().get(0), "price_pretty", "1,030.00");
        // Rebinding row 0 pushes the changed price into its views; `shown` is the snapshot taken
        // before, so the checks below still test the first rendering.
        lines.getAdapter().bindViewHolder(lines.findViewHolderForAdapterPosition(0), 0);
        // The expected figure carries no comma, so the separator has to be gone before the price
        // is summed.
        assertTrue(texts(lines).contains("1280.00"));
        assertTrue(shown.contains("Sub Total : \u20b9340.00"));
        assertTrue(shown.contains("Delivery Fee    : ") && shown.contains("\u20b920.00"));
        assertTrue(shown.contains("GST 5%    : ") && shown.contains("\u20b917.00"));
        assertTrue(shown.contains("Redeem your 120 loyalty points"));

        // Picks the payment option by its label before placing the order.
        click(checkout.getWindow().getDecorView(), "Cash On Delivery");
        click(checkout.getWindow().getDecorView(), checkout.getString(R.string.placeOrder));
        // Placing the order finishes the checkout activity, which leads on to the receipt.
        idleUntil(checkout::isFinishing);
        ShowReceipt receipt = follow(ShowReceipt.class);
        assertTrue(texts(receipt).containsAll(Arrays.asList("Order ID : 1001", "Payment type : cod", "Total payable : \u20b9377.00")));
        // The receipt also posts a notification carrying the order id.
        List<Notification> posted = shadowOf((NotificationManager) receipt.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Your order id is 1001", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The order as the backend stored it, fetched through orders().
        JsonObject customer = orders().get(0).getAsJsonObject().getAsJsonObject("customer");
        // The apartment field is sent as location and the landmark as delivery_instruction.
        assertEquals("Flat 4B / Near the metro", customer.get("location").getAsString() + " / " + customer.get("delivery_instruction").getAsString());

        receipt.findViewById(R.id.cardViewHomeBtn).performClick();
        // Going home empties the cart table.
        assertTrue(ConstantMethods.GetItemsFromTable(receipt, "").isEmpty());
        assertEquals(FindRestaurant.class.getName(), nextStarted());
    }

    @Test
    public void aPickupOrderForLaterCarriesThePreOrderTime() {
        useData("\"duration\": \"23:59\"", "\"duration\": \"24:00\""); // open round the clock, so a slot is left at any hour
        selectTheOutlet();
        logIn("9876543210", "Asha Rao");
        // A pickup order needs no address, so checkout is launched straight away.
        prefs.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
        addItem("11", "Paneer Tikka", 2, "150");

        FinalCartItems checkout = launch(FinalCartItems.class);
        idleUntil(() -> texts(checkout).contains("Redeem your 120 loyalty points"));
        // the order's JSON, built, leaves the cart's line count and added flag as they were
        assertEquals("1", prefs.getStringData(PreferenceStorage.KEY_CART_ITEM_COUNT));
        assertTrue(prefs.getBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED));
        // Takes the latest time slot, read after checkout has loaded its timings; its text is then
        // clicked on screen.
        String slot = Constants.listRestTimings.get(Constants.listRestTimings.size() - 1).getTime();
        click(checkout.getWindow().getDecorView(), slot);
        click(checkout.getWindow().getDecorView(), "Redeem your 120 loyalty points");
        // 2 × 150 = 300, less the 120 loyalty points = 180, plus 5% GST = 189.
        idleUntil(() -> texts(checkout).contains("Total : \u20b9189.00"));
        assertTrue(texts(checkout).contains("Loyalty points (120)    : "));
        click(checkout.getWindow().getDecorView(), "Razorpay");
        click(checkout.getWindow().getDecorView(), checkout.getString(R.string.placeOrder));
        idleUntil(checkout::isFinishing);
        assertTrue(texts(follow(ShowReceipt.class)).contains("Payment type : razorpay"));
        JsonObject info = orders().get(0).getAsJsonObject().getAsJsonObject("order_info");
        assertEquals("pickup", info.get("trans_type").getAsString());
        // A slot reads "start - end"; only the start is sent as delivery_time.
        assertEquals(slot.split(" - ")[0], info.get("delivery_time").getAsString());
    }

    @Test
    public void aVoucherAppliedOnTheOffersPageReachesTheTotalsAndTheTickRemovesIt() {
        RestaurentCategoryMenu menu = selectTheOutlet();
        logIn("9876543210", "Asha Rao");
        addItem("11", "Paneer Tikka", 2, "150");
        // Waits until the menu offers the voucher for the cart just filled.
        idleUntil(() -> texts(menu).contains("Apply Code"));
        click(menu.getWindow().getDecorView(), "Apply Code");
        assertTrue(alert().contains(menu.getString(R.string.couponAppliedMsg)));
        // The applied code stays in the static copiedVoucherCode, which the checkout launched next
        // shows.
        assertEquals("SAVE50", Constants.copiedVoucherCode);

        prefs.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.PICKUP);
        FinalCartItems checkout = launch(FinalCartItems.class);
        // 300 − 50 voucher = 250, plus 5% GST = 262.50.
        idleUntil(() -> texts(checkout).contains("Total : \u20b9262.50"));
        assertTrue(texts(checkout).containsAll(Arrays.asList("Voucher applied : SAVE50", "Voucher SAVE50    : ", "\u20b950.00")));

        // Clicking the "applied" label on the menu, still alive behind the checkout, removes the
        // voucher again.
        click(menu.getWindow().getDecorView(), menu.getString(R.string.applied));
        idleUntil(() -> texts(menu).contains("Apply Code"));
        assertEquals("", Constants.copiedVoucherCode);
        click(menu.getWindow().getDecorView(), "Order Now");
        // Order Now switches the menu pager to its second page (index 1).
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.viewPager_2)).getCurrentItem());
    }

    @Test
    public void aVoucherAnswerAfterTheMenuIsTurnedIsLeftUnshown() {
        selectTheOutlet();
        // A second menu, built with its own controller so that it can be recreated while the
        // voucher request is still open.
        ActivityController<RestaurentCategoryMenu> shown = Robolectric.buildActivity(RestaurentCategoryMenu.class).setup();
        logIn("9876543210", "Asha Rao");
        addItem("11", "Paneer Tikka", 2, "150");
        idleUntil(() -> texts(shown.get()).contains("Apply Code"));
        View apply = find(shown.get().getWindow().getDecorView(), "Apply Code");
        while (!apply.isClickable()) apply = (View) apply.getParent();
        // Clicked without idling the main looper, so the answer has not been handled before the
        // recreate.
        apply.performClick();
        // Recreating destroys the activity that sent the voucher request.
        shown.recreate();
        long answered = System.currentTimeMillis() + 1000;
        // Waits until more than a second of wall-clock time has passed, so the check below runs
        // after the answer had time to come back.
        idleUntil(() -> System.currentTimeMillis() > answered);
        // The answer reaches only the destroyed activity, so no AppCompat alert may appear.
        assertFalse(ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
    }

    @Test
    public void aVoucherNeedsALoginAndTheStandInsRefusalIsShown() {
        RestaurentCategoryMenu menu = selectTheOutlet();
        addItem("11", "Paneer Tikka", 1, "150");
        idleUntil(() -> texts(menu).contains("Apply Code"));
        click(menu.getWindow().getDecorView(), "Apply Code");
        // Without a login, Apply Code raises an alert offering Login, which starts the login
        // screen.
        click(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "Login");
        assertEquals(LoginRegister.class.getName(), nextStarted());

        logIn("9876543210", "Asha Rao");
        // Repeating the click after logging in now sends the voucher request.
        click(menu.getWindow().getDecorView(), "Apply Code");
        // The cart holds 150, below the voucher's 300 minimum.
        assertTrue(alert().contains("Voucher SAVE50 needs a minimum order of 300.00"));
        assertEquals("", Constants.copiedVoucherCode);
    }

    @Test
    public void belowTheMinimumOrderTheStandInRefusesAndNothingCanBePlaced() {
        selectTheOutlet();
        logIn("9876543210", "Asha Rao");
        prefs.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
        prefs.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "5 Church Street, Bengaluru");
        addItem("31", "Fresh Lime Soda", 1, "60");
        FinalCartItems checkout = launch(FinalCartItems.class);
        // The 60 cart is below the outlet's 200 delivery minimum, and the alert appears as soon as
        // checkout opens.
        assertTrue(alert().contains("The minimum order for delivery from Privonex Indiranagar is 200.00"));
        // With the order refused, the place-order button is hidden entirely.
        assertEquals(View.GONE, checkout.findViewById(R.id.btnPlaceOrder).getVisibility());
    }

    @Test
    public void theAddressNeedsAnApartment() {
        ConfirmAddress address = launch(ConfirmAddress.class);
        // Fields start empty, so confirming has to be refused.
        address.findViewById(R.id.btnConfirmAddress).performClick();
        assertEquals(address.getString(R.string.enterApartmentNum), ShadowToast.getTextOfLatestToast());
        // The refusal leaves the user on the address screen.
        assertNull(shadowOf(address).getNextStartedActivity());
    }

    /** The texts of the app's alert (Dialogs), once it shows. */
    private static List<String> alert() {
        // Only the newest dialog is checked, so a dialog of another type shown later keeps the
        // wait going.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static String nextStarted() {
        // Robolectric removes the returned intent from its queue, so each call sees the next
        // started activity; an activity must already have been started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    private void addItem(String id, String name, int qty, String price) {
        // Adds a plain, non-customised line to the menu category "1", with the same price passed
        // twice.
        ConstantMethods.AddItemToTable(RuntimeEnvironment.getApplication(), Constants.itemTypeNormal, false, "", "1", "Menu", id, name, qty, price, price, "1", "", "1");
    }

    /** The user's orders as the stand-in stored them. */
    private com.google.gson.JsonArray orders() {
        // The orders are looked up by the client token that logIn stored in preferences.
        return post("user/orders", "{\"client_token\":\"" + prefs.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN) + "\"}")
                .getAsJsonObject("details").getAsJsonArray("orders");
    }

    private static JsonObject post(String path, String json) {
        try {
            // Every request goes under the backend's order/v1/ path.
            HttpURLConnection c = (HttpURLConnection) new URL(backend.url() + "order/v1/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.getOutputStream().write(json.getBytes("UTF-8"));
            // On an error status getInputStream throws IOException, which turns into the
            // AssertionError below and fails the test.
            return new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks the view showing the text, or its nearest clickable parent. */
    private static void click(View root, String text) {
        // The text must be on screen: find returns null for hidden or missing text.
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        // Runs whatever the click posted to the main looper before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Subtrees that are invisible or gone are skipped whole, so hidden copies of a text are
        // never clicked.
        if (view.getVisibility() != View.VISIBLE) return null;
        // Only the full text counts: "Apply Code" does not match "Apply Code now".
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first over children in order; the first match wins.
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
