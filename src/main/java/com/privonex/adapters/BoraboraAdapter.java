/*
 * Lists the items of the first special offer, showing each item's name, description, discounted
 * and regular price, photo and a quantity counter. Quantity changes are not applied here. The plus
 * and minus buttons send the item index with +1 or -1 to BoraboraAdapterListner, and the shown
 * count changes only after the caller updates the item and rebinds. When the dine-in preference is
 * set and no table number has been chosen, a tap opens the table-selection prompt instead of
 * reporting the change. Every holder also starts an endless rotation on its img view.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.SpecialOffer.Special_Offer;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;

public class BoraboraAdapter extends RecyclerView.Adapter<BoraboraAdapter.MyViewHolder> {

    private Context mCtx;
    /**
     * Only element 0 of this list is read, and each row position indexes that offer's items array.
     */
    ArrayList<Special_Offer> specialOffer;
    private BoraboraAdapterListner boraboraAdapterListner;
    PreferenceStorage preferenceStorage;

    public BoraboraAdapter(Context mCtx, ArrayList<Special_Offer> special_offer, BoraboraAdapterListner boraboraAdapterListner) {
        this.mCtx = mCtx;
        this.specialOffer = special_offer;
        this.boraboraAdapterListner = boraboraAdapterListner;
        this.preferenceStorage = new PreferenceStorage(mCtx);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtNameOfItem;
        TextView txtItemDescription;
        TextView txtItemPrice;
        TextView txtItemPrice_2;
        TextView txtItemCount;

        ImageView increaseCount;
        ImageView decreaseCount;
        ImageView imgBottleImage;

        ImageView img;

        public MyViewHolder(View view) {
            super(view);
            this.txtNameOfItem = (TextView) view.findViewById(R.id.txtNameOfItemOffer);
            this.txtItemDescription = (TextView) view.findViewById(R.id.txtItemDescriptionOffer);
            this.txtItemPrice = (TextView) view.findViewById(R.id.txtItem_PriceOffer);
            this.txtItemPrice_2 = (TextView) view.findViewById(R.id.txtItemPrice_2_Offer);
            this.txtItemCount = (TextView) view.findViewById(R.id.txtItemCountOffer_);
            this.increaseCount = (ImageView) view.findViewById(R.id.increaseCount);
            this.decreaseCount = (ImageView) view.findViewById(R.id.decreaseCount);
            this.img = (ImageView) view.findViewById(R.id.img);
            this.imgBottleImage = (ImageView) view.findViewById(R.id.imgBottleImage);

            // The runnable passes itself as the end action, so each 3-second full turn schedules
            // the next one. The linear interpolator keeps the speed constant, so the spin has no
            // visible pause between turns.
            final Runnable rotation = new Runnable() {
                public void run() {
                    img.animate().rotationBy(360.0F).withEndAction(this).setDuration(3000L).setInterpolator(new LinearInterpolator()).start();
                }
            };

            img.animate().rotationBy(360.0F).withEndAction(rotation).setDuration(3000L)
                    .setInterpolator(new LinearInterpolator())
                    .start();
        }
    }

    @Override
    public BoraboraAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BoraboraAdapter.MyViewHolder(LayoutInflater.from(this.mCtx)
                .inflate(R.layout.layout_borabora, parent, false));
    }

    @Override
    public void onBindViewHolder(final BoraboraAdapter.MyViewHolder holder, final int position) {

        // Commas are removed before parsing the formatted discount price, so "1,299.50" becomes
        // 1299.5 and is shown as 1299 through intValue. A string that is still not numeric after
        // this throws NumberFormatException.
        Double price=new Double(specialOffer.get(0).getItems()[position].getPrices()[0].getPrice_discount_pretty().replace(",", ""));

        holder.txtNameOfItem.setText(specialOffer.get(0).getItems()[position].getItem_name());
        holder.txtItemDescription.setText(specialOffer.get(0).getItems()[position].getItem_description());
        holder.txtItemPrice.setText(Constants.rupeeSymbol + price.intValue());
        // The regular price is shown as the raw formatted string, without parsing.
        holder.txtItemPrice_2.setText(Constants.rupeeSymbol + specialOffer.get(0).getItems()[position].getPrices()[0].getPrice_pretty());
        holder.txtItemCount.setText(String.valueOf(specialOffer.get(0).getItems()[position].getCount()));

        Picasso.with(mCtx)
                .load(specialOffer.get(0).getItems()[position].getPhoto())
                .into(holder.imgBottleImage);

        // The minus button's background is set in both branches so that a recycled holder does not
        // keep the previous item's look. A count above zero gets circle_2, and zero or less gets
        // circle.
        if (specialOffer.get(0).getItems()[position].getCount() > 0)
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle_2));
        else
            holder.decreaseCount.setBackground(mCtx.getResources().getDrawable(R.drawable.circle));

        holder.increaseCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // In dine-in mode a change is sent only when TABLE_NUM_SELECTED is non-zero. A
                // zero table number makes the dialog ask for a table instead. Outside dine-in, the
                // change is always sent.
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    if (Constants.TABLE_NUM_SELECTED != 0) {
                        boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                    } else {
                        ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                    }
                } else {
                    boraboraAdapterListner.boraBoraAdapterListner(position, 1);
                }
            }
        });

        // Uses the same dine-in and table gate as the plus button but sends -1. No lower bound is
        // checked here, so an item whose count is zero still reports -1.
        holder.decreaseCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (preferenceStorage.getBooleanData(PreferenceStorage.KEY_IS_REST_DINEIN)) {
                    if (Constants.TABLE_NUM_SELECTED != 0) {
                        boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                    } else {
                        ConstantMethods.DiningTableSelection(mCtx, "Select Table Number");
                    }
                } else {
                    boraboraAdapterListner.boraBoraAdapterListner(position, -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the item count of the first offer. With an empty offer list, get(0)
        // throws IndexOutOfBoundsException.
        return specialOffer.get(0).getItems().length;
    }

    public interface BoraboraAdapterListner {
        /**
         * countChange is +1 from the plus button and -1 from the minus button, and position
         * indexes the first offer's items.
         */
        void boraBoraAdapterListner(int position, int countChange);
    }

}
