/*
 * Bundles the app's static helpers for a restaurant ordering flow: connectivity checks, toasts and
 * loading dialogs, saving the chosen merchant's details to PreferenceStorage, and a SQLite cart
 * built from two tables. CART_ITEMS holds one row per cart line, and CART_SUBITEMS holds the
 * add-on choices of customized lines, linked to their line by the shared KEY_RANDOM_NUM value.
 * Reading the cart through GetItemsFromTable also rewrites the cart-count preferences and pushes
 * the list to a menu screen's cart counter, so every caller that reads the cart refreshes that UI
 * as well. The merge methods copy cart quantities onto the shared menu models held in Constants,
 * and getCartItemsFormatInJson turns both tables plus stored preferences into the order request
 * body. That request reads the date and time fields that getCurrentTime writes into Constants, so
 * getCurrentTime has to run first.
 */
package com.privonex.utils;

import android.Manifest;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.activity.RestaurentCategoryMenu;
import com.privonex.activity.SearchMenu;
import com.privonex.pojo.LoadCartItems.LoadCartItemsInJsonObject;
import com.privonex.pojo.PreorderTiming.PreorderTiming;
import com.privonex.pojo.RegisterMobileRes.RegisterMobileRes;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.rest_client.RestClient;
import com.privonex.sqlite_database.SqLiteDatabaseHandler;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static except Get_24Hr_ConvertedTime, so callers use the class without creating
 * an instance; shared state lives in PreferenceStorage, the SQLite tables and static fields of
 * Constants, not in this class.
 */
public class ConstantMethods {

    /**
     * Log tag used by the merchant-detail logging below; the cart methods log under their own
     * literal tags.
     */
    private static final String TAG = "ConstantMethods";

    /**
     * Returns true only when at least one network whose type name is WIFI or MOBILE (compared
     * case-insensitively) reports isConnected; a connection of any other type, such as Ethernet,
     * does not count.
     */
    public static boolean isInternetAvailable(Context mContext) {
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
        boolean wifiConnected = false;
        boolean mobileConnected = false;
        // Both flags start false and only ever flip to true, so the order in which networks are
        // reported does not matter; an empty array gives false.
        for (NetworkInfo network : networkInfo) {
            if (network.getTypeName().equalsIgnoreCase("WIFI"))
                if (network.isConnected())
                    wifiConnected = true;
            if (network.getTypeName().equalsIgnoreCase("MOBILE"))
                if (network.isConnected())
                    mobileConnected = true;
        }
        return wifiConnected || mobileConnected;
    }

    /**
     * The empty-string concatenation turns a null msg into the text "null" instead of passing null
     * to Toast.
     */
    public static void ShowToastMsg(Context mContext, String msg) {
        Toast.makeText(mContext, "" + msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Builds a spinner dialog that the user cannot cancel with back or an outside touch, and shows
     * it at once; the caller keeps the returned dialog and must dismiss it, or it stays on screen.
     */
    public static ProgressDialog ShowLoading(Context mContext, String message) {
        ProgressDialog progress = null;
        progress = new ProgressDialog(mContext);
        progress.setCancelable(false);
        progress.setMessage(message);
        progress.setIndeterminate(true);
        progress.show();
        return progress;
    }

    /**
     * Stores the template flag and outlet coordinates; SaveMerchantDetails writes the same
     * KEY_IS_MULTIPLE_TEMPLATE key, so whichever of the two runs last decides the stored value.
     */
    public static void AddMapCordinatorsForOutlate(Context mContext, boolean isMultipleTemplate, double latitude, double longitude) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mContext);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultipleTemplate);
        preferenceStorage.saveDoubleData(PreferenceStorage.KEY_LATITUDE, latitude);
        preferenceStorage.saveDoubleData(PreferenceStorage.KEY_LONGITUDE, longitude);

