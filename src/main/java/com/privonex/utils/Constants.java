/*
 * Process-wide settings and mutable shared state for the app. The backend address and build
 * flavour come from Java system properties that are read once, when the class is first
 * initialized, so a property set later changes neither. Every other field is public and static and
 * is read and written directly by screens and tests, with no locking or resetting here, so a value
 * stays until some code overwrites it.
 */
package com.privonex.utils;

import com.privonex.pojo.PreorderTiming.PreorderTiming;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.pojo.RestaurantMenuList.RestaurantMenuList;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.pojo.versioncode.V1.VersionCode;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class Constants {

    /*
     * Settings (Java system properties):
     * privonex.backend = the server's address, e.g. http://127.0.0.1:8080/ (the backend stand-in in runs and tests)
     * privonex.flavour = digital-menu for the digital-menu build; default is the multi-brand ordering app
     * */
    private static final String BACKEND = System.getProperty("privonex.backend");
    /**
     * With a backend property, the new API base is that value with order/v1/ appended, so the
     * value needs its trailing slash; without it the two parts run together.
     */
    public static String baseUrl = BACKEND != null ? BACKEND : "https://www.backend.example/";
    public static String baseUrlNewV1 = BACKEND != null ? BACKEND + "order/v1/" : "https://api.backend.example/order/v1/";

    /**
     * Exact, case-sensitive match; an unset property gives false.
     */
    public static boolean IS_DIGITAL_MENU = "digital-menu".equals(System.getProperty("privonex.flavour"));
    /**
     * Computed once from IS_DIGITAL_MENU. Assigning IS_DIGITAL_MENU later, as AccountTest does,
     * leaves this flag unchanged.
     */
    public static boolean IS_CHINA_GATE = !IS_DIGITAL_MENU;

    public static final String API_KEY = "privonex-api-key";
    public static final String Hack_api_key = "privonex-hack-api-key";

    public static String MERCHANT_ID_Major = "1";
    /**
     * Starts as a copy of MERCHANT_ID_Major. Tests reassign MERCHANT_ID to pick an outlet, while
     * MERCHANT_ID_Major stays the main id that logIn parses as an int, so it must remain numeric.
     */
    public static String MERCHANT_ID = MERCHANT_ID_Major;

    public static final String APPLE_APP_LINK = "";
    public static final String PREFS_NAME = "PrivonexPrefs";
    public static final String PACKAGE_NAME = "com.privonex";
    public static final String CHANNEL_NAME = "Privonex";

    public static final String DELIVERY = "delivery";
    public static final String PICKUP = "pickup";
    public static final String DINEIN = "dine_in";

    public static final String checkPoint = "checkPoint";
    public static final String errorMessage = "Something went wrong, please try again";
    public static final String gpsErrorMsg = "Couldn't get the location. Make sure location is enable on the device";
    public static final String strCouldnotConnect = "Couldn't get the location";
    public static final String rupeeSymbol = "\u20b9";

    public static final String itemTypeNormal = "normal";
    public static final String itemTypeCustomize = "customize";
    public static final String itemTypeBogo = "bogo";
    public static final String itemTypeCustomizeBogo = "customize_bogo";
    public static final String itemTypeSpecial = "special";

    public static String OFFERPAGE = "offer_page";
    public static int TABLE_NUM_SELECTED = 0;
    public static int number = 0;
    public static int priceOfCartItems = 0;

    /**
     * Boxed, so null can stand for no stored coordinate.
     */
    public static Double lat = null;
    public static Double lng = null;

    /**
     * Flags shared between screens; AccountTest clears isMenuLoadedFirstTime before each test and
     * waits for it to become true as its sign that the menu has loaded.
     */
    public static boolean isMenuLoadedFirstTime = false;
    public static boolean tabLastClicked = false;
    public static boolean isSpecialMenuAvailable = false;
    public static boolean isBogoItemSelected = false;
    public static boolean shouldValidate = false;

    public static String copiedVoucherCode = "";
    public static String mapApartment = "";
    public static String mapLandmark = "";
    /**
     * These three are declared without initial values, so each is null until assigned.
     */
    public static String yyyyMMDD, hhMM, hhMM_;

    /**
     * allMenuOriginalData, bogoMenu, loyaltyTextData, SHOW_OFFERS and homePageSliders start null,
     * unlike the lists beside them, which start empty.
     */
    public static RestaurantMenuList allMenuOriginalData;
    public static ArrayList<Details> normalMenu = new ArrayList<>();
    public static ArrayList<Special_Offer> specialOfferMenu = new ArrayList<>();
    public static JSONArray bogoMenu;

    public static List<Response_FindRestaurantListById.Details.Data.NewOffers> offersPageArrayData = new ArrayList<>();
    public static List<Response_FindRestaurantListById.Details.Data.DeliveryAreas> deliveryAreas = new ArrayList<>();
    public static List<Response_FindRestaurantListById.Details.Data.PaymentList> paymentOptionsAvailable = new ArrayList<>();
    public static ArrayList<PreorderTiming> listRestTimings = new ArrayList<>();
    public static Response_FindRestaurantListById.Details.Data.Loyality_text loyaltyTextData;
    public static List<String> SHOW_OFFERS;
    public static List<String> homePageSliders;

    public static List<VersionCode.Details.BrandBannerImageBean> BRAND_BANNER_IMAGE = new ArrayList<>();
    public static List<VersionCode.Details.BrandsBean> BRANDs_DETAIL = new ArrayList<>();
}
