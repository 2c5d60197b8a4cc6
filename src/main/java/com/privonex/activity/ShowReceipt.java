/*
 * Shows the order id, payment type and payable amount saved in preferences after an order, and
 * passes an order-placed title and the order id to MyFirebaseMessagingService.CheckForImageUrl.
 * Leaving through back or the home card clears the cart tables and the saved order values, then
 * opens the category menu for dine-in restaurants or the restaurant finder otherwise.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.privonex.FireBase.MyFirebaseMessagingService;
import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

public class ShowReceipt extends AppCompatActivity {

    TextView txtOrderId, txtPaymentType, txtAmoutPayable;
    CardView cardViewHomeBtn;
    PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_receipt);
        setTitle("Receipt");
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(this);
        txtOrderId = findViewById(R.id.txtOrderId);
        txtPaymentType = findViewById(R.id.txtPaymentType);
        txtAmoutPayable = findViewById(R.id.txtAmoutPayable);
        txtOrderId.setText("Order ID : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID));
        txtPaymentType.setText("Payment type : " + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE));
        txtAmoutPayable.setText("Total payable : " + Constants.rupeeSymbol + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE));

        cardViewHomeBtn = findViewById(R.id.cardViewHomeBtn);
        cardViewHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home card runs the same reset as the back key, so both exits clear the
                // order.
                onBackPressed();
            }
        });

        MyFirebaseMessagingService.CheckForImageUrl(ShowReceipt.this, getString(R.string.yourOrderIsPlaced), getString(R.string.yourOrderIdIs) + preferenceStorage.getStringData(PreferenceStorage.KEY_ORDER_ID), "", "");
    }

    @Override
    public void onBackPressed() {
        // Clears the cart tables and the order keys before the next screen starts, so that screen
        // begins with an empty cart and no stored order. Resetting isMenuLoadedFirstTime affects
        // later menu loads.
        ConstantMethods.DeleteDataFromTables(this);
        Constants.isMenuLoadedFirstTime = false;
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, "");
        preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, "");
        finish();
        // The dine-in flag saved in preferences decides the destination.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
            startActivity(new Intent(ShowReceipt.this, RestaurentCategoryMenu.class));
        } else {
            startActivity(new Intent(ShowReceipt.this, FindRestaurant.class));
        }
    }
}
