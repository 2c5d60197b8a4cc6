/*
 * Shows the stored map address as read-only text and asks for an apartment and a landmark before
 * moving on to FinalCartItems. The street line reads KEY_MAP_FULL_ADDRESS from PreferenceStorage
 * when the screen is created and again on each resume. The confirm button copies the apartment and
 * landmark text into static Constants fields, and that is how the next screen gets them. The
 * custom toolbar shows only the back button and a title.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.ConfirmAddressView;

/**
 * The ConfirmAddressView callbacks are also defined here: emptyField shows the same toast as the
 * button check, and successConfirmAddress does nothing.
 */
public class ConfirmAddress extends AppCompatActivity implements ConfirmAddressView {

    private TextView txtApartment, txtLandmark, txtStreet, txtCity, txtState, txtPincode;
    private Button btnConfirmAddress;
    private PreferenceStorage preferenceStorage;
    private LinearLayout layoutCustomToolbarLayout;
    private TextView txtToolbarTitle, txtLoginLater;
    private ImageView imgBackBtn, imgTableNumber, imgGiftIcon, imgSearchMenuIcon, imgLoginOrLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        getSupportActionBar().hide();

        preferenceStorage = new PreferenceStorage(ConfirmAddress.this);

        txtApartment = (TextView)findViewById(R.id.txtApartment);
        txtLandmark = (TextView)findViewById(R.id.txtLandmark);
        txtStreet = (TextView)findViewById(R.id.txtStreet);

        // txtStreet has to be looked up above before setAddress writes to it.
        setAddress();

        setCustomToolBar();

        btnConfirmAddress = (Button)findViewById(R.id.btnConfirmAddress);
        btnConfirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the apartment is required. The text is not trimmed, so whitespace alone
                // passes, and an empty landmark is stored as "".
                if(txtApartment.getText().toString().equals(""))
                {
                    Toast.makeText(ConfirmAddress.this, getString(R.string.enterApartmentNum), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The values go into static fields rather than intent extras, so
                    // FinalCartItems has to read them from Constants.
                    Constants.mapApartment = txtApartment.getText().toString();
                    Constants.mapLandmark = txtLandmark.getText().toString();

                    startActivity(new Intent(ConfirmAddress.this, FinalCartItems.class));
                }
            }
        });

    }

    private void setCustomToolBar()
    {
        layoutCustomToolbarLayout = (LinearLayout)findViewById(R.id.layoutCustomToolbarLayout);
        imgBackBtn = (ImageView)findViewById(R.id.imgBackBtn);
        txtToolbarTitle = (TextView)findViewById(R.id.txtToolbarTitle);
        imgTableNumber = (ImageView)findViewById(R.id.imgTableNumber);

        imgGiftIcon = (ImageView)findViewById(R.id.imgGiftIcon);

        imgSearchMenuIcon = (ImageView)findViewById(R.id.imgSearchMenuIcon);

        imgLoginOrLogout = (ImageView)findViewById(R.id.imgLoginOrLogout);

        txtLoginLater = (TextView)findViewById(R.id.txtLoginLater);

        // The toolbar layout is shared, so every control except the back button and the title is
        // hidden here.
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
                // The toolbar's back button works the same as the system back key.
                onBackPressed();
            }
        });

        txtToolbarTitle.setText(getString(R.string.setDeliveryAddress));
    }

    private void setAddress()
    {
        txtStreet.setText(preferenceStorage.getStringData(PreferenceStorage.KEY_MAP_FULL_ADDRESS));
        // Disabled so the user cannot edit it here; it changes only through the stored preference.
        txtStreet.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reading the address again on resume picks up any address saved while the user was on
        // another screen.
        setAddress();
    }

    @Override
    public void emptyField() {
        ConstantMethods.ShowToastMsg(this, getString(R.string.enterApartmentNum));
    }

    @Override
    public void successConfirmAddress() {

    }
}
