/*
 * Shows every menu item outside the offer category in a RecyclerView, narrows the list as the user
 * types, and lets the user add or remove items in the cart. onCreate merges the restaurant menu
 * into Constants.normalMenu, flattens its categories into the JSONArray held in
 * jsonArrayFilterMenu, and gives that array to a new SearchMenuAdapter; each text edit rebuilds
 * the array and the adapter. Taps come back through the adapter listener, which either opens the
 * customization dialog or changes the row's count in the JSON and writes the item to, or removes
 * it from, the local cart tables through ConstantMethods. The cart bar views are static, so the
 * static UpdateCartCount can refresh the animated total and the item count without an instance.
 */
package com.privonex.activity;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.adapters.SearchMenuAdapter;
import com.privonex.pojo.RestaurantMenuList.Items;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.CustomItemViewOrAdd;
import com.privonex.utils.PreferenceStorage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * search menu check
 */

public class SearchMenu extends AppCompatActivity {
    private RecyclerView recyclerViewSearchMenu;
    private EditText etSearchedMenu;

    private SearchMenuAdapter searchMenuAdapter;
    private Gson gson;

    /**
     * The list on screen. Adapter positions index into it, so it is only replaced right before
     * showUpdatedItems builds an adapter that matches it.
     */
    private JSONArray jsonArrayFilterMenu;

    /**
     * These are static so UpdateCartCount can reach them. They hold whatever the most recent init
     * or onCreate assigned, and are null before that.
     */
    private static TextView txtCartItemCount;
    private static PreferenceStorage preferenceStorage;