        Log.i(TAG, "KEY_IS_MULTIPLE_TEMPLATE : " + String.valueOf(isMultipleTemplate));
        Log.i(TAG, "KEY_LATITUDE : " + String.valueOf(latitude));
        Log.i(TAG, "KEY_LONGITUDE : " + String.valueOf(longitude));
    }

    /**
     * Copies one merchant's details into preferences, one key per argument, so later screens and
     * getCartItemsFormatInJson read them from storage instead of from the restaurant list
     * response. Strings are stored as given; only the open state is converted to a boolean.
     */
    public static void SaveMerchantDetails(Context mContext, boolean isMultipleTemplate, String selectedMID
            , String restName, String restAddress, String restCuisineType, String restDeliveryFee
            , String restMinOrder, String restPhone, String restDeliveryEstimated
            , String restIsOpen, boolean isRestDineIn, boolean isOrderNow, boolean isOrderForLater
            , String restMenuScreen, String restMenuCatScreen, String restDeliveryDist
            , String restCity, String restState, String restPinCode, boolean isShowCatImageMenuScreen
            , String isBogoOfferActive, String bogoOfferMinOrderAmnt) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mContext);

        // Only the exact lowercase text "open" counts as open: "Open" or "closed" store false, and
        // a null restIsOpen throws before anything is saved.
        boolean value = restIsOpen.equals("open");

        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MULTIPLE_TEMPLATE, isMultipleTemplate);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID, selectedMID);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_NAME, restName);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_ADDRESS, restAddress);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_TYPE, restCuisineType);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_FEE, restDeliveryFee);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_MIN_ORDER, restMinOrder);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_PHONE, restPhone);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_DEL_ESTIMATED, restDeliveryEstimated);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_REST_OPEN, value);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN, isRestDineIn);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_NOW, isOrderNow);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER, isOrderForLater);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_MENU_SCREEN_TYPE, restMenuScreen);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_CAT_SCREEN_TYPE, restMenuCatScreen);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_DELIVERY_DIST, restDeliveryDist);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_CITY, restCity);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_STATE, restState);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_REST_PINCODE, restPinCode);
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_REST_IS_SHOW_CAT_MENU_IMAGE, isShowCatImageMenuScreen);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_IS_BOGO_OFFER_ACTIVE, isBogoOfferActive);
        preferenceStorage.saveStringData(PreferenceStorage.KEY_BOGO_OFFER_MIN_AMNT, bogoOfferMinOrderAmnt);
        // Each merchant selection resets this flag to false, whatever its earlier value, so it
        // must be set again after choosing a merchant.
        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);

        Log.i(TAG, "SaveMerchantDetails: selectedMID =" + selectedMID + "\n"
                + "isMultipleTemplate =" + isMultipleTemplate + "\n"
                + "restName = " + restName + "\n"
                + "restAddress = " + restAddress + "\n"
                + "restCusineType = " + restCuisineType + "\n"
                + "restDeliveryFee = " + restDeliveryFee + "\n"
                + "restMinOrder = " + restMinOrder + "\n"
                + "restPhone = " + restPhone + "\n"
                + "restDeliveryEstimated = " + restDeliveryEstimated + "\n"
                + "value = " + value + "\n"
                + "isRestDineIn = " + isRestDineIn + "\n"
                + "isOrderForLater = " + isOrderForLater + "\n"
                + "restMenuScreen = " + restMenuScreen + "\n"
                + "restMenuCatScreen = " + restMenuCatScreen + "\n"
                + "restDeliveryDist = " + restDeliveryDist + "\n"
                + "restCity = " + restCity + "\n"
                + "restState = " + restState + "\n"
                + "restPinCode = " + restPinCode + "\n"
                + "isShowCatImageMenuScreen = " + isShowCatImageMenuScreen + "\n"
                + "isBogoOfferActive = " + isBogoOfferActive + "\n"
                + "bogoOfferMinOrderAmnt = " + bogoOfferMinOrderAmnt + "\n");
    }


    /**
     * A logged-in user's token is sent to the server together with the stored client token, and
     * the local copy is written only in that request's callback; a logged-out user's token is
     * stored right away so it is available locally.
     */
    public static void SaveDeviceToken(Context context, String fbTokenId) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(context);
        if (preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)) {
            upDateFirebaseTokenIdToServer(context, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), fbTokenId);
        } else {
            preferenceStorage.saveStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID, fbTokenId);
        }
    }

    /**
     * Looks up every CART_ITEMS row with the given item name and, when there are two or more,
     * checks whether the line identified by randomNum has the same add-on sub-items as another
     * line of that item. The outcome is reported through Log only; no table is changed.
     */
    public static void checkForSameCustomAddons(Context context, String randomNum, String catId
            , String itemId, String itemPrice, String itemName) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(context);
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(context);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();
        String Selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        Cursor tempCursorItem = db.query("CART_ITEMS", new String[]{"KEY_ITEM_NAME", "KEY_RANDOM_NUM"}, Selection, selectionArgs, null, null, null);

        // The projection always has two columns, so the test comes down to a single row meaning
        // this is the only line for the item; zero rows go to the else branch, where moveToFirst
        // fails and nothing happens.
        if (tempCursorItem.getColumnCount() > 0 && tempCursorItem.getCount() == 1) {
            Log.i("getColumnCount", "Only one Item is Added. Not to Worry");
        } else {

            List<Sqlite_Pojo> itemArray = new ArrayList<Sqlite_Pojo>();
            List<Sqlite_Pojo_Custom> itemArrayCustom = new ArrayList<Sqlite_Pojo_Custom>();
            if (tempCursorItem.moveToFirst()) {
                // column2 receives the random number equal to randomNum, and column1 the other
                // line's; with three or more rows, column1 keeps only the last non-matching row
                // read. Example: rows "A" and "B" with randomNum "B" give column1 "A" and column2
                // "B".
                String column1 = null, column2 = null;
                do {
                    String rowRandomNum = tempCursorItem.getString(tempCursorItem.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    if (rowRandomNum.equals(randomNum)) {
                        column2 = tempCursorItem.getString(tempCursorItem.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    } else {
                        column1 = tempCursorItem.getString(tempCursorItem.getColumnIndexOrThrow("KEY_RANDOM_NUM"));
                    }
                } while (tempCursorItem.moveToNext());

                // Loads add-on rows for every cart line; the counting loop then keeps only those
                // belonging to column1 or column2.
                itemArrayCustom = GetCustomItemsFromTable(context);
                if (itemArrayCustom.size() > 0) {
                    // The counts are the number of add-on rows per line. Example: A with 2 add-ons
                    // and B with 2 go on to the sub-item comparison, while 2 against 3 stop at the
                    // mismatch log.
                    int columnCount1 = 0, columnCount2 = 0;
                    for (int i = 0; i < itemArrayCustom.size(); i++) {

                        if (itemArrayCustom.get(i).getRandomNumCustom().equals(column1)) {
                            columnCount1++;
                        }
                        if (itemArrayCustom.get(i).getRandomNumCustom().equals(column2)) {
                            columnCount2++;
                        }
                    }
                    if (columnCount1 == columnCount2) {
                        // For each add-on of column1, the inner loop scans column2's add-ons: a
                        // sub-item id match sets isEqual true and stops the scan, and a
                        // non-matching row sets it false until a later match. Example: A holds {x,
                        // y} and B holds {y, x}; for A.x, B.y sets false, then B.x sets true. For
                        // A.y, B.y matches at once, so the result is true.
                        boolean isEqual = true;
                        Log.i("getColumnCount_", columnCount1 + " = " + columnCount2 + " Length is Equal .. need to check");
                        for (int i = 0; i < itemArrayCustom.size(); i++) {
                            if (isEqual) {
                                if (itemArrayCustom.get(i).getRandomNumCustom().equals(column1)) {
                                    for (int j = 0; j < itemArrayCustom.size(); j++) {
                                        if (itemArrayCustom.get(j).getRandomNumCustom().equals(column2)) {
                                            if (itemArrayCustom.get(i).getKEY_ADDON_SUBITEM_ID().equals(itemArrayCustom.get(j).getKEY_ADDON_SUBITEM_ID())) {
                                                isEqual = true;
                                                break;
                                            } else {
                                                isEqual = false;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Once a column1 add-on found no match in column2, the next outer
                                // step leaves the loop, so isEqual stays false.
                                break;
                            }

                            Log.i("getColumnCount_", String.valueOf(isEqual));
                        }

                    } else {
                        Log.i("getColumnCount_", columnCount1 + " = " + columnCount2 + " Length not matched .. no need to check");
                    }
                }
            }
        }
    }

    /**
     * Reads the add-on rows of a single cart line, selected by its random number, keeping only the
     * add-on title id and sub-item id of each row.
     */
    private static List<Sqlite_Pojo_Custom> getData(Context context, String random_num) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(context);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();
        String Selection = "KEY_RANDOM_NUM = ? ";
        String[] selectionArgs = {random_num};
        Cursor tempCursor = db.query("CART_SUBITEMS", new String[]{"KEY_ITEM_NAME", "KEY_RANDOM_NUM", "KEY_ADDON_TITLE_ID", "KEY_ADDON_SUBITEM_ID"}, Selection, selectionArgs, null, null, null);
        List<Sqlite_Pojo_Custom> itemArray = new ArrayList<Sqlite_Pojo_Custom>();
        if (tempCursor.moveToFirst()) {
            do {
                Sqlite_Pojo_Custom sqlitePojo = new Sqlite_Pojo_Custom();

                sqlitePojo.setKEY_ADDON_TITLE_NAME(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                sqlitePojo.setKEY_ADDON_SUBITEM_ID(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                itemArray.add(sqlitePojo);

            } while (tempCursor.moveToNext());
        }

        // Zero matching rows give null, not an empty list, so a caller must check for null before
        // using the result.
        if (tempCursor.getCount() > 0) {
            Log.i("getColumnCount_", String.valueOf(itemArray.get(0).getKEY_ADDON_SUBITEM_ID()));
            return itemArray;
        }
        return null;

    }

    /**
     * Writes one cart line to CART_ITEMS. The stored type combines itemType with isBogo, and the
     * total is the quantity times the unit price. Customized lines are always inserted as new rows
     * because each carries its own random number for its add-ons; other types update an existing
     * row with the same name instead of adding a second one.
     */
    public static void AddItemToTable(Context mContext, String itemType, boolean isBogo, String randomNum, String catId, String catName, String itemId,
                                      String itemName, int qty, String price, String defaultPrice, String discount, String description, String icon) {
        String storedItemType = itemType;
        PreferenceStorage preferenceStorage = new PreferenceStorage(mContext);
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();


        // Mapping: normal plus bogo gives the bogo type, plain normal stays normal, customize plus
        // bogo gives customize-bogo, and plain customize stays customize. Any other itemType, for
        // example a special-offer type, is stored exactly as passed.
        if (itemType.equals(Constants.itemTypeNormal) && isBogo) {
            storedItemType = Constants.itemTypeBogo;
        } else if (itemType.equals(Constants.itemTypeNormal)) {
            storedItemType = Constants.itemTypeNormal;
        } else if (itemType.equals(Constants.itemTypeCustomize) && isBogo) {
            storedItemType = Constants.itemTypeCustomizeBogo;
        } else if (itemType.equals(Constants.itemTypeCustomize)) {
            storedItemType = Constants.itemTypeCustomize;
        }


        // The price string is parsed as a double, so a non-numeric price throws
        // NumberFormatException and a null price throws NullPointerException before anything is
        // written.
        Double itemPrice = new Double(price);
        // Example: qty 3 and price "4.50" give 13.5, stored as the text "13.5"; qty 2 and price
        // "5" give "10.0".
        String totPrice = String.valueOf(qty * itemPrice);

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        Log.i("item_nameitem_name", storedItemType + "=" + itemName + "=" + qty + "=" + totPrice);

        // Both customized types skip the duplicate-name check, so adding the same customized dish
        // twice makes two rows, told apart by KEY_RANDOM_NUM.
        if (storedItemType.equals(Constants.itemTypeCustomize)||storedItemType.equals(Constants.itemTypeCustomizeBogo)) {
            values.put("KEY_ITEM_TYPE", storedItemType);
            values.put("KEY_RANDOM_NUM", randomNum);
            values.put("KEY_MID", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
            values.put("KEY_CAT_ID", catId);
            values.put("KEY_CAT_NAME", catName);
            values.put("KEY_ITEM_ID", itemId);
            values.put("KEY_ITEM_NAME", itemName);
            values.put("KEY_ITEM_QUANTITY", qty);
            values.put("KEY_ITEM_PRICE", price);
            values.put("KEY_ITEM_DEFAULT_PRICE", defaultPrice);
            values.put("KEY_ITEM_TOTAL_PRICE", totPrice);
            values.put("KEY_DISCOUNT", discount);
            values.put("KEY_ORDER_NOTES", description);
            values.put("KEY_DISH_ICON", icon);
        } else {

            // The name check ignores the random number, but UpdateItem matches on both, so the
            // update only touches a row when randomNum equals the random number already stored for
            // that item.
            if (isItemAlreadyAdded(mContext, itemName, "CART_ITEMS")) {
                UpdateItem(mContext, itemName, randomNum, qty, totPrice, description);
            } else {
                values.put("KEY_ITEM_TYPE", storedItemType);
                values.put("KEY_RANDOM_NUM", randomNum);
                values.put("KEY_MID", preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
                values.put("KEY_CAT_ID", catId);
                values.put("KEY_CAT_NAME", catName);
                values.put("KEY_ITEM_ID", itemId);
                values.put("KEY_ITEM_NAME", itemName);
                values.put("KEY_ITEM_QUANTITY", qty);
                values.put("KEY_ITEM_PRICE", price);
                values.put("KEY_ITEM_DEFAULT_PRICE", defaultPrice);
                values.put("KEY_ITEM_TOTAL_PRICE", totPrice);
                values.put("KEY_DISCOUNT", discount);
                values.put("KEY_ORDER_NOTES", description);
                values.put("KEY_DISH_ICON", icon);
            }

        }

        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the value is
        // only logged.
        long newRowId = db.insert("CART_ITEMS", null, values);
        Log.i("newRowId", String.valueOf(newRowId + " == " + discount + " == " + defaultPrice));
    }

    /**
     * Inserts one CART_SUBITEMS row per chosen add-on sub-item, so a customized dish with three
     * choices takes three calls. All of them must use the random number of the parent CART_ITEMS
     * line, because GetItemsFromTable readers and getCartItemsFormatInJson join the tables on that
     * value alone.
     */
    public static void addCustomSubItemsToTable(Context mContext, String randomnum, String fetchRestaurantsItemID,
                                                String itemName, String fetchRestaurantsAddonID, String addonName,
                                                String fetchRestaurantsSubitemID, String subItemName, String subItemPrice,
                                                String subItemDesc) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("KEY_RANDOM_NUM", randomnum);
        values.put("KEY_ITEM_ID", fetchRestaurantsItemID);
        values.put("KEY_ITEM_NAME", itemName);
        values.put("KEY_ADDON_TITLE_ID", fetchRestaurantsAddonID);
        values.put("KEY_ADDON_NAME", addonName);
        values.put("KEY_ADDON_SUBITEM_ID", fetchRestaurantsSubitemID);
        values.put("KEY_ADDON_SUBITEM_NAME", subItemName);
        values.put("KEY_ADDON_SUBITEM_PRICE", subItemPrice);
        values.put("KEY_ADDON_SUBITEM_DESC", subItemDesc);

        long newRowId = db.insert("CART_SUBITEMS", null, values);
        Log.i("newRowIdCustom", String.valueOf(newRowId));
    }

    /**
     * True when any row of tableName has this exact KEY_ITEM_NAME. The table is a parameter
     * because CART_ITEMS and CART_SUBITEMS both have that column; the cursor is closed before
     * returning.
     */
    public static boolean isItemAlreadyAdded(Context mContext, String search, String tableName) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getReadableDatabase();
        String Selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {search};
        Cursor tempCursor = db.query(tableName, new String[]{"KEY_ITEM_NAME"}, Selection, selectionArgs, null, null, null);
        boolean isAdded = tempCursor.getCount() > 0;
        tempCursor.close();
        return isAdded;
    }

    /**
     * Overwrites quantity, total price and notes on the CART_ITEMS row matching both the item name
     * and its random number; the caller works out the new total, because this method does no
     * arithmetic.
     */
    public static void UpdateItem(Context mContext, String itemName, String randomNum, int qty, String totalPrice
            , String chefsInstruction) {
        Log.i("shefsInstruction__", chefsInstruction);
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getReadableDatabase();

        // New values for the row
        ContentValues values = new ContentValues();
        values.put("KEY_ITEM_QUANTITY", qty);
        values.put("KEY_ITEM_TOTAL_PRICE", totalPrice);
        values.put("KEY_ORDER_NOTES", chefsInstruction);

        // Which row to update, based on the item name and its cart line
        String selection = "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?";
        String[] selectionArgs = {itemName, randomNum};

        int count = db.update("CART_ITEMS", values, selection, selectionArgs);
    }

    /**
     * Removes every row in tableName with this item name, whatever its random number, then resets
     * the matching menu item's count to 0 so the menu no longer shows it as in the cart. Only
     * itemTypeCustomize skips the reset; every other type, customize-bogo included, goes through
     * it.
     */
    public static void DeleteItem(Context mContext, String itemType, String catId, String itemID,
                                  String itemName, String tableName) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getReadableDatabase();
        String selection = "KEY_ITEM_NAME = ? ";
        String[] selectionArgs = {itemName};
        db.delete(tableName, selection, selectionArgs);

        if (!itemType.equals(Constants.itemTypeCustomize)) {
            // Special items are looked up only in the first entry of Constants.specialOfferMenu,
            // and only when that offer's category id equals catId.
            if (itemType.equals(Constants.itemTypeSpecial)) {
                for (int k = 0; k < Constants.specialOfferMenu.get(0).getItems().length; k++) {
                    if (Constants.specialOfferMenu.get(0).getCat_id().equals(catId)
                            && Constants.specialOfferMenu.get(0).getItems()[k].getItem_id().equals(itemID)) {
                        Constants.specialOfferMenu.get(0).getItems()[k].setCount(0);
                    }
                }
            } else {
                // The category loop runs over allMenuOriginalData, but the offer-page check reads
                // index r of normalMenu's first entry, so both must list the same categories in
                // the same order. matches here is a whole-string regular-expression match against
                // Constants.OFFERPAGE.
                for (int r = 0; r < Constants.allMenuOriginalData.getDetails().getMenu_category().length; r++) {
                    if (Constants.normalMenu.get(0).getMenu_category()[r].getCat_id().matches(Constants.OFFERPAGE)) {
                        continue;
                    }
                    for (int t = 0; t < Constants.allMenuOriginalData.getDetails().getMenu_category()[r].getItems().length; t++) {
                        if (Constants.allMenuOriginalData.getDetails().getMenu_category()[r].getCat_id().equals(catId)
                                && Constants.allMenuOriginalData.getDetails().getMenu_category()[r].getItems()[t].getItem_id().equals(itemID)) {
                            Constants.allMenuOriginalData.getDetails().getMenu_category()[r].getItems()[t].setCount(0);
                        }
                    }
                }
            }

        }
    }

    /**
     * Deletes only the single line matching both the name and the random number. Since
     * CART_SUBITEMS also has these two columns, calling it with that table name removes the same
     * line's add-on rows.
     */
    public static void DeleteCustomItem(Context mContext, String randomnum, String catId, String fetchRestaurantsItemID,
                                        String itemName, String tableName) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getReadableDatabase();
        db.delete(tableName, "KEY_ITEM_NAME = ? and KEY_RANDOM_NUM = ?", new String[]{itemName, randomnum});
    }

    /**
     * Reads every CART_ITEMS row into Sqlite_Pojo objects, in no fixed order. As side effects it
     * records in preferences whether the cart has rows and how many, then hands the list to a
     * screen's UpdateCartCount. The stored count is the number of rows, not the sum of quantities:
     * lines with qty 3 and qty 1 store "2".
     */
    public static List<Sqlite_Pojo> GetItemsFromTable(Context mContext, String from) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(mContext);
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();

        // No filter: all cart rows
        String selection = null;
        String[] selectionArgs = null;

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor tempCursor = db.query("CART_ITEMS", null, selection, selectionArgs, null, null, sortOrder);
        List<Sqlite_Pojo> itemArray = new ArrayList<Sqlite_Pojo>();

        if (tempCursor.getCount() > 0) {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(tempCursor.getCount()));
            if (tempCursor.moveToFirst()) {
                do {
                    Sqlite_Pojo sqlitePojo = new Sqlite_Pojo();

                    sqlitePojo.setItemType(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_TYPE")));
                    sqlitePojo.setRandomNum(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlitePojo.setmID(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_MID")));
                    sqlitePojo.setCatId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_CAT_ID")));
                    sqlitePojo.setCatName(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_CAT_NAME")));
                    sqlitePojo.setItem_id(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlitePojo.setItem_name(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    // The quantity is read as text and parsed, so a non-numeric value in the
                    // column throws NumberFormatException.
                    sqlitePojo.setQty(Integer.parseInt(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_QUANTITY"))));
                    sqlitePojo.setPrice(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_PRICE")));
                    sqlitePojo.setDefaultPrice(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_DEFAULT_PRICE")));
                    sqlitePojo.setTotal_price(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_TOTAL_PRICE")));
                    // The KEY_DISCOUNT column fills the item-size field; getCartItemsFormatInJson
                    // later sends it after a "|" in the price, for example default price "5.00"
                    // with discount "12" becomes "5.00|12".
                    sqlitePojo.setItemSizeId(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_DISCOUNT")));
                    sqlitePojo.setDescription(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ORDER_NOTES")));
                    sqlitePojo.setDishIcon(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_DISH_ICON")));
                    itemArray.add(sqlitePojo);

                } while (tempCursor.moveToNext());
            }
        } else {
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_CART_ITEM_ADDED, false);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_CART_ITEM_COUNT, String.valueOf(0));
        }
        tempCursor.close();

        // matches needs the whole string to equal "search", so only that exact value updates the
        // search screen; "", "showCart" and any other value update the category menu screen.
        if (from.matches("search")) {
            SearchMenu.UpdateCartCount(mContext, itemArray);
        } else {
            RestaurentCategoryMenu.UpdateCartCount(mContext, itemArray);
        }
        Log.i("newRowId_", String.valueOf(tempCursor.getCount()));

        for (int i = 0; i < itemArray.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemArray.get(i).getRowId() + "....getItemType=" + itemArray.get(i).getItemType()
                    + "....getItemType=" + itemArray.get(i).getIsBogo() + "....getRandomNum=" + itemArray.get(i).getRandomNum()
                    + "....KEY_MID=" + itemArray.get(i).getmID() + "....KEY_CAT_ID=" + itemArray.get(i).getCatId() + "\n...."
                    + "KEY_CAT_NAME=" + itemArray.get(i).getCatName() + "....KEY_ITEM_ID=" + itemArray.get(i).getItem_id() + "...."
                    + "KEY_ITEM_NAME=" + itemArray.get(i).getItem_name() + "\n...." + "KEY_ITEM_QUANTITY=" + itemArray.get(i).getQty() + "...."
                    + "KEY_ITEM_PRICE=" + itemArray.get(i).getPrice() + "....KEY_ITEM_DEFAULT_PRICE=" + itemArray.get(i).getDefaultPrice() + "\n...."
                    + "KEY_ITEM_TOTAL_PRICE=" + itemArray.get(i).getTotal_price() + "....ITEM_SIZE_ID=" + itemArray.get(i).getItemSizeId()
                    + "....KEY_COOKING_REF=" + itemArray.get(i).getCookingRef() + "\n...." + "KEY_DISH_ICON="
                    + itemArray.get(i).getDishIcon());
        }

        return itemArray;
    }

    /**
     * Returns every add-on row of every cart line, with no filter and no side effects; callers
     * pick out the rows for a line by comparing getRandomNumCustom with that line's random number.
     * An empty table gives an empty list, not null.
     */
    public static List<Sqlite_Pojo_Custom> GetCustomItemsFromTable(Context mContext) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(mContext);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();

        // A null projection returns all columns
        String[] projection = null;

        // No filter: all sub item rows
        String selection = null;
        String[] selectionArgs = null;

        // How you want the results sorted in the resulting Cursor
        String sortOrder = null;

        Cursor tempCursor = db.query("CART_SUBITEMS", projection, selection, selectionArgs, null, null, sortOrder);
        List<Sqlite_Pojo_Custom> itemArray = new ArrayList<Sqlite_Pojo_Custom>();
        if (tempCursor.getCount() > 0) {
            if (tempCursor.moveToFirst()) {
                do {
                    Sqlite_Pojo_Custom sqlitePojo = new Sqlite_Pojo_Custom();
                    sqlitePojo.setRandomNumCustom(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_RANDOM_NUM")));
                    sqlitePojo.setKEY_ITEM_ID(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_ID")));
                    sqlitePojo.setKEY_ITEM_NAME(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ITEM_NAME")));
                    sqlitePojo.setKEY_ADDON_TITLE_ID(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_TITLE_ID")));
                    sqlitePojo.setKEY_ADDON_TITLE_NAME(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_NAME")));
                    sqlitePojo.setKEY_ADDON_SUBITEM_ID(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_ID")));
                    sqlitePojo.setKEY_ADDON_SUBITEM_NAME(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_NAME")));
                    sqlitePojo.setKEY_ADDON_SUBITEM_PRICE(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_PRICE")));
                    sqlitePojo.setKEY_ADDON_SUBITEM_DESC(tempCursor.getString(tempCursor.getColumnIndexOrThrow("KEY_ADDON_SUBITEM_DESC")));
                    itemArray.add(sqlitePojo);

                } while (tempCursor.moveToNext());
            }
        }

        tempCursor.close();

        for (int i = 0; i < itemArray.size(); i++) {
            Log.i("getItem_name", "-KEY_ROW_ID-" + itemArray.get(i).getRowId()
                    + "-KEY_MID-" + itemArray.get(i).getKEY_ITEM_ID() + "-KEY_ITEM_NAME-" + itemArray.get(i).getKEY_ITEM_NAME()
                    + "-KEY_ADDON_TITLE_ID-" + itemArray.get(i).getKEY_ADDON_TITLE_ID() + "-KEY_ADDON_TITLE_NAME-" + itemArray.get(i).getKEY_ADDON_TITLE_NAME() + "\n"
                    + "-KEY_ADDON_SUBITEM_ID-" + itemArray.get(i).getKEY_ADDON_SUBITEM_ID() + "-KEY_ADDON_SUBITEM_NAME-" + itemArray.get(i).getKEY_ADDON_SUBITEM_NAME()
                    + "-KEY_ADDON_SUBITEM_PRICE-" + itemArray.get(i).getKEY_ADDON_SUBITEM_PRICE() + "-KEY_ADDON_SUBITEM_DESC-" + itemArray.get(i).getKEY_ADDON_SUBITEM_DESC()
            );
        }

        return itemArray;
    }

    /**
     * Converts degrees to radians, for example 180 to π.
     */
    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Converts radians back to degrees, for example π to 180.
     */
    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    /**
     * Great-circle distance in kilometres by the spherical law of cosines. The central angle in
     * degrees times 60 gives nautical miles, times 1.1515 statute miles, and dividing by 0.62137
     * gives kilometres. Example: two points one degree of latitude apart on the same meridian give
     * 1°, 69.09 miles, about 111.19 km.
     */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        return (dist / 0.62137);
    }

    /**
     * Arrays.asList holds the same Details reference, so setCount changes the caller's orignalData
     * object itself; the list is only a wrapper. Matching is by both item id and category id, and
     * the offer-page category is skipped. Items not in the cart keep whatever count they already
     * had, and when two cart rows match one item the later row's quantity wins.
     */
    public static ArrayList<Details> MergerDataTogetherly(Context context, Details orignalData) {
        ArrayList<Details> normalMenu = new ArrayList<>(Arrays.asList(orignalData));
        List<Sqlite_Pojo> itemArray = new ArrayList<Sqlite_Pojo>();
        // The empty "from" value makes GetItemsFromTable also refresh the category menu screen's
        // cart count.
        itemArray = ConstantMethods.GetItemsFromTable(context, "");

        for (int i = 0; i < normalMenu.get(0).getMenu_category().length; i++) {
            if (normalMenu.get(0).getMenu_category()[i].getCat_id().equals(Constants.OFFERPAGE)) {
                continue;
            }
            for (int j = 0; j < normalMenu.get(0).getMenu_category()[i].getItems().length; j++) {
                for (int k = 0; k < itemArray.size(); k++) {

                    if (itemArray.get(k).getItem_id().equals(normalMenu.get(0).getMenu_category()[i].getItems()[j].getItem_id())
                            && itemArray.get(k).getCatId().equals(normalMenu.get(0).getMenu_category()[i].getCat_id())) {
                        normalMenu.get(0).getMenu_category()[i].getItems()[j].setCount(itemArray.get(k).getQty());
                        Log.i("getQty_", String.valueOf(itemArray.get(k).getQty() + "=" + itemArray.get(k).getItem_name()));
                    }
                }
            }
        }
        return normalMenu;
    }

    /**
     * Same merge as MergerDataTogetherly but for a single special offer: each offer item whose id
     * and the offer's category id match a cart row takes that row's quantity, and the passed-in
     * Special_Offer object is changed in place. "showCart" is not "search", so reading the cart
     * refreshes the category menu's counter.
     */
    public static ArrayList<Special_Offer> MergeSpecialMenu(Context context, Special_Offer specialOfferMenu) {
        ArrayList<Special_Offer> mergedMenu = new ArrayList<>(Arrays.asList(specialOfferMenu));
        List<Sqlite_Pojo> itemArrays = new ArrayList<Sqlite_Pojo>();
        itemArrays = GetItemsFromTable(context, "showCart");
        for (int i = 0; i < mergedMenu.get(0).getItems().length; i++) {
            for (int j = 0; j < itemArrays.size(); j++) {

                if (itemArrays.get(j).getItem_id().equals(mergedMenu.get(0).getItems()[i].getItem_id()) && itemArrays.get(j).getCatId().equals(mergedMenu.get(0).getCat_id())) {
                    mergedMenu.get(0).getItems()[i].setCount(itemArrays.get(j).getQty());
                    Log.i("getQty", String.valueOf(itemArrays.get(j).getQty()));
                }
            }
        }

        return mergedMenu;
    }


    /**
     * Empties both cart tables with plain SQL; the cart-count preferences keep their old values
     * until the next GetItemsFromTable call writes them again.
     */
    public static void DeleteDataFromTables(Context context) {
        SqLiteDatabaseHandler mydbHelper = new SqLiteDatabaseHandler(context);
        SQLiteDatabase db = mydbHelper.getWritableDatabase();

        db.execSQL("Delete from CART_ITEMS");
        db.execSQL("Delete from CART_SUBITEMS");
    }

    /**
     * Shows a title-less dialog with a table-number picker from 1 to 20 and the restaurant name as
     * its title. Only the OK button saves the choice into Constants.TABLE_NUM_SELECTED and tells
     * the category menu screen; closing the dialog any other way leaves the stored number as it
     * was.
     */
    public static void DiningTableSelection(Context mContext, String restaurant) {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_table_select);
        // The existing window attributes are copied first so that only width, height and gravity
        // change: the dialog spans the full screen width and is centred.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        txtTitle.setText(restaurant);
        final NumberPicker numberPicker = (NumberPicker) dialog.findViewById(R.id.tableNumPicker);
        numberPicker.setMinValue(1);
        numberPicker.setMaxValue(20);
        // Zero in TABLE_NUM_SELECTED means no table chosen yet, so the picker then opens on its
        // minimum value; otherwise it reopens on the last choice.
        if (Constants.TABLE_NUM_SELECTED != 0) {
            numberPicker.setValue(Constants.TABLE_NUM_SELECTED);
        }
        Button btnNumPicker = (Button) dialog.findViewById(R.id.btnTableSelectOK);
        btnNumPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.TABLE_NUM_SELECTED = numberPicker.getValue();

                dialog.dismiss();
                RestaurentCategoryMenu.isTableSelected();
            }
        });
        dialog.show();
    }

    /**
     * Below Android 6.0 (API 23) location permission is granted at install time, so the result is
     * true; from API 23 it reflects the runtime grant of ACCESS_FINE_LOCATION.
     */
    public static boolean checkLocationPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * True on Android 6.0 (API 23) and later; the context argument is not read.
     */
    public static boolean checkSDKVersion(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the current moment as a display string of day, short month, two-digit year, then
     * 12-hour time with an AM/PM marker, in the default locale and time zone. As a side effect it
     * refreshes the date and time fields in Constants that getCartItemsFormatInJson sends as the
     * delivery date and time.
     */
    public static String getCurrentTime() {
        DateFormat dateFormat = new SimpleDateFormat("dd MMM, yy | hh:mm a");
        DateFormat dateFormatYMD = new SimpleDateFormat("yyyy-MM-dd");
        DateFormat dateFormatHM = new SimpleDateFormat("hh:mm a");
        Date date = new Date();

        String currentTime = dateFormat.format(date);
        Constants.yyyyMMDD = dateFormatYMD.format(date);
        Constants.hhMM = dateFormatHM.format(date);
        Constants.hhMM_ = dateFormatHM.format(new Date());
        Log.i("ConstantshhMM_ ", Constants.hhMM_);

        return currentTime;
    }

    /**
     * Builds one-hour preorder slots for today from the restaurant at position: each timing entry
     * for today's day yields slots starting at its opening hour, one per hour of its duration.
     * Only slots whose start hour is not before the current hour are kept, and the slot keeps the
     * opening minute.
     */
    public static ArrayList<PreorderTiming> getRestTimings(List<Response_FindRestaurantListById.Details.Data> responseData, int position) {
        ArrayList<PreorderTiming> timeList = new ArrayList<>();

        int n;
        n = 0;
        // Calendar.DAY_OF_WEEK runs 1 for Sunday to 7 for Saturday, and it is compared as text
        // with getDay_of_week, so the API's day numbers must follow the same scheme.
        int currentDayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        String today = String.valueOf(currentDayOfWeek).substring(0);
        int currentHr = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

        for (int i = 0; i < responseData.get(position).getTimings_new().size(); i++) {

            if (today.equals(String.valueOf(responseData.get(position).getTimings_new().get(i).getDay_of_week()))) {
                String fetchedTime = responseData.get(position).getTimings_new().get(i).getOpen_time();
                String fetchedDuration = responseData.get(position).getTimings_new().get(i).getDuration();

                fetchedTime = fetchedTime.replace("\"", "");
                fetchedDuration = fetchedDuration.replace("\"", "");

                // After the quotes are stripped, characters 0–1 are the hour and 3–4 the minute,
                // so open_time must start "HH:mm" with two-digit fields; duration gives whole
                // hours from its first two characters.
                int hour = Integer.parseInt(fetchedTime.substring(0, 2));
                int min = Integer.parseInt(fetchedTime.substring(3, 5));
                int durHour = Integer.parseInt((fetchedDuration.replace("\"", "")).substring(0, 2));

                int length = hour + durHour;

                // j runs from the opening hour to one before hour + durHour. Example: open
                // "10:30", duration "03:00" and current hour 11 give length 13; j=10 is skipped,
                // j=11 adds "11:30 AM - 12:30 PM" and j=12 adds "12:30 PM - 01:30 PM".
                for (int j = hour; j <= length; j++) {
                    if (j == length) {
                        break;
                    }

                    PreorderTiming preorderTiming = new PreorderTiming();

                    // The check compares whole hours only, so at 11:45 the 11:30 slot is still
                    // offered.
                    if (currentHr <= j) {
                        preorderTiming.setTime(Get_12Hr_ConvertedTime(j, min) + " - " + Get_12Hr_ConvertedTime(j + 1, min));
                        preorderTiming.setChecked(false);

                        //add timing array into arraylist
                        timeList.add(n, preorderTiming);
                        // n always equals the list size when add(n, …) runs, so each slot is
                        // appended at the end in hour order.
                        n++;
                    }


                }
                Log.i("weekTime", String.valueOf(timeList));
            }
        }

        Log.i("currentTime", String.valueOf(timeList));
        return timeList;
    }


    /**
     * Converts a 12-hour time such as "02:15 PM" to the 24-hour text "14:15".
     */
    private String Get_24Hr_ConvertedTime(String timeFromAPI) {
        SimpleDateFormat date24Format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat date12Format = new SimpleDateFormat("hh:mm a");

        Date parsedTime = null;
        try {
            parsedTime = date12Format.parse(timeFromAPI);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String convertedTime = date24Format.format(parsedTime);

        return convertedTime;
    }

    /**
     * Formats an hour and minute as 12-hour time. The input text is built without padding, for
     * example (9, 5) becomes "9:5", which parsing with HH:mm still reads as 09:05, giving "09:05
     * AM"; (14, 0) gives "02:00 PM". The parser is lenient by default, so hour 24 rolls over to 12
     * AM, and the AM/PM marker follows the default locale.
     */
    public static String Get_12Hr_ConvertedTime(int hour, int minute) {
        String time24 = hour + ":" + minute;

        SimpleDateFormat date24Format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat date12Format = new SimpleDateFormat("hh:mm a");

        Date parsedTime = null;
        try {
            parsedTime = date24Format.parse(time24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String convertedTime = date12Format.format(parsedTime);
        return convertedTime;
    }

    /**
     * Slides a view in from one parent width to the right to its own place over 500 ms, speeding
     * up as it goes.
     */
    public static Animation inFromRightAnimation() {

        Animation inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new AccelerateInterpolator());
        return inFromRight;
    }

    /**
     * Slides a view from its place out one parent width to the left in 200 ms.
     */
    public static Animation outToLeftAnimation() {
        Animation outtoLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(200);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
    }

    /**
     * Slides a view in from one parent width to the left in 200 ms.
     */
    public static Animation inFromLeftAnimation() {
        Animation inFromLeft = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromLeft.setDuration(200);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
    }

    /**
     * Slides a view from its place out one parent width to the right in 200 ms.
     */
    public static Animation outToRightAnimation() {
        Animation outtoRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoRight.setDuration(200);
        outtoRight.setInterpolator(new AccelerateInterpolator());
        return outtoRight;
    }

    /**
     * Splits on single spaces and rebuilds the text with each word's first character upper-cased
     * and the rest lower-cased, in the default locale, joined by single spaces. Example: "hELLO
     * wORLD" gives "Hello World".
     */
    public static String firstLetterToCap(String orignalString) {
        String[] strArray = orignalString.split(" ");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strArray.length; i++) {

            // An empty word, from two spaces in a row or a leading space, makes substring(0, 1)
            // throw; the catch drops that word. Example: "a  b" gives "A B". split drops trailing
            // empty strings, so "abc " gives "Abc", and "" gives "".
            try {
                String firstChar, remainingString;
                int lastElementNum = strArray.length - 1;
                firstChar = strArray[i].substring(0, 1).toUpperCase();
                remainingString = strArray[i].substring(1).toLowerCase();
                if (i == lastElementNum) {
                    builder.append(firstChar + remainingString);
                } else {
                    builder.append(firstChar + remainingString + " ");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }


            Log.i("strArray", orignalString);
            Log.i("strArray", String.valueOf(strArray.length));
            Log.i("strArray", builder.toString());
        }

        return builder.toString();
    }

    public static void printResponse(String tag, String response) {
        Gson gson = new GsonBuilder().create();
        String jsonObj = gson.toJson(response);
        Log.i("printResponse " + tag, jsonObj);
    }

    /**
     * Strips spaces, square brackets and double quotes from a JSON-style list of icon names.
     * Example: ["a.png", "b.png"] gives a.png,b.png. A null argument throws at the first replace.
     */
    public static String getDishIcon(String dishIcon) {
        String noSpaces = dishIcon.replace(" ", "");
        String noOpeningBracket = noSpaces.replace("[", "");
        String noBrackets = noOpeningBracket.replace("]", "");
        String noQuotes = noBrackets.replace("\"", "");
        return TextUtils.isEmpty(noQuotes) ? "" : noQuotes;
    }

    /**
     * Loads the shake animation resource; the caller starts it on a view.
     */
    public static Animation shakeView(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.shake);
    }

    /**
     * Builds the order request: voucher and loyalty fields from the arguments, address fields from
     * the delivery type, one cart entry per CART_ITEMS row with customized rows carrying their
     * add-ons, and merchant id, client token, payment list, API keys and delivery date and time.
     * The cart list is stored both as objects and as a JSON string.
     */
    public static LoadCartItemsInJsonObject getCartItemsFormatInJson(Context context, boolean isLoyalty
            , String appliedType, int payment_id, String voucher_code_, String payment_list) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(context);

        // Delivery time comes from Constants.hhMM_ and delivery date from Constants.yyyyMMDD, both
        // written by getCurrentTime.
        String hhMM_ = Constants.hhMM_;

        LoadCartItemsInJsonObject cartTestSubModel;
        String search_address, street, location_name, delivery_instruction;
        int loyality = 0;


        // A voucher code survives only when isLoyalty is true and appliedType is exactly
        // "Voucher"; exactly "loyality" sends loyality 1 with no code, and anything else,
        // including isLoyalty false, sends neither. matches is a whole-string, case-sensitive
        // comparison.
        if (isLoyalty) {
            if (appliedType.matches("Voucher")) {
                voucher_code_ = voucher_code_;
                loyality = 0;
            } else if (appliedType.matches("loyality")) {
                voucher_code_ = "";
                loyality = 1;
            } else {
                voucher_code_ = "";
                loyality = 0;
            }
        } else {
            voucher_code_ = "";
            loyality = 0;
        }


        // Delivery sends the stored map address as both search address and street, along with the
        // apartment and landmark held in Constants; pickup sends the restaurant address saved by
        // SaveMerchantDetails; any other type sends empty strings.
        String transactionType = preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE);
        if (transactionType.matches(Constants.DELIVERY)) {
            search_address = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
            street = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
            location_name = Constants.mapApartment;
            delivery_instruction = Constants.mapLandmark;
        } else if (preferenceStorage.getStringData(PreferenceStorage.KEY_DELIVERY_TYPE).matches(Constants.PICKUP)) {
            search_address = preferenceStorage.getStringData(PreferenceStorage.KEY_REST_ADDRESS);
            street = "";
            location_name = "";
            delivery_instruction = "";
        } else {
            search_address = "";
            street = "";
            location_name = "";
            delivery_instruction = "";
        }

        // The casts succeed because both readers build an ArrayList; the "" argument also
        // refreshes the category menu's cart counter.
        ArrayList<Sqlite_Pojo> itemsFromTable = (ArrayList<Sqlite_Pojo>) GetItemsFromTable(context, "");
        ArrayList<Sqlite_Pojo_Custom> customItemsFromTable = (ArrayList<Sqlite_Pojo_Custom>) GetCustomItemsFromTable(context);
        List<LoadCartItemsInJsonObject.CartItemsArray> cartTestModels = new ArrayList<LoadCartItemsInJsonObject.CartItemsArray>();

        for (int i = 0; i < itemsFromTable.size(); i++) {
            LoadCartItemsInJsonObject.CartItemsArray cartTestModel = new LoadCartItemsInJsonObject.CartItemsArray();
            cartTestModel.setName(itemsFromTable.get(i).getItem_name());
            // Item ids are parsed to int, so a non-numeric id stored in the cart throws
            // NumberFormatException while the request is being built.
            cartTestModel.setItem_id(Integer.parseInt(itemsFromTable.get(i).getItem_id()));
            cartTestModel.setOrder_notes(itemsFromTable.get(i).getDescription());
            cartTestModel.setDiscount(0);
            cartTestModel.setQty(itemsFromTable.get(i).getQty());
            cartTestModel.setPrice(itemsFromTable.get(i).getDefaultPrice() + "|" + itemsFromTable.get(i).getItemSizeId());

            // Only lines stored as customize or customize-bogo get a sub_item list; for other
            // lines the field is never set.
            if (itemsFromTable.get(i).getItemType().equals(Constants.itemTypeCustomize) || itemsFromTable.get(i).getItemType().equals(Constants.itemTypeCustomizeBogo)) {
                List<LoadCartItemsInJsonObject.CartItemsArray.CustomItemsSeleceted> customItemsSelecteds = new ArrayList<LoadCartItemsInJsonObject.CartItemsArray.CustomItemsSeleceted>();
                for (int k = 0; k < customItemsFromTable.size(); k++) {
                    // Add-ons are joined to the line by random number alone. Each becomes a value
                    // "subitemId|subitemName|subitemPrice" and takes the parent line's quantity,
                    // so two of a dish with one topping send that topping with qty 2.
                    if (itemsFromTable.get(i).getRandomNum().equals(customItemsFromTable.get(k).getRandomNumCustom())) {
                        LoadCartItemsInJsonObject.CartItemsArray.CustomItemsSeleceted rowCustomItems = new LoadCartItemsInJsonObject.CartItemsArray.CustomItemsSeleceted();
                        rowCustomItems.setSubcat_id(customItemsFromTable.get(k).getKEY_ADDON_TITLE_ID());
                        rowCustomItems.setSubcat_name(customItemsFromTable.get(k).getKEY_ADDON_TITLE_NAME());
                        rowCustomItems.setSubitem_name(customItemsFromTable.get(k).getKEY_ADDON_SUBITEM_NAME());
                        rowCustomItems.setValue(customItemsFromTable.get(k).getKEY_ADDON_SUBITEM_ID() + "|"
                                + customItemsFromTable.get(k).getKEY_ADDON_SUBITEM_NAME() + "|"
                                + customItemsFromTable.get(k).getKEY_ADDON_SUBITEM_PRICE());
                        rowCustomItems.setQty(itemsFromTable.get(i).getQty());
                        customItemsSelecteds.add(rowCustomItems);
                    }
                }
                cartTestModel.setSub_item(customItemsSelecteds);
            }

            cartTestModels.add(cartTestModel);
        }


        cartTestSubModel = new LoadCartItemsInJsonObject();
        cartTestSubModel.setSearch_address(search_address);
        cartTestSubModel.setTransaction_type(transactionType);
        cartTestSubModel.setVoucher_code(voucher_code_);
        // The merchant id saved as text is parsed to int here, so a missing or non-numeric stored
        // id throws.
        cartTestSubModel.setMerchant_id(Integer.parseInt(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID)));
        cartTestSubModel.setHack_api_key(Constants.Hack_api_key);

        cartTestSubModel.setApi_key(Constants.API_KEY);
        cartTestSubModel.setClient_token(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        cartTestSubModel.setPayment_list(payment_list);
        cartTestSubModel.setStreet(street);
        cartTestSubModel.setLocation_name(location_name);
        cartTestSubModel.setDelivery_instruction(delivery_instruction);
        cartTestSubModel.setDelivery_date(Constants.yyyyMMDD);
        cartTestSubModel.setDelivery_time(hhMM_);
        cartTestSubModel.setLoyality(loyality);
        cartTestSubModel.setCart_test(cartTestModels);

        Gson gsonCart = new GsonBuilder().create();
        // The same cart list is serialized to a JSON string for the cart field, alongside the
        // object list in cart_test.
        cartTestSubModel.setCart(gsonCart.toJson(cartTestModels));

        // The full body carries the API keys and client token, so only the cart part is logged
        ConstantMethods.printResponse("loadCartJsonObjectBody", cartTestSubModel.getCart());
        return cartTestSubModel;

    }

    /**
     * Registers deviceToken with the server for this merchant and client. Retrofit's enqueue runs
     * the request asynchronously, so the method returns before any preference changes. On a
     * successful response with code "1" it stores the token that FirebaseInstanceId gave just
     * before the call; an HTTP error, any other code or a network failure stores an empty string
     * instead.
     */
    public static void upDateFirebaseTokenIdToServer(Context context, String clientToken
            , String deviceToken) {
        PreferenceStorage preferenceStorage = new PreferenceStorage(context);
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        RestClient.getApiClient(Constants.baseUrl).getRegisterMobileResponse(deviceToken, "Android", Constants.MERCHANT_ID_Major, clientToken)
                .enqueue(new Callback<RegisterMobileRes>() {
                    @Override
                    public void onResponse(Call<RegisterMobileRes> call, Response<RegisterMobileRes> response) {
                        // The null check keeps this log line from throwing when the response has
                        // no body, as error responses do.
                        Log.i("response", String.valueOf(response.body() != null ? response.body().getCode() : null));
                        if (response.isSuccessful()) {
                            if (response.body().getCode().equals("1")) {
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID, firebaseToken);
                                Log.i("FIREBASE_DEVICE_TOKEN_", "token saved");
                            } else {
                                preferenceStorage.saveStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID, "");
                            }
                        } else {
                            preferenceStorage.saveStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID, "");
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterMobileRes> call, Throwable t) {
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_FIREBASE_DEVICE_TOKEN_ID, "");
                    }
                });
    }

    /**
     * Cancels the posted notification whose id is the integer held in the notificationID string
     * resource; that resource must parse as an int or this throws NumberFormatException.
     */
    public static void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(
                Integer.parseInt(context.getString(R.string.notificationID)));
    }

    /**
     * Vibrates for 500 ms: Android 8.0 (API 26) and later take a one-shot VibrationEffect at
     * default strength, and older versions use the duration-only vibrate call.
     */
    public static void vibrateMobile(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(500);
        }
    }
}
