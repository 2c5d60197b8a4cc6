/*
 * Drives the checkout screen: it shows the server's cart breakdown, lets the user pick one payment
 * option, an optional pre-order time slot and either a copied voucher or loyalty redemption, and
 * places the order. Selections live in shared static lists in Constants, and cartItemsInJson reads
 * them into a request object each time it is called. loadCart builds a fresh
 * FinalCartItemsPresenterImpl with that object and asks it for cart details, which come back
 * through successLoadingCartDetails; placing the order goes through the same presenter and ends in
 * isOrderPlaced.
 */
package com.privonex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.adapters.LoadCartItemsAdapter;
import com.privonex.adapters.ShowAppliedDiscountsAdapter;
import com.privonex.adapters.ShowPaymentOtionAdapter;
import com.privonex.adapters.ShowPreOrderTimeAdapter;
import com.privonex.adapters.ShowTaxesAdapter;
import com.privonex.model.FinalCartItemsPresenterImpl;
import com.privonex.pojo.LoadCartItems.LoadCartItemsInJsonObject;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryRequest;
import com.privonex.pojo.LoyaltyHistory.LoyaltyHistoryResponse;
import com.privonex.pojo.PlaceOrder.Pojo_PlaceOrder;
import com.privonex.pojo.PreorderTiming.PreorderTiming;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.rest_client.RestClient;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;
import com.privonex.view.FinalCartItemsView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FinalCartItems extends AppCompatActivity implements FinalCartItemsView {

    private RecyclerView recyclerViewCartItems, recyclerViewDiscounts, recyclerViewTaxes, recyclerViewPaymentOptions, recyclerViewPreOrderTime;
    private TextView txtSubTotal, txtGrandTotal, txtAppliedVoucher;
    private CheckBox checkBoxLoyalty;
    private LinearLayout layoutPreOrderTime;
    private Button btnPlaceOrder;
    private PreferenceStorage preferenceStorage;
    /**
     * Replaced on every loadCart call; the place-order button uses whichever instance the latest
     * load created, so it is set only after onCreate's closing loadCart.
     */
    private FinalCartItemsPresenterImpl finalCartItemsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_cart_items);
        setTitle(getString(R.string.checkout));

        preferenceStorage = new PreferenceStorage(this);

        recyclerViewCartItems = findViewById(R.id.recyclerViewCartItems);
        recyclerViewDiscounts = findViewById(R.id.recyclerViewDiscounts);
        recyclerViewTaxes = findViewById(R.id.recyclerViewTaxes);
        recyclerViewPaymentOptions = findViewById(R.id.recyclerViewPaymentOptions);
        recyclerViewPreOrderTime = findViewById(R.id.recyclerViewPreOrderTime);
        txtSubTotal = findViewById(R.id.txtSubTotal);
        txtGrandTotal = findViewById(R.id.txtGrandTotal);
        txtAppliedVoucher = findViewById(R.id.txtAppliedVoucher);
        checkBoxLoyalty = findViewById(R.id.checkBoxLoyalty);
        layoutPreOrderTime = findViewById(R.id.layoutPreOrderTime);
        btnPlaceOrder = findViewById(R.id.btnPlaceOrder);

        // Every list gets a vertical LinearLayoutManager, since a RecyclerView without a layout
        // manager lays out no rows.
        for (RecyclerView recyclerView : new RecyclerView[]{recyclerViewCartItems, recyclerViewDiscounts, recyclerViewTaxes, recyclerViewPaymentOptions, recyclerViewPreOrderTime}) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }

        recyclerViewPaymentOptions.setAdapter(new ShowPaymentOtionAdapter(this, Constants.paymentOptionsAvailable, new ShowPaymentOtionAdapter.PaymentMerchantSelectedListner() {
            @Override
            public void selectedMechant(int pos, String payType) {
                // Unchecks every other option so at most one stays checked; selectedPayment
                // returns the first checked option's value, or an empty string when none is
                // checked.
                for (int i = 0; i < Constants.paymentOptionsAvailable.size(); i++) {
                    if (i != pos) Constants.paymentOptionsAvailable.get(i).setChecked(false);
                }
                recyclerViewPaymentOptions.getAdapter().notifyDataSetChanged();
            }
        }));

        // The pre-order slot list is shown and wired only for orders marked for later;
        // cartItemsInJson still scans listRestTimings either way and takes any checked entry from
        // it.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
            layoutPreOrderTime.setVisibility(View.VISIBLE);
            recyclerViewPreOrderTime.setAdapter(new ShowPreOrderTimeAdapter(this, Constants.listRestTimings, new ShowPreOrderTimeAdapter.PreOrderTimeListner() {
                @Override
                public void clickonItem(int position, String time) {
                    // Same single-selection rule as the payment list, applied to the shared timing
                    // list.
                    for (int i = 0; i < Constants.listRestTimings.size(); i++) {
                        if (i != position) Constants.listRestTimings.get(i).setChecked(false);
                    }
                    recyclerViewPreOrderTime.getAdapter().notifyDataSetChanged();
                }
            }));
        }

        // A copied voucher and loyalty redemption exclude each other here: with a voucher the
        // loyalty balance is never fetched, so the checkbox stays as the layout left it.
        if (!Constants.copiedVoucherCode.isEmpty()) {
            txtAppliedVoucher.setVisibility(View.VISIBLE);
            txtAppliedVoucher.setText(getString(R.string.voucherApplied) + Constants.copiedVoucherCode);
        } else {
            getLoyaltyPoints();
        }

        // Each toggle rebuilds the request with the new loyalty flag and reloads the cart, so the
        // totals shown reflect whether points are redeemed.
        checkBoxLoyalty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                loadCart();
            }
        });

        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An order needs a payment choice; with none checked only a toast appears and
                // nothing is sent.
                if (selectedPayment().isEmpty()) {
                    ConstantMethods.ShowToastMsg(FinalCartItems.this, getString(R.string.selectPaymentOption));
                } else {
                    finalCartItemsPresenter.placeOrder(cartItemsInJson());
                }
            }
        });

        loadCart();
    }

    private void loadCart() {
        // The request object is built now and passed at construction, so each load carries the
        // current voucher, loyalty, slot and payment state.
        finalCartItemsPresenter = new FinalCartItemsPresenterImpl(this, this, cartItemsInJson());
        finalCartItemsPresenter.getCartDetails();
    }

    private String selectedPayment() {
        for (Response_FindRestaurantListById.Details.Data.PaymentList payment : Constants.paymentOptionsAvailable) {
            if (payment.isChecked()) return payment.getValue();
        }
        return "";
    }

    private LoadCartItemsInJsonObject cartItemsInJson() {
        ConstantMethods.getCurrentTime();
        // For a checked slot whose time reads like "10:00 - 10:30", hhMM_ becomes "10:00", the
        // part before the separator; if several are checked the last one wins, and with none
        // checked hhMM_ keeps whatever value it had.
        for (PreorderTiming timing : Constants.listRestTimings) {
            if (timing.isChecked()) Constants.hhMM_ = timing.getTime().split(" - ")[0];
        }
        // With a voucher the discount flag is always on and its type is "Voucher"; otherwise the
        // flag follows the loyalty checkbox and the type is "loyality", while the voucher code
        // argument is passed through unchanged.
        boolean isVoucher = !Constants.copiedVoucherCode.isEmpty();
        return ConstantMethods.getCartItemsFormatInJson(this, isVoucher || checkBoxLoyalty.isChecked(),
                isVoucher ? "Voucher" : "loyality", 0, Constants.copiedVoucherCode, selectedPayment());
    }

    private void getLoyaltyPoints() {
        LoyaltyHistoryRequest loyaltyHistoryRequest = new LoyaltyHistoryRequest();
        loyaltyHistoryRequest.setClient_token(preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN));
        RestClient.getApiClient(Constants.baseUrlNewV1).userLoyaltyHistory(loyaltyHistoryRequest)
                .enqueue(new Callback<LoyaltyHistoryResponse>() {
                    @Override
                    public void onResponse(Call<LoyaltyHistoryResponse> call, Response<LoyaltyHistoryResponse> response) {
                        // The checkbox becomes visible, with the balance in its label, only on a
                        // successful call with code 1 and a positive point count; a failure or a
                        // zero balance leaves it untouched.
                        if (response.isSuccessful() && response.body().getCode() == 1 && response.body().getDetails().getPoints() > 0) {
                            checkBoxLoyalty.setText(getString(R.string.redeemLoyaltyPoints, response.body().getDetails().getPoints()));
                            checkBoxLoyalty.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<LoyaltyHistoryResponse> call, Throwable t) {
                    }
                });
    }

    @Override
    public void successLoadingCartDetails(ReceiveLoadCartItems pojo_loadCartItems) {
        // Code 1 means the cart loaded: its items, discounts, extra charges and both totals are
        // shown and ordering is enabled; any other code hides the place-order button and shows the
        // server message.
        if (pojo_loadCartItems.getCode() == 1) {
            ReceiveLoadCartItems.Details.Cart cart = pojo_loadCartItems.getDetails().getCart();
            recyclerViewCartItems.setAdapter(new LoadCartItemsAdapter(this, cart.getCart_content()));
            recyclerViewDiscounts.setAdapter(new ShowAppliedDiscountsAdapter(this, cart.getDiscount()));
            recyclerViewTaxes.setAdapter(new ShowTaxesAdapter(this, cart.getExtra()));
            txtSubTotal.setText(getString(R.string.subTotal) + Constants.rupeeSymbol + cart.getSubtotal().getAmount_pretty());
            txtGrandTotal.setText(getString(R.string.grandTotal) + Constants.rupeeSymbol + cart.getGrand_total().getAmount_pretty());
            btnPlaceOrder.setVisibility(View.VISIBLE);
        } else {
            btnPlaceOrder.setVisibility(View.GONE);
            errorMessage(pojo_loadCartItems.getMsg());
        }
    }

    @Override
    public void isOrderPlaced(Pojo_PlaceOrder pojo_placeOrder) {
        if (pojo_placeOrder.getCode() == 1) {
            // Order id, payment type and payable amount are stored in preferences before the
            // receipt screen starts.
            preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_ID, pojo_placeOrder.getDetails().getOrder_id());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_PAY_TYPE, pojo_placeOrder.getDetails().getPayment_type());
            preferenceStorage.saveStringData(PreferenceStorage.KEY_ORDER_AMOUNT_PAYABLE, pojo_placeOrder.getDetails().getPayment_details().getTotal_w_tax_pretty());
            // Clearing the copied voucher keeps it from being applied again at the next checkout;
            // finish removes this screen so back does not return to an order already placed.
            Constants.copiedVoucherCode = "";
            startActivity(new Intent(this, ShowReceipt.class));
            finish();
        } else {
            errorMessage(pojo_placeOrder.getMsg());
        }
    }

    @Override
    public void errorMessage(String fail) {
        // Error messages from both cart loading and order placing end up in this dismissible
        // alert.
        Dialogs.showSimpleAlertWithDisMissBtn(this, "Alert", fail, "OK");
    }
}
