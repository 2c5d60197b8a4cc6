/*
 * Lists a restaurant's offers and vouchers as cards with an image, a primary text and an optional
 * secondary text. Each card shows either an action button or, if the offer is already applied, a
 * checked mark. Taps go back through OfferClicked: the button asks to apply the offer at that
 * position, and the checked mark asks to remove it. The adapter changes no data itself, so the
 * caller must update isApplied on the entries and refresh the adapter for a card to switch state.
 */
package com.privonex.adapters;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;

import java.util.List;

public class OfferPageAdapter extends RecyclerView.Adapter<OfferPageAdapter.MyViewHolder> {

    private FragmentActivity activity;
    private List<Response_FindRestaurantListById.Details.Data.NewOffers> offersPageArrayData;
    private OfferClicked offerClicked;

    /**
     * The owning screen implements this; both methods receive the card's position as it was at
     * bind time.
     */
    public interface OfferClicked{
        void offerClickedPosition(int position);
        void removeOfferClickedPosition(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgOfferItemImage;
        private TextView txtOfferTextPrimary, txtOfferTextSecondary;
        private Button btnClickOffer;
        private CheckedTextView txtOfferCheckedOrNot;

        public MyViewHolder(@NonNull View inflate) {
            super(inflate);

            imgOfferItemImage = (ImageView) inflate.findViewById(R.id.imgOfferItemImage);
            txtOfferTextPrimary = (TextView) inflate.findViewById(R.id.txtOfferTextPrimary);
            txtOfferTextSecondary = (TextView) inflate.findViewById(R.id.txtOfferTextSecondary);
            btnClickOffer = (Button) inflate.findViewById(R.id.btnClickOffer);
            txtOfferCheckedOrNot = (CheckedTextView) inflate.findViewById(R.id.txtOfferCheckedOrNot);
        }
    }

    public OfferPageAdapter(FragmentActivity activity, List<Response_FindRestaurantListById.Details.Data.NewOffers> offersPageArrayData, OfferClicked offerClicked) {
        this.activity = activity;
        this.offersPageArrayData = offersPageArrayData;
        this.offerClicked = offerClicked;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_offer_page_offers, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if(!TextUtils.isEmpty(offersPageArrayData.get(position).getImage())){
            // fit() scales the image to the view's measured size.
            Picasso.with(activity).load(offersPageArrayData.get(position).getImage()).fit().into(holder.imgOfferItemImage);
        } else {
            // Cancelling the request and clearing the drawable stops a recycled card from showing,
            // or later receiving, the image of the entry it displayed before.
            Picasso.with(activity).cancelRequest(holder.imgOfferItemImage);
            holder.imgOfferItemImage.setImageDrawable(null);
        }

        holder.txtOfferTextPrimary.setText(offersPageArrayData.get(position).getText());

        // An applied offer swaps the button for a checked mark; each branch sets both visibility
        // and checked state because holders are reused.
        if(offersPageArrayData.get(position).isApplied()){
            holder.btnClickOffer.setVisibility(View.GONE);
            holder.txtOfferCheckedOrNot.setVisibility(View.VISIBLE);
            holder.txtOfferCheckedOrNot.setChecked(true);
        } else {
            holder.btnClickOffer.setVisibility(View.VISIBLE);
            holder.txtOfferCheckedOrNot.setVisibility(View.GONE);
            holder.txtOfferCheckedOrNot.setChecked(false);
        }

        if(!TextUtils.isEmpty(offersPageArrayData.get(position).getSecond_text())){
            holder.txtOfferTextSecondary.setVisibility(View.VISIBLE);
            holder.txtOfferTextSecondary.setText(offersPageArrayData.get(position).getSecond_text());
        }  else  {
            holder.txtOfferTextSecondary.setVisibility(View.GONE);
        }

        // matches() needs the whole type string to fit the pattern, so "Offer" matches but
        // "Offers" does not. Any other type leaves the button text as the layout or an earlier
        // bind set it, and a null type would throw.
        if(offersPageArrayData.get(position).getType().matches("Offer")){
            holder.btnClickOffer.setText("Order Now");
        } else if (offersPageArrayData.get(position).getType().matches("Voucher")){
            holder.btnClickOffer.setText("Apply Code");
        }

        // The checked mark is visible only when the offer is applied, so this listener fires only
        // for removal.
        holder.txtOfferCheckedOrNot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerClicked.removeOfferClickedPosition(position);
            }
        });

        holder.btnClickOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerClicked.offerClickedPosition(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return offersPageArrayData.size();
    }
}
