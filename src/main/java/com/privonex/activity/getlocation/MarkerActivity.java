/*
 * Lets the user pick an address, either from the coordinates already in Constants.lat/lng or from
 * a typed place name, and confirm it. Lookups run in GeocodeAddressIntentService. Results come
 * back through AddressResultReceiver, which stores the Address and the display text in fields and
 * shows the confirm button only on success. Confirming copies the Address coordinates back into
 * Constants and saves the text and a selected flag. When Constants.shouldValidate is set, it then
 * asks the server whether the selected merchant delivers there before closing.
 */
package com.privonex.activity.getlocation;

import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.pojo.Map.ValidateAddress;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarkerActivity extends AppCompatActivity implements View.OnClickListener {

    private PreferenceStorage preferenceStorage;
    private EditText edtSearchPlace;
    private TextView txtMapAddress;
    private Button btnConfirmAddress;
    /**
     * address and fullAddress are written by the receiver and read by the confirm branch of
     * onClick, so confirming depends on a lookup having completed first.
     */
    private Address address;
    private String fullAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_marker);
        preferenceStorage = new PreferenceStorage(MarkerActivity.this);
        edtSearchPlace = (EditText) findViewById(R.id.edtSearchPlace);
        txtMapAddress = (TextView) findViewById(R.id.txtMapAddress);
        btnConfirmAddress = (Button) findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(this);
        findViewById(R.id.btnSearchPlace).setOnClickListener(this);
        // Looks up automatically only when both coordinates are present; otherwise the screen
        // waits for a typed search.
        if (Constants.lat != null && Constants.lng != null) {
            fetchAddress(2);
        }
    }

    // Fetch type 1 = by the typed place name, 2 = by Constants.lat/lng
    private void fetchAddress(int fetchType) {
        // Every extra is sent whatever the fetch type, and the service chooses which ones to use
        // by FETCH_TYPE_EXTRA. new Handler() is created on the UI thread here, so onReceiveResult
        // runs on that thread and can update views.
        Intent intent = new Intent(this, GeocodeAddressIntentService.class);
        intent.putExtra("com.markeratcenter.RECEIVER", new AddressResultReceiver(new Handler()));
        intent.putExtra("com.markeratcenter.FETCH_TYPE_EXTRA", fetchType);
        intent.putExtra("com.markeratcenter.LOCATION_NAME_DATA_EXTRA", edtSearchPlace.getText().toString());
        intent.putExtra("com.markeratcenter.LOCATION_LATITUDE_DATA_EXTRA", Constants.lat);
        intent.putExtra("com.markeratcenter.LOCATION_LONGITUDE_DATA_EXTRA", Constants.lng);
        startService(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSearchPlace) {
            fetchAddress(1);
        } else {
            // The confirmed point comes from the geocoded Address and replaces whatever Constants
            // held, so later screens use it.
            Constants.lat = address.getLatitude();
            Constants.lng = address.getLongitude();
            preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_MAP_ADDRESS_SELECTED, true);
            preferenceStorage.saveStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS, fullAddress);
            if (Constants.shouldValidate) {
                validateAddress();
            } else {
                finish();
            }
        }
    }

    // Can the chosen outlet deliver to this address?
    private void validateAddress() {
        // Sends the point as one "lat,lng" string, built by string concatenation: 12.9 and 77.6
        // become "12.9,77.6". The stored client token and selected merchant id go with it.
        RestClient.getApiClient(Constants.baseUrl).validateAddress(Constants.API_KEY, Constants.Hack_api_key, preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN), preferenceStorage.getStringData(PreferenceStorage.KEY_SELECTED_MERCHANTID), Constants.lat + "," + Constants.lng).enqueue(new Callback<ValidateAddress>() {
            @Override
            public void onResponse(Call<ValidateAddress> call, Response<ValidateAddress> response) {
                // The address counts as deliverable only for an HTTP success whose body code is
                // the string "1". The server's msg is toasted only for a successful response with
                // some other code; an HTTP error saves false and closes without a message.
                boolean deliverable = response.isSuccessful() && response.body().getCode().equals("1");
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, deliverable);
                if (!deliverable && response.isSuccessful()) {
                    ConstantMethods.ShowToastMsg(MarkerActivity.this, response.body().getMsg());
                }
                finish();
            }

            @Override
            public void onFailure(Call<ValidateAddress> call, Throwable t) {
                preferenceStorage.saveBooleanData(PreferenceStorage.KEY_IS_ORDER_CAN_BE_DEL_TO_ADD, false);
                ConstantMethods.ShowToastMsg(MarkerActivity.this, Constants.errorMessage);
            }
        });
    }

    class AddressResultReceiver extends ResultReceiver {

        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            // Read before the result code is checked, so every result replaces the previously
            // stored Address with whatever the service put under this key.
            address = resultData.getParcelable("com.markeratcenter.RESULT_ADDRESS");
            if (resultCode == 0) {
                LocationModel locationModel = (LocationModel) resultData.getSerializable("location");
                // Builds "thoroughfare, street, city, state, country"; city is the only part
                // dropped, along with its comma, when it is null.
                fullAddress = locationModel.getThrough_fair() + ", " + locationModel.getStreet() + ", " + (locationModel.getCity() != null ? locationModel.getCity() + ", " : "") + locationModel.getState() + ", " + locationModel.getCountry();
            } else {
                fullAddress = resultData.getString("com.markeratcenter.RESULT_DATA_KEY");
            }
            txtMapAddress.setText(fullAddress);
            // resultCode 0 means success. Any other code shows the service's text from
            // RESULT_DATA_KEY and hides the confirm button.
            btnConfirmAddress.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