    static Button btnTotleItemsPrice, btnShowCartItems;
    private static LinearLayout showCartItemLayout;
    /**
     * Recomputed from scratch on each UpdateCartCount call, not added up across calls.
     */
    static Double totalPriceOfItems;
    static int itemAddedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_menu);
        getSupportActionBar().hide();

        gson = new GsonBuilder().create();
        preferenceStorage = new PreferenceStorage(this);

        // Must run before showAllMenu, because showUpdatedItems attaches the adapter to the
        // RecyclerView found here.
        init();

        // An empty query shows the full list. This call also fills Constants.normalMenu, which
        // getFilteredMenu reads on later searches.
        showAllMenu("");
        checkCartCount();
    }

    // Search Menu Init
    private void init() {
        recyclerViewSearchMenu = (RecyclerView) findViewById(R.id.recyclerViewSearchMenu);
        recyclerViewSearchMenu.setLayoutManager(new LinearLayoutManager(SearchMenu.this));
        recyclerViewSearchMenu.setHasFixedSize(true);

        etSearchedMenu = (EditText) findViewById(R.id.etSearchedMenu);
        etSearchedMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke rebuilds the list and the adapter from
                // Constants.normalMenu.
                filterMenuData(s.toString());
            }
        });

        showCartItemLayout = (LinearLayout) findViewById(R.id.showCartItemLayout);
        btnTotleItemsPrice = (Button) findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = (Button) findViewById(R.id.btnShowCartItems);
        txtCartItemCount = (TextView) findViewById(R.id.txtCartItemCount);

    }

    private void checkCartCount() {
        // This method only makes the cart bar visible. In this file, only UpdateCartCount's empty
        // branch sets it to GONE.
        List<Sqlite_Pojo> allItemsAddedList = ConstantMethods.GetItemsFromTable(SearchMenu.this, "search");
        List<Sqlite_Pojo_Custom> allCustomItemsAddedList = ConstantMethods.GetCustomItemsFromTable(this);

        if (allItemsAddedList.size() > 0 || allCustomItemsAddedList.size() > 0) {

            showCartItemLayout.setVisibility(View.VISIBLE);
        }
    }

    // Filter Search Menu Items
    private void filterMenuData(String menu_item) {
        // An empty query restores the full list. Any other query is filtered, so the else-if
        // condition is always true when it is reached.
        if (menu_item.length() == 0) {
            showAllMenu("");
        } else if (menu_item.length() > 0) {
            jsonArrayFilterMenu = getFilteredMenu(menu_item);
            if (jsonArrayFilterMenu != null && jsonArrayFilterMenu.length() > 0) {
                showUpdatedItems(menu_item);
            } else {
                // A null or empty result becomes an empty list shown with an empty query, so the
                // screen clears instead of keeping stale rows.
                jsonArrayFilterMenu = new JSONArray();
                showUpdatedItems("");
            }
        }
    }

    // Show All the Menu Items
    private void showAllMenu(String menu_item) {
        List<Items> items = new ArrayList<>();
        items.clear();
        // Merge all the List into one List
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(SearchMenu.this,
                Constants.allMenuOriginalData.getDetails());


        // Walks the categories of the first merged menu entry in order and skips any whose cat_id
        // matches Constants.OFFERPAGE. String.matches treats that as a regex that must match the
        // whole id. Each item is tagged with its category id and name on the shared Items object
        // itself, and later code reads those tags back as the CatID and CatName keys.
        int countOfList = 0;
        for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category().length; j++) {

            if (Constants.normalMenu.get(0).getMenu_category()[j].getCat_id().matches(Constants.OFFERPAGE))
                continue;
            else {
                for (int k = 0; k < Constants.normalMenu.get(0).getMenu_category()[j].getItems().length; k++) {
                    // Inserting at countOfList is an append, because countOfList always equals the
                    // list size.
                    items.add(countOfList, Constants.normalMenu.get(0).getMenu_category()[j].getItems()[k]);
                    items.get(countOfList).setCatID(Constants.normalMenu.get(0).getMenu_category()[j].getCat_id());
                    items.get(countOfList).setCatName(Constants.normalMenu.get(0).getMenu_category()[j].getCategory_name());
                    countOfList++;
                }
            }
        }

        // Round-tripping through Gson gives a JSONArray keyed by Items field names (count, prices,
        // item_id and so on). Later count edits change only this JSON copy, and the next rebuild
        // serializes the Items objects again. If parsing throws, the previous array stays and is
        // shown.
        String allMenuItems = gson.toJson(items);
        try {
            jsonArrayFilterMenu = new JSONArray(allMenuItems);
            Log.i("jsonArrayAllMenuItems", String.valueOf(jsonArrayFilterMenu));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showUpdatedItems(menu_item);

    }

    // Filter Search Menu from the Main Menu
    private JSONArray getFilteredMenu(String menu_item) {
        List<Items> items = new ArrayList<>();
        items.clear();
        Log.i("menu_Item__", String.valueOf(menu_item));
        if (menu_item.length() > 0) {
            // Two case-sensitive probes: the form returned by firstLetterToCap and the fully
            // lowercased query. For example, "PANEER" lowercases to "paneer" and so matches an
            // item named "Kadai paneer".
            String firstCharCapitalized = ConstantMethods.firstLetterToCap(menu_item);
            String firstCharLowercase = menu_item.toLowerCase();

            int countOfFilteredList = 0;
            // Reads Constants.normalMenu, so showAllMenu must have run first. onCreate ensures
            // this.
            for (int i = 0; i < Constants.normalMenu.get(0).getMenu_category().length; i++) {
                Log.i("toLowerCase_", Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());

                if (Constants.normalMenu.get(0).getMenu_category()[i].getCat_id().matches(Constants.OFFERPAGE))
                    continue;
                else {
                    for (int j = 0; j < Constants.normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                        Log.i("toLowerCase_", Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().toLowerCase() + " " + j);

                        // The else-if adds an item that matches both probes only once.
                        if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstCharCapitalized)) {
                            items.add(countOfFilteredList, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            items.get(countOfFilteredList).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            items.get(countOfFilteredList).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            countOfFilteredList++;
                        } else if (Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_name().contains(firstCharLowercase)) {
                            items.add(countOfFilteredList, Constants.normalMenu.get(0).getMenu_category()[i].getItems()[j]);
                            items.get(countOfFilteredList).setCatID(Constants.normalMenu.get(0).getMenu_category()[i].getCat_id());
                            items.get(countOfFilteredList).setCatName(Constants.normalMenu.get(0).getMenu_category()[i].getCategory_name());
                            countOfFilteredList++;
                        }

                    }
                }
            }

            String categoryDetails = gson.toJson(items);
            try {
                jsonArrayFilterMenu = new JSONArray(categoryDetails);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            items.clear();
            jsonArrayFilterMenu = null;
        }

        // Returns the field it just set. If JSON parsing failed, that is the previous array.
        return jsonArrayFilterMenu;
    }

    // Update Search Menu Items Count
    private void showUpdatedItems(String menu_item) {
        Log.i("jsonArrayFilterMenu", String.valueOf(jsonArrayFilterMenu));
        // A new adapter and listener are built on every call. The listener reads
        // jsonArrayFilterMenu at tap time, so positions refer to whichever array is current then.
        searchMenuAdapter = new SearchMenuAdapter(this, jsonArrayFilterMenu, menu_item, new SearchMenuAdapter.SearchedMenuListner() {
            @Override
            public void sendPosition(int position, int qty, boolean isCustomized) {

                // Check Order Now Later is Enable or Not
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {

                    String dishType = null;
                    try {
                        dishType = ConstantMethods.getDishIcon(jsonArrayFilterMenu.getJSONObject(position).getString("dish"));

                        if (isCustomized) {
                            // Customized items open the dialog using the CategoryPosition and
                            // itemPosition values stored on the item, not the adapter position.
                            showCustomizedItem(jsonArrayFilterMenu.getJSONObject(position).getString("CategoryPosition"), jsonArrayFilterMenu.getJSONObject(position).getString("itemPosition"), dishType);
                        } else {
                            // Plain taps pass a signed qty delta. The only tap skipped is qty -1
                            // on a row whose count is "0". For example, count "0" with qty 1
                            // proceeds, while count "0" with qty -1 is ignored.
                            if (!jsonArrayFilterMenu.getJSONObject(position).getString("count").equals("0") || qty != -1) {
                                updateNormalItem(position, qty, dishType, false);
                                // Called after the update so that the first item added makes the
                                // cart bar appear.
                                checkCartCount();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    ConstantMethods.ShowToastMsg(SearchMenu.this, "Restaurant is closed. Please try later");
                }

            }
        });
        recyclerViewSearchMenu.setAdapter(searchMenuAdapter);
        searchMenuAdapter.notifyDataSetChanged();
    }

    // Show Customized Menu Items
    private void showCustomizedItem(String categoryPosition, String menuPosition, String dishType) {
        // Both values must be integer strings. Integer.parseInt throws NumberFormatException
        // otherwise, and the caller's JSONException catch does not handle that.
        CustomItemViewOrAdd.showDialogForCustomizedItem(SearchMenu.this, Integer.parseInt(categoryPosition), Integer.parseInt(menuPosition), dishType, "search");
    }

    // Update Normal Item Count
    private void updateNormalItem(int positions, int qty, String dishType, boolean isCustomized) {

        String onClickSize;
        String offerApplicable;

        String offerPrice;
        try {

            // Applies the delta to the stored count. Count 2 with qty -1 gives 1, which is written
            // to the cart again; count 1 with qty -1 gives 0, which deletes the item from
            // CART_ITEMS. put stores an int, and getString returns its text, so the parse just
            // below works.
            int prevCount = Integer.parseInt(jsonArrayFilterMenu.getJSONObject(positions).getString("count"));
            jsonArrayFilterMenu.getJSONObject(positions).put("count", prevCount + qty);
            if (Integer.parseInt(jsonArrayFilterMenu.getJSONObject(positions).getString("count")) == 0) {
                // Remove the item once its count drops to zero
                ConstantMethods.DeleteItem(SearchMenu.this, Constants.itemTypeNormal,
                        jsonArrayFilterMenu.getJSONObject(positions).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(positions).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(positions).getString("item_name"), "CART_ITEMS");

            } else {
                // Item Add From Add to Cart
                // Check Dicount is Null or Not
                if (!jsonArrayFilterMenu.getJSONObject(positions).isNull("discount") && !jsonArrayFilterMenu.getJSONObject(positions).getString("discount").equals("")) {
                    // A non-null, non-empty discount selects single_details.price; otherwise the
                    // first entry of prices is used. offerPrice equals this price and
                    // offerApplicable is empty, so this path applies no separate offer price.
                    onClickSize = jsonArrayFilterMenu.getJSONObject(positions).getJSONObject("single_details").getString("price");
                } else {
                    onClickSize = jsonArrayFilterMenu.getJSONObject(positions).getJSONArray("prices").getJSONObject(0).getString("price");
                }
                offerApplicable = "";
                offerPrice = onClickSize;

                // Writes the new total count, not the delta, with the chosen price. The size_id
                // always comes from the first price entry, even when the single_details price was
                // used.
                ConstantMethods.AddItemToTable(SearchMenu.this, Constants.itemTypeNormal, isCustomized,
                        "",
                        jsonArrayFilterMenu.getJSONObject(positions).getString("CatID"),
                        jsonArrayFilterMenu.getJSONObject(positions).getString("CatName"),
                        jsonArrayFilterMenu.getJSONObject(positions).getString("item_id"),
                        jsonArrayFilterMenu.getJSONObject(positions).getString("item_name"),
                        Integer.parseInt(jsonArrayFilterMenu.getJSONObject(positions).getString("count")),
                        onClickSize,
                        offerPrice,
                        jsonArrayFilterMenu.getJSONObject(positions).getJSONArray("prices").getJSONObject(0).getString("size_id"),
                        offerApplicable, dishType);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Rebinds the rows so the changed count is shown.
        searchMenuAdapter.notifyDataSetChanged();
        List<Sqlite_Pojo> allItemsAddedList = ConstantMethods.GetItemsFromTable(SearchMenu.this, "");

    }

    /**
     * Recomputes the cart totals from orderItemsList and updates the static cart bar. An
     * instance's init must have run first, or the static views are null. The price button animates
     * from the amount it currently shows to the new total.
     */
    public static void UpdateCartCount(Context mContext, List<Sqlite_Pojo> orderItemsList) {

        int previousTotalPrice = 0;

        if(btnTotleItemsPrice.getText().toString().equals("0")){

            previousTotalPrice = Integer.parseInt(btnTotleItemsPrice.getText().toString());
            Log.i("previousTotalPrice", btnTotleItemsPrice.getText().toString());
        }

        int allItemsAddedCount = orderItemsList.size();
        Log.i("allItemsAddedList", String.valueOf(allItemsAddedCount));
        if (allItemsAddedCount > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);

            // Display Total Price of Items **************
            String previousBtnValueString = btnTotleItemsPrice.getText().toString();

            // Empty button text counts as a starting value of 0.
            if (TextUtils.isEmpty(previousBtnValueString)) {
                previousBtnValueString = "0";

            } else {
                previousBtnValueString.replace(" ", "");
                previousBtnValueString.replace("₹", "");

                Log.i("previousBtnValu", previousBtnValueString);

            }

            // Strips Constants.rupeeSymbol so text written by the animation below, the symbol
            // followed by for example 250.00, parses back to 250.0 as the animation's starting
            // value.
            Double previousBtnValue = new Double(previousBtnValueString.replace(Constants.rupeeSymbol, ""));

            Log.i("previousBtnValu", previousBtnValue.toString());




            totalPriceOfItems = new Double(0.0);
            itemAddedCount = 0;
            // Sums quantities and parsed total_price strings. Rows (qty 2, "180.0") and (qty 1,
            // "70.5") give a count of 3 and a total of 250.5.
            for (int i = 0; i < orderItemsList.size(); i++) {
                itemAddedCount = itemAddedCount + orderItemsList.get(i).getQty();
                totalPriceOfItems = totalPriceOfItems + Double.parseDouble(orderItemsList.get(i).getTotal_price());

            }

            // intValue truncates, so 250.5 is stored as 250.
            Constants.priceOfCartItems = totalPriceOfItems.intValue();

            ValueAnimator updatePriceAnimation = new ValueAnimator();
            // ValueAnimator has no built-in evaluator for Double objects, so the custom evaluator
            // below interpolates linearly on the eased fraction between the old and new totals.
            updatePriceAnimation.setObjectValues(previousBtnValue, totalPriceOfItems);
            updatePriceAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Double newPrice = new Double(String.valueOf(animation.getAnimatedValue()));
                    // The pattern "####.00" with English symbols always shows two decimals with a
                    // dot and no grouping. 250.5 becomes "250.50", and 0.5 becomes ".50" because
                    // no integer digit is required.
                    DecimalFormat f = new DecimalFormat("####.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    btnTotleItemsPrice.setText(Constants.rupeeSymbol + f.format(newPrice));
                }
            });
            updatePriceAnimation.setEvaluator(new TypeEvaluator<Double>() {
                @Override
                public Double evaluate(float fraction, Double startValue, Double endValue) {
                    return startValue + fraction * (endValue - startValue);
                }
            });
            // The total counts up or down over 800 ms.
            updatePriceAnimation.setDuration(800L);
            updatePriceAnimation.start();

            // Display No of Items

            txtCartItemCount.setText(String.valueOf(itemAddedCount));
        } else {
            // An empty list hides the bar and zeroes the count but leaves the price text as it
            // was, so the next non-empty call animates from the last amount shown.
            showCartItemLayout.setVisibility(View.GONE);
            txtCartItemCount.setText("0");
        }
    }

    /**
     * The signature fits an android:onClick handler. Calling finish removes the search screen, so
     * leaving the cart does not return to it.
     */
    public void ShowCartItems(View view) {
        Intent intent = new Intent(SearchMenu.this, ShowCartItems.class);
        startActivity(intent);
        finish();
    }
}
