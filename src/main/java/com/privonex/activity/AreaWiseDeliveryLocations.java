/*
 * Lists the delivery areas held in Constants.deliveryAreas and lets the user search them and pick
 * one. onCreate binds the toolbar and views, then setRecyclerView shows the full list. Typing in
 * the search box filters by area name, and clearing it restores the full list. Picking an area
 * writes its name, delivery charge, average time and minimum order to PreferenceStorage, marks the
 * address as selected and deliverable, and closes the screen. Each redraw builds a new adapter
 * around the list being shown, so a tapped position indexes that same list.
 */
package com.privonex.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.adapters.DeliveryWiseLocationsAdapter;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;
import java.util.List;

public class AreaWiseDeliveryLocations extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout layoutCustomToolbarLayout, showCartItemLayout;
    private ImageView imgBackBtn, imgSearchMenuIcon, imgLoginOrLogout, imgTableNumber, imgGiftIcon;
    private EditText etSearchText;
    private LinearLayout linearLayoutSearchBox;
    private TextView txtToolbarTitle, txtLoginLater, txtNoResultFound, txtCancleSearch;
    private RecyclerView recyclerAreaWiseLocations;
    private DeliveryWiseLocationsAdapter deliveryWiseLocationsAdapter;
    /**
     * Refers to the same list object as Constants.deliveryAreas (assigned in onCreate). It is the
     * unfiltered list that an empty search or cancel brings back.
     */
    private List<Response_FindRestaurantListById.Details.Data.DeliveryAreas> deliveryAreasData;
    private PreferenceStorage preferenceStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_wise_delivery_locations);
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);

        deliveryAreasData= Constants.deliveryAreas;
        setCustomToolBar();
        loadViews();

        setRecyclerView(deliveryAreasData);
    }

    /**
     * Unlike the address book screen, the search icon stays visible here; its clicks go to
     * onClick, which reveals the search box.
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

        //..Set Visibility of imgBack,txtToolbarTitle,imgTableNumber,imgGiftIcon,imgSearchMenuIcon,
        //....imgLoginOrLogout,txtLoginLater
        imgBackBtn.setVisibility(View.VISIBLE);
        txtToolbarTitle.setVisibility(View.VISIBLE);
        imgTableNumber.setVisibility(View.GONE);
        imgGiftIcon.setVisibility(View.GONE);
        imgSearchMenuIcon.setVisibility(View.VISIBLE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);
        imgSearchMenuIcon.setOnClickListener(this);
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(getString(R.string.deliveryArea));
    }

    private void loadViews() {
        recyclerAreaWiseLocations = findViewById(R.id.recyclerAreaWiseLocations);
        recyclerAreaWiseLocations.setHasFixedSize(true);
        recyclerAreaWiseLocations.setLayoutManager(new LinearLayoutManager(this));

        linearLayoutSearchBox = findViewById(R.id.linearLayoutSearchBox);
        txtNoResultFound = findViewById(R.id.txtNoResultFound);

        txtCancleSearch = findViewById(R.id.txtCancleSearch);
        txtCancleSearch.setOnClickListener(this);
        etSearchText = findViewById(R.id.etSearchText);
        etSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Non-empty text filters the list. Emptying the box, by typing or by cancel, goes
                // back to the full list.
                if (s.length() > 0) {
                    filterAdapter(s.toString());
                } else {
                    setRecyclerView(deliveryAreasData);
                }
            }
        });
    }

    /**
     * Keeps the areas whose name contains the text, ignoring case, in the order of
     * Constants.deliveryAreas. For example, "nor" matches both "North Park" and "Manor".
     */
    private void filterAdapter(String filterText) {

        List<Response_FindRestaurantListById.Details.Data.DeliveryAreas> deliveryAreaSearchData =
                new ArrayList<Response_FindRestaurantListById.Details.Data.DeliveryAreas>();
        for (int i = 0; i < Constants.deliveryAreas.size(); i++) {

            if (Constants.deliveryAreas.get(i).getArea_name().toLowerCase().contains(filterText.toLowerCase())) {
                Response_FindRestaurantListById.Details.Data.DeliveryAreas deliveryAreas = new
                        Response_FindRestaurantListById.Details.Data.DeliveryAreas();
                deliveryAreas.setArea_name(Constants.deliveryAreas.get(i).getArea_name());
                deliveryAreas.setAvg_time(Constants.deliveryAreas.get(i).getAvg_time());

                deliveryAreas.setDelivery_charge(Constants.deliveryAreas.get(i).getDelivery_charge());
                deliveryAreas.setId(Constants.deliveryAreas.get(i).getId());
                deliveryAreas.setMerchant_id(Constants.deliveryAreas.get(i).getMerchant_id());
                deliveryAreas.setMin_order(Constants.deliveryAreas.get(i).getMin_order());
                deliveryAreas.setStatus(Constants.deliveryAreas.get(i).getStatus());

                deliveryAreaSearchData.add(Constants.deliveryAreas.get(i));

            }
        }
        setRecyclerView(deliveryAreaSearchData);
    }

    /**
     * Rebuilds the adapter for the given list. A non-empty list hides the no-result text and gets
     * a working click handler. An empty list shows the no-result text and gets an adapter whose
     * handler does nothing, which clears the old rows. A null list only shows the no-result text
     * and leaves the current adapter in place.
     */
    private void setRecyclerView(List<Response_FindRestaurantListById.Details.Data.DeliveryAreas> deliveryAreasData) {

        if (deliveryAreasData != null && deliveryAreasData.size() > 0) {
            txtNoResultFound.setVisibility(View.GONE);
            deliveryWiseLocationsAdapter = new DeliveryWiseLocationsAdapter(this, deliveryAreasData,
                    new DeliveryWiseLocationsAdapter.clickedPosition() {
                @Override
                public void sendPosition(int sentPosition) {


                    // sentPosition indexes the list passed to this call, which is the filtered
                    // list while a search is active.
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, deliveryAreasData.get(sentPosition).getArea_name());
                    preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                    // Charge, time and minimum order are stored as strings through String.valueOf,
                    // so any reader has to parse them back into numbers.
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_AREA_WISED_DEL_CHARGE,
                            String.valueOf(deliveryAreasData.get(sentPosition).getDelivery_charge()));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_IS_AREA_WISE_AVG_TIME,
                            String.valueOf(deliveryAreasData.get(sentPosition).getAvg_time()));
                    preferenceStorage.saveStringData(PreferenceStorage.KEY_IS_AREA_WISE_MIN_ORDER,
                            String.valueOf(deliveryAreasData.get(sentPosition).getMin_order()));


                    // Closes right after saving. The choice is not returned in an intent; it is
                    // passed on only through preferences.
                    finish();

                }
            });
            recyclerAreaWiseLocations.setAdapter(deliveryWiseLocationsAdapter);
            deliveryWiseLocationsAdapter.notifyDataSetChanged();
        } else {
            txtNoResultFound.setVisibility(View.VISIBLE);
            if (deliveryAreasData != null) {
                deliveryWiseLocationsAdapter = new DeliveryWiseLocationsAdapter(this, deliveryAreasData,
                        new DeliveryWiseLocationsAdapter.clickedPosition() {
                    @Override
                    public void sendPosition(int sentPosition) {
                    }
                });
                recyclerAreaWiseLocations.setAdapter(deliveryWiseLocationsAdapter);
                deliveryWiseLocationsAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgSearchMenuIcon:
                linearLayoutSearchBox.setVisibility(View.VISIBLE);
                break;
            case R.id.txtCancleSearch:
                // Clearing the text already fires afterTextChanged, which restores the full list;
                // the next line redraws it once more.
                etSearchText.setText("");
                setRecyclerView(deliveryAreasData);
                break;
        }
    }
}
