/*
 * Renders the rows of one menu category in a RecyclerView, reading the category at
 * categoryPosition from the first entry of allNormalMenu. If that category's id matches
 * Constants.OFFERPAGE, each row instead shows a nested offers list built from
 * Constants.offersPageArrayData and, when the loyalty preference is on, a loyalty card from
 * Constants.loyaltyTextData. Otherwise each row shows the dish at its position in the category's
 * items: its veg or non-veg icon, name, description, current count, price or discounted price, an
 * optional photo chosen by a stored screen-type setting, and quantity or customise controls. The
 * adapter never changes counts itself; every tap is passed to ListnerForOneFragment, and the count
 * shown is whatever getCount returns when the row is bound.
 */
package com.privonex.adapters;

import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.expandablelist.MyAdapter;
import com.privonex.fragments.OneFragmentForMenu;
import com.privonex.pojo.RestaurantMenuList.Details;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;

/**
 * Holds the category index, the row count and the menu data passed in by the owning fragment, and
 * reads display settings from PreferenceStorage and from static fields of Constants on every bind.
 */
public class ShowMenuAdapter extends RecyclerView.Adapter<ShowMenuAdapter.MyViewHolder> implements View.OnClickListener {
    OneFragmentForMenu fragment;
    /**
     * length is returned as the row count. In the dish branch it is also used as an index into the
     * category's items array, so it must not exceed that array's length.
     */
    int categoryPosition, length;
    MyAdapter myAdapter;
    PreferenceStorage preferenceStorage;
    ArrayList<Details> allNormalMenu;
    /**
     * Receives every offer, loyalty and quantity action from the rows; it is set once in the
     * constructor and used on every tap.
     */
    private ListnerForOneFragment listnerForOneFragment;

