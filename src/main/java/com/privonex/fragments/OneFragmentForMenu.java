/*
 * Shows one menu category as a list, chosen by the page_num argument within the first entry of
 * Constants.normalMenu; a category whose cat_id matches Constants.OFFERPAGE gets a single offers
 * row instead of item rows. The shared menu is rebuilt from Constants.allMenuOriginalData when the
 * view is created or resumed, and the category image follows a restaurant preference.
 * ShowMenuAdapter reports taps through callbacks that change item counts and mirror them into the
 * local cart table, open the customization dialog or a loyalty page, and apply or remove vouchers.
 * A voucher counts as applied only after the server accepts it.
 */
package com.privonex.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.activity.LoginRegister;
import com.privonex.activity.WebViewActivity;
import com.privonex.adapters.ShowMenuAdapter;
import com.privonex.expandablelist.MyAdapter;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.rest_client.RestClient;
import com.privonex.sqlite_database.SqLiteDatabaseHandler;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.CustomItemViewOrAdd;
import com.privonex.utils.Dialogs;
import com.privonex.utils.PreferenceStorage;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OneFragmentForMenu extends Fragment {

    /**
     * Index into the menu_category array of the first normalMenu entry, read from the arguments in
     * onViewCreated.
     */
    private int page_num, getBasePrice = 0;
    private RecyclerView recyclerViewForMenu;
    private LinearLayout linearLayoutTest_1, linearLayoutTest_2;
    /**
     * Replaced on each voucher request and dismissed by whichever Retrofit callback runs for that
     * request.
     */
    private ProgressDialog progressDialog;
    private ImageView imgCategoryImage;
    private PreferenceStorage preferenceStorage;

    public static OneFragmentForMenu newInstance(int pageNum) {
        OneFragmentForMenu fragmentFirst = new OneFragmentForMenu();
        Bundle bundle = new Bundle();
        bundle.putInt("page_num", pageNum);
        fragmentFirst.setArguments(bundle);
        return fragmentFirst;
    }

    /**
     * Detaching and re-attaching destroys and recreates the view, so onViewCreated runs again and
     * rebuilds both the merged menu and the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isUserVisible) {
        super.setUserVisibleHint(isUserVisible);
        if (isUserVisible) {
            // Re-attach so the page is rebuilt with fresh data when it becomes visible
            getFragmentManager().beginTransaction().detach(this).attach(this).commit();
        }
    }

    private MyAdapter myAdapter;
    /**
     * Null until onViewCreated has run; onResume relies on this to tell whether the view is built.
     */
    private ShowMenuAdapter showMenuAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_one_fragment_for_menu, container, false);

        preferenceStorage = new PreferenceStorage(getActivity());
        imgCategoryImage = (ImageView) rootView.findViewById(R.id.imgCategoryImage);

        linearLayoutTest_1 = (LinearLayout) rootView.findViewById(R.id.one_frgment_for_menu);
        linearLayoutTest_2 = (LinearLayout) rootView.findViewById(R.id.linearLayoutTest);

        recyclerViewForMenu = (RecyclerView) rootView.findViewById(R.id.recyclerViewForMenu);

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Rebuilds the shared merged menu from the raw server data each time the view is created,
        // so page_num indexes the current category array.
        Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());

        page_num = getArguments().getInt("page_num");

        int countData = 0;
        // String.matches treats Constants.OFFERPAGE as a regular expression that must match the
        // whole cat_id. An offer category gets one row, and any other category gets one row per
        // item, so 5 items give a countData of 5.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id().matches(Constants.OFFERPAGE)) {
            countData = 1;
        } else {
            countData = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems().length;
        }

        loadCategoryImage();

        // position indexes the items of category page_num in the first normalMenu entry; the
        // callbacks below handle count changes, loyalty links and vouchers.
        showMenuAdapter = new ShowMenuAdapter(this, countData, page_num, Constants.normalMenu, new ShowMenuAdapter.ListnerForOneFragment() {
            @Override
            public void sendDataToOneFragment(int position, int add_sub_value, boolean addons) {
                String dish = ConstantMethods.getDishIcon(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDish());
                // Cart changes are allowed only while order-now or order-for-later is enabled;
                // otherwise only a closed-restaurant toast is shown.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_NOW) || preferenceStorage.getBooleanData(PreferenceStorage.KEY_ORDER_FOR_LATER)) {
                    boolean isItemBOGO;
                    // BOGO is true only for the exact string "true"; any other value, such as
                    // "TRUE", gives false.
                    if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getIs_bogo_offer().equals("true")) {
                        isItemBOGO = true;
                    } else {
                        isItemBOGO = false;
                    }

                    // Items without add-ons change their count directly, and a -1 at count 0 is
                    // ignored so the count cannot go negative. Items with add-ons open the
                    // customization dialog instead, and no count is changed here.
                    if (!addons) {
                        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0 && add_sub_value == -1) {

                        } else {
                            updateNormalItem(position, add_sub_value, dish, isItemBOGO);
                        }
                    } else {
                        showCustomizedItem(page_num, position, dish);
                    }
                    // Both paths end by redrawing the list and then reloading cart items from the
                    // table.
                    showMenuAdapter.notifyDataSetChanged();
                    ConstantMethods.GetItemsFromTable(getActivity(), "");
                } else {
                    ConstantMethods.ShowToastMsg(getActivity(), "Restaurant is closed. Please try later");
                }
            }

            @Override
            public void loyaltyTextViewDetails(String url) {
                // Opens the given URL in WebViewActivity under a fixed toolbar title.
                startActivity(
                        new Intent(getActivity(), WebViewActivity.class)
                                .putExtra("url", url)
                                .putExtra("toolbarTitle", "Loyalty Details")
                );
            }

            @Override
            public void offerClicked(final int position) {
                // Offers and vouchers require a non-empty client token; without one the user is
                // offered the login screen.
                if (!preferenceStorage.getStringData(PreferenceStorage.KEY_CLIENT_TOKEN).isEmpty()) {
                    // An "Offer" entry switches BoraBora's shared pager to index 1, a "Voucher"
                    // entry goes through the apply flow, and any other type does nothing.
                    if (Constants.offersPageArrayData.get(position).getType().matches("Offer")) {
                        BoraBora.setNextTabSelected();
                    } else if (Constants.offersPageArrayData.get(position).getType().matches("Voucher")) {
                        boolean isAnyOneCouponCodeApplied = false;
                        // Only entries other than the tapped one are checked, so tapping an
                        // already applied voucher again skips the confirmation and goes straight
                        // to the server check.
                        for (int i = 0; i < Constants.offersPageArrayData.size(); i++) {
                            if (i != position) {
                                if (Constants.offersPageArrayData.get(i).isApplied()) {
                                    isAnyOneCouponCodeApplied = true;
                                }
                            }
                        }
                        // When another voucher is already applied, the user must confirm. Applying
                        // replaces it, because a successful server check clears every other
                        // applied flag.
                        if (isAnyOneCouponCodeApplied) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setIcon(R.drawable.icon)
                                    .setTitle(getString(R.string.confirmCouponCode))
                                    .setMessage(getString(R.string.anotherCouponCodeAppliedAlready))
                                    .setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton(getString(R.string.applyThisCoupon), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Confirming runs the same server check as the path
                                            // with no conflict.
                                            canVoucherCodebeApplied(position);
                                        }
                                    });


                            builder.show();
                        } else {
                            canVoucherCodebeApplied(position);
                        }
                    }
                } else {
                    // "Login" opens LoginRegister; "Later" only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Alert!")
                            .setMessage("You need to login first to use promo/voucher codes")
                            .setCancelable(true)
                            .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(getActivity(), LoginRegister.class));
                                }
                            })
                            .setNegativeButton("Later",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                    builder.show();
                }


            }

            @Override
            public void removeOfferClicked(int position) {
                Constants.copiedVoucherCode = "";
                Constants.offersPageArrayData.get(position).setApplied(false);
                showMenuAdapter.notifyDataSetChanged();
            }
        });

        showMenuAdapter.notifyDataSetChanged();
        recyclerViewForMenu.setHasFixedSize(true);
        recyclerViewForMenu.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewForMenu.setAdapter(showMenuAdapter);
    }


    /**
     * Asks the server to price the current cart with this voucher; only a reply with code 1
     * records the voucher as applied.
     */
    private void canVoucherCodebeApplied(final int position) {
        progressDialog = ConstantMethods.ShowLoading(getActivity(), getString(R.string.applyingCoupon));

        // The call is enqueued asynchronously, and Retrofit on Android delivers its callbacks on
        // the main thread, which lets them update views and show dialogs.
        RestClient.getApiClient(Constants.baseUrlNewV1).getCartDetails(
                ConstantMethods.getCartItemsFormatInJson(getActivity(), true, Constants.offersPageArrayData.get(position).getType(),
                        0, Constants.offersPageArrayData.get(position).getVoucher_code(), "")
        ).enqueue(new Callback<ReceiveLoadCartItems>() {
            @Override
            public void onResponse(Call<ReceiveLoadCartItems> call, Response<ReceiveLoadCartItems> response) {
                // If the fragment has been detached by the time the reply arrives, there is no
                // activity to show dialogs on, so the reply is dropped.
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        // The loop leaves exactly one applied entry: with three vouchers and
                        // position 1, the flags become false, true, false.
                        Constants.copiedVoucherCode = Constants.offersPageArrayData.get(position).getVoucher_code();
                        for (int i = 0; i < Constants.offersPageArrayData.size(); i++) {
                            if (i == position) {
                                Constants.offersPageArrayData.get(i).setApplied(true);
                            } else {
                                Constants.offersPageArrayData.get(i).setApplied(false);
                            }
                        }

                        showMenuAdapter.notifyDataSetChanged();

                        Dialogs.showSimpleAlertWithDisMissBtn(getActivity(), getString(R.string.couponApplied), getString(R.string.couponAppliedMsg), "OK");
                    } else {
                        // Any other code means the server refused the voucher; its message is
                        // shown and the applied flags stay as they were.
                        Dialogs.showSimpleAlertWithDisMissBtn(getActivity(), "", response.body().getMsg(), "OK");
                    }
                } else {
                    // For an HTTP error the raw error body is shown; if it cannot be read, the
                    // exception's message is shown instead.
                    String errorText;
                    try {
                        errorText = response.errorBody().string();
                    } catch (IOException e) {
                        errorText = e.getLocalizedMessage();
                    }
                    Dialogs.showSimpleAlertWithDisMissBtn(getActivity(), getString(R.string.responseError), errorText, "OK");
                }
            }

            @Override
            public void onFailure(Call<ReceiveLoadCartItems> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                progressDialog.dismiss();
                // String.valueOf turns a null message into the text "null" rather than passing
                // null to the dialog.
                Dialogs.showSimpleAlertWithDisMissBtn(getActivity(), getString(R.string.responseFailure), String.valueOf(t.getLocalizedMessage()), "OK");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once the view has been built: it rebuilds the shared merged menu from the raw
        // data and asks the adapter to redraw.
        if (showMenuAdapter != null) {
            Constants.normalMenu = ConstantMethods.MergerDataTogetherly(getActivity(), Constants.allMenuOriginalData.getDetails());
            showMenuAdapter.notifyDataSetChanged();
        }
    }

    private void showCustomizedItem(int page_num, int position, String dish) {
        // Passes the category and item indices to the shared customization dialog, with an empty
        // trailing argument.
        CustomItemViewOrAdd.showDialogForCustomizedItem(getActivity(), page_num, position, dish, "");
    }


    /**
     * Applies add_sub_value to the item's shared count and then mirrors the result into the cart
     * table: a count of 0 deletes the row, and any other count writes it with the new value. The
     * category is chosen by the page_num field, not by a parameter.
     */
    private void updateNormalItem(int position, int add_sub_value, String dish, boolean isItemBOGO) {

        Constants.normalMenu
                .get(0).getMenu_category()[page_num]
                .getItems()[position]
                .setCount(Constants.normalMenu
                        .get(0).getMenu_category()[page_num].getItems()[position].getCount() + add_sub_value);


        // Example: a count of 1 with -1 reaches 0 and the row is deleted; a count of 2 with -1
        // becomes 1 and is written with count 1.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getCount() == 0) {
            ConstantMethods.DeleteItem(getActivity(), Constants.itemTypeNormal,
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    SqLiteDatabaseHandler.TABLE_CART_ITEMS);

            Constants.normalMenu
                    .get(0).getMenu_category()[page_num]
                    .getItems()[position]
                    .setCount(0);
        } else {
            String price = "";
            // With no discount (null or empty), the first price entry's price is used; otherwise
            // the price comes from single_details. The same value fills both price arguments, the
            // size id always comes from the first price entry, and the description is empty.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount() == null || Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount().equals("")) {
                price = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getPrice();
            } else {
                price = Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getSingle_details().getPrice();
            }
            ConstantMethods.AddItemToTable(getActivity(), Constants.itemTypeNormal, isItemBOGO, "",
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getCat_id(),
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getCategory_name(),
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getItems()[position].getItem_id(),
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getItems()[position].getItem_name(),
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getItems()[position].getCount(),
                    price,
                    price,
                    Constants.normalMenu
                            .get(0).getMenu_category()[page_num].getItems()[position].getPrices()[0].getSize_id(), "", dish);
        }
    }

    private void loadCategoryImage() {
        // The category photo is shown only when the restaurant preference enables category images
        // and this is not the offer page; in every other case the image view is hidden.
        if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_REST_IS_SHOW_CAT_MENU_IMAGE)) {
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id().matches(Constants.OFFERPAGE)) {
                imgCategoryImage.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto())) {
                    // String.replace swaps every occurrence of "dev" in the URL for "www", not
                    // only the one in the host.
                    String url = Constants.normalMenu.get(0).getMenu_category()[page_num].getPhoto().replace("dev", "www");
                    Log.i("getPhoto", url);
                    Picasso.with(getActivity())
                            .load(url)
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .fit()
                            .centerCrop()
                            .into(imgCategoryImage);
                } else {
                    // With no photo, the same no_image placeholder and error drawable are set, and
                    // a fixed string is loaded in place of a photo URL.
                    Picasso.with(getActivity())
                            .load("ddsdf")
                            .placeholder(R.drawable.no_image)
                            .error(R.drawable.no_image)
                            .fit()
                            .centerCrop()
                            .into(imgCategoryImage);
                }
            }
        } else {
            imgCategoryImage.setVisibility(View.GONE);
        }
    }

}
