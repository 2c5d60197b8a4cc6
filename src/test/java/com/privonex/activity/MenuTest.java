/*
 * Exercises the menu screen RestaurentCategoryMenu and the screens it opens under Robolectric:
 * search, cart, customization dialog, table picker and count-down. The backend runs on a data file
 * that data() can rewrite for each test. openMenu records the menu's controller in shown, so cover
 * and uncover can pause, stop, restart and resume it around the screens placed on top. find, row
 * and tap locate a visible text, climb to its list row and click a child by id. cartBar and cart
 * read the cart bar and the SQLite cart for comparison. Static Constants flags are reset before
 * each test because the menu reads and sets them.
 */
package com.privonex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.NumberPicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.privonex.AppTest;
import com.privonex.R;
import com.privonex.model.BoraBoraPresenterImpl;
import com.privonex.model.MenuPagePresenterImpl;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.pojo.RestaurantMenuList.Add_On_Items;
import com.privonex.pojo.RestaurantMenuList.Items;
import com.privonex.pojo.RestaurantMenuList.Menu_Category;
import com.privonex.pojo.RestaurantMenuList.Prices;
import com.privonex.sqlite_database.SqLiteDatabaseHandler;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.BoraBoraView;
import com.privonex.view.MenuPageView;

import java.util.ArrayList;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * The 1400dp height lets each list lay out more rows at once, so rows found by their text are
 * present without scrolling.
 */
@Config(qualifiers = "w360dp-h1400dp")
public class MenuTest extends AppTest {

