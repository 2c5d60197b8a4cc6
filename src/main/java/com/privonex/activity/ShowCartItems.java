/*
 * Shows the cart held in the local SQLite tables, lets the user change quantities and special
 * instructions, and sends them on to checkout. onCreate reads the rows, turns them into a
 * JSONArray through Gson and hands both to ShowCartItemsAdapter, whose callbacks edit that array
 * and write each change back to the database. UpdateCartCount rebuilds the bottom bar (total
 * quantity and an animated total price) straight from the table. The proceed button checks login
 * and minimum order before routing by delivery type, using static Constants fields
 * (priceOfCartItems, bogoMenu, isBogoItemSelected) shared with other screens.
 */
package com.privonex.activity;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.adapters.ShowBogoMenuAdapter;
import com.privonex.adapters.ShowCartItemsAdapter;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItems extends AppCompatActivity {


    private RecyclerView recyclerViewShowCartItems;
    /**
     * JSON copy of itemsAddedInCart made with Gson, so at creation each index matches the same row
     * in that list; the adapter callbacks address rows by this index.
     */
    private JSONArray jsonCartArray = null;
    private List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    private List<Sqlite_Pojo> itemsAddedInCart;
    private PreferenceStorage preferenceStorage;

    public static ShowCartItemsAdapter showCartItemsAdapter;
    private static LinearLayout showCartItemLayout;

    private static TextView txtCartItemCount;
    private static Button btnTotleItemsPrice;
    private static Button btnShowCartItems;

    /**
     * Adapter and free-item list for the buy-one-get-one dialog built in showBogoMenu.
     */
    private ShowBogoMenuAdapter showBogoMenuAdapter;
    private JSONArray jsonArrayBogoMenu;
    /**
     * Name of the free item picked in the dialog; the empty string means nothing has been picked
     * yet.
     */
    private String selectedItem = "";
    /**
     * Price ceiling for free items; showBogoMenu lists only menu entries whose first price is at
     * or below it.
     */
    private int maxItemPriceFromBogoSelection = 0;

    private static LinearLayout layoutCustomToolbarLayout;
    private TextView txtToolbarTitle, txtLoginLater;
    private ImageView imgSearchMenuIcon, imgBackBtn, imgLoginOrLogout, imgTableNumber, imgGiftIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_cart_items);
        getSupportActionBar().hide();
        setCustomToolBar();
        preferenceStorage = new PreferenceStorage(this);

        recyclerViewShowCartItems = findViewById(R.id.recyclerViewShowCartItems);
        recyclerViewShowCartItems.setHasFixedSize(true);
        recyclerViewShowCartItems.setLayoutManager(new LinearLayoutManager(this));

        // These views must be found before UpdateCartCount runs, because it reads and writes them.
        showCartItemLayout = findViewById(R.id.showCartItemLayout);
        txtCartItemCount = findViewById(R.id.txtCartItemCount);
        btnTotleItemsPrice = findViewById(R.id.btnTotleItemsPrice);
        btnShowCartItems = findViewById(R.id.btnShowCartItems);

        btnShowCartItems.setText(getString(R.string.proceedToPay));

        // The empty filter argument here differs from the "showCart" filter that UpdateCartCount
        // uses for its totals.
        itemsAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "");
        customItemsAddedInCart = ConstantMethods.GetCustomItemsFromTable(ShowCartItems.this);

        // A failed parse leaves jsonCartArray null, and the adapter is then built with null.
        Gson gson = new GsonBuilder().create();
        String cartItems = gson.toJson(itemsAddedInCart);
        try {
            jsonCartArray = new JSONArray(cartItems);
            Log.i("cartItems", String.valueOf(jsonCartArray));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Called before the adapter exists so the bar shows the stored totals as soon as the
        // screen opens.
        UpdateCartCount();

        // Callback for quantity changes. If the row already holds qty 0, it is removed and the
        // list redrawn. Otherwise the signed delta is added: qty 2 with delta -1 becomes 1, is
        // saved back with AddItemToTable and only that row is redrawn. qty 1 with delta -1 becomes
        // 0, so the row is deleted from the database and the JSON array. If no rows remain, the
        // screen closes.
        showCartItemsAdapter = new ShowCartItemsAdapter(ShowCartItems.this, jsonCartArray, itemsAddedInCart, customItemsAddedInCart, new ShowCartItemsAdapter.interfaceCartItemListner() {
            @Override
            public void updateAdapter(int position, int isItemAddedOrRemoved, Context context, String specialInstruction) {
                try {
                    if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) == 0) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // JSONArray.remove exists only from API 19 (KITKAT), so on older
                            // devices the row stays in the array.
                            jsonCartArray.remove(position);
                        }
                        showCartItemsAdapter.notifyDataSetChanged();
                    } else {
                        int qtyToSet = Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty"));
                        qtyToSet += isItemAddedOrRemoved;
                        jsonCartArray.getJSONObject(position).put("qty", qtyToSet);

                        // Applies the same delta to the matching Sqlite_Pojo so the adapter's
                        // object list agrees with the JSON row.
                        itemsAddedInCart.get(position).setQty((itemsAddedInCart.get(position).getQty()) + isItemAddedOrRemoved);

                        jsonCartArray.getJSONObject(position).put("description", specialInstruction);

                        Log.i("defaultPrice", jsonCartArray.getJSONObject(position).getString("description"));
                        Log.i("defaultPrice_", specialInstruction);

                        if (Integer.parseInt(jsonCartArray.getJSONObject(position).getString("qty")) >= 1) {
                            // Saves the row back under its randomNum with the new quantity, the
                            // default price and the updated description.
                            ConstantMethods.AddItemToTable(context, "", false, jsonCartArray.getJSONObject(position).getString("randomNum"), "", "", jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), qtyToSet,
                                    jsonCartArray.getJSONObject(position).getString("defaultPrice"),
                                    jsonCartArray.getJSONObject(position).getString("itemSizeId"), "",
                                    jsonCartArray.getJSONObject(position).getString("description"), "");
                            showCartItemsAdapter.notifyItemChanged(position);
                        } else {
                            // Customized items live in their own table, so they are deleted
                            // through DeleteCustomItem; other items go through DeleteItem keyed by
                            // itemType, catId, item_id and name.
                            if (jsonCartArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)) {
                                ConstantMethods.DeleteCustomItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("randomNum"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            } else {
                                ConstantMethods.DeleteItem(ShowCartItems.this, jsonCartArray.getJSONObject(position).getString("itemType"), jsonCartArray.getJSONObject(position).getString("catId"), jsonCartArray.getJSONObject(position).getString("item_id"), jsonCartArray.getJSONObject(position).getString("item_name"), "CART_ITEMS");
                            }

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                jsonCartArray.remove(position);
                            }
                            showCartItemsAdapter.notifyDataSetChanged();
                        }
                        // Runs after every quantity change that reached the database, so the
                        // totals animate from the old button value to the new sum.
                        UpdateCartCount();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Checked after the try block, so it also runs when a JSON read failed.
                if (jsonCartArray.length() == 0) {
                    finish();
                }
            }


            // Saves a new special instruction without changing the quantity. It stores qty × price
            // as the row total: qty 3 at price 4.50 gives 13.5. The description is stored in the
            // JSON row and the database row found by item name and randomNum.
            @Override
            public void updateInstructionForPosition(int qtyPosition, String specialInstructionString) {
                try {
                    double totalPriceOfItem = Double.parseDouble(jsonCartArray.getJSONObject(qtyPosition).getString("qty")) * Double.parseDouble(jsonCartArray.getJSONObject(qtyPosition).getString("price"));
                    jsonCartArray.getJSONObject(qtyPosition).put("description", specialInstructionString);
                    ConstantMethods.UpdateItem(ShowCartItems.this, jsonCartArray.getJSONObject(qtyPosition).getString("item_name"), jsonCartArray.getJSONObject(qtyPosition).getString("randomNum"), Integer.parseInt(jsonCartArray.getJSONObject(qtyPosition).getString("qty")), String.valueOf(totalPriceOfItem), String.valueOf(specialInstructionString));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerViewShowCartItems.setAdapter(showCartItemsAdapter);

        btnShowCartItems = findViewById(R.id.btnShowCartItems);
        btnShowCartItems.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored minimum is treated as "0.0", so any cart total passes the check.
                String minOrderAmount = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MIN_ORDER);
                if (minOrderAmount.equals("") || minOrderAmount.equals(null)) {
                    minOrderAmount = "0.0";
                }
                // Logged-in users go on to the minimum-order check. Others have the checkpoint
                // saved in preferences and passed to LoginRegister as an extra.
                if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
                    if (Constants.MERCHANT_ID_Major.equals("547") || Constants.MERCHANT_ID_Major.equals("330")) {
                        if (preferenceStorage.getStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE).equals("1")) {
                            runNormalConditions(minOrderAmount);
                        } else {
                            runNormalConditions(minOrderAmount);
                        }
                    } else {
                        runNormalConditions(minOrderAmount);
                    }
                } else {
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT, Constants.checkPoint);
                    startActivity(new Intent(ShowCartItems.this, LoginRegister.class).putExtra(Constants.checkPoint, preferenceStorage.getStringData(PreferenceStorage.KEY_LOGIN_CHECKPOINT)));
                }
            }
        });
    }

    private void setCustomToolBar() {
        layoutCustomToolbarLayout = findViewById(R.id.layoutCustomToolbarLayout);
        imgBackBtn = findViewById(R.id.imgBackBtn);
        txtToolbarTitle = findViewById(R.id.txtToolbarTitle);

        imgTableNumber = findViewById(R.id.imgTableNumber);
        imgGiftIcon = findViewById(R.id.imgGiftIcon);
        imgSearchMenuIcon = findViewById(R.id.imgSearchMenuIcon);
        imgLoginOrLogout = findViewById(R.id.imgLoginOrLogout);
        txtLoginLater = findViewById(R.id.txtLoginLater);

        imgBackBtn.setVisibility(View.VISIBLE);
        txtToolbarTitle.setVisibility(View.VISIBLE);

        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);

        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);

        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(getString(R.string.cartItems));
    }

    /**
     * Clears any free-item choice, then compares the cart total kept in Constants.priceOfCartItems
     * with the minimum. A total of 250 against a minimum of 300 shows a toast and stays on this
     * screen. A total of 300 or more opens the next screen. A minimum that is not a number makes
     * Double.parseDouble throw NumberFormatException.
     */
    private void runNormalConditions(String minOrderAmount) {
        Constants.isBogoItemSelected = false;
        if (Constants.priceOfCartItems >= Double.parseDouble(minOrderAmount)) {
            checkAndGo();
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minium order is " + minOrderAmount);
        }
    }

    /**
     * Checks in order: the minimum order first, then the free-offer threshold read from
     * preferences, then whether a free-item menu is loaded. Each path that passes the minimum
     * order ends in checkAndGo. When a menu is present, the ceiling for free-item prices is
     * computed first. Below the minimum, a toast shows the amount with the rupee symbol.
     */
    private void runChinaGateConditions(String minOrderAmount) {
        double expectedBalancePrice = Constants.priceOfCartItems;
        Integer bogoMenuMinAmount = new Integer(preferenceStorage.getStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT));
        if (expectedBalancePrice >= Double.parseDouble(minOrderAmount)) {
            if (expectedBalancePrice >= bogoMenuMinAmount) {
                if (Constants.bogoMenu != null && Constants.bogoMenu.length() != 0) {
                    maxItemPriceFromBogoSelection = getMaxPriceFromBogoItemSelected();
                    if (Constants.isBogoItemSelected) {
                        checkAndGo();
                    } else {
                        checkAndGo();
                    }
                } else {
                    Constants.isBogoItemSelected = false;
                    checkAndGo();
                }
            } else {
                Constants.isBogoItemSelected = false;
                checkAndGo();
            }
        } else {
            ConstantMethods.ShowToastMsg(ShowCartItems.this, "Minimum order is " + Constants.rupeeSymbol + minOrderAmount);
        }
    }

    /**
     * Builds a full-width dialog of wrap-content height with a transparent background and the
     * DialogAnimation style. It is filled with the free-item choices.
     */
    private void showBogoMenu() {
        final Dialog dialogBogoMenu = new Dialog(ShowCartItems.this);
        dialogBogoMenu.setCancelable(true);
        dialogBogoMenu.setContentView(R.layout.layout_show_bogo_menu_layout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialogBogoMenu.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.windowAnimations = R.style.DialogAnimation;
        dialogBogoMenu.getWindow().setAttributes(lp);
        dialogBogoMenu.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView recyclerViewBogoMenu = dialogBogoMenu.findViewById(R.id.recyclerViewBogoMenu);

        recyclerViewBogoMenu.setHasFixedSize(true);
        recyclerViewBogoMenu.setLayoutManager(new LinearLayoutManager(this));
        JSONArray jsonArray = new JSONArray();
        // Keeps only menu entries whose first listed price fits under the ceiling. With a ceiling
        // of 200, items priced 150 and 250 leave only the 150 item. A price that is not an integer
        // throws NumberFormatException, which the JSONException catch does not handle.
        for (int i = 0; i < Constants.bogoMenu.length(); i++) {
            try {
                if (maxItemPriceFromBogoSelection >= Integer.parseInt(Constants.bogoMenu.getJSONObject(i).getJSONArray("prices").getJSONObject(0).getString("price"))) {
                    jsonArray.put(Constants.bogoMenu.getJSONObject(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        showBogoMenuAdapter = new ShowBogoMenuAdapter(ShowCartItems.this, jsonArray, new ShowBogoMenuAdapter.BogoMenuClickListner() {
            @Override
            public void sendPosition(int position) {
                try {
                    // Marks exactly one entry "true" and every other entry "false" in the shared
                    // Constants.bogoMenu, and records that entry's name in selectedItem.
                    for (int i = 0; i < Constants.bogoMenu.length(); i++) {
                        if (position == i) {
                            Constants.bogoMenu.getJSONObject(position).put("isBogoMenuSelected", "true");
                            selectedItem = Constants.bogoMenu.getJSONObject(position).getString("item_name");
                        } else {
                            Constants.bogoMenu.getJSONObject(i).put("isBogoMenuSelected", "false");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                showBogoMenuAdapter.notifyDataSetChanged();
            }
        });

        recyclerViewBogoMenu.setAdapter(showBogoMenuAdapter);

        Button btnSkipBogoItem = dialogBogoMenu.findViewById(R.id.btnSkipBogoItem);
        // Skip clears the free-item flag, closes the dialog and goes on to checkout.
        btnSkipBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constants.isBogoItemSelected = false;
                dialogBogoMenu.dismiss();
                checkAndGo();
            }
        });

        Button btnAddBogoItem = dialogBogoMenu.findViewById(R.id.btnAddBogoItem);
        // Add needs a picked item: with selectedItem still empty it only shows a toast and the
        // dialog stays open.
        btnAddBogoItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem.equals("")) {
                    Toast.makeText(ShowCartItems.this, "Select one free item", Toast.LENGTH_SHORT).show();
                } else {
                    Constants.isBogoItemSelected = true;
                    dialogBogoMenu.dismiss();
                    checkAndGo();
                }
            }
        });
        dialogBogoMenu.show();
    }

    /**
     * Compares every cart row with every free-menu entry by item_id and sets
     * Constants.isBogoItemSelected when any pair matches. Returns 0 when nothing matches, and the
     * free-item list is then limited to items priced 0 or less.
     */
    private int getMaxPriceFromBogoItemSelected() {
        int maxItemPrice = 0;
        Constants.isBogoItemSelected = false;
        for (int i = 0; i < jsonCartArray.length(); i++) {
            for (int j = 0; j < Constants.bogoMenu.length(); j++) {
                try {
                    if (jsonCartArray.getJSONObject(i).getString("item_id").equals(Constants.bogoMenu.getJSONObject(j).getString("item_id"))) {
                        Constants.isBogoItemSelected = true;
                        if (maxItemPrice < Integer.parseInt(jsonCartArray.getJSONObject(i).getString("defaultPrice"))) {
                            maxItemPrice = Integer.parseInt(jsonCartArray.getJSONObject(i).getString("price"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return maxItemPrice;
    }

    /**
     * Next screen depends on the stored delivery type: delivery orders open ConfirmAddress, all
     * others go to FinalCartItems.
     */
    private void checkAndGo() {
        if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).equals(Constants.DELIVERY)) {
            startActivity(new Intent(ShowCartItems.this, ConfirmAddress.class));
        } else {
            startActivity(new Intent(ShowCartItems.this, FinalCartItems.class));
        }
    }

    /**
     * Rebuilds the bottom bar from the "showCart" rows. The start value is whatever the price
     * button shows now, with the rupee symbol and spaces stripped, or 0 when it is empty. The
     * total is the sum of each row's total_price, and the count is the sum of quantities. With an
     * empty cart the bar is hidden and its text is left as it was.
     */
    private void UpdateCartCount() {
        List<Sqlite_Pojo> itemAddedInCart = ConstantMethods.GetItemsFromTable(ShowCartItems.this, "showCart");

        String priceOfItems = btnTotleItemsPrice.getText().toString();
        if (TextUtils.isEmpty(priceOfItems)) {
            priceOfItems = "0";
        } else {
            priceOfItems = priceOfItems.replace(Constants.rupeeSymbol, "");
            priceOfItems = priceOfItems.replace(" ", "");
        }
        Double totalItemPrice;
        // Parses text this method wrote earlier. Because the format below can produce ".50" for
        // 0.5, the parser must accept a missing leading digit, which Double does.
        final Double previousBtnValue = new Double(priceOfItems.replace("₹", ""));
        Log.i("previousBtnValu", previousBtnValue.toString());
        Double totalPriceOfItems = new Double(0);

        if (itemAddedInCart.size() > 0) {
            showCartItemLayout.setVisibility(View.VISIBLE);
            int totalItemQty = 0;
            for (int i = 0; i < itemAddedInCart.size(); i++) {
                totalItemQty += itemAddedInCart.get(i).getQty();
                totalItemPrice = Double.parseDouble(itemAddedInCart.get(i).getTotal_price());
                totalPriceOfItems += totalItemPrice;
                Log.i("totalPrizeOfIems", previousBtnValue.toString());
            }

            // Animates the displayed total from the old value to the new one over 800 ms, so
            // repeated calls start from whatever value was last shown.
            final ValueAnimator valueAnimatorBtnValue = new ValueAnimator();
            valueAnimatorBtnValue.setObjectValues(previousBtnValue, totalPriceOfItems);
            valueAnimatorBtnValue.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Double animatedValue = new Double(String.valueOf(animation.getAnimatedValue()));
                    // The English symbols keep '.' as the decimal separator, so the text can be
                    // parsed back by the Double parser on the next call. 12.5 shows as "12.50".
                    DecimalFormat decimalFormat = new DecimalFormat("####.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
                    btnTotleItemsPrice.setText(Constants.rupeeSymbol + decimalFormat.format(animatedValue));
                }
            });
            // Linear interpolation on Double values: at fraction 0.5 from 100 to 200 it returns
            // 150.
            valueAnimatorBtnValue.setEvaluator(new TypeEvaluator<Double>() {
                @Override
                public Double evaluate(float fraction, Double startValue, Double endValue) {
                    return startValue + (fraction * (endValue - startValue));
                }
            });
            valueAnimatorBtnValue.setDuration(800);
            valueAnimatorBtnValue.start();
            txtCartItemCount.setText(String.valueOf(totalItemQty));
        } else {
            showCartItemLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling.
        super.onBackPressed();
        finish();
    }
}
