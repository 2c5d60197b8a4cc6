/*
 * Shows a full-screen dialog for customising one menu item, chosen by category index and item
 * index in the first entry of Constants.normalMenu, and adds the result to the cart.
 * showDialogForCustomizedItem stores the indexes, icon and activity name in static fields, finds
 * the dialog's views and, when the item has more than one price, builds a single-choice size list.
 * showCustomizeItems is then run for a size index; it fills the price labels, turns that size's
 * add-on groups into an expandable list, and wires the quantity, cancel and add buttons. Every
 * click handler reads the shared static basePrice and the quantity text, so these must be set
 * before the handlers run.
 */
package com.privonex.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privonex.R;
import com.privonex.adapters.ShowMenuAdapter;
import com.privonex.expandablelist.Child;
import com.privonex.expandablelist.MyAdapter;
import com.privonex.expandablelist.TitleGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * All state is static, so one dialog's views, indexes and basePrice are shared by every caller,
 * and a new call replaces them.
 */
public class CustomItemViewOrAdd {
    /**
     * page_num picks the category and position picks the item inside it; together they address
     * every menu lookup in this class.
     */
    private static int page_num;
    private static int position;
    private static String activityName;
    private static String dishIcon;
    /**
     * Base price of the chosen size as a whole number; add-on totals start from it, and it is
     * reset to 0 at each new dialog.
     */
    private static int basePrice = 0;
    private static ExpandableListView listViewExpandable;
    private static ExpandableListView listViewExpandableSizeSelection;
    private static MyAdapter myAdapter;
    private static MyAdapter myAdapterSizeSelecetion;

    private static TextView txtCustomItemCount_cart;
    private static TextView txtCustomItemName;
    private static TextView txtCustomItemBasePrice;
    private static TextView txtCustomItemTotlaPrice;
    private static LinearLayout layoutPlusMinusCustomItem;

    private static Dialog dialodCustomAddOn;

    private static Button btnCancleCustonItem;
    private static Button btnAddCustonItem;

    private static ShowMenuAdapter showMenuAdapter;

    /**
     * The one-group size list, kept in a field so the size click handler can clear and set the
     * checked flags of its children.
     */
    private static ArrayList<TitleGroup> finalListItemsSizeId;

    private static ImageView imgIncrease, imgDecrease;

