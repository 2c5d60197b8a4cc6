/*
 * Lets the user choose pickup or delivery, set a delivery address through an area list, the
 * address book or a map, and then opens the restaurant menu. It relies on NavigationDrawerActivity
 * for the drawer and on preference values and Constants filled elsewhere, and stores the chosen
 * order type for later screens.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.privonex.R;
import com.privonex.activity.getlocation.MarkerActivity;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.MainActivityView;

public class MainActivity extends NavigationDrawerActivity implements MainActivityView, View.OnClickListener {

    private RadioGroup rgOrderType;
    private LinearLayout layoutDeliveryAddress;
    private TextView txtDeliveryAddress;
    private Button btnDeliveryArea, btnAddressBook, btnMapAddress, btnGoToMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setUpNavigationDrawer(toolbar);
        // preferenceStorage must be set before hideNavigationMenu, which reads it, and before
        // loadViews checks the selected merchant.
        preferenceStorage = new PreferenceStorage(this);
        hideNavigationMenu();
        setTitle(preferenceStorage.getStringData(PreferenceStorage.KEY_REST_NAME));
        loadViews();
    }

    private void loadViews() {
        layoutDeliveryAddress = findViewById(R.id.layoutDeliveryAddress);
        txtDeliveryAddress = findViewById(R.id.txtDeliveryAddress);
        btnDeliveryArea = findViewById(R.id.btnDeliveryArea);
        btnAddressBook = findViewById(R.id.btnAddressBook);
        btnMapAddress = findViewById(R.id.btnMapAddress);
        btnGoToMenu = findViewById(R.id.btnGoToMenu);
        rgOrderType = findViewById(R.id.rgOrderType);
        // Only the delivery option shows the address section; any other checked id hides it.
        rgOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                layoutDeliveryAddress.setVisibility(checkedId == R.id.rbDelivery ? View.VISIBLE : View.GONE);
            }
        });

        //..Areas are kept by FindRestaurant only for an outlet that has them
        boolean hasAreas = Constants.deliveryAreas != null && Constants.deliveryAreas.size() > 0
                && String.valueOf(Constants.deliveryAreas.get(0).getMerchant_id())
                .equals(preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID));
        btnDeliveryArea.setVisibility(hasAreas ? View.VISIBLE : View.GONE);
        btnDeliveryArea.setOnClickListener(this);
        btnAddressBook.setOnClickListener(this);
        btnMapAddress.setOnClickListener(this);
        btnGoToMenu.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so an address saved to preferences while another screen was
        // open appears on return; an empty value shows the placeholder text instead.
        String address = preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS);
        txtDeliveryAddress.setText(TextUtils.isEmpty(address) ? getString(R.string.noDeliveryAddress) : address);
    }

    @Override
    public void onClick(View view) {
        // One listener serves all four buttons, told apart by view id.
        switch (view.getId()) {
            case R.id.btnDeliveryArea:
                startActivity(new Intent(this, AreaWiseDeliveryLocations.class));
                break;
            case R.id.btnAddressBook:
                // The address book needs both the logged-in flag and a non-empty client token;
                // failing either sends the user to login.
                if (!preferenceStorage.isLoggedIN(PreferenceStorage.KEY_ISLOGGEDIN)
                        || preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).equals("")) {
                    startActivity(new Intent(this, LoginRegister.class));
                } else {
                    startActivity(new Intent(this, AddressBook.class));
                }
                break;
            case R.id.btnMapAddress:
                startActivity(new Intent(this, MarkerActivity.class));
                break;
            case R.id.btnGoToMenu:
                // Delivery is blocked until the stored flag says the chosen address can be served,
                // and the break inside this branch skips saving the type and opening the menu.
                if (rgOrderType.getCheckedRadioButtonId() == R.id.rbDelivery
                        && !preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD)) {
                    ConstantMethods.ShowToastMsg(this, getString(R.string.noCheckedDeliveryAddress));
                    break;
                }
                // Only rbPickup saves PICKUP; any other id, including -1 when no option is
                // checked, saves DELIVERY.
                preferenceStorage.saveStringData(PreferenceStorage.KEY_DELIVERY_TYPE,
                        rgOrderType.getCheckedRadioButtonId() == R.id.rbPickup ? Constants.PICKUP : Constants.DELIVERY);
                startActivity(new Intent(this, RestaurentCategoryMenu.class));
                break;
        }
    }
}
