/*
 * Drives account screens end to end under Robolectric against the Backend. Outlets are chosen
 * through FindRestaurant, orders are placed through the checkout presenter, and the dine-in menu's
 * drawer opens the account pages. With Choreographer paused, settle moves the looper clock on in
 * 50 ms steps. Started activities are consumed from Robolectric's queue by follow, which builds
 * them, or by next, which only checks their class, so each check sees the next start in order. The
 * tall w360dp-h1400dp screen gives lists room to lay out every row the child-count checks expect.
 */
package com.privonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.model.FinalCartItemsPresenterImpl;
import com.privonex.pojo.LoadCartItems.LoadCartItemsInJsonObject;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.pojo.PlaceOrder.Pojo_PlaceOrder;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FinalCartItemsView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Order history, loyalty points, invite and earn, notifications, information pages, share and rate. */
@Config(qualifiers = "w360dp-h1400dp")
public class AccountTest extends AppTest {
    /**
     * Uses the same shared preferences as the app, since both come from the Robolectric
     * application context.
     */
    private final PreferenceStorage prefs = new PreferenceStorage(RuntimeEnvironment.getApplication());

    @Before
    public void freshMenu() {
        ShadowChoreographer.setPaused(true); // the dine-in menu's images and the spinners turn for ever: frames run as the clock moves on
        // Cleared so settle can wait for the menu to set it again. IS_DIGITAL_MENU returns to the
        // ordering app, though the flag that Constants derived from it at initialization is not
        // recomputed.
        Constants.isMenuLoadedFirstTime = false;
        Constants.IS_DIGITAL_MENU = false;
        // Granted before any screen starts, so code that checks fine location finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Runs the main looper, moving the clock on, until the condition holds. */
    private static void settle(BooleanSupplier condition) {
        idleUntil(() -> {
            // idleFor moves the paused clock on by 50 ms and runs whatever falls due, which a
            // plain idle would not reach while frames wait on the clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    /** FindRestaurant takes a single outlet at once and opens what comes next for it. */
    private static void chooseOutlet(String merchants) {
        // MERCHANT_ID is static and shared, so the value set here stays in force for later screens
        // in the same test.
        Constants.MERCHANT_ID = merchants;
        FindRestaurant find = launch(FindRestaurant.class);
        // Waits until FindRestaurant finishes itself; whatever it started stays queued for follow
        // or next.
        settle(find::isFinishing);
    }

    /** Splash (which stores the links), then the dine-in outlet 662's menu, whose drawer leads to the account pages. */
    private static RestaurentCategoryMenu dineInMenu() {
        Splash splash = launch(Splash.class);
        settle(splash::isFinishing);
        // Discards what Splash started, so the follow below sees the menu that FindRestaurant
        // starts for 662.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        chooseOutlet("662");
        RestaurentCategoryMenu menu = follow(RestaurentCategoryMenu.class);
        settle(() -> Constants.isMenuLoadedFirstTime);
        return menu;
    }

    /**
     * Runs the drawer item's action as a tap would, without opening the drawer; flags 0 asks for
     * no special handling.
     */
    private static void drawer(RestaurentCategoryMenu menu, int item) {
        ((NavigationView) menu.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** Checks what the app asked to start last, without starting it. */
    private static void next(Class<?> expected) {
        // Consumes that intent, so the next next or follow sees the one after it; calling this
        // with nothing queued throws a NullPointerException.
        assertEquals(expected.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Fills the cart as the menu does and places the order with the checkout's presenter. */
    static void placeOrder(Activity menu, String itemId, String name, int qty, String price) {
        // Adds one normal item to the local cart, passing the price string twice.
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeNormal, false, "1", "1", "Menu", itemId, name, qty, price, price, "1", "", "1");
        // Builds the order body from the stored cart, with "cod" as the payment value.
        LoadCartItemsInJsonObject body = ConstantMethods.getCartItemsFormatInJson(menu, false, "", 0, "", "cod");
        // A one-slot array lets the anonymous callback hand the order id back to this method.
        String[] placed = new String[1];
        new FinalCartItemsPresenterImpl(new FinalCartItemsView() {
            public void successLoadingCartDetails(ReceiveLoadCartItems cart) {}
            public void isOrderPlaced(Pojo_PlaceOrder order) { placed[0] = order.getDetails().getOrder_id(); }
            public void errorMessage(String fail) {}
        }, menu, body).placeOrder(body);
        // If the presenter reports errorMessage instead, placed[0] stays null and settle fails at
        // idleUntil's one-minute limit.
        settle(() -> placed[0] != null);
    }

    /** Taps "Share Link" in the share dialog and returns what it started. */
    private static Intent shareLink() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // past the next frame, which lifts the layout's sync barrier
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static List<String> dialogTexts() {
        // Texts of the most recent dialog only; earlier dialogs are ignored even if they are still
        // showing.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void orderHistoryListsTheOrderAndShowsItsDetail() {
        logIn("9876543210", "Asha Rao");
        // Outlet 101 is chosen first, and its menu is then launched directly rather than followed.
        // The delivery type and address are stored before the menu opens, so the order is placed
        // for delivery.
        chooseOutlet("101");
        prefs.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE, Constants.DELIVERY);
        prefs.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, "12 MG Road, Indiranagar, Bengaluru");
        // In the order detail these appear as landmark, then apartment, then the full address.
        Constants.mapApartment = "Flat 2B";
        Constants.mapLandmark = "Near the park";
        RestaurentCategoryMenu menu = launch(RestaurentCategoryMenu.class);
        settle(() -> Constants.isMenuLoadedFirstTime);
        placeOrder(menu, "11", "Paneer Tikka", 2, "150");

        OrderHistory history = launch(OrderHistory.class); // the drawers lead here (next test, MainActivityTest)
        RecyclerView list = history.findViewById(R.id.recyclerViewOrderHistory);
        settle(() -> list.getChildCount() == 1);
        List<String> row = texts(list.getChildAt(0));
        // 335.00 is 2 × 150 = 300, plus the 20.00 delivery fee, plus 5% GST on 300, which is
        // 15.00.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("Order id : 1001", "Asha Rao", "\u20b9335.00", "delivery")));
        // The row's icon must be built from icon_delivery, matching the stored delivery type.
        assertEquals(R.drawable.icon_delivery, shadowOf(((ImageView) list.getChildAt(0).findViewById(R.id.imageView_1)).getDrawable()).getCreatedFromResId());
        list.getChildAt(0).performClick();
        // Waits for the detail dialog to fill, taking "Sub Total" as the sign that the bill has
        // been laid out.
        settle(() -> dialogTexts().contains("Sub Total"));
        List<String> detail = dialogTexts();
        assertTrue(detail.toString(), detail.containsAll(Arrays.asList(": 1001", "2 X 150.00", "Paneer Tikka", "300.00", "Sub Total", "\u20b9300.00",
                "Delivery Fee", "\u20b920.00", "GST 5%", "\u20b915.00", "Total", "\u20b9335.00", ": Near the park Flat 2B 12 MG Road, Indiranagar, Bengaluru")));
    }

    @Test
    public void withoutOrdersTheDrawersHistorySaysNoOrdersFound() {
        logIn("9876543210", "Asha Rao");
        drawer(dineInMenu(), R.id.nav_orderHistory);
        OrderHistory history = follow(OrderHistory.class);
        // Waits on the empty view becoming visible rather than on the list, because a list with no
        // rows has no child to count.
        settle(() -> history.findViewById(R.id.layoutNoOrderHistoryFound).getVisibility() == View.VISIBLE);
        assertTrue(texts(history).contains("No orders found"));
    }

    @Test
    public void anErrorStatusForTheHistoryTakesItsLoadingAway() {
        logIn("9876543210", "Asha Rao");
        // Swaps the base URL for a path the backend does not serve, so the history request gets an
        // error status. The finally block restores it, so later tests reach the real API even if
        // this one fails.
        String running = Constants.baseUrlNewV1;
        Constants.baseUrlNewV1 = backend.url() + "nowhere/";
        try {
            launch(OrderHistory.class);
            settle(() -> dialogTexts().contains("Response Error"));
        } finally {
            Constants.baseUrlNewV1 = running;
        }
        // After the error, any ProgressDialog among the shown dialogs must be closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertTrue(!(dialog instanceof ProgressDialog) || !dialog.isShowing());
    }

    @Test
    public void loyaltyPointsShowTheBalanceAfterAnOrderAndTheCardOpensTheDetails() {
        logIn("9876543210", "Asha Rao");
        RestaurentCategoryMenu menu = dineInMenu();
        // An order worth 220 at the dine-in outlet adds to the points balance shown next.
        placeOrder(menu, "71", "Dal Makhani", 1, "220");
        drawer(menu, R.id.nav_loyalty_points);
        LoyaltyPoints points = follow(LoyaltyPoints.class);
        settle(() -> texts(points).contains("142")); // 120 + 10% of 220
        points.findViewById(R.id.cardViewLoyaltyDetails).performClick();
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals("https://www.privonex.example/loyalty", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void inviteAndEarnShowsTheReferralCodeAndSharesIt() {
        logIn("9876543210", "Asha Rao");
        drawer(dineInMenu(), R.id.nav_invite_and_earn);
        InviteAndEarn invite = follow(InviteAndEarn.class);
        // The referral text is a single TextView with embedded newlines, so the whole string must
        // match exactly.
        settle(() -> texts(invite).contains("Referral Code\nASHA57\n----------"));
        assertTrue(texts(invite).contains("You earn 50 points when your friend places the first order."));
        invite.findViewById(R.id.cardViewInviteButton_1).performClick();
        // The invite card opens the share dialog whose Share Link button shareLink presses.
        Intent share = shareLink();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Use my referral code ASHA57\n"));
    }

    @Test
    public void loggedOutTheAccountPagesLeadToLogin() {
        // There is no logIn here, so the account items see a logged-out user.
        RestaurentCategoryMenu menu = dineInMenu();
        drawer(menu, R.id.nav_orderHistory);
        // Order history and loyalty points both redirect to LoginRegister; next consumes each
        // intent, so the following check sees the next start.
        next(LoginRegister.class);
        drawer(menu, R.id.nav_loyalty_points);
        next(LoginRegister.class);
        drawer(menu, R.id.nav_invite_and_earn);
        // Invite and earn still opens, but it hides its invite card and sends its button to login
        // instead.
        InviteAndEarn invite = follow(InviteAndEarn.class);
        assertEquals(View.GONE, invite.findViewById(R.id.cardViewInviteButton_1).getVisibility());
        assertTrue(texts(invite).contains("Login to get your referral code"));
        invite.findViewById(R.id.fabInviteBtn).performClick();
        next(LoginRegister.class);
    }

    @Test
    public void notificationsListTheOrdersNotificationAndATapShowsIt() {
        logIn("9876543210", "Asha Rao");
        RestaurentCategoryMenu menu = dineInMenu();
        placeOrder(menu, "71", "Dal Makhani", 1, "220");
        NotificationAcivity inbox = launch(NotificationAcivity.class);
        RecyclerView list = inbox.findViewById(R.id.recyclerViewForNotification);
        // The order's notification must be the first row and the welcome message the second.
        settle(() -> list.getChildCount() == 3);
        assertTrue(texts(list.getChildAt(0)).contains("Order #1001 placed"));
        assertTrue(texts(list.getChildAt(1)).contains("Welcome to Privonex"));
        list.getChildAt(0).performClick();
        // 231.00 is 220 plus 5% GST of 11.00, with no delivery fee on a dine-in order.
        assertTrue(dialogTexts().contains("Your order #1001 at Bora Bora Lounge for \u20b9231.00 is placed."));
    }

    @Test
    public void withNoNotificationsTheEmptyViewShows() {
        // Empties the data's notifications array and moves its old entries under an "unused" key,
        // e.g. "notifications": [a, b] becomes "notifications": [], "unused": [a, b], which is
        // still valid JSON.
        useData("\"notifications\": [", "\"notifications\": [], \"unused\": [");
        NotificationAcivity inbox = launch(NotificationAcivity.class);
        settle(() -> inbox.findViewById(R.id.txtNoNotification).getVisibility() == View.VISIBLE);
        // The list must be hidden, not merely empty.
        assertEquals(View.GONE, inbox.findViewById(R.id.recyclerViewForNotification).getVisibility());
    }

    @Test
    public void theDrawersPagesOpenTheLinksTheVersionGave() {
        RestaurentCategoryMenu menu = dineInMenu();
        // items, links and titles are parallel arrays: entry i of each belongs to the same drawer
        // item.
        int[] items = {R.id.nav_about_us, R.id.nav_privarcy_policy, R.id.nav_contact_us, R.id.nav_dine_in};
        String[] links = {"about-us", "privacy", "contact", "table-booking"};
        String[] titles = {"About Us", "Privacy Policy", "Contact Us", "Dine In"};
        for (int i = 0; i < items.length; i++) {
            drawer(menu, items[i]);
            // Each drawer item gets its own new WebViewActivity, while the menu remains the
            // launching screen.
            WebViewActivity page = follow(WebViewActivity.class);
            assertEquals("https://www.privonex.example/" + links[i], shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
            assertTrue(texts(page).contains(titles[i]));
        }
    }

    @Test
    public void aMissingLinkShowsTheContactAdminAlert() {
        // Blanks the contact link in the data, so the drawer item finds an empty link.
        useData("\"contact_us\": \"https://www.privonex.example/contact\"", "\"contact_us\": \"\"");
        drawer(dineInMenu(), R.id.nav_contact_us);
        assertTrue(dialogTexts().contains("Please contact your admin"));
        // The alert takes the place of navigation: nothing is queued to start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void shareAndRateStartTheirIntents() {
        RestaurentCategoryMenu menu = dineInMenu();
        drawer(menu, R.id.nav_share_app);
        // Share goes through the same dialog and button as invite and earn.
        Intent share = shareLink();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Android App : \nhttps://play.google.com/store/apps/details?id=com.privonex ", share.getStringExtra(Intent.EXTRA_TEXT));
        drawer(menu, R.id.nav_rate_us);
        // Rate starts its ACTION_VIEW intent directly, with no dialog in between.
        Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.privonex", rate.getDataString());
    }
}