    /**
     * Must be called first: it sets the indexes and views that showCustomizeItems and every click
     * handler use.
     */
    public static void showDialogForCustomizedItem(final Context mCtx, int mpage_num, int pos, String iconURL, String actName) {
        page_num = mpage_num;
        position = pos;
        activityName = actName;
        dishIcon = iconURL;
        // Clearing basePrice keeps a value from an earlier dialog out of totals before
        // showCustomizeItems sets it again.
        basePrice = 0;
        dialodCustomAddOn = new Dialog(mCtx);
        dialodCustomAddOn.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialodCustomAddOn.setContentView(R.layout.layout_custom_add_on);
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
        // Copying the window's current attributes first keeps its other settings while width,
        // height, animation and gravity are overridden below.
        mLayoutParams.copyFrom(dialodCustomAddOn.getWindow().getAttributes());
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.windowAnimations = R.style.DialogAnimation;
        mLayoutParams.gravity = Gravity.CENTER;
        dialodCustomAddOn.getWindow().setAttributes(mLayoutParams);
        // The transparent decor background lets only the layout's own background show around the
        // full-screen content.
        dialodCustomAddOn.getWindow().getDecorView().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialodCustomAddOn.setCancelable(true);

        layoutPlusMinusCustomItem = (LinearLayout) dialodCustomAddOn.findViewById(R.id.layoutPlusMinusCustomItem);
        txtCustomItemName = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemName);
        txtCustomItemBasePrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemBasePrice);
        txtCustomItemTotlaPrice = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemTotlaPrice);
        txtCustomItemCount_cart = (TextView) dialodCustomAddOn.findViewById(R.id.txtCustomItemCount_cart);
        imgIncrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgIncrease);
        imgDecrease = (ImageView) dialodCustomAddOn.findViewById(R.id.imgDecrease);

        btnCancleCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnCancleCustonItem);
        btnAddCustonItem = (Button) dialodCustomAddOn.findViewById(R.id.btnAddCustonItem);


        listViewExpandable = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandable);
        listViewExpandableSizeSelection = (ExpandableListView) dialodCustomAddOn.findViewById(R.id.listViewExpandableSizeSelection);
        // In digital-menu mode the quantity controls and Add button are hidden, so the dialog only
        // displays choices and the cancel button just closes it.
        if (Constants.IS_DIGITAL_MENU) {
            layoutPlusMinusCustomItem.setVisibility(View.GONE);
            btnAddCustonItem.setVisibility(View.GONE);
            btnCancleCustonItem.setText("OK");
        }

        dialodCustomAddOn.show();

        // More than one price entry means the item comes in sizes; a single price skips the size
        // list and uses index 0.
        if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices().length > 1) {
            // Size 0 is shown first, matching the first size child being pre-checked just below.
            showCustomizeItems(mCtx, 0);
            finalListItemsSizeId = createSizeListMenuItems(mCtx);
            // Pre-checks the first size so the list starts on the same size whose add-ons were
            // just loaded.
            finalListItemsSizeId.get(0).getCustomGrpChildItems().get(0).setItemCheckedStatus(true);
            myAdapterSizeSelecetion = new MyAdapter(mCtx, finalListItemsSizeId, new MyAdapter.CustomItemClick() {
                @Override
                public void customSizeClicked(int group, int item, boolean itemStatus) {
                    // Acts as a single choice: the clicked size gets the status the adapter
                    // reports and every other size is unchecked.
                    for (int i = 0; i < finalListItemsSizeId.get(0).getCustomGrpChildItems().size(); i++) {
                        if (i == item) {
                            finalListItemsSizeId.get(0).getCustomGrpChildItems().get(i).setItemCheckedStatus(itemStatus);
                        } else {
                            finalListItemsSizeId.get(0).getCustomGrpChildItems().get(i).setItemCheckedStatus(false);
                        }
                    }
                    // The size's price string is parsed and truncated to int, e.g. "149.99" gives
                    // 149; showCustomizeItems then reassigns basePrice from that size's price or
                    // discounted price.
                    basePrice = (int) new Double(finalListItemsSizeId.get(0).getCustomGrpChildItems().get(item).getChildItemPrice()).doubleValue();
                    // The child index is used as the size index, which lines up because
                    // createSizeListMenuItems adds one child per price in array order.
                    showCustomizeItems(mCtx, item);
                    myAdapterSizeSelecetion.notifyDataSetChanged();
                }

                @Override
                public void customItemClicked(int group, int item, boolean itemStatus, int pos) {

                }
            });
            listViewExpandableSizeSelection.setAdapter(myAdapterSizeSelecetion);
            // The size list has exactly one group, so expanding group 0 shows all sizes at once.
            listViewExpandableSizeSelection.expandGroup(0);
            listViewExpandableSizeSelection.setVisibility(View.VISIBLE);
        } else {
            listViewExpandableSizeSelection.setVisibility(View.GONE);
            showCustomizeItems(mCtx, 0);
        }
    }

    /**
     * Builds one group with minimum and maximum selection 1 and one child per price entry, named
     * by size and priced by that size's price; each child gets the same resource string as its id.
     */
    private static ArrayList<TitleGroup> createSizeListMenuItems(Context mCtx) {
        ArrayList<TitleGroup> listItems = new ArrayList<TitleGroup>();

        TitleGroup titleGroup = new TitleGroup();
        titleGroup.setParentID(mCtx.getString(R.string.parentIdForSizes));
        titleGroup.setParentName("");
        titleGroup.setCustomTitleId("");
        titleGroup.setName(mCtx.getString(R.string.selectSize));
        titleGroup.setCustomGrpMinSelection(String.valueOf(1));
        titleGroup.setCustomGrpMaxSelection(String.valueOf(1));
        titleGroup.setCustomGrpSelectedItemCount(0);
        ArrayList<Child> childTempList = new ArrayList<Child>();
        for (int k = 0; k < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices().length; k++) {
            Child mChild = new Child();
            mChild.setChildItemId(mCtx.getString(R.string.parentIdForSizes));
            mChild.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[k].getSize()));
            mChild.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[k].getPrice()));
            childTempList.add(mChild);
        }


        // Joins the size names only for the log, e.g. "S == M == L == ".
        StringBuilder sb = new StringBuilder();
        for (int k = 0; k < childTempList.size(); k++) {
            sb.append(childTempList.get(k).getChildItemName() + " == ");
        }
        Log.i("getChildItemName_", String.valueOf(sb));
        titleGroup.setCustomGrpChildItems(childTempList);
        listItems.add(titleGroup);

        return listItems;
    }

    /**
     * Sets the price labels for one size, rebuilds the add-on groups from that size's add-on list,
     * and installs a new adapter and new listeners that all close over this call's list, so each
     * call replaces the previous handlers.
     */
    private static void showCustomizeItems(final Context mCtx, int size_id) {
        txtCustomItemName.setText(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name() + " Base Price ");
        // The discounted price is used only when both the item's discount and this size's
        // price_discount are non-empty; otherwise the regular price is shown.
        if (!TextUtils.isEmpty(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getDiscount()) && !TextUtils.isEmpty(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice_discount())) {
            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice_discount());
            // Truncates the discounted price to int, e.g. "120.5" becomes 120 and the total label
            // reads 120.
            basePrice = (int) new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice_discount()).doubleValue();
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(basePrice));
        } else {

            txtCustomItemBasePrice.setText(Constants.rupeeSymbol + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice());
            basePrice = (int) new Double(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice()).doubleValue();
            txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + String.valueOf(basePrice));
        }

        final ArrayList<TitleGroup> finalListItems = new ArrayList<TitleGroup>();
        // Each add-on entry of the chosen size becomes one group carrying the item's id and name
        // as parent plus its own subcategory id and name.
        for (int n = 0; n < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item().length; n++) {
            TitleGroup titleGroup = new TitleGroup();
            titleGroup.setParentID(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id()));
            titleGroup.setParentName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name()));
            titleGroup.setCustomTitleId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSubcat_id()));
            titleGroup.setName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSubcat_name()));
            Log.i("getSubcat_name", "==" + Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSubcat_name());
            // The group's base price follows a different test from the labels above: it takes
            // price_discount whenever that string is non-empty, regardless of the item's discount.
            if (TextUtils.isEmpty(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice_discount())) {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice()));
            } else {
                titleGroup.setCustomItemBasePrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getPrice_discount()));
            }
            titleGroup.setCustomGrpMinSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSelection_min()));
            titleGroup.setCustomGrpMaxSelection(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSelection_max()));
            titleGroup.setCustomGrpSelectedItemCount(0);
            // A group with minimum 0 starts marked as selected because nothing in it is required.
            if (Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSelection_min() == 0) {
                titleGroup.setCustomGrpSelectedStatus(true);
            } else {
                titleGroup.setCustomGrpSelectedStatus(false);
            }
            ArrayList<Child> childTempList = new ArrayList<Child>();
            // Each sub-item becomes a child holding its id, name and price as strings; the price
            // strings are parsed later when totals are computed.
            for (int m = 0; m < Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSub_item().length; m++) {
                Log.i("normalMenu", String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSub_item().length));
                Child mChild = new Child();
                mChild.setChildItemId(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSub_item()[m].getSub_item_id()));
                mChild.setChildItemName(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSub_item()[m].getSub_item_name()));
                mChild.setChildItemPrice(String.valueOf(Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getAdd_on_item()[n].getSub_item()[m].getPrice()));
                childTempList.add(mChild);
            }
            titleGroup.setCustomGrpChildItems(childTempList);

            finalListItems.add(titleGroup);
        }

        // Whenever an add-on is toggled, its checked flag and the group's selected count are
        // updated, and the total is recomputed from basePrice plus every checked child across all
        // groups.
        myAdapter = new MyAdapter(mCtx, finalListItems, new MyAdapter.CustomItemClick() {
            @Override
            public void customItemClicked(int group, int item, boolean itemStatus, int pos) {
                int updatedPrice = basePrice;

                finalListItems.get(group).getCustomGrpChildItems().get(item).setItemCheckedStatus(itemStatus);
                // pos is added to the group's selected count as the adapter passes it; the Add
                // button later compares this count against the group's minimum.
                finalListItems.get(group).setCustomGrpSelectedItemCount(finalListItems.get(group).getCustomGrpSelectedItemCount() + pos);

                for (int g = 0; g < finalListItems.size(); g++) {
                    for (int c = 0; c < finalListItems.get(g).getCustomGrpChildItems().size(); c++) {
                        if (finalListItems.get(g).getCustomGrpChildItems().get(c).isChildItemCheckedStatus()) {
                            try {
                                Log.i("getChildItemPrice", finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice() + " NUL");
                                // An empty price counts as 0 and each price is truncated to int
                                // before adding, e.g. base 120 with checked add-ons "30.9" and
                                // "20" gives 170.
                                updatedPrice = updatedPrice + (int) ((TextUtils.isEmpty(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice())) ? 0 : new Double(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice()).doubleValue());
                            } catch (NumberFormatException ex) {
                                // an unparsable price is left out of the total
                            }

                        }

                    }
                }
                // The total is the quantity text times the unit sum, e.g. quantity 2 with 170
                // shows 340; the quantity lives only in this TextView's text.
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + Integer.parseInt(txtCustomItemCount_cart.getText().toString()) * updatedPrice);
                Log.i("txtCustomItemCount_ca+", String.valueOf(updatedPrice));
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void customSizeClicked(int group, int item, boolean itemStatus) {

            }
        });

        listViewExpandable.setAdapter(myAdapter);
        // Only the first group is expanded, and only when the size has at least one add-on group.
        if (!finalListItems.isEmpty()) listViewExpandable.expandGroup(0);

        myAdapter.notifyDataSetChanged();

        imgIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sums in double without truncation, so the text shows a decimal, e.g. 170.0 times
                // quantity 3 shows 510.0.
                double updatedPrice = basePrice;
                for (int g = 0; g < finalListItems.size(); g++) {
                    for (int c = 0; c < finalListItems.get(g).getCustomGrpChildItems().size(); c++) {
                        if (finalListItems.get(g).getCustomGrpChildItems().get(c).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (TextUtils.isEmpty(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice()) ? 0 : Double.parseDouble(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice()));
                        }
                    }
                }
                // The quantity is read from the text, incremented and written back before the
                // total is computed from the new value.
                txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) + 1));
                txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + updatedPrice * Double.parseDouble(txtCustomItemCount_cart.getText().toString()));
            }
        });

        imgDecrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double updatedPrice = basePrice;
                for (int g = 0; g < finalListItems.size(); g++) {
                    for (int c = 0; c < finalListItems.get(g).getCustomGrpChildItems().size(); c++) {
                        if (finalListItems.get(g).getCustomGrpChildItems().get(c).isChildItemCheckedStatus()) {
                            updatedPrice = updatedPrice + (TextUtils.isEmpty(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice()) ? 0 : Double.parseDouble(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice()));
                        }
                    }
                }
                // Quantity cannot go below 1: at 1 or less a toast is shown, the text is reset to
                // "1" and the total label is left unchanged.
                if (Integer.parseInt(txtCustomItemCount_cart.getText().toString()) <= 1) {
                    ConstantMethods.ShowToastMsg(mCtx, "Minimum one selection mandatory");
                    txtCustomItemCount_cart.setText("1");
                } else {
                    txtCustomItemCount_cart.setText(String.valueOf(Integer.parseInt(txtCustomItemCount_cart.getText().toString()) - 1));
                    txtCustomItemTotlaPrice.setText("Total Price : " + Constants.rupeeSymbol + updatedPrice * Integer.parseInt(txtCustomItemCount_cart.getText().toString()));
                }
            }
        });

        btnCancleCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialodCustomAddOn.dismiss();
            }
        });

        btnAddCustonItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the indexes of groups that meet their minimum; a minimum of "0" or ""
                // passes without checking the count.
                List<Integer> list = new ArrayList<Integer>();
                for (int n = 0; n < finalListItems.size(); n++) {
                    if (finalListItems.get(n).getCustomGrpMinSelection().equals("0") || finalListItems.get(n).getCustomGrpMinSelection().equals("")) {
                        list.add(n);
                    } else {
                        // The first group below its minimum shows a toast and returns, so nothing
                        // is added to the cart.
                        if (Integer.parseInt(finalListItems.get(n).getCustomGrpMinSelection()) > finalListItems.get(n).getCustomGrpSelectedItemCount()) {
                            ConstantMethods.ShowToastMsg(mCtx, "Select minimum " + finalListItems.get(n).getCustomGrpMinSelection() + " for " + finalListItems.get(n).getName());
                            return;
                        } else {
                            list.add(n);
                        }
                    }
                }

                // Unit price as in the toggle handler: basePrice plus each checked child's price
                // truncated to int, with empty or unparsable prices counted as 0.
                int updatedPrice = basePrice;
                for (int g = 0; g < finalListItems.size(); g++) {
                    for (int c = 0; c < finalListItems.get(g).getCustomGrpChildItems().size(); c++) {
                        if (finalListItems.get(g).getCustomGrpChildItems().get(c).isChildItemCheckedStatus()) {
                            try {
                                updatedPrice = updatedPrice + (int) ((TextUtils.isEmpty(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice())) ? 0 : new Double(finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice()).doubleValue());
                            } catch (NumberFormatException ex) {
                                // an unparsable price is left out of the total
                            }

                        }

                    }
                }

                // Adding goes ahead only when every group passed the minimum check.
                if (list.size() == finalListItems.size()) {
                    Random random = new Random();
                    // A number from 0 to 9998 serves as the shared key passed both to the item row
                    // and to each of its sub-item rows below.
                    int randomNum = random.nextInt(9999);
                    Log.i("updatedPrice", String.valueOf(updatedPrice));

                    // A unit price of 0 shows a toast and adds nothing.
                    if (updatedPrice == 0) {
                        Toast.makeText(mCtx, "Select addon", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both price arguments get the unit price, not the price times quantity;
                        // the quantity is passed separately, and the size id comes from the size
                        // index this showCustomizeItems call received.
                        ConstantMethods.AddItemToTable(mCtx, Constants.itemTypeCustomize, false, String.valueOf(randomNum),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getCat_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getCategory_name(),
                                Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_id(), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getItem_name(), Integer.parseInt(txtCustomItemCount_cart.getText().toString()),
                                String.valueOf(updatedPrice), String.valueOf(updatedPrice), Constants.normalMenu.get(0).getMenu_category()[page_num].getItems()[position].getPrices()[size_id].getSize_id(), "", dishIcon);

                        // One sub-item row is added per checked child in any group, each tagged
                        // with the same key and its group's parent and title ids.
                        for (int g = 0; g < finalListItems.size(); g++) {
                            for (int c = 0; c < finalListItems.get(g).getCustomGrpChildItems().size(); c++) {
                                if (finalListItems.get(g).getCustomGrpChildItems().get(c).isChildItemCheckedStatus()) {
                                    ConstantMethods.addCustomSubItemsToTable(mCtx, String.valueOf(randomNum), finalListItems.get(g).getParentID(), finalListItems.get(g).getParentName(),
                                            finalListItems.get(g).getCustomTitleId(), finalListItems.get(g).getName(), finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemId(),
                                            finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemName(), finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemPrice(),
                                            finalListItems.get(g).getCustomGrpChildItems().get(c).getChildItemDescrp());
                                }
                            }
                        }

                        // The cart is reloaded for the stored activity name before the dialog is
                        // dismissed.
                        ConstantMethods.GetItemsFromTable(mCtx, activityName);
                        dialodCustomAddOn.dismiss();
                    }
                } else {
                    Toast.makeText(mCtx, "Something left to select", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
