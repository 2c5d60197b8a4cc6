/*
 * Persists app state in one private SharedPreferences file named by Constants.PREFS_NAME, read and
 * written through typed save and get pairs keyed by the string constants below. The constructor
 * opens the file once and keeps a single Editor that every save reuses; each save puts one value
 * and commits at once, so writes are synchronous on the calling thread and visible to the next
 * read. Getters fall back to fixed defaults ("", 0, 0.0, false) for missing keys, and logOut wipes
 * the whole file.
 */
package com.privonex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStorage {
    /**
     * Entries are stored under each field's string value, not its name, so a field can be renamed
     * freely but changing its string leaves saved data unreachable; two fields sharing one value
     * would read and write the same entry.
     */
    static public String KEY_ISLOGGEDIN = "KEY_ISLOGGEDIN";
    static public String KEY_CLIENT_ID = "KEY_CLIENT_ID";
    static public String KEY_CART_ITEM_COUNT = "KEY_CART_ITEM_COUNT";
    static public String KEY_CLIENT_NAME = "KEY_CLIENT_NAME";
    static public String KEY_CLIENT_MOBILE = "KEY_CLIENT_MOBILE";
    static public String KEY_CLIENT_AVTAR = "KEY_CLIENT_AVTAR";
    static public String KEY_CLIENT_TOKEN = "KEY_CLIENT_TOKEN";
    static public String KEY_DEFAULT_ADDRESS = "KEY_DEFAULT_ADDRESS";
    static public String KEY_REFERAL = "KEY_REFERAL";
    static public String KEY_LOYALTY = "KEY_LOYALTY";

    //About and other details
    static public String KEY_PRIVARCY_POLICY_LINK = "KEY_PRIVARCY_POLICY_LINK";
    static public String KEY_CONTACT_US_LINK = "KEY_CONTACT_US_LINK";
    static public String KEY_ABOUT_US_LINK = "KEY_ABOUT_LINK_LINK";
    static public String KEY_LOYALTY_LINK = "KEY_LOYALTY_LINK";
    static public String KEY_TABLE_BOOKING_LINK = "KEY_TABLE_BOOKING_LINK";

    //App discount values
    public static String KEY_IS_BOGO_OFFER_ACTIVE = "KEY_IS_BOGO_OFFER_ACTIVE";
    public static String KEY_BOGO_OFFER_MIN_AMNT = "KEY_BOGO_OFFER_MIN_AMNT";

    //Restaurant Details :
    public static String KEY_REST_TYPE = "KEY_REST_TYPE";
    public static String KEY_REST_NAME = "KEY_REST_NAME";
    public static String KEY_REST_PHONE = "KEY_REST_PHONE";
    public static String KEY_REST_CITY = "KEY_REST_CITY";
    public static String KEY_REST_STATE = "KEY_REST_STATE";
    public static String KEY_REST_PINCODE = "order_now";
    public static String KEY_REST_ADDRESS = "KEY_REST_ADDRESS";
    public static String KEY_REST_MIN_ORDER = "KEY_REST_MIN_ORDER";
    public static String KEY_REST_DELIVERY_FEE = "KEY_REST_DELIVERY_FEE";
    public static String KEY_REST_IS_SHOW_CAT_MENU_IMAGE = "order_for_later";
    public static String KEY_REST_ORDER_MIN_AMOUNT = "KEY_REST_ORDER_MIN_AMOUNT";
    public static String KEY_REST_DELIVERY_TIME = "KEY_REST_DELIVERY_TIME";
    public static String KEY_REST_DELIVERY_DIST = "KEY_REST_DELIVERY_DIST";
    public static String KEY_IS_NEW_LOGIN_AVAILABLE = "KEY_IS_NEW_LOGIN_AVAILABLE";
    public static String KEY_REST_MENU_SCREEN_TYPE = "KEY_REST_MENU_SCREEN_TYPE";
    public static String KEY_REST_CAT_SCREEN_TYPE = "KEY_REST_CAT_SCREEN_TYPE";
    public static String KEY_REST_DEL_ESTIMATED = "KEY_REST_DEL_ESTIMATED";
    public static String KEY_IS_REST_OPEN = "KEY_IS_REST_OPEN";
    public static String KEY_IS_REST_DINEIN = "KEY_IS_REST_DINEIN";

    //ORDER RELATED
    public static String KEY_ORDER_ID = "KEY_ORDER_ID";
    public static String KEY_IS_CART_ITEM_ADDED = "KEY_IS_CART_ITEM_ADDED";
    public static String KEY_ORDER_AMOUNT_PAYABLE = "KEY_ORDER_AMOUNT_PAYABLE";
    public static String KEY_ORDER_PAY_TYPE = "KEY_ORDER_PAY_TYPE";
    public static String KEY_IS_TABLE_NUM_SELECTED = "KEY_IS_TABLE_NUM_SELECTED";
    public static String KEY_TABLE_NUM = "KEY_TABLE_NUM";
    public static String KEY_FIREBASE_DEVICE_TOKEN_ID = "KEY_FIREBASE_DEVICE_TOKEN_ID";
    public static String KEY_LOGIN_CHECKPOINT = "KEY_LOGIN_CHECKPOINT";
    public static String KEY_NOTIFICATION_NUM_ID = "KEY_NOTIFICATION_NUM_ID";
    public static String KEY_SELECTED_MERCHANTID = "KEY_SELECTED_MERCHANTID";

    public static String KEY_DELIVERY_TYPE = "KEY_DELIVERY_TYPE";
    public static String KEY_ORDER_NOW = "KEY_ORDER_NOW";
    public static String KEY_ORDER_FOR_LATER = "KEY_ORDER_FOR_LATER";

    public static String KEY_IS_AREA_WISE = "KEY_IS_AREA_WISE";
    public static String KEY_AREA_WISED_DEL_CHARGE = "KEY_AREA_WISED_DEL_CHARGE";

    public static String KEY_IS_AREA_WISE_MIN_ORDER = "KEY_IS_AREA_WISE_MIN_ORDER";
    public static String KEY_IS_AREA_WISE_AVG_TIME = "KEY_IS_AREA_WISE_AVG_TIME";
    public static String KEY_IS_ORDER_CAN_BE_DEL_TO_ADD = "KEY_IS_ORDER_CAN_BE_DEL_TO_ADD";
    public static String KEY_SELECTED_DELIVERY_TIME = "KEY_SELECTED_DELIVERY_TIME";

    //LOCATION RELATED
    static public String KEY_MAP_ADD_POSTAL = "KEY_MAP_ADD_POSTAL";
    static public String KEY_MAP_ADD_STREET = "KEY_MAP_ADD_STREET";
    static public String KEY_MAP_ADD_AREA = "KEY_MAP_ADD_AREA";
    static public String KEY_MAP_ADD_CITY = "KEY_MAP_ADD_CITY";
    static public String KEY_MAP_ADD_STATE = "KEY_MAP_ADD_STATE";
    static public String KEY_MAP_ADD_COUNTRY = "KEY_MAP_ADD_COUNTRY";
    static public String KEY_MAP_ADD_DELTIME = "KEY_MAP_ADD_DELTIME";
    static public String KEY_MAP_ADD_KM = "KEY_MAP_ADD_KM";
    static public String KEY_MAP_ADD_MINORDER = "KEY_MAP_ADD_MINORDER";
    static public String KEY_MAP_FULL_ADDRESS = "KEY_MAP_FULL_ADDRESS";
    /**
     * These two values are lowercase unlike most others; since the value is what gets stored,
     * existing data depends on keeping them unchanged.
     */
    static public String KEY_LATITUDE = "latitude";
    static public String KEY_LONGITUDE = "longitude";
    public static String KEY_IS_MAP_ADDRESS_SELECTED = "KEY_IS_MAP_ADDRESS_SELECTED";

    //Multiple Template Keys
    public static String KEY_IS_MULTIPLE_TEMPLATE = "is_multiple_template";

    /**
     * Opened once in the constructor; every getter reads from this same file.
     */
    private SharedPreferences sharedPreferences;
    /**
     * One Editor for the object's lifetime; puts collect in it until commit, which each save calls
     * right away so nothing stays pending.
     */
    private SharedPreferences.Editor editor;

    public PreferenceStorage(Context context) {
        this.sharedPreferences = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
        this.editor = sharedPreferences.edit();
    }

    public void saveStringData(String key, String data) {
        this.editor.putString(key, data);
        // commit writes to disk before returning, and its boolean success result is dropped here.
        this.editor.commit();
    }

    public String getStringData(String key) {
        // A missing key yields "", so an unset value cannot be told apart from one saved empty; a
        // key holding a non-string value throws ClassCastException.
        return this.sharedPreferences.getString(key, "");
    }

    public void saveIntData(String key, int data) {
        this.editor.putInt(key, data);
        this.editor.commit();
    }

    public int getIntData(String key) {
        // The default 0 cannot be told apart from a stored 0.
        return this.sharedPreferences.getInt(key, 0);
    }

    public void saveDoubleData(String key, double data) {
        // SharedPreferences has no double type, so the raw IEEE 754 bits go in as a long; 2.5, for
        // instance, is stored as its 64-bit pattern and read back exactly, with no rounding
        // through text.
        this.editor.putLong(key, Double.doubleToLongBits(data));
        this.editor.commit();
    }

    public Double getDoubleData(String key) {
        // The default is the bit pattern of 0.0, which is 0L, so a missing key reads back as 0.0;
        // a key written with putLong elsewhere would be read as bits, not as a number.
        return Double.longBitsToDouble(this.sharedPreferences.getLong(key, Double.doubleToLongBits(0)));
    }

    public void saveBooleanData(String key, boolean data) {
        this.editor.putBoolean(key, data);
        this.editor.commit();
    }

    public boolean getBooleanData(String key) {
        // Missing keys read as false, the same as a saved false.
        return this.sharedPreferences.getBoolean(key, false);
    }

    public void saveLoggin(String key, boolean status) {
        this.editor.putBoolean(KEY_ISLOGGEDIN, status);
        this.editor.commit();
    }

    public boolean isLoggedIN(String key) {
        // Returns false for any key never saved.
        return sharedPreferences.getBoolean(key, false);
    }

    public void logOut() {
        // Clears every key in the file, including restaurant, cart, order and location entries,
        // not only the login ones, then commits so later reads see an empty store.
        this.editor.clear().commit();
    }
}