    public ShowMenuAdapter(OneFragmentForMenu fragment, int length, int categoryPosition, ArrayList<Details> allNormalMenu, ListnerForOneFragment listnerForOneFragment)
    {
        this.fragment = fragment;
        this.length=length;
        this.categoryPosition=categoryPosition;
        this.allNormalMenu = allNormalMenu;
        this.listnerForOneFragment =listnerForOneFragment;
        // Built from the fragment's activity at construction time and reused for every preference
        // read during binding.
        preferenceStorage = new PreferenceStorage(fragment.getActivity());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_layout_1,parent,false);
        return new MyViewHolder(view);
    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        // Comes straight from the constructor argument, not from the data, so callers must pass a
        // count that matches the items they want shown.
        return length;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // String.matches treats OFFERPAGE as a regular expression and needs the whole cat_id to
        // match it. The same category is checked for every position, so every row of this adapter
        // takes the same branch.
        if (allNormalMenu.get(0).getMenu_category()[categoryPosition].getCat_id().matches(Constants.OFFERPAGE)) {
            holder.cardviewMenu_1.setVisibility(View.GONE);
            // The offers list is shown only when the shared static list is non-null and has at
            // least one entry; otherwise the nested RecyclerView is hidden.
            if (Constants.offersPageArrayData!=null&&Constants.offersPageArrayData.size()>0){
                holder.recyclerOffersPageData.setVisibility(View.VISIBLE);
                holder.recyclerOffersPageData.setHasFixedSize(true);
                holder.recyclerOffersPageData.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
                // A new OfferPageAdapter and layout manager are created on every bind. Its two
                // callbacks pass the offer's index straight through to the fragment listener.
                OfferPageAdapter offerPageAdapter=new OfferPageAdapter(fragment.getActivity(), Constants.offersPageArrayData, new OfferPageAdapter.OfferClicked() {
                    @Override
                    public void offerClickedPosition(int pos) {
                        listnerForOneFragment.offerClicked(pos);
                    }

                    @Override
                    public void removeOfferClickedPosition(int pos) {
                        listnerForOneFragment.removeOfferClicked(pos);
                    }
                });
                holder.recyclerOffersPageData.setAdapter(offerPageAdapter);
            }else{
                holder.recyclerOffersPageData.setVisibility(View.GONE);
            }
            // The loyalty card needs both the KEY_LOYALTY preference and a non-empty heading; if
            // either is missing, the card is hidden.
            if (preferenceStorage.getBooleanData(preferenceStorage.KEY_LOYALTY)){
                if (Constants.loyaltyTextData!=null&&!TextUtils.isEmpty(Constants.loyaltyTextData.getHeading())){
                    holder.cardView_LoyaltyOffer.setVisibility(View.VISIBLE);
                    holder.txtLoyaltyTextHeading.setText(Constants.loyaltyTextData.getHeading());
                    // Any exception while reading the first-order or all-order point labels is
                    // caught and printed. The heading is already set at that point, and any label
                    // not yet reached keeps its previous text.
                    try {
                        holder.txtLoyaltyTextLable_1.setText(Constants.loyaltyTextData.getFirst_order_point().getLabel1());
                        holder.txtLoyaltyTextLable_2.setText(Constants.loyaltyTextData.getFirst_order_point().getLabel2());
                        holder.txtLoyaltyTextLable_3.setText(Constants.loyaltyTextData.getAll_order_point().getLabel1());
                        holder.txtLoyaltyTextLable_4.setText(Constants.loyaltyTextData.getAll_order_point().getLabel2());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    holder.txtLoyaltyTextViewDetails.setText("View Details");
                    holder.txtLoyaltyTextViewDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The link is read from Constants.loyaltyTextData when the tap
                            // happens, not when the row is bound, so it reflects the shared object
                            // at click time.
                            listnerForOneFragment.loyaltyTextViewDetails(Constants.loyaltyTextData.getView_detail_link());

                        }
                    });
                }else{
                    holder.cardView_LoyaltyOffer.setVisibility(View.GONE);

                }
            }else {
                holder.cardView_LoyaltyOffer.setVisibility(View.GONE);
            }



        }else {
            holder.cardviewMenu_1.setVisibility(View.VISIBLE);
            holder.layout_oofer_page.setVisibility(View.GONE);
            // The item is taken from the category's items at this row's position. getDishIcon
            // turns the dish value into a code: "1" shows the veg icon, "2" shows the non-veg
            // icon, and any other code leaves the image as it was.
            String dishType = ConstantMethods.getDishIcon(allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getDish());
            Log.i("getDishIcon", dishType);
            if (dishType.equals("1")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
                Log.i("getDishIcon", dishType);
            } else if (dishType.equals("2")) {
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
                Log.i("getDishIcon", dishType);
            }
            String getVeg = "both";
            if (getVeg.matches("nonveg")) {
                if (dishType.equals("2")) {
                    holder.itemView.setVisibility(View.GONE);
                }

            } else if (getVeg.matches("veg")) {
                if (dishType.equals("1")) {
                    holder.itemView.setVisibility(View.GONE);
                }

            }else if (getVeg.matches("both")){
                holder.cardviewMenu_1.setVisibility(View.VISIBLE);

            }
            // Name, description and count come from the same item object, and the count is shown
            // exactly as getCount returns it.
            holder.txtItemName.setText(allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getItem_name());
            holder.txtItemDesc.setText(allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getItem_description());
            holder.txtItemCount.setText(String.valueOf(allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getCount()));
            Log.i("KEY_REST_MENU_SCREEN", preferenceStorage.getStringData(preferenceStorage.KEY_REST_MENU_SCREEN_TYPE));
            Log.i("KEY_REST_MENU_SCREEN", preferenceStorage.getStringData(preferenceStorage.KEY_REST_CAT_SCREEN_TYPE));
            // The stored menu screen type controls the photo: "1" hides it, "2" shows it, and any
            // other value, including an empty string, hides it too.
            if (preferenceStorage.getStringData(preferenceStorage.KEY_REST_MENU_SCREEN_TYPE).matches("1")) {
                holder.imgMenuItemImage.setVisibility(View.GONE);
            } else if (preferenceStorage.getStringData(preferenceStorage.KEY_REST_MENU_SCREEN_TYPE).matches("2")) {
                holder.imgMenuItemImage.setVisibility(View.VISIBLE);
                // With a photo URL, Picasso fits the image to the view and shows img_default_food
                // while loading and on error.
                if (!TextUtils.isEmpty(allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getPhoto())) {
                    Picasso.with(fragment.getActivity()).load(allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getPhoto()).fit().placeholder(R.drawable.img_default_food).error(R.drawable.img_default_food).into(holder.imgMenuItemImage);
                } else {
                    // Without a photo, cancelling any pending Picasso request stops a load started
                    // for an earlier item from landing on this reused view, and the drawable is
                    // cleared.
                    Picasso.with(fragment.getActivity()).cancelRequest(holder.imgMenuItemImage);
                    holder.imgMenuItemImage.setImageDrawable(null);
                }
            } else {
                holder.imgMenuItemImage.setVisibility(View.GONE);
            }

            // A null or empty discount shows only the first entry of the item's prices array.
            // Otherwise the discounted price is shown as the main price and the regular price
            // appears struck through beside it. Both paths need at least one price entry.
            if (allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getDiscount() == null || allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getDiscount().equals("")) {
                holder.txtCancledItemPrice.setText("");
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getPrices()[0].getPrice());
            } else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getPrices()[0].getPrice_discount());
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol + allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getPrices()[0].getPrice());
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The BOGO flag is a string and only the exact value "true" shows the badge.
            if (allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getIs_bogo_offer().equals("true")) {
                holder.txtIsBogoItem.setVisibility(View.VISIBLE);
                holder.txtIsBogoItem.setText(" Bogo ");
            } else {
                holder.txtIsBogoItem.setVisibility(View.GONE);
            }

            // An addon value of "true" shows the customise button in place of the plus and minus
            // stepper. "false" does the reverse. Any other value leaves both layouts as a reused
            // row had them.
            if (allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getAddon_item_exists().equals("true")) {
                holder.layoutNotCustom.setVisibility(View.GONE);
                holder.layoutCustom.setVisibility(View.VISIBLE);

            } else if (allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getAddon_item_exists().equals("false")) {
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
                holder.layoutCustom.setVisibility(View.GONE);

            }
            // circle_2 is used as the minus button's background once the item's count is above
            // zero, and circle is used at zero or below.
            if (allNormalMenu.get(0).getMenu_category()[categoryPosition].getItems()[position].getCount() > 0) {
                holder.imgDecrease.setBackground(fragment.getResources().getDrawable(R.drawable.circle_2));
            } else {
                holder.imgDecrease.setBackground(fragment.getResources().getDrawable(R.drawable.circle));
            }
            if (Constants.IS_DIGITAL_MENU) {
                holder.layoutNotCustom.setVisibility(View.GONE);
            }


            // The position captured here is the one passed to this bind call. For a dine-in
            // restaurant, a TABLE_NUM_SELECTED of 0 means no table is chosen, so the
            // table-selection prompt opens instead of reporting a quantity change of +1.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
                        if (Constants.TABLE_NUM_SELECTED != 0) {
                            listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                        } else {
                            ConstantMethods.DiningTableSelection(fragment.getActivity(), "Change Table Number For the Order");
                        }
                    } else {
                        listnerForOneFragment.sendDataToOneFragment(position, 1, false);
                    }

                }
            });


            // Same table check as the plus button, but it reports a change of -1. This adapter
            // does not check for counts going below zero.
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
                        if (Constants.TABLE_NUM_SELECTED != 0) {
                            listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                        } else {
                            ConstantMethods.DiningTableSelection(fragment.getActivity(), "Change Table Number For the Order");
                        }
                    } else {
                        listnerForOneFragment.sendDataToOneFragment(position, -1, false);
                    }
                }
            });
            // The customise tap reports a change of 0 with the customise flag set to true, and it
            // is subject to the same dine-in table check.
            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (preferenceStorage.getBooleanData(preferenceStorage.KEY_IS_REST_DINEIN)) {
                        if (Constants.TABLE_NUM_SELECTED != 0) {
                            listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                        } else {
                            ConstantMethods.DiningTableSelection(fragment.getActivity(), "Change Table Number For the Order");
                        }
                    } else {
                        listnerForOneFragment.sendDataToOneFragment(position, 0, true);
                    }
                }
            });
        }


    }

    /**
     * Callbacks the fragment implements. In sendDataToOneFragment, inc is +1, -1 or 0, and
     * isCutomize is true only for the customise tap.
     */
    public interface ListnerForOneFragment{
        void offerClicked(int pos);
        void removeOfferClicked(int pos);
        void sendDataToOneFragment(int pos, int inc, boolean isCutomize);
        void loyaltyTextViewDetails(String link);
    }

    /**
     * Looks up each row's views once, when the row is inflated. txtItemPrice is bound to the view
     * with id txtItem_PriceOffer.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout layout_oofer_page;
        private CardView cardviewMenu_1,layoutNotCustom,layoutCustom,cardView_LoyaltyOffer;
        private ImageView imgMenuItemImage,imgVegNonvegIcon,imgIncrease,imgDecrease;
        private TextView txtItemName,txtItemDesc,txtItemCount,txtItemPrice,txtCancledItemPrice,txtIsBogoItem;
        private TextView txtNumber,txtItemCountOffer,txtLoyaltyTextHeading,txtLoyaltyTextLable_1,txtLoyaltyTextLable_2,txtLoyaltyTextLable_3,txtLoyaltyTextLable_4,txtLoyaltyTextViewDetails;
        private RecyclerView recyclerOffersPageData;
        private ImageView imgIncreaseOffer,imgDecreaseOffer;
        public MyViewHolder(View itemView) {
            super(itemView);
            layout_oofer_page=itemView.findViewById(R.id.layout_oofer_page);
            cardviewMenu_1=itemView.findViewById(R.id.cardviewMenu_1);
            recyclerOffersPageData=itemView.findViewById(R.id.recyclerOffersPageData);
            cardView_LoyaltyOffer=itemView.findViewById(R.id.cardView_LoyaltyOffer);
            layoutCustom=itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom=itemView.findViewById(R.id.layoutNotCustom);
            imgMenuItemImage=itemView.findViewById(R.id.imgMenuItemImage);
            imgVegNonvegIcon=itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease=itemView.findViewById(R.id.imgIncrease);
            imgDecrease=itemView.findViewById(R.id.imgDecrease);
            txtItemName=itemView.findViewById(R.id.txtItemName);
            txtIsBogoItem=itemView.findViewById(R.id.txtIsBogoItem);
            txtCancledItemPrice=itemView.findViewById(R.id.txtCancledItemPrice);
            txtItemPrice=itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc=itemView.findViewById(R.id.txtItemDesc);
            txtItemCount=itemView.findViewById(R.id.txtItemCount);
            txtLoyaltyTextHeading=itemView.findViewById(R.id.txtLoyaltyTextHeading);
            txtLoyaltyTextLable_1=itemView.findViewById(R.id.txtLoyaltyTextLable_1);
            txtLoyaltyTextLable_2=itemView.findViewById(R.id.txtLoyaltyTextLable_2);
            txtLoyaltyTextLable_3=itemView.findViewById(R.id.txtLoyaltyTextLable_3);
            txtLoyaltyTextLable_4=itemView.findViewById(R.id.txtLoyaltyTextLable_4);
            txtLoyaltyTextViewDetails=itemView.findViewById(R.id.txtLoyaltyTextViewDetails);
        }
    }

}
