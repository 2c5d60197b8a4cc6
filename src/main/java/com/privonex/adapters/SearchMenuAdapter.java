/*
 * Binds a JSONArray of menu items into search-result cards. Each card shows the name, price or
 * discounted price, an optional photo, a veg icon, the current count and either plus/minus
 * controls or a customise card, and the part of the name matching the searched text is coloured.
 * Presses on increase, decrease and customise call back through SearchedMenuListner.sendPosition
 * with the row position. The photo mode comes from a stored preference that is read again on every
 * bind. A JSONException on any field stops that row's binding part way: fields set earlier keep
 * their new values, and later ones keep whatever the recycled view last showed.
 */
package com.privonex.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchMenuAdapter extends RecyclerView.Adapter<SearchMenuAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private JSONArray allMenuOriginalData;
    private SearchMenuAdapter.SearchedMenuListner searchedMenuListner;
    private String searchedItem;
    private PreferenceStorage preferenceStorage;
    /**
     * The array is kept by reference, and getItemCount reads its length live, so any change to it
     * has to be followed by the usual RecyclerView notify call.
     */
    public SearchMenuAdapter(Context mCtx, JSONArray allMenuOriginalData,String searchedItem, SearchMenuAdapter.SearchedMenuListner searchedMenuListner) {
        this.mCtx               = mCtx;
        this.allMenuOriginalData    = allMenuOriginalData;
        this.searchedMenuListner = searchedMenuListner;
        this.searchedItem = searchedItem;
        preferenceStorage = new PreferenceStorage(mCtx);
        Log.i("allMenuOriginalData__", String.valueOf(allMenuOriginalData));
    }
    @Override
    public SearchMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_1, parent, false);
        return new SearchMenuAdapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(SearchMenuAdapter.MyViewHolder holder, final int position) {
        try {
            Log.i("positionposition", String.valueOf(position));
            // The offer-page block inside menu_layout_1 is always hidden in this list.
            holder.layout_oofer_page.setVisibility(View.GONE);


            holder.txtItemName.setText(allMenuOriginalData.getJSONObject(position).getString("item_name"));


            // Screen type "1" hides photos and "2" shows and loads them. Any other stored value
            // also hides them, because every branch sets the visibility and a recycled row cannot
            // keep an old state.
            if (preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MENU_SCREEN_TYPE).matches("1")){
                holder.imgMenuItemImage.setVisibility(View.GONE);
            }else if (preferenceStorage.getStringData(PreferenceStorage.KEY_REST_MENU_SCREEN_TYPE).matches("2")){
                holder.imgMenuItemImage.setVisibility(View.VISIBLE);
                // With an empty photo URL, any pending Picasso load is cancelled and the drawable
                // cleared, so a recycled card neither keeps nor later receives the previous item's
                // image.
                if (!TextUtils.isEmpty(allMenuOriginalData.getJSONObject(position).getString("photo"))){
                    Picasso.with(mCtx)
                            .load(allMenuOriginalData.getJSONObject(position).getString("photo"))
                            .fit()
                            .placeholder(R.drawable.img_default_food)
                            .error(R.drawable.img_default_food)
                            .into(holder.imgMenuItemImage);
                } else {
                    Picasso.with(mCtx).cancelRequest(holder.imgMenuItemImage);
                    holder.imgMenuItemImage.setImageDrawable(null);
                }
            }else {
                holder.imgMenuItemImage.setVisibility(View.GONE);
            }
            // A null or empty discount shows the first entry of "prices" as the plain price.
            // Otherwise price_discount is shown as the price and price is shown struck through,
            // e.g. price "200" and price_discount "150" show ₹150 beside a struck ₹200.
            if (allMenuOriginalData.getJSONObject(position).isNull("discount")
                    || allMenuOriginalData.getJSONObject(position).getString("discount").equals("")){


                holder.txtCancledItemPrice.setText("");
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).getJSONArray("prices").getJSONObject(0).getString("price"));

            }else {
                holder.txtItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).
                        getJSONArray("prices").getJSONObject(0).getString("price_discount"));
                holder.txtCancledItemPrice.setText(Constants.rupeeSymbol+allMenuOriginalData.getJSONObject(position).
                        getJSONArray("prices").getJSONObject(0).getString("price"));
                holder.txtCancledItemPrice.setPaintFlags(holder.txtItemPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // The add-on flag is compared as the string "true", so only that exact value shows the
            // customise card instead of the plus/minus card.
            if (allMenuOriginalData.getJSONObject(position).getString("addon_item_exists").equals("true")){
                holder.layoutCustom.setVisibility(View.VISIBLE);
                holder.layoutNotCustom.setVisibility(View.GONE);

            }else {

                holder.layoutCustom.setVisibility(View.GONE);
                holder.layoutNotCustom.setVisibility(View.VISIBLE);
            }
            // In digital-menu mode the plus/minus card is hidden whatever the add-on flag says,
            // and the customise card keeps the state set just above.
            if (Constants.IS_DIGITAL_MENU){
                holder.layoutNotCustom.setVisibility(View.GONE);
            }

            // The dish value is mapped through getDishIcon. Codes other than "1" and "2" leave the
            // icon from the row's previous binding.
            String dishIcon = ConstantMethods.getDishIcon(allMenuOriginalData.getJSONObject(position).getString("dish"));
            if (dishIcon.equals("1")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            }else if (dishIcon.equals("2")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }

            // The count string must parse as an int, and a NumberFormatException is not caught by
            // the JSONException handler below. For example, "2" gives the circle_2 background on
            // decrease and "0" gives circle.
            if (Integer.parseInt(allMenuOriginalData.getJSONObject(position).getString("count"))>0){
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));

            }else {
                holder.imgDecrease.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));
            }

            holder.txtItemDesc.setText(allMenuOriginalData.getJSONObject(position).getString("item_description"));
            holder.txtItemCount.setText(allMenuOriginalData.getJSONObject(position).getString("count"));

            // Listeners are replaced on every bind and capture the position this row was bound at.
            // The customise card reports a delta of 0 with isCustomPressed true.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position,1,false);
                }
            });
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position,-1,false);
                }
            });
            holder.layoutCustom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchedMenuListner.sendPosition(position,0,true);
                }
            });
            // highlight the searched text inside the item name
            if (!TextUtils.isEmpty(searchedItem)){
                String itemName = allMenuOriginalData.getJSONObject(position).getString("item_name");
                String searchText = ConstantMethods.firstLetterToCap(searchedItem);
                if (itemName.contains(searchText)){
                    int text_start = itemName.indexOf(searchText);
                    int text_end = text_start+searchText.length();

                    // The span is built from the text already set from item_name, so offsets
                    // computed on itemName line up with the displayed characters.
                    Spannable spannable = Spannable.Factory.getInstance().newSpannable(holder.txtItemName.getText());
                    spannable.setSpan(new ForegroundColorSpan(mCtx.getResources().getColor(R.color.mainColor)),
                            text_start,text_end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtItemName.setText(spannable, TextView.BufferType.SPANNABLE);

                }
            }

        }catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return allMenuOriginalData.length();
    }

    /**
     * Rows use the per-view listeners set in onBindViewHolder. This adapter-level callback does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }


    /**
     * Looks up the card's views once so that each bind only fills them.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView cardviewMenu_1;
        private RecyclerView recyclerOffersPageData;
        private TextView txtItemName,txtItemCount,txtItemPrice,txtItemDesc,txtCancledItemPrice;
        private CardView layoutCustom,layoutNotCustom;
        private ImageView imgDecrease,imgIncrease,imgVegNonvegIcon,imgMenuItemImage;
        private LinearLayout layout_oofer_page;

        public MyViewHolder(View itemView) {
            super(itemView);

            layout_oofer_page = itemView.findViewById(R.id.layout_oofer_page);
            cardviewMenu_1 = itemView.findViewById(R.id.cardviewMenu_1);

            recyclerOffersPageData = itemView.findViewById(R.id.recyclerOffersPageData);

            txtItemName             = itemView.findViewById(R.id.txtItemName);
            txtItemCount            = itemView.findViewById(R.id.txtItemCount);
            txtItemPrice            = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemDesc             = itemView.findViewById(R.id.txtItemDesc);
            txtCancledItemPrice     = itemView.findViewById(R.id.txtCancledItemPrice);

            layoutCustom            = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom         = itemView.findViewById(R.id.layoutNotCustom);

            imgDecrease             = itemView.findViewById(R.id.imgDecrease);
            imgIncrease             = itemView.findViewById(R.id.imgIncrease);
            imgVegNonvegIcon        = itemView.findViewById(R.id.imgVegNonvegIcon);
            imgMenuItemImage   = itemView.findViewById(R.id.imgMenuItemImage);



        }
    }

    /**
     * inc_dec is 1 for increase and -1 for decrease, both with isCustomPressed false. The
     * customise card sends 0 with true.
     */
    public interface SearchedMenuListner{
        public void sendPosition(int pos, int inc_dec, boolean isCustomPressed);
    }
}
