/*
 * Shows a restaurant's menu screen: it fetches the menu through
 * RestaurentCategoryMenuPresenterImpl, or reuses the copy cached in Constants.allMenuOriginalData
 * when Constants.isMenuLoadedFirstTime is set, then hands it to a BoraBora fragment.
 * onSuccessFetchMenu may prepend an Offers category, stamps each item's category and item
 * position, binds views in init and calls setUpTab. setUpTab builds the merged menus and, in
 * dine-in mode, either the special offer menu or a countdown to the next offer. Much state lives
 * in static fields and in Constants (tab index, loaded flag, menus), so it outlives a single visit
 * to this screen until onBackPressed or a failed load resets it. The static UpdateCartCount
 * refreshes the cart bar and animates the total, using views bound by the latest init call.
 */
package com.privonex.activity;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.fragments.BoraBora;
import com.privonex.model.RestaurentCategoryMenuPresenterImpl;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.RestaurentCategoryMenuView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestaurentCategoryMenu extends NavigationDrawerActivity implements RestaurentCategoryMenuView {

    private static CardView cardView_1, cardView_2, cardView_3;
    private static TextView txtCartItemCount;
    /**
     * Running totals recomputed from scratch on each UpdateCartCount call with a non-empty list;
     * an empty list leaves them as they were.
     */
    private static Double totalPriceOfItems;
    private static int itemAddedCount;
    /**
     * Static so UpdateCartCount can update them; the text of btnTotleItemsPrice also serves as the
     * start value of the next price animation.
     */
    private static Button btnTotleItemsPrice, btnShowCartItems;
    private static TextView txtTableNumber;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout layoutTab_1, layoutTab_2, layoutTabHolder, layoutContainer;
    private static LinearLayout showCartItemLayout;
    private TextView txtTab1, txtTab2;
    private View viewForTab1, viewForTab2;
    //Custom tool bar
    private LinearLayout layoutCustomToolbarLayout;
    private ImageView imgBackBtn, imgTableNumber, imgGiftIcon, imgSearchMenuIcon, imgLoginOrLogout, imgVegNonVegFilter;
    private TextView txtToolbarTitle, txtLoginLater;
    //Count down timer
    private static TextView txtCountDown;
    /**
     * Remaining hours, minutes and seconds shown in txtCountDown; set in
     * startCountDownForSpecialMenu and then decremented by hand on each timer tick rather than
     * derived from the milliseconds left.
     */
    private static int hrs, min, sec;
    private static LinearLayout layoutCountDown;
    /**
     * Only one timer is kept; a new countdown cancels the previous one, and onBackPressed cancels
     * it before finishAffinity in dine-in mode.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds from now until the next offer start, as computed in
     * startCountDownForSpecialMenu.
     */
    private long duration;
    /**
     * Becomes true in the timer's onFinish; until then, tapping the countdown text does nothing.
     */
    private boolean isCounterFinished = false;

    private static int whichMenuFirst;
    private static int resume;

    /**
     * Only logs Constants.TABLE_NUM_SELECTED, under a different tag depending on whether it is
     * zero; no state changes.
     */
    public static void isTableSelected() {
        if (Constants.TABLE_NUM_SELECTED == 0) {
            Log.i("TABLE_NUM_SELECTED", String.valueOf(Constants.TABLE_NUM_SELECTED));
        } else {
            Log.i("TABLE_NUM_SELECTED_", String.valueOf(Constants.TABLE_NUM_SELECTED));
        }
    }

    /**
     * Recomputes quantity and price totals from data and animates the price button from its
     * current value to the new total. Example: the button shows 120.00, and rows with qty 2 and 1
     * and total_price "80" and "45.5" give a count of 3, a total of 125.5,
     * Constants.priceOfCartItems 125 (intValue truncates) and an 800 ms animation from 120.0 to
     * 125.5. An empty list shows 0 and hides the cart bar.
     */
    public static void UpdateCartCount(final Context context, List<Sqlite_Pojo> data) {

        try {
            String previousBtnValue;
            previousBtnValue = btnTotleItemsPrice.getText().toString();
            // An empty button, as before the first update, starts the animation from 0.
            if (TextUtils.isEmpty(previousBtnValue)) {
                previousBtnValue = "0";
            } else {
                previousBtnValue.replace("\u20b9", "");
                previousBtnValue.replace(" ", "");
                Log.i("previousBtnValu", previousBtnValue);
            }

            final Double previousPrice = new Double(previousBtnValue.replace("\u20b9", ""));
            Log.i("previousBtnValu", previousPrice.toString());
            if (data.size() > 0) {
                showCartItemLayout.setVisibility(View.VISIBLE);
                totalPriceOfItems = 0.0;
                itemAddedCount = 0;
                for (int i = 0; i < data.size(); i++) {
                    // Quantities are summed as counts, while total_price strings are parsed as
                    // doubles; a malformed price string also ends the update through the catch.
                    itemAddedCount += data.get(i).getQty();
                    totalPriceOfItems += Double.parseDouble(data.get(i).getTotal_price());
                }
                Constants.priceOfCartItems = totalPriceOfItems.intValue();

                ValueAnimator valueAnimator = new ValueAnimator();
                // Object values need the custom evaluator set below, because ValueAnimator has no
                // built-in interpolation for Double.
                valueAnimator.setObjectValues(previousPrice, totalPriceOfItems);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Double animatedValue = new Double(String.valueOf(animation.getAnimatedValue()));
                        // Locale.ENGLISH keeps the period as the decimal separator on any device
                        // locale; the pattern forces two decimals but no integer digit, so 0.5
                        // shows as .50 and 125.5 as 125.50.
                        DecimalFormat df = new DecimalFormat("####.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                        btnTotleItemsPrice.setText(Constants.rupeeSymbol + df.format(animatedValue));
                    }
                });
                valueAnimator.setEvaluator(new TypeEvaluator<Double>() {
                    @Override
                    public Double evaluate(float fraction, Double startValue, Double endValue) {
                        // Linear interpolation: at fraction 0.5, going from 120.0 to 125.5, this
                        // returns 122.75.
                        return startValue + (fraction * (endValue - startValue));
                    }
                });
                valueAnimator.setDuration(800);
                valueAnimator.start();
                // The count is set at once; only the price animates.
                txtCartItemCount.setText(String.valueOf(itemAddedCount));
            } else {
                txtCartItemCount.setText("0");
                showCartItemLayout.setVisibility(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurent_category_menu);

        //For default Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().hide();
        //End of default Toolbar

        setUpNavigationDrawer(toolbar);

        // preferenceStorage and drawer are not declared in this class, so they come from
        // NavigationDrawerActivity.
        preferenceStorage = new PreferenceStorage(this);

        // Outside dine-in the drawer is locked closed; in dine-in it stays usable and the
        // hamburger set in setCustomToolBar opens it.
        if (!preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            //menu should be disabled
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            hideNavigationMenu();
        }
        // Reset before any menu is built, so setEachItemPositions and addFirstCategoryForOffers
        // see this value as the offers category id.
        Constants.OFFERPAGE = "";
        // A cached menu skips the network call and is rebuilt straight from Constants; otherwise
        // the presenter fetches by the stored merchant id and answers through onSuccessFetchMenu
        // or onErrorFetchMenu.
        if (Constants.isMenuLoadedFirstTime) {
            //means menu loaded one time & when we switch yout to another activity and return back
            init();
            setUpTab();
        } else {
            new RestaurentCategoryMenuPresenterImpl(this).checkForCategoryMenu(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        }
        setCustomToolBar();
    }

    /**
     * Starts from a back button and title with every other toolbar icon hidden; dine-in mode and a
     * loaded menu reveal the table and search icons.
     */
    private void setCustomToolBar() {
        layoutCustomToolbarLayout = findViewById(R.id.layoutCustomToolbarLayout);

        imgBackBtn = findViewById(R.id.imgBackBtn);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);
        imgTableNumber = findViewById(R.id.imgTableNumber);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgSearchMenuIcon = findViewById(R.id.imgSearchMenuIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtLoginLater = findViewById(R.id.txtLoginLater);
        imgVegNonVegFilter = findViewById(R.id.imgVegNonVegFilter);

        imgBackBtn.setVisibility(View.VISIBLE);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);
        imgVegNonVegFilter.setVisibility(View.GONE);
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);

        // Dine-in turns the back button into a drawer toggle and shows the table picker;
        // digital-menu mode only swaps the icon.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            imgBackBtn.setImageResource(R.drawable.icon_hamburger);
            imgBackBtn.setContentDescription(getString(R.string.navigation_drawer_open));
            imgTableNumber.setVisibility(View.VISIBLE);
        } else if (Constants.IS_DIGITAL_MENU) {
            imgBackBtn.setImageResource(R.drawable.icon);
        }
        txtToolbarTitle.setText(getString(R.string.menuPage));
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same three modes as above: open the drawer, do nothing in digital-menu mode, or
                // run onBackPressed with its cart-clearing prompt.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    drawer.openDrawer(GravityCompat.START);
                } else if (Constants.IS_DIGITAL_MENU) {

                } else {
                    onBackPressed();
                }
            }
        });
        imgTableNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConstantMethods.DiningTableSelection(RestaurentCategoryMenu.this, getString(R.string.selectTableNum));
            }
        });
        imgSearchMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(RestaurentCategoryMenu.this, SearchMenu.class);
                startActivity(in);
            }
        });
        imgVegNonVegFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogForVegNonvegFilter();
            }
        });
    }

    private void showDialogForVegNonvegFilter() {
        String selectionType[] = {"Veg", "Non Veg", "Both"};
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Select Menu Type")
                .setItems(selectionType, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int position) {
                        // The chosen label string itself, not its index, is passed to
                        // BoraBora.filterVegNonVegItems.
                        BoraBora.filterVegNonVegItems(selectionType[position]);
                    }
                });
        alertDialog.show();
    }

    // binds the menu views and checks the cart
    private void init() {
        layoutTab_1 = findViewById(R.id.layoutTab_1);
        layoutTab_2 = findViewById(R.id.layoutTab_2);
        txtTab1 = findViewById(R.id.txtTab1);
        txtTab2 = findViewById(R.id.txtTab2);
        viewForTab1 = findViewById(R.id.viewForTab1);
        viewForTab2 = findViewById(R.id.viewForTab2);
        txtCountDown = findViewById(R.id.txtCountDown);
        layoutTabHolder = findViewById(R.id.layoutTabHolder);
        layoutCountDown = findViewById(R.id.layoutCountDown);
        layoutContainer = findViewById(R.id.layoutContainer);
        showCartItemLayout = findViewById(R.id.showCartItemLayout);
        txtCartItemCount = findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = findViewById(R.id.btnShowCartItems);
        // Needs showCartItemLayout bound just above, since checkCartCount changes its visibility.
        checkCartCount();

        // Taps are ignored until the countdown has finished; after that, a tap offers to reload
        // the menu.
        txtCountDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCounterFinished) {
                    refreshForNewOffersLoading();
                }
            }
        });
    }


    /**
     * specialTimer is read as seconds since the epoch. Both instants are formatted and parsed back
     * at millisecond precision, so duration is end minus now in milliseconds, then split into
     * fields. Example: 3,725,000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds,
     * shown as 1:2:5 without zero padding.
     */
    public void startCountDownForSpecialMenu(long specialTimer) {
        String startTime, endTime;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        startTime = dateFormat.format(new Date());
        endTime = dateFormat.format(new Date(specialTimer * 1000L));

        Date endDate = null;
        Date startDate = null;

        try {
            endDate = dateFormat.parse(endTime);
            startDate = dateFormat.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        duration = (endDate.getTime() - startDate.getTime());

        hrs = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toHours(duration)));
        min = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration))));
        sec = Integer.parseInt(String.valueOf(TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration))));
        txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
        Log.i("duration", String.valueOf(duration) + "== " + hrs + ":" + min + ":" + sec);
        // Cancelling first keeps a single timer driving the shared hrs, min and sec fields when
        // setUpTab runs again, for example from onResume.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second and counts the fields down itself instead of using milliSecondsLeft.
        countDownTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long milliSecondsLeft) {
                // Borrows like a clock: 1:0:0 becomes 0:59:59, and 0:2:0 becomes 0:1:59. At 0:0:0
                // the text is refreshed and nothing is decremented.
                if (sec != 0) {
                    sec = sec - 1;
                } else {
                    if (min != 0) {
                        min = min - 1;
                    } else {
                        if (hrs != 0) {
                            hrs = hrs - 1;
                            min = 59;
                        } else {
                            txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                            return;
                        }
                    }
                    sec = 59;
                }
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
                Log.i("duration", hrs + ":" + min + ":" + sec);
            }

            @Override
            public void onFinish() {
                // Enables the tap handler set in init, which offers to reload the menu.
                isCounterFinished = true;
                txtCountDown.setText("Next offer starts in " + hrs + ":" + min + ":" + sec);
            }
        };
        countDownTimer.start();
    }

    private void refreshForNewOffersLoading() {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage("New offers available")
                .setPositiveButton("Refresh", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Clearing the flag makes the fresh instance fetch the menu from the
                        // server instead of reusing the cached copy.
                        Constants.isMenuLoadedFirstTime = false;
                        finish();
                        startActivity(new Intent(RestaurentCategoryMenu.this, RestaurentCategoryMenu.class));
                    }
                })
                .setNegativeButton("Stay here", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();
    }

    /**
     * Hides the cart bar when either the regular or the custom item table has rows; in this class
     * only UpdateCartCount makes it visible again.
     */
    private void checkCartCount() {
        List<Sqlite_Pojo> cartData = ConstantMethods.GetItemsFromTable(this, "");
        List<Sqlite_Pojo_Custom> customItemData = ConstantMethods.GetCustomItemsFromTable(this);
        if (cartData.size() > 0 || customItemData.size() > 0) {
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccessFetchMenu(RestaurantMenuList allMenu_originalData) {
        // A blank cat_id in the first category is treated as no menu: the dialog clears the cached
        // flag and closes the screen.
        if (TextUtils.isEmpty(allMenu_originalData.getDetails().getMenu_category()[0].getCat_id())) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage(getString(R.string.noFoodCategoryFound))
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            Constants.isMenuLoadedFirstTime = false;
                            dialogInterface.dismiss();
                            finish();
                        }
                    });
            alertDialog.show();
        } else {
            imgSearchMenuIcon.setVisibility(View.VISIBLE);
            // Caches the menu so that later visits and onResume rebuild from Constants without
            // fetching again.
            Constants.isMenuLoadedFirstTime = true;
            Constants.allMenuOriginalData = allMenu_originalData;
            // Must run after the cache is set, because it reads Constants.allMenuOriginalData and
            // may replace it.
            setEachItemPositions();
            if (Constants.allMenuOriginalData.getDetails().getMenu_category() != null && Constants.allMenuOriginalData.getDetails().getMenu_category().length >= 0) {
                init();
                // Dine-in opens on the first tab (number 0) with its underline; for non-dine-in,
                // setUpTab sets number 1.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    //dinein should be enabled
                    layoutTabHolder.setVisibility(View.VISIBLE);
                    Constants.number = 0;
                    Constants.tabLastClicked = true;
                }
                setUpTab();
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog.setMessage("No food category found")
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                Constants.isMenuLoadedFirstTime = false;
                                dialogInterface.dismiss();
                                finish();
                            }
                        });
                alertDialog.show();
            }
        }
    }

    @Override
    public void onErrorFetchMenu(String msg) {
        // The message is shown as a short toast; nothing else changes.
        Toast.makeText(this, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Stamps each item with its category index i and item index j in the array as it stands after
     * any offers insertion, so with offers present the first real category gets position 1.
     */
    private void setEachItemPositions() {
        //for offer page
        if (Constants.offersPageArrayData != null && Constants.offersPageArrayData.size() > 0) {
            addFirstCategoryForOffers();
        }
        for (int i = 0; i < Constants.allMenuOriginalData.getDetails().getMenu_category().length; i++) {
            // Categories whose cat_id matches Constants.OFFERPAGE, read as a regular expression by
            // String.matches, are skipped; that is the id given to the inserted Offers category.
            if (!Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getCat_id().matches(Constants.OFFERPAGE)) {
                for (int j = 0; j < Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems().length; j++) {
                    Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setCategoryPosition(i);
                    Constants.allMenuOriginalData.getDetails().getMenu_category()[i].getItems()[j].setItemPosition(j);
                }
            }
        }
        ConstantMethods.printResponse("allMenu_jsonObject Length :", String.valueOf(Constants.allMenuOriginalData.getDetails().getMenu_category().length));
    }

    /**
     * Round-trips the menu through Gson and org.json to build a new details object whose
     * menu_category array holds an Offers entry at index 0, followed by the original categories
     * shifted up by one; three categories become four. Only the details fields copied below
     * survive the rebuild, and the result replaces Constants.allMenuOriginalData.
     */
    private void addFirstCategoryForOffers() {
        Gson gson = new GsonBuilder().create();
        String jsonInString = gson.toJson(Constants.allMenuOriginalData);
        JSONObject allMenu_jsonObject = null;
        JSONObject allMenu_jsonObjectfor_offer = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonInString);
            ConstantMethods.printResponse("allMenu_jsonObject__ :", String.valueOf(jsonObject));

            allMenu_jsonObject = new JSONObject();
            allMenu_jsonObjectfor_offer = new JSONObject();
            JSONArray menu_category_offer = new JSONArray();
            // Two passes: the first writes the Offers category, the second copies every original
            // category to index k + 1.
            for (int i = 0; i < 2; i++) {
                if (i == 0) {
                    JSONObject for_offer_category = new JSONObject();
                    for_offer_category.put("cat_id", Constants.OFFERPAGE);
                    for_offer_category.put("category_name", "Offers");
                    menu_category_offer.put(i, for_offer_category);
                } else {
                    for (int k = 0; k < jsonObject.getJSONObject("details").getJSONArray("menu_category").length(); k++) {
                        menu_category_offer.put((k + 1), jsonObject.getJSONObject("details").getJSONArray("menu_category").getJSONObject(k));
                    }
                }
            }
            // opt returns null for absent keys, and JSONObject.put with a null value leaves the
            // key out, so missing fields stay missing.
            allMenu_jsonObjectfor_offer.put("address", jsonObject.getJSONObject("details").opt("address"));
            allMenu_jsonObjectfor_offer.put("contact_phone", jsonObject.getJSONObject("details").opt("contact_phone"));
            allMenu_jsonObjectfor_offer.put("country", jsonObject.getJSONObject("details").opt("country"));
            allMenu_jsonObjectfor_offer.put("cuisine", jsonObject.getJSONObject("details").opt("cuisine"));
            allMenu_jsonObjectfor_offer.put("delivery_fee", jsonObject.getJSONObject("details").opt("delivery_fee"));
            allMenu_jsonObjectfor_offer.put("delivery_fee_raw", jsonObject.getJSONObject("details").opt("delivery_fee_raw"));
            allMenu_jsonObjectfor_offer.put("free_delivery", jsonObject.getJSONObject("details").opt("free_delivery"));
            allMenu_jsonObjectfor_offer.put("has_menu_category", jsonObject.getJSONObject("details").opt("has_menu_category"));
            allMenu_jsonObjectfor_offer.put("logo", jsonObject.getJSONObject("details").opt("logo"));
            allMenu_jsonObjectfor_offer.put("menu_category", menu_category_offer);
            allMenu_jsonObjectfor_offer.put("special_offer", jsonObject.getJSONObject("details").opt("special_offer"));
            allMenu_jsonObjectfor_offer.put("next_offer_starting_at", jsonObject.getJSONObject("details").opt("next_offer_starting_at"));
            allMenu_jsonObjectfor_offer.put("next_offer_starting_image", jsonObject.getJSONObject("details").opt("next_offer_starting_image"));
            allMenu_jsonObject.put("details", allMenu_jsonObjectfor_offer);
            ConstantMethods.printResponse("allMenu_jsonObject :", String.valueOf(allMenu_jsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Deserialized back into the model class; the Offers entry carries only cat_id and
        // category_name, and setEachItemPositions skips that id.
        Constants.allMenuOriginalData = gson.fromJson(String.valueOf(allMenu_jsonObject), RestaurantMenuList.class);
        ConstantMethods.printResponse("allMenu_jsonObject length :", String.valueOf(Constants.allMenuOriginalData.getDetails().getMenu_category().length));
    }

    /**
     * Rebuilds Constants.normalMenu from the cached details on every call. In dine-in mode it then
     * builds either specialOfferMenu, when special_offer is present, or the countdown to
     * next_offer_starting_at. It sets the tab underline from Constants.tabLastClicked and swaps in
     * the fragment through goAhead.
     */
    public void setUpTab() {
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(this, Constants.allMenuOriginalData.getDetails());
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            layoutTabHolder.setVisibility(View.VISIBLE);
            if (Constants.allMenuOriginalData.getDetails().getSpecial_offer() != null) {
                txtCountDown.setVisibility(View.GONE);
                layoutCountDown.setVisibility(View.GONE);
                Constants.isSpecialMenuAvailable = true;
                Constants.specialOfferMenu = ConstantMethods.MergeSpecialMenu(this, Constants.allMenuOriginalData.getDetails().getSpecial_offer());
            } else {
                txtCountDown.setVisibility(View.VISIBLE);
                layoutCountDown.setVisibility(View.VISIBLE);
                startCountDownForSpecialMenu(Constants.allMenuOriginalData.getDetails().getNext_offer_starting_at());
                Constants.isSpecialMenuAvailable = false;
            }
        } else {
            // Outside dine-in only the normal menu tab is used, and the tab bar is hidden.
            Constants.number = 1;
            layoutTabHolder.setVisibility(View.GONE);
        }

        if (Constants.tabLastClicked) {
            viewForTab1.setVisibility(View.VISIBLE);
            viewForTab2.setVisibility(View.GONE);
        } else {
            viewForTab1.setVisibility(View.GONE);
            viewForTab2.setVisibility(View.VISIBLE);
        }
        goAhead();
    }

    /**
     * Replaces whatever fragment is in layoutContainer with a new BoraBora for the current
     * Constants.number; exceptions, such as the IllegalStateException that commit throws after the
     * activity state is saved, are only logged.
     */
    public void goAhead() {
        try {
            fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.layoutContainer, BoraBora.newInstance
                    (Constants.number, Constants.normalMenu, Constants.specialOfferMenu));
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("OnlineRes", String.valueOf(Constants.isMenuLoadedFirstTime));
        // With a cached menu, each resume rebuilds the tabs and fragment from the current
        // Constants values; on a cached start this follows the setUpTab call already made in
        // onCreate.
        if (Constants.isMenuLoadedFirstTime) {
            setUpTab();
        }

    }

    /**
     * Opens the cart only when the regular item table has rows; custom items alone are not counted
     * here, unlike in checkCartCount.
     */
    public void ViewCartItems(View view) {
        List<Sqlite_Pojo> data = ConstantMethods.GetItemsFromTable(this, "");
        if (data.size() > 0) {
            Intent in = new Intent(this, ShowCartItems.class);
            startActivity(in);
        } else {
            ConstantMethods.ShowToastMsg(this, "No items added in cart");
        }
    }

    /**
     * Opens the cart screen without checking for items.
     */
    public void ShowCartItems(View view) {
        Intent in = new Intent(this, ShowCartItems.class);
        startActivity(in);
    }

    /**
     * Each tab acts only when the other tab is current, so repeated taps on the active tab do not
     * recreate the fragment. Constants.number and tabLastClicked are kept in step so that setUpTab
     * and goAhead later restore the same tab. The countdown row is shown only with the first tab.
     */
    public void GetTabClicked(View view) {

        switch (view.getId()) {
            case R.id.txtTab1:
                if (!Constants.tabLastClicked) {
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer,
                            BoraBora.newInstance(0, Constants.normalMenu, Constants.specialOfferMenu));
                    fragmentTransaction.commit();
                    layoutCountDown.setVisibility(View.VISIBLE);
                    Constants.tabLastClicked = true;
                    Constants.number = 0;
                    viewForTab1.setVisibility(View.VISIBLE);
                    viewForTab2.setVisibility(View.GONE);
                }
                break;

            case R.id.txtTab2:
                if (Constants.tabLastClicked) {
                    layoutCountDown.setVisibility(View.GONE);
                    Constants.tabLastClicked = false;
                    Constants.number = 1;
                    viewForTab1.setVisibility(View.GONE);
                    viewForTab2.setVisibility(View.VISIBLE);
                    fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.layoutContainer,
                            BoraBora.newInstance(1, Constants.normalMenu, Constants.specialOfferMenu)
                    );
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Looks the count view up again in this activity's layout before reading it, rather than
        // relying on the static field.
        txtCartItemCount = findViewById(R.id.txtCartItemCount);

        // A non-zero cart needs confirmation; choosing Clear deletes the cart tables before
        // leaving.
        if (Integer.parseInt(txtCartItemCount.getText().toString()) > 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setMessage("All items added in cart will be cleared!")
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int position) {
                            dialogInterface.dismiss();
                        }
                    })
                    .setPositiveButton("Clear", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ConstantMethods.DeleteDataFromTables(RestaurentCategoryMenu.this);
                            // Dine-in stops the countdown and leaves with finishAffinity, which
                            // also closes the activities below this one in the task; other modes
                            // just finish.
                            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                finishAffinity();
                            } else {
                                finish();
                            }
                            // Resetting these flags makes the next visit fetch the menu again and
                            // start from the default tab state.
                            Constants.tabLastClicked = false;
                            Constants.isMenuLoadedFirstTime = false;
                            Constants.isSpecialMenuAvailable = false;
                        }
                    });
            alertDialog.show();
        } else {
            // Same reset and exit as the confirmed path, without deleting anything, since the cart
            // count is zero.
            Constants.tabLastClicked = false;
            Constants.isMenuLoadedFirstTime = false;
            Constants.isSpecialMenuAvailable = false;
            if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                finishAffinity();
            } else {
                finish();
            }
        }
    }
}
