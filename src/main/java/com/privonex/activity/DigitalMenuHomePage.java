/*
 * Runs the digital menu landing screen: a full-screen background image and three cards. One card
 * opens FindRestaurant, and the other two open a full-screen dialog with one of two fixed offer
 * images. Back exits the whole app instead of going to an earlier screen.
 */
package com.privonex.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.privonex.R;

public class DigitalMenuHomePage extends AppCompatActivity implements View.OnClickListener {

    private CardView cardView_GoToDigitalMenu, cardView_GoToDigitalMenuNewIntro, cardView_GoToDigitalMenuOffers;
    private ImageView imgDigitalMenuBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_menu_home_page);

        getSupportActionBar().hide();

        loadViews();
    }

    private void loadViews() {
        imgDigitalMenuBackground = (ImageView) findViewById(R.id.imgDigitalMenuBackground);
        // fit() waits until the ImageView is laid out and then scales the drawable to its measured
        // size.
        Picasso.with(DigitalMenuHomePage.this).load(R.drawable.img_digital_menu_home).fit().into(imgDigitalMenuBackground);

        cardView_GoToDigitalMenu = (CardView) findViewById(R.id.cardView_GoToDigitalMenu);
        cardView_GoToDigitalMenu.setOnClickListener(this);

        cardView_GoToDigitalMenuNewIntro = (CardView) findViewById(R.id.cardView_GoToDigitalMenuNewIntro);
        cardView_GoToDigitalMenuNewIntro.setOnClickListener(this);

        cardView_GoToDigitalMenuOffers = (CardView) findViewById(R.id.cardView_GoToDigitalMenuOffers);
        cardView_GoToDigitalMenuOffers.setOnClickListener(this);
    }

    /**
     * offerNumber 2 picks the second offer image; any other value, including 1, shows the first.
     */
    public void showDialogOffer(int offerNumber)
    {
        Dialog dialog_Offers = new Dialog(DigitalMenuHomePage.this);
        dialog_Offers.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog_Offers.setContentView(R.layout.layout_digital_menu_offer);
        // Cancelable, so the back key closes the dialog.
        dialog_Offers.setCancelable(true);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        lp.copyFrom(dialog_Offers.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width and height are both set to MATCH_PARENT so the dialog covers the screen, and the
        // transparent decor below lets only the layout's own background show.
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.windowAnimations = R.style.DialogAnimation;
        lp.gravity = Gravity.CENTER;

        dialog_Offers.getWindow().setAttributes(lp);
        dialog_Offers.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ImageView imgDigitalMenuShowOffer = (ImageView)dialog_Offers.findViewById(R.id.imgDigitalMenuShowOffer);

        imgDigitalMenuShowOffer.setImageResource(offerNumber == 2 ? R.drawable.img_digital_menu_offer_2 : R.drawable.img_digital_menu_offer_1);

        dialog_Offers.show();
    }

    @Override
    public void onClick(View view) {
        // The three card ids send the user to the menu, the first offer or the second offer;
        // clicks on other views do nothing.
        switch (view.getId()) {
            case R.id.cardView_GoToDigitalMenu:
                startActivity(new Intent(DigitalMenuHomePage.this, FindRestaurant.class));
                break;
            case R.id.cardView_GoToDigitalMenuNewIntro:
                showDialogOffer(1);
                break;
            case R.id.cardView_GoToDigitalMenuOffers:
                showDialogOffer(2);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finishAffinity closes this task's activities and System.exit then ends the process.
        finishAffinity();
        System.exit(0);
    }
}