    /** The special items' images rotate for ever, which would keep the looper busy: each is stopped once laid out. */
    static final Application.ActivityLifecycleCallbacks STOP_ROTATIONS = new Application.ActivityLifecycleCallbacks() {
        // Each created activity gets a global-layout listener on its decor view. After every
        // layout pass, the listener cancels the image animation in each bound row of the specials
        // list; the null check skips screens that have no such list.
        public void onActivityCreated(Activity a, Bundle b) {
            View root = a.getWindow().getDecorView();
            root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                RecyclerView specials = root.findViewById(R.id.recyclerViewBoraBora);
                for (int i = 0; specials != null && i < specials.getChildCount(); i++) specials.getChildAt(i).findViewById(R.id.img).animate().cancel();
            });
        }
        // The remaining callbacks are required by the interface and do nothing.
        public void onActivityStarted(Activity a) { }
        public void onActivityResumed(Activity a) { }
        public void onActivityPaused(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    };

    @Before
    public void stopRotations() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(STOP_ROTATIONS);
        // openMenu and choose wait for this flag to turn true, so it must start false. A zero
        // table number makes a dine-in add ask for the table first.
        Constants.isMenuLoadedFirstTime = false;
        Constants.TABLE_NUM_SELECTED = 0;
    }

    @After
    public void unregister() {
        // Paired with the registration in stopRotations, so the callbacks run only during this
        // test.
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(STOP_ROTATIONS);
    }

    /** The menu that openMenu started in MainActivity's place. */
    static ActivityController<RestaurentCategoryMenu> shown;

    /** Chooses the outlet in FindRestaurant (by name when it lists several) and opens its menu as the app does. */
    static RestaurentCategoryMenu openMenu(String merchants, String outlet) {
        // MERCHANT_ID decides which outlets FindRestaurant lists. The wait ends when the list has
        // a row or when the screen is finishing.
        Constants.MERCHANT_ID = merchants;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        FindRestaurant find = launch(FindRestaurant.class);
        idleUntil(() -> find.isFinishing() || find.findViewById(R.id.recyclerViewFindRastaurant) != null
                && ((RecyclerView) find.findViewById(R.id.recyclerViewFindRastaurant)).getChildCount() > 0);
        // When a name is given, the row showing it is clicked; a null outlet clicks nothing.
        if (outlet != null) row(find.getWindow().getDecorView(), outlet).performClick();
        // The dialog shown before the menu is kept, so the wait below can also end on a new
        // dialog, such as an alert in place of a loaded menu.
        Dialog before = ShadowDialog.getLatestDialog();
        RestaurentCategoryMenu menu;
        // For "662" the menu is built from the intent the application recorded last, so its extras
        // reach it. Otherwise MainActivity is followed first and the menu is built with no intent.
        if (merchants.equals("662")) shown = Robolectric.buildActivity(RestaurentCategoryMenu.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        else {
            follow(MainActivity.class);
            shown = Robolectric.buildActivity(RestaurentCategoryMenu.class).setup();
        }
        menu = shown.get();
        idleUntil(() -> Constants.isMenuLoadedFirstTime || ShadowDialog.getLatestDialog() != before);
        return menu;
    }

    /** Starts the screen the menu asked for; the menu, covered, is paused and stopped as Android does. */
    static <T extends Activity> T cover(Class<T> next) {
        T screen = follow(next);
        // The order matters: the new screen is started first, and then the menu under it is paused
        // and stopped, so shown must hold the menu from the last openMenu.
        shown.pause().stop();
        return screen;
    }

    /** The screen on top is left: the menu is restarted and resumed. */
    static void uncover(Activity top) {
        // The top screen is finished before the menu is restarted and resumed, in the order
        // Android uses on return.
        top.finish();
        shown.restart().resume();
        idleUntil(() -> true);
    }

    /** Answers the menu's "All items added in cart will be cleared!" with the button. */
    static void back(RestaurentCategoryMenu menu, int button) {
        // Back on the menu raises the clear-cart alert. The tests pass
        // DialogInterface.BUTTON_POSITIVE for Clear and BUTTON_NEGATIVE for Cancel.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idleUntil(() -> true);
    }

    static TextView find(View root, String text) {
        // A view that is not visible is skipped along with its whole subtree, so hidden rows and
        // dialogs never match.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Searching depth first in child order, the first TextView whose text equals the string
        // exactly is returned, or null when none does.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** The list row showing the text. */
    static View row(View root, String text) {
        // Climbs from the text to the view whose parent is a RecyclerView or an AbsListView. The
        // text must lie inside such a list, because the loop does not stop at the root.
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        while (!(v.getParent() instanceof RecyclerView || v.getParent() instanceof AbsListView)) v = (View) v.getParent();
        return v;
    }

    static void tap(View root, String text, int id) {
        // The row is found by its text, and its child with the id is clicked, e.g. imgIncrease for
        // +.
        row(root, text).findViewById(id).performClick();
        idleUntil(() -> true);
    }

    static String cartBar(Activity a) {
        // Gives "count price" from the bar, e.g. "3 ₹480.00" for three items, or "hidden" while
        // the bar is not visible.
        return a.findViewById(R.id.showCartItemLayout).getVisibility() == View.VISIBLE
                ? ((TextView) a.findViewById(R.id.txtCartItemCount)).getText() + " " + ((TextView) a.findViewById(R.id.btnTotleItemsPrice)).getText() : "hidden";
    }

    static void tab(Activity a, String name) {
        TabLayout tabs = a.findViewById(R.id.tabLayout_2);
        // Selects each tab whose label equals the name; an unknown name selects nothing.
        for (int i = 0; i < tabs.getTabCount(); i++) if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) tabs.getTabAt(i).select();
        idleUntil(() -> true);
    }

    static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Runs the backend on a copy of its data file with several texts replaced. */
    static void data(String... pairs) {
        try {
            // The arguments come in pairs of old text and then new text. Each old text must occur
            // in the data file or the call fails, and every occurrence is replaced.
            java.nio.file.Path copy = java.nio.file.Files.createTempFile("data", ".json");
            String data = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/backend/data.json")), "UTF-8");
            for (int i = 0; i < pairs.length; i += 2) {
                if (!data.contains(pairs[i])) throw new AssertionError(pairs[i]);
                data = data.replace(pairs[i], pairs[i + 1]);
            }
            java.nio.file.Files.write(copy, data.getBytes("UTF-8"));
            // The property points the backend at the rewritten copy and reset makes it take
            // effect; the data file itself is never written.
            System.setProperty("privonex.backend.data", copy.toString());
            backend.reset();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The exact opening hours in the data file, 17:00 for four hours, which tests replace to move
     * the happy hours.
     */
    static final String HAPPY_HOURS = "\"open\": \"17:00\", \"duration\": \"04:00\"";

    static List<String> cart(Context c) {
        // One line per cart row with name, quantity, total and, if present, the description in
        // brackets, e.g. "Paneer Tikka x2 300.0".
        List<String> out = new ArrayList<>();
        for (Sqlite_Pojo p : ConstantMethods.GetItemsFromTable(c, ""))
            out.add(p.getItem_name() + " x" + p.getQty() + " " + p.getTotal_price() + (p.getDescription().isEmpty() ? "" : " (" + p.getDescription() + ")"));
        return out;
    }

    static int icon(View row) {
        // The resource id the veg or non-veg icon's drawable was created from, to compare with
        // R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.imgVegNonvegIcon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theMenuHasATabPerCategoryAfterTheOffers() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        TabLayout tabs = menu.findViewById(R.id.tabLayout_2);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) names.add(String.valueOf(tabs.getTabAt(i).getText()));
        // Offers comes first, then one tab per category in the menu's order.
        assertEquals(Arrays.asList("Offers", "Starters", "Pizza", "Drinks"), names);
        // a row bound again to another item, as the list does when it reuses a row, shows only that item
        idleUntil(() -> find(screen(menu), "Order Now") != null);
        View offer = row(screen(menu), "Order Now");
        RecyclerView offers = (RecyclerView) offer.getParent();
        ImageView image = offer.findViewById(R.id.imgOfferItemImage);
        idleUntil(() -> image.getDrawable() != null);
        // After the image of the offer at index 1 is cleared and the held row is bound to that
        // offer, the row must show no image rather than the previous offer's.
        ReflectionHelpers.setField(Constants.offersPageArrayData.get(1), "image", "");
        offers.getAdapter().bindViewHolder(offers.getChildViewHolder(offer), 1);
        assertNull(image.getDrawable());
        tab(menu, "Starters");
        View wings = row(screen(menu), "Chicken Wings");
        // A discounted item shows its name, description, struck price 200, charged price 180 and
        // count 0.
        assertEquals(Arrays.asList("Chicken Wings", "Spicy fried wings", "₹200", "₹180", "0"), texts(wings));
        assertEquals(R.drawable.icon_nonveg, icon(wings));
        assertEquals(R.drawable.icon_veg, icon(row(screen(menu), "Paneer Tikka")));
        assertTrue(texts(row(screen(menu), "Garlic Bread")).contains(" Bogo "));
        RecyclerView list = (RecyclerView) wings.getParent();
        int paneer = list.getChildAdapterPosition(row(screen(menu), "Paneer Tikka"));
        // The discount is removed from the item at Paneer Tikka's position. Rebinding a discounted
        // row and a Bogo row to that item must then drop their struck price and Bogo label.
        Constants.normalMenu.get(0).getMenu_category()[1].getItems()[paneer].setDiscount(null);
        for (View held : new View[]{wings, row(screen(menu), "Garlic Bread")}) {
            list.getAdapter().bindViewHolder(list.getChildViewHolder(held), paneer);
            assertEquals(Arrays.asList("Paneer Tikka", "Cottage cheese grilled in the tandoor", "₹150", "0"), texts(held));
        }
        tab(menu, "Pizza");
        // A sized item's row carries the customize label.
        assertTrue(texts(row(screen(menu), "Margherita")).contains(menu.getString(R.string.customize)));
    }

    @Test
    public void theOtherMenuPresentersTellTheirViewsOfAnErrorStatus() {
        String running = Constants.baseUrl;
        // An unknown path on the running backend makes both fetches fail. The static base url is
        // restored in finally so later tests reach the backend again.
        Constants.baseUrl = backend.url() + "nowhere/";
        List<String> errors = new ArrayList<>();
        try {
            new BoraBoraPresenterImpl(new BoraBoraView() {
                public void fetchMenuSuccess(RestaurantMenuList menu) { }
                public void fetchMenuError() { errors.add("BoraBora"); }
            }).FetchMenu("101");
            new MenuPagePresenterImpl(new MenuPageView() {
                public void OnSuccessFetchMenu(RestaurantMenuList menu) { }
                public void OnErrorFetchMenu() { errors.add("MenuPage"); }
                public void GetCommunication() { }
            }).CheckForMenuList("101");
            // Each presenter must call its view's error method once, giving two entries.
            idleUntil(() -> errors.size() == 2);
        } finally {
            Constants.baseUrl = running;
        }
    }

    @Test
    public void anOutletWithoutCategoriesGetsTheNoFoodCategoryAlert() {
        // For an outlet with no categories, openMenu's wait ends on the new alert rather than on a
        // loaded menu.
        RestaurentCategoryMenu menu = openMenu("870", null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(menu.getString(R.string.noFoodCategoryFound)));
    }

    @Test
    public void plusAndMinusOnARowFillTheCartAndTheCartBar() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        tab(menu, "Starters");
        assertEquals("hidden", cartBar(menu));
        tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
        tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
        tap(screen(menu), "Chicken Wings", R.id.imgIncrease);
        // Two Paneer Tikka at 150 and one Chicken Wings at its discounted 180 make 3 items and 2 ×
        // 150 + 180 = 480.
        assertEquals("3 ₹480.00", cartBar(menu));
        assertEquals(Arrays.asList("Paneer Tikka x2 300.0", "Chicken Wings x1 180.0"), cart(menu));
        tap(screen(menu), "Paneer Tikka", R.id.imgDecrease);
        // One minus leaves 150 + 180 = 330, and the row's count drops to 1.
        assertEquals("2 ₹330.00", cartBar(menu));
        assertTrue(texts(row(screen(menu), "Paneer Tikka")).contains("1"));
        tap(screen(menu), "Chicken Wings", R.id.imgDecrease);
        tap(screen(menu), "Paneer Tikka", R.id.imgDecrease);
        // When the last unit goes, the bar hides and the SQLite cart is empty.
        assertEquals("hidden", cartBar(menu));
        assertEquals(Arrays.asList(), cart(menu));
    }

    @Test
    public void aCustomizedItemTakesASizeAndAddOnsWithinEachGroupsLimits() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        tab(menu, "Pizza");
        tap(screen(menu), "Margherita", R.id.layoutCustom);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View d = dialog.getWindow().getDecorView();
        // Large, Extra Cheese and Olives are picked, but Add is refused until the Crust group's
        // minimum of one is met.
        find(d, "Large").performClick();
        idleUntil(() -> true);
        find(d, "Extra Cheese").performClick();
        find(d, "Olives").performClick();
        idleUntil(() -> true);
        d.findViewById(R.id.btnAddCustonItem).performClick();
        assertEquals("Select minimum 1 for Crust", ShadowToast.getTextOfLatestToast());
        ExpandableListView addOns = d.findViewById(R.id.listViewExpandable);
        // Climbs to the Crust group's header, the list's direct child, and clicks it through the
        // list so the group expands.
        View crust = find(addOns, "Crust");
        while (crust.getParent() != addOns) crust = (View) crust.getParent();
        int at = addOns.getPositionForView(crust);
        addOns.performItemClick(crust, at, addOns.getItemIdAtPosition(at));
        idleUntil(() -> true);
        find(d, "Cheese Burst").performClick();
        idleUntil(() -> true);
        find(d, "Thin Crust").performClick();
        // Crust allows one choice, so Thin Crust after Cheese Burst is refused with a toast.
        assertEquals("Maximum selection is : 1", ShadowToast.getTextOfLatestToast());
        d.findViewById(R.id.imgIncrease).performClick();
        // + makes two pizzas; the total of ₹1000 is 500 each for Large with its three add-ons.
        assertEquals("Total Price : ₹1000.0", ((TextView) d.findViewById(R.id.txtCustomItemTotlaPrice)).getText().toString());
        d.findViewById(R.id.btnAddCustonItem).performClick();
        idleUntil(() -> true);
        assertFalse(dialog.isShowing());
        assertEquals("2 ₹1000.00", cartBar(menu));
        assertEquals(Arrays.asList("Margherita x2 1000.0"), cart(menu));
        // The cart row keeps the chosen size's id, "3", and the add-on table keeps each choice in
        // the order it was picked.
        assertEquals("3", ConstantMethods.GetItemsFromTable(menu, "").get(0).getItemSizeId());
        List<String> addOnsInCart = new ArrayList<>();
        for (com.privonex.sqlite_database.Sqlite_Pojo_Custom c : ConstantMethods.GetCustomItemsFromTable(menu))
            addOnsInCart.add(c.getKEY_ADDON_TITLE_NAME() + ": " + c.getKEY_ADDON_SUBITEM_NAME());
        assertEquals(Arrays.asList("Extras: Extra Cheese", "Extras: Olives", "Crust: Cheese Burst"), addOnsInCart);
    }

    @Test
    public void searchListsTheItemsWhoseNameHasTheText() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        // The discount of the first item in category 1 is removed before the search opens, so the
        // Paneer Tikka search row below shows a single price.
        Constants.normalMenu.get(0).getMenu_category()[1].getItems()[0].setDiscount(null);
        menu.findViewById(R.id.imgSearchMenuIcon).performClick();
        SearchMenu search = cover(SearchMenu.class);
        idleUntil(() -> true);
        assertEquals(Arrays.asList("Paneer Tikka", "Cottage cheese grilled in the tandoor", "₹150", "0"), texts(row(screen(search), "Paneer Tikka")));
        for (String item : new String[]{"Paneer Tikka", "Chicken Wings", "Garlic Bread", "Margherita", "Chicken Tikka Pizza", "Fresh Lime Soda"})
            assertTrue(item, texts(search).contains(item));
        ((EditText) search.findViewById(R.id.etSearchedMenu)).setText("chicken");
        idleUntil(() -> true);
        // "chicken" in lower case keeps both chicken items and drops Paneer Tikka.
        assertTrue(texts(search).contains("Chicken Wings"));
        assertTrue(texts(search).contains("Chicken Tikka Pizza"));
        assertFalse(texts(search).contains("Paneer Tikka"));
        tap(screen(search), "Chicken Wings", R.id.imgIncrease);
        assertEquals("1 ₹180.00", cartBar(search));
        assertEquals(Arrays.asList("Chicken Wings x1 180.0"), cart(search));
        // back on the menu, shown once: the first category lies beside the offers for a swipe, its offer leads there, and the search's count goes on
        uncover(search);
        assertTrue(texts(menu.findViewById(R.id.viewPager_2)).contains("Chicken Wings"));
        logIn("9876543210", "Asha Rao");
        find(screen(menu), "Order Now").performClick();
        idleUntil(() -> true);
        // The Order Now offer moves the pager to page 1, the first category beside the offers.
        assertEquals(1, ((ViewPager) menu.findViewById(R.id.viewPager_2)).getCurrentItem());
        // The count of 1 set on the search screen shows here, and + raises the same cart line to 2
        // at 360.
        assertEquals(Arrays.asList("Chicken Wings", "Spicy fried wings", "₹200", "₹180", "1"), texts(row(screen(menu), "Chicken Wings")));
        tap(screen(menu), "Chicken Wings", R.id.imgIncrease);
        assertEquals(Arrays.asList("Chicken Wings x2 360.0"), cart(menu));
    }

    @Test
    public void dineInAsksTheTableNumberThenTakesTheSpecialItems() {
        // The pairs open the happy hours all day, give Loaded Nachos dish 2 and add one offer
        // text, so both specials can be ordered.
        data(HAPPY_HOURS, "\"open\": \"00:00\", \"duration\": \"23:59\"",
                "\"Loaded Nachos\", \"desc\": \"Nachos with cheese and salsa\", \"dish\": \"1\"", "\"Loaded Nachos\", \"desc\": \"Nachos with cheese and salsa\", \"dish\": \"2\"",
                "\"offers\": [], \"banners\": [\"banner_662.png\"]", "\"offers\": [\"Free fries with every mojito\"], \"banners\": [\"banner_662.png\"]");
        RestaurentCategoryMenu menu = openMenu("662", null);
        assertEquals(Arrays.asList("Virgin Mojito", "Mint and lime cooler", "₹120", "₹200.00", "0"), texts(row(screen(menu), "Virgin Mojito")));
        // With no table chosen, the first add only opens the table picker, and the cart stays
        // empty.
        tap(screen(menu), "Virgin Mojito", R.id.increaseCount);
        assertEquals("hidden", cartBar(menu));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) picker.findViewById(R.id.tableNumPicker)).setValue(7);
        picker.findViewById(R.id.btnTableSelectOK).performClick();
        assertEquals(7, Constants.TABLE_NUM_SELECTED);
        tap(screen(menu), "Virgin Mojito", R.id.increaseCount);
        tap(screen(menu), "Loaded Nachos", R.id.increaseCount);
        // Two specials at 120 each make 240, and both rows are stored as special with their dish
        // values 1 and 2.
        assertEquals("2 ₹240.00", cartBar(menu));
        List<String> icons = new ArrayList<>();
        for (Sqlite_Pojo p : ConstantMethods.GetItemsFromTable(menu, "")) icons.add(p.getItem_name() + " " + p.getItemType() + " " + p.getDishIcon());
        assertEquals(Arrays.asList("Virgin Mojito special 1", "Loaded Nachos special 2"), icons);
        // Cancel keeps the menu as it was, Clear leaves it
        back(menu, DialogInterface.BUTTON_NEGATIVE);
        // Switching to the second tab and back rebuilds the first, which must still list the
        // special.
        menu.findViewById(R.id.txtTab2).performClick();
        menu.findViewById(R.id.txtTab1).performClick();
        idleUntil(() -> true);
        assertTrue(texts(menu).contains("Virgin Mojito"));
        back(menu, DialogInterface.BUTTON_POSITIVE);
        // Clear finishes the menu, empties the cart and resets the loaded flag, so the next
        // openMenu waits for a fresh load.
        assertTrue(menu.isFinishing());
        assertEquals(Arrays.asList(), cart(menu));
        assertFalse(Constants.isMenuLoadedFirstTime);
    }

    /** The seconds that the count-down's line shows. */
    static int left(TextView countDown) {
        // Reads "Next offer starts in h:m:s" as seconds, e.g. "1:2:3" gives 3600 + 120 + 3 = 3723.
        String[] time = countDown.getText().toString().replace("Next offer starts in ", "").split(":");
        return Integer.parseInt(time[0]) * 3600 + Integer.parseInt(time[1]) * 60 + Integer.parseInt(time[2]);
    }

    static void elapse(int seconds) {
        // Idles the main looper for the given virtual time, so timed callbacks due within it run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void outsideTheHappyHoursTheSpecialsTabCountsDownToTheNextOffer() {
        Calendar soon = Calendar.getInstance();
        // Opening 62 minutes from now keeps the menu outside the hours, with about an hour left to
        // count down.
        soon.add(Calendar.MINUTE, 62);
        data(HAPPY_HOURS, String.format("\"open\": \"%02d:%02d\", \"duration\": \"04:00\"", soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE)));
        RestaurentCategoryMenu menu = openMenu("662", null);
        TextView countDown = menu.findViewById(R.id.txtCountDown);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutNoOffers).getVisibility());
        // back from the cart, the line falls by a second a second, and Clear stops it
        Constants.TABLE_NUM_SELECTED = 4;
        menu.findViewById(R.id.txtTab2).performClick();
        idleUntil(() -> true);
        tap(screen(menu), "Dal Makhani", R.id.imgIncrease);
        menu.findViewById(R.id.btnShowCartItems).performClick();
        // The cart is shown over the menu and left again before the count-down is timed.
        uncover(cover(ShowCartItems.class));
        int shownThen = left(countDown);
        elapse(3);
        // Three virtual seconds must take three from the shown count.
        assertEquals(shownThen - 3, left(countDown));
        back(menu, DialogInterface.BUTTON_POSITIVE);
        shownThen = left(countDown);
        elapse(3);
        // After Clear, the line no longer changes.
        assertEquals(shownThen, left(countDown));
        // Back with an empty cart stops it too
        menu = openMenu("662", null);
        countDown = menu.findViewById(R.id.txtCountDown);
        // Back is pressed with nothing in the cart, and the line must then stay still.
        menu.onBackPressed();
        shownThen = left(countDown);
        elapse(3);
        assertEquals(shownThen, left(countDown));
        // it wraps seconds and minutes to 59, and at its end offers the specials that have started, loaded afresh
        menu = openMenu("662", null);
        countDown = menu.findViewById(R.id.txtCountDown);
        // Elapsing all but ten seconds must leave exactly 10 shown.
        elapse(left(countDown) - 10);
        assertEquals(10, left(countDown));
        elapse(20);
        // Twenty more seconds, past the end, leave the line at 0:0:0 and not below it.
        assertEquals("Next offer starts in 0:0:0", countDown.getText().toString());
        // The hours are opened all day before the tap, so the reloaded menu finds the specials
        // started.
        data(HAPPY_HOURS, "\"open\": \"00:00\", \"duration\": \"23:59\"");
        countDown.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> true);
        // Accepting the alert starts a new menu; after waiting for its loaded flag, the count-down
        // layout is checked to be gone.
        RestaurentCategoryMenu fresh = follow(RestaurentCategoryMenu.class);
        idleUntil(() -> Constants.isMenuLoadedFirstTime);
        assertEquals(View.GONE, fresh.findViewById(R.id.layoutCountDown).getVisibility());
        assertEquals(Arrays.asList("Virgin Mojito", "Mint and lime cooler", "₹120", "₹200.00", "0"), texts(row(screen(fresh), "Virgin Mojito")));
    }

    static void save(String id, boolean dineIn, boolean orderNow, boolean orderForLater) {
        // The static offers list is cleared before the outlet is saved. Only dineIn, orderNow and
        // orderForLater vary between calls.
        Constants.offersPageArrayData = null;
        ConstantMethods.SaveMerchantDetails(RuntimeEnvironment.getApplication(), false, id, "", "", "", "0", "0", "", "", "", dineIn, orderNow, orderForLater,
                "2", "1", "0", "", "", "", true, "", "");
    }

    /** Chooses an outlet by ConstantMethods.SaveMerchantDetails as FindRestaurant calls it, then opens its menu. */
    static RestaurentCategoryMenu choose(String id, boolean dineIn, boolean orderNow, boolean orderForLater) {
        save(id, dineIn, orderNow, orderForLater);
        // The menu is launched directly, without FindRestaurant. The wait needs the loaded flag to
        // be false beforehand, as stopRotations leaves it.
        RestaurentCategoryMenu menu = launch(RestaurentCategoryMenu.class);
        idleUntil(() -> Constants.isMenuLoadedFirstTime);
        return menu;
    }

    @Test
    public void specialItemsNeedTheOutletOpenNowOrLater() {
        data(HAPPY_HOURS, "\"open\": \"00:00\", \"duration\": \"23:59\"");
        RestaurentCategoryMenu menu = choose("662", true, false, true);
        Constants.TABLE_NUM_SELECTED = 4;
        // Dine-in with order-for-later allows a special, giving 1 item at 120.
        tap(screen(menu), "Virgin Mojito", R.id.increaseCount);
        assertEquals("1 ₹120.00", cartBar(menu));
        // Saving again with both ordering flags off takes effect on the open menu's next add,
        // which is refused and leaves the cart unchanged.
        save("662", true, false, false);
        tap(screen(menu), "Loaded Nachos", R.id.increaseCount);
        assertEquals("Please try later", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Virgin Mojito x1 120.0 (Mint and lime cooler)"), cart(menu));
    }

    @Test
    public void aClosedOutletTakesNoOrders() {
        // With all three flags off, + on an item gives the closed toast and adds nothing.
        RestaurentCategoryMenu menu = choose("101", false, false, false);
        tab(menu, "Starters");
        tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
        assertEquals("Restaurant is closed. Please try later", ShadowToast.getTextOfLatestToast());
        assertEquals("hidden", cartBar(menu));
    }

    @Test
    public void inACommaLocaleTheCartBarsStillAddUp() {
        Locale locale = Locale.getDefault();
        // In the German locale, decimals are written with a comma, yet the totals must still add
        // up and show a point. For example, 150 + 180 = 330, then 510 with a second Wings, and 660
        // with another Paneer Tikka from the cart.
        Locale.setDefault(Locale.GERMANY);
        try {
            RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
            tab(menu, "Starters");
            tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
            tap(screen(menu), "Chicken Wings", R.id.imgIncrease);
            assertEquals("2 ₹330.00", cartBar(menu));
            menu.findViewById(R.id.imgSearchMenuIcon).performClick();
            SearchMenu search = cover(SearchMenu.class);
            idleUntil(() -> true);
            tap(screen(search), "Chicken Wings", R.id.imgIncrease);
            assertEquals("3 ₹510.00", cartBar(search));
            search.findViewById(R.id.btnShowCartItems).performClick();
            ShowCartItems cart = follow(ShowCartItems.class);
            idleUntil(() -> true);
            tapLine(cart, 0, R.id.imgIncrease);
            assertEquals("4 ₹660.00", cartBar(cart));
        } finally {
            // The default locale is JVM-wide, so it is restored whatever the outcome.
            Locale.setDefault(locale);
        }
    }

    /** Adds a Regular Margherita with one extra and one crust from the menu's Pizza tab. */
    static void margherita(RestaurentCategoryMenu menu, String extra, String crust) {
        tap(screen(menu), "Margherita", R.id.layoutCustom);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The extra is picked, then group 1, which holds the crust options here, is expanded
        // directly so the crust can be clicked.
        find(d, extra).performClick();
        ((ExpandableListView) d.findViewById(R.id.listViewExpandable)).expandGroup(1);
        idleUntil(() -> true);
        find(d, crust).performClick();
        d.findViewById(R.id.btnAddCustonItem).performClick();
        idleUntil(() -> true);
    }

    static View line(ShowCartItems cart, int position) {
        // Uses the view holder at that adapter position, so the line must be laid out.
        return ((RecyclerView) cart.findViewById(R.id.recyclerViewShowCartItems)).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tapLine(ShowCartItems cart, int position, int id) {
        line(cart, position).findViewById(id).performClick();
        idleUntil(() -> true);
    }

    @Test
    public void theCartShowsAddOnsKeepsNotesAndClosesWhenEmpty() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        tab(menu, "Starters");
        tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
        tab(menu, "Pizza");
        margherita(menu, "Extra Cheese", "Thin Crust");
        margherita(menu, "Olives", "Cheese Burst");
        menu.findViewById(R.id.btnShowCartItems).performClick();
        ShowCartItems cart = cover(ShowCartItems.class);
        idleUntil(() -> true);
        // Each Margherita line lists its add-ons joined by a comma.
        assertTrue(texts(line(cart, 1)).contains("Extra Cheese, Thin Crust"));
        assertTrue(texts(line(cart, 2)).contains("Olives, Cheese Burst"));
        ((EditText) line(cart, 0).findViewById(R.id.etShefsInstruction)).setText("less spicy");
        tapLine(cart, 0, R.id.imgIncrease);
        // + and a note on one Margherita line leave the other line and the other notes alone
        tapLine(cart, 2, R.id.imgIncrease);
        ((EditText) line(cart, 2).findViewById(R.id.etShefsInstruction)).setText("well done");
        // 2 × 150 + 280 + 2 × 320 = 1220 across 5 items, since each Margherita line keeps its own
        // quantity and note.
        assertEquals("5 ₹1220.00", cartBar(cart));
        assertEquals(Arrays.asList("Paneer Tikka x2 300.0 (less spicy)", "Margherita x1 280.0", "Margherita x2 640.0 (well done)"), cart(cart));
        tapLine(cart, 0, R.id.imgDecrease);
        tapLine(cart, 0, R.id.imgDecrease);
        tapLine(cart, 0, R.id.imgDecrease);
        tapLine(cart, 0, R.id.imgDecrease);
        assertFalse(cart.isFinishing());
        tapLine(cart, 0, R.id.imgDecrease);
        assertTrue(cart.isFinishing());
        assertEquals(Arrays.asList(), cart(cart));
        // back on the menu, what the cart removed counts from nought
        uncover(cart);
        tab(menu, "Starters");
        // The menu's count restarts from 0, so one + makes one unit at 150.
        tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
        assertEquals(Arrays.asList("Paneer Tikka x1 150.0"), cart(menu));
    }

    @Test
    public void proceedToPayAppliesTheMinimumOrderAndAsksToLogIn() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        tab(menu, "Starters");
        tap(screen(menu), "Paneer Tikka", R.id.imgIncrease);
        menu.findViewById(R.id.btnShowCartItems).performClick();
        ShowCartItems cart = follow(ShowCartItems.class);
        idleUntil(() -> true);
        // Without a login, the cart's pay button leads to LoginRegister.
        cart.findViewById(R.id.btnShowCartItems).performClick();
        follow(LoginRegister.class);
        new PreferenceStorage(cart).saveLoggin(PreferenceStorage.KEY_ISLOGGEDIN, true);
        cart.findViewById(R.id.btnShowCartItems).performClick();
        // Once logged in, a cart of 150 is under the 200 minimum, so it gets a toast and starts
        // nothing. A second unit makes 300 and lets FinalCartItems start.
        assertEquals("Minium order is 200", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(cart).getNextStartedActivity());
        tap(screen(cart), "Paneer Tikka", R.id.imgIncrease);
        cart.findViewById(R.id.btnShowCartItems).performClick();
        assertEquals(FinalCartItems.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSqliteCartMergesAPlainItemKeepsCustomizedOnesApartAndDeletes() {
        RestaurentCategoryMenu menu = openMenu("662", null);
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeNormal, false, "", "7", "Mains", "71", "Dal Makhani", 1, "220", "220", "1", "", "1");
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeNormal, false, "", "7", "Mains", "71", "Dal Makhani", 2, "220", "220", "1", "", "1");
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeCustomize, false, "11", "7", "Mains", "72", "Butter Chicken", 1, "350", "350", "1", "", "2");
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeCustomize, false, "22", "7", "Mains", "72", "Butter Chicken", 1, "380", "380", "1", "", "2");
        // The second add of the plain item updates its one line to the given quantity 2, so 2 ×
        // 220 = 440. The customized adds with random numbers 11 and 22 stay on two lines.
        assertEquals(Arrays.asList("Dal Makhani x2 440.0", "Butter Chicken x1 350.0", "Butter Chicken x1 380.0"), cart(menu));
        ConstantMethods.DeleteCustomItem(menu, "11", "7", "72", "Butter Chicken", "CART_ITEMS");
        ConstantMethods.DeleteItem(menu, Constants.itemTypeNormal, "7", "71", "Dal Makhani", "CART_ITEMS");
        assertEquals(Arrays.asList("Butter Chicken x1 380.0"), cart(menu));
        assertEquals("22", ConstantMethods.GetItemsFromTable(menu, "").get(0).getRandomNum());
        // a customized buy-one-get-one item keeps a line of its own, and its add-ons go with the order
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeCustomize, true, "33", "7", "Mains", "72", "Butter Chicken", 2, "400", "400", "1", "", "2");
        ConstantMethods.addCustomSubItemsToTable(menu, "33", "72", "Butter Chicken", "5", "Extras", "51", "Extra Cheese", "30", "");
        // The buy-one-get-one add, quantity 2 at 400, gets its own line of 800, and its add-on
        // appears in the order's cart text as id|name|price.
        assertEquals(Arrays.asList("Butter Chicken x1 380.0", "Butter Chicken x2 800.0"), cart(menu));
        assertTrue(ConstantMethods.getCartItemsFormatInJson(menu, false, "", 0, "", "").getCart().contains("51|Extra Cheese|30"));
        // an update of the app that raises the database version leaves an empty cart that still takes items
        SqLiteDatabaseHandler helper = new SqLiteDatabaseHandler(menu);
        // Upgrading from version 1 to 2 leaves the cart empty, and a new add still works.
        helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
        ConstantMethods.AddItemToTable(menu, Constants.itemTypeNormal, false, "", "7", "Mains", "71", "Dal Makhani", 1, "220", "220", "1", "", "1");
        assertEquals(Arrays.asList("Dal Makhani x1 220.0"), cart(menu));
    }

    /** Sets a field of the menu as the server sent it. */
    static void set(Object o, String field, Object value) {
        try {
            // getDeclaredField looks only in the object's own class, so the field must be declared
            // there; any reflection failure becomes an AssertionError.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(field);
            f.setAccessible(true);
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static Items item(String name) {
        for (Menu_Category c : Constants.normalMenu.get(0).getMenu_category())
            for (Items i : c.getItems() == null ? new Items[0] : c.getItems()) if (name.equals(i.getItem_name())) return i;
        throw new AssertionError(name);
    }

    @Test
    public void aCustomizedItemTakesPricesWithDecimalsOrNoDiscountAndASizeWithoutAddOns() {
        RestaurentCategoryMenu menu = openMenu("101,102,103", "Privonex Indiranagar");
        tab(menu, "Pizza");
        // The first size loses its discounted price and shows ₹300. The second size is set to
        // 480.50, discounted to 384.40, with no add-ons.
        Items pizza = item("Chicken Tikka Pizza");
        set(pizza.getPrices()[0], "price_discount", "");
        set(pizza.getPrices()[1], "price", "480.50");
        set(pizza.getPrices()[1], "price_discount", "384.40");
        set(pizza.getPrices()[1], "add_on_item", new Add_On_Items[0]);
        tap(screen(menu), "Chicken Tikka Pizza", R.id.layoutCustom);
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("Total Price : ₹300", ((TextView) d.findViewById(R.id.txtCustomItemTotlaPrice)).getText().toString());
        find(d, "Large").performClick();
        idleUntil(() -> true);
        // Choosing Large shows ₹384, and the cart stores 384.0 for it.
        assertEquals("Total Price : ₹384", ((TextView) d.findViewById(R.id.txtCustomItemTotlaPrice)).getText().toString());
        d.findViewById(R.id.btnAddCustonItem).performClick();
        idleUntil(() -> true);
        assertEquals(Arrays.asList("Chicken Tikka Pizza x1 384.0"), cart(menu));
        // an item without a discount field, whose sizes have no discounted price (the list, rebound, would not take it)
        Items margherita = item("Margherita");
        // The item's discount and every size's discounted price are set to null, and the row is
        // clicked without being bound again.
        margherita.setDiscount(null);
        for (Prices size : margherita.getPrices()) set(size, "price_discount", null);
        row(screen(menu), "Margherita").findViewById(R.id.layoutCustom).performClick();
        d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With no discounts, the first size shows its full ₹250.
        assertEquals("Total Price : ₹250", ((TextView) d.findViewById(R.id.txtCustomItemTotlaPrice)).getText().toString());
    }
}
