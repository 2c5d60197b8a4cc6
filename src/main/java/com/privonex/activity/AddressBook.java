/*
 * Shows the user's saved addresses and lets them pick one as the delivery address. onCreate binds
 * the toolbar and views, then asks AddressBookPresenterIml for the address book using the stored
 * client token. The presenter answers through successGetAddressbook or error, since this activity
 * is its AddressBookView. Tapping a row records selectedAddressPosition and flags only that entry
 * as selected. Pressing the button sends that entry's address to the validateAddress endpoint: on
 * code "1" the address, minimum order, distance and default-address id are saved to
 * PreferenceStorage and the screen closes, otherwise the server's message is shown.
 */
package com.privonex.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.privonex.R;
import com.privonex.adapters.AddressBookAdapter;
import com.privonex.model.AddressBookPresenterIml;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.pojo.addressBookResponse.AddressBookDialog;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.AddressBookView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressBook extends AppCompatActivity implements AddressBookView {

    private ImageView imgBackBtn, imgSearchMenuIcon, imgLoginOrLogout, imgTableNumber, imgGiftIcon;
    private LinearLayout layoutAddressFound, layoutNoAddressFound, layoutCustomToolbarLayout;
    private RecyclerView recyclerViewAddressBook;
    private PreferenceStorage preferenceStorage;
    private AddressBookAdapter addressBookAdapter;
    /**
     * Last address-book result from the presenter. It stays null until successGetAddressbook runs,
     * and both the button handler and the validation callback index its details array.
     */
    private AddressBookDialog addressBookDialog;
    private ProgressDialog progressDialog;
    private Button btnSetDeliveryAddress;
    /**
     * Index into addressBookDialog.getDetails() of the chosen entry. It starts at 0, so the first
     * address is validated if the user presses the button without tapping a row.
     */
    private int selectedAddressPosition=0;
    private TextView txtLoginLater,txtToolbarTitle;

    /**
     * Order matters: the toolbar and views must be bound before fetchAddressbook, because the
     * presenter's callbacks touch btnSetDeliveryAddress and the found/not-found layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_book);
        getSupportActionBar().hide();
        preferenceStorage=new PreferenceStorage(this);
        setCustomToolBar();
        loadViews();
        fetchAddressbook();
    }
    /**
     * Binds the shared toolbar layout and leaves only the back arrow and the title visible.
     */
    private void setCustomToolBar() {
        layoutCustomToolbarLayout=findViewById(R.id.layoutCustomToolbarLayout);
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
        imgSearchMenuIcon.setVisibility(View.GONE);
        imgLoginOrLogout.setVisibility(View.GONE);
        txtLoginLater.setVisibility(View.GONE);
        layoutCustomToolbarLayout.setVisibility(View.VISIBLE);
        imgBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        txtToolbarTitle.setText(getString(R.string.addressBook));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    private void loadViews() {
        layoutAddressFound=findViewById(R.id.layoutAddressFound);
        layoutNoAddressFound=findViewById(R.id.layoutNoAddressFound);


        recyclerViewAddressBook=findViewById(R.id.recyclerViewAddressBook);
        recyclerViewAddressBook.setHasFixedSize(true);
        recyclerViewAddressBook.setLayoutManager(new LinearLayoutManager(this));

        btnSetDeliveryAddress=findViewById(R.id.btnSetDeliveryAddress);
        // Kept disabled until successGetAddressbook delivers data, because the click handler reads
        // addressBookDialog, which is null before then.
        btnSetDeliveryAddress.setEnabled(false);
        btnSetDeliveryAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validates the address string of the currently selected entry.
                // selectedAddressPosition is kept up to date by the adapter's selection callback.
                validateSelectedAddress(addressBookDialog.getDetails()[selectedAddressPosition].getAddress());

            }
        });
    }

    @Override
    public void successGetAddressbook(AddressBookDialog addressBookDialogComplete) {

        btnSetDeliveryAddress.setEnabled(true);
        btnSetDeliveryAddress.setVisibility(View.VISIBLE);


        // Round-trips the result through Gson into a JSONObject only so it can be logged. A
        // JSONException is printed and does not stop the method.
        Gson gson = new GsonBuilder().create();

        String json = gson.toJson(addressBookDialogComplete);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
            Log.i("jsonObject",String.valueOf(jsonObject));


        } catch (JSONException e) {
            e.printStackTrace();
        }



        this.addressBookDialog=addressBookDialogComplete;


        // A list whose first entry has an empty id is treated like an empty list. For example,
        // details of length 1 with id "" shows the no-address layout and the toast.
        if (addressBookDialog.getDetails().length>0 && !addressBookDialog.getDetails()[0].getId().equals("")) {
            layoutNoAddressFound.setVisibility(View.GONE);
            layoutAddressFound.setVisibility(View.VISIBLE);

            // The adapter gets the entries, the default-address id saved in preferences, and a
            // listener that it calls with the tapped position.
            addressBookAdapter = new AddressBookAdapter(this, addressBookDialog.getDetails(),
                    preferenceStorage.getStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS),
                    new AddressBookAdapter.AddressbookSelectionListner() {
                @Override
                public void getSelectedData(int position) {
                    selectedAddressPosition=position;
                    // Sets the flag only on the tapped index and clears every other one, so at
                    // most one entry is selected. For example, tapping position 2 of 4 sets index
                    // 2 true and 0, 1 and 3 false before the list redraws.
                    for(int i=0; i < addressBookDialog.getDetails().length; i++) {
                        if(position == i) {
                            addressBookDialog.getDetails()[i].setPositionSelected(true);
                        }
                        else
                        {
                            addressBookDialog.getDetails()[i].setPositionSelected(false);
                                    }

                    }

                    addressBookAdapter.notifyDataSetChanged();



                }
            });
            recyclerViewAddressBook.setAdapter(addressBookAdapter);

        } else {

            layoutNoAddressFound.setVisibility(View.VISIBLE);
            layoutAddressFound.setVisibility(View.GONE);
            Toast.makeText(this, "No saved address", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void error() {
        progressDialog.dismiss();
    }

    private void fetchAddressbook() {


        // Without a connection, a non-cancelable dialog offers two choices. OK closes the screen,
        // and Retry calls this method again, so the user must pick one of them.
        if (ConstantMethods.isInternetAvailable(this)) {

            AddressBookPresenterIml addressBookPresenterIml = new AddressBookPresenterIml(this,
                            this);

            // The presenter takes the stored client token and replies through
            // successGetAddressbook or error.
            addressBookPresenterIml.checkForSavedAddressBook(preferenceStorage.
                    getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.noInternet))
                    .setCancelable(false)
                    .setNeutralButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            dialog.dismiss();

                        }
                    }).setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                    dialog.dismiss();
                    fetchAddressbook();



                }
            });
            builder.show();
        }

    }
    /**
     * Asks the server whether the selected merchant can deliver to this address. It sends the API
     * keys, client token, merchant id and address text, and a loading dialog stays up until the
     * response or the failure arrives.
     */
    private void validateSelectedAddress(String saved_address)
    {

        progressDialog = ConstantMethods.ShowLoading(this,"Validating Address...");

        Call<ValidateAddress> call = RestClient.
                getApiClient(Constants.baseUrl)
                .validateAddress(Constants.API_KEY, Constants.Hack_api_key,
                        preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN),
                        preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID),
                        saved_address);
        call.enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call,
                                   Response<ValidateAddress> response) {
                progressDialog.dismiss();


                if (response.isSuccessful()) {

                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(Integer.parseInt(response.body().getCode())));
                    // Code "1" means deliverable. The delivery flags, the address, and the minimum
                    // order and distance from the response details are saved, and the chosen
                    // entry's id becomes the default address before the screen closes.
                    if(response.body().getCode().equals("1"))
                    {
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, true);
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS,  saved_address);

                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER,
                                response.body().getDetails().getMin_order_amount());
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_ADD_KM, response.body().getDetails().getDistance());

                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_ADD_MINORDER));
                        Log.i("KEY_MAP_ADD_MINORDER", preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
                        preferenceStorage.saveStringData(PreferenceStorage.KEY_DEFAULT_ADDRESS,
                                addressBookDialog.getDetails()[selectedAddressPosition].getId());

                        finish();
                    }
                    else
                    {
                        // Any other code marks the address as not deliverable and shows the
                        // server's message. The screen stays open so another address can be
                        // chosen.
                        preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                        ConstantMethods.ShowToastMsg(AddressBook.this, response.body().getMsg());

                    }

                } else {
                    // A non-2xx response is only logged: preferences are not changed and the user
                    // sees no message.
                    Log.i("KEY_MAP_ADD_MINORDER", String.valueOf(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                // On a network failure the dialog is dismissed and the error is logged;
                // preferences are left unchanged.
                progressDialog.dismiss();
                Log.i("getMessage", String.valueOf(t.getMessage()));
            }
        });
    }

}
