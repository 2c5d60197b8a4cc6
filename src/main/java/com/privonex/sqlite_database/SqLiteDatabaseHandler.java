/*
 * Creates and versions the on-device SQLite file that holds the cart, with one table of cart lines
 * and one of add-on sub-items. SQLiteOpenHelper calls onCreate only when the file does not exist
 * yet, and onUpgrade when DATABASE_VERSION is higher than the version stored in the file. The
 * public column constants let other code build queries against the same names.
 */
package com.privonex.sqlite_database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqLiteDatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this number makes onUpgrade run on the next open, which drops both tables and so
     * empties any saved cart.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "CartDataBase";
    public static final String TABLE_CART_ITEMS = "CART_ITEMS";
    public static final String TABLE_CART_SUBITEMS = "CART_SUBITEMS";


    public static final String KEY_ROW_ID = "id";
    public static final String KEY_DISH_ICON = "KEY_DISH_ICON";
    public static final String KEY_ITEM_NAME = "KEY_ITEM_NAME";
    public static final String KEY_ITEM_ID = "KEY_ITEM_ID";

    public static final String KEY_CAT_NAME = "KEY_CAT_NAME";
    public static final String KEY_CAT_ID = "KEY_CAT_ID";
    public static final String KEY_ITEM_QUANTITY = "KEY_ITEM_QUANTITY";
    public static final String KEY_MID = "KEY_MID";
    public static final String KEY_ITEM_PRICE = "KEY_ITEM_PRICE";
    public static final String KEY_COOKING_REF = "KEY_COOKING_REF";
    public static final String KEY_ORDER_NOTES = "KEY_ORDER_NOTES";
    public static final String KEY_ITEM_DEFAULT_PRICE = "KEY_ITEM_DEFAULT_PRICE";
    public static final String KEY_ITEM_TOTAL_PRICE = "KEY_ITEM_TOTAL_PRICE";
    public static final String KEY_DISCOUNT = "KEY_DISCOUNT";
    public static final String KEY_ITEM_TYPE = "KEY_ITEM_TYPE";
    public static final String KEY_IS_BOGO = "KEY_IS_BOGO";
    public static final String KEY_ADDON_TITLE_ID = "KEY_ADDON_TITLE_ID";
    /**
     * The column this constant names is KEY_ADDON_NAME, not KEY_ADDON_TITLE_NAME, so hand-written
     * SQL must use that string.
     */
    public static final String KEY_ADDON_TITLE_NAME = "KEY_ADDON_NAME";
    public static final String KEY_ADDON_SUBITEM_ID = "KEY_ADDON_SUBITEM_ID";
    public static final String KEY_ADDON_SUBITEM_NAME = "KEY_ADDON_SUBITEM_NAME";
    public static final String KEY_ADDON_SUBITEM_PRICE = "KEY_ADDON_SUBITEM_PRICE";
    public static final String KEY_ADDON_SUBITEM_DESC = "KEY_ADDON_SUBITEM_DESC";
    public static final String KEY_RANDOM_NUM = "KEY_RANDOM_NUM";

    public SqLiteDatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        // id is INTEGER PRIMARY KEY, so SQLite fills it with a new rowid when an insert leaves it
        // null. Quantity is an INTEGER column, while all prices and the discount are TEXT.
        String CREATE_CART_ITEMS_TABLE = "CREATE TABLE " + TABLE_CART_ITEMS + "(" +
                KEY_ROW_ID + " INTEGER PRIMARY KEY ," +
                KEY_ITEM_TYPE + " TEXT ," +
                KEY_RANDOM_NUM + " TEXT ," +
                KEY_MID + " TEXT ," +
                KEY_CAT_ID + " TEXT ," +
                KEY_CAT_NAME + " TEXT ," +
                KEY_ITEM_ID + " TEXT ," +
                KEY_ITEM_NAME + " TEXT ," +
                KEY_ITEM_QUANTITY + " INTEGER ," +
                KEY_ITEM_PRICE + " TEXT ," +
                KEY_ITEM_DEFAULT_PRICE + " TEXT ," +
                KEY_ITEM_TOTAL_PRICE + " TEXT ," +
                KEY_DISCOUNT + " TEXT ," +
                KEY_ORDER_NOTES + " TEXT ," +
                KEY_DISH_ICON + " TEXT " +
                ")";


        // Besides id, this table shares KEY_RANDOM_NUM, KEY_ITEM_ID and KEY_ITEM_NAME with
        // CART_ITEMS. There is no foreign key, so nothing in the schema removes a sub-item row
        // when a cart line is deleted.
        String CREATE_CART_SUBITEMS_TABLE = "CREATE TABLE " + TABLE_CART_SUBITEMS + "(" +
                KEY_ROW_ID + " INTEGER PRIMARY KEY ," +
                KEY_RANDOM_NUM+ " TEXT ," +
                KEY_ITEM_ID+ " TEXT ," +
                KEY_ITEM_NAME+ " TEXT ," +
                KEY_ADDON_TITLE_ID + " TEXT ," +
                KEY_ADDON_TITLE_NAME + " TEXT ," +
                KEY_ADDON_SUBITEM_ID + " TEXT ," +
                KEY_ADDON_SUBITEM_NAME + " TEXT ," +
                KEY_ADDON_SUBITEM_PRICE + " TEXT ," +
                KEY_ADDON_SUBITEM_DESC + " TEXT " +
                ")";

        //  execute query

        db.execSQL(CREATE_CART_ITEMS_TABLE);
        db.execSQL(CREATE_CART_SUBITEMS_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

       // Drops rather than migrates, so old rows are lost. IF EXISTS keeps the step from failing
       // when a table is missing, and onCreate then rebuilds both tables.
       db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART_ITEMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART_SUBITEMS);
        onCreate(db);

    }

}
