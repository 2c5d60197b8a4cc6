/*
 * Renders restaurant search results as cards showing the logo, name, address, cuisine, delivery
 * time, minimum order, a payment label, an offers badge and an optional distance. Each card has
 * three actions. The offers badge opens Dialogs.ShowOffersDialog with that restaurant's offers,
 * the call icon opens the dialer with its phone number, and the card body sends the index to
 * FindRestClickListner. All values are read by index from the list given to the constructor, which
 * the adapter never modifies.
 */
package com.privonex.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.utils.Constants;
import com.privonex.utils.Dialogs;

import java.text.DecimalFormat;
import java.util.List;

public class FindRestaurantListAdapter extends RecyclerView.Adapter<FindRestaurantListAdapter.MyRecyclerViewHolder> implements View.OnClickListener {

    private Context mCtx;
    private List<Response_FindRestaurantListById.Details.Data> data;
    private FindRestClickListner findRestClickListner;

    public FindRestaurantListAdapter(Context mCtx, List<Response_FindRestaurantListById.Details.Data> data, FindRestClickListner findRestClickListner) {
        this.mCtx = mCtx;
        this.data = data;
        this.findRestClickListner = findRestClickListner;
    }

    @Override
    public void onClick(View view) {

    }

    public class MyRecyclerViewHolder extends RecyclerView.ViewHolder {

        CardView layoutFindRestCardView;
        TextView txtRestName, txtRestAddress, txtRestType, txtRestPreOrder, txtRestPayType, txtRestDelTime, txtRestMinOrder,txtRestDistance;
        ImageView imgCallRest, imgShowOffer,imgRestImage;

        public MyRecyclerViewHolder(View view) {
            super(view);
            this.layoutFindRestCardView = (CardView) view.findViewById(R.id.layoutFindRestCardView);
            this.txtRestName = (TextView) view.findViewById(R.id.txtRestName);
            this.txtRestAddress = (TextView) view.findViewById(R.id.txtRestAddress);
            this.txtRestType = (TextView) view.findViewById(R.id.txtRestType);
            this.txtRestPreOrder = (TextView) view.findViewById(R.id.txtRestPreOrder);
            this.txtRestPayType = (TextView) view.findViewById(R.id.txtRestPayType);
            this.txtRestDelTime = (TextView) view.findViewById(R.id.txtRestDelTime);
            this.txtRestMinOrder = (TextView) view.findViewById(R.id.txtRestMinOrder);
            this.txtRestDistance = (TextView) view.findViewById(R.id.txtRestDistance);
            this.imgCallRest = (ImageView) view.findViewById(R.id.imgCallRest);
            this.imgShowOffer = (ImageView) view.findViewById(R.id.imgShowOffer);
            this.imgRestImage=(ImageView) view.findViewById(R.id.imgRestImage);

            // The shake animation starts once when the holder is created, not on each bind, so it
            // plays per created view rather than per restaurant shown.
            Animation animation = AnimationUtils.loadAnimation(FindRestaurantListAdapter.this.mCtx, R.anim.shake);
            imgShowOffer.startAnimation(animation);
        }
    }

    @Override
    public FindRestaurantListAdapter.MyRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindRestaurantListAdapter.MyRecyclerViewHolder(LayoutInflater.from(this.mCtx).inflate(R.layout.layout_find_restaurent_list, parent, false));
    }

    @Override
    public void onBindViewHolder(FindRestaurantListAdapter.MyRecyclerViewHolder holder, final int position) {

        // A null or empty logo URL loads the bundled no_image drawable directly. When a URL is
        // present, no_image is still shown while loading and if the load fails.
        if (!TextUtils.isEmpty(data.get(position).getLogo())) {
            Picasso.with(mCtx)
                    .load(data.get(position).getLogo())
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(holder.imgRestImage);
        } else {
            Picasso.with(mCtx)
                    .load(R.drawable.no_image)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .into(holder.imgRestImage);
        }


        holder.txtRestName.setText(data.get(position).getRestaurant_name());
        holder.txtRestAddress.setText(data.get(position).getAddress());
        holder.txtRestType.setText(data.get(position).getCuisine());

        // Caption and value sit on separate lines, with "Delivery Time" above the delivery
        // estimate and "Min Delivery" above the minimum order.
        holder.txtRestDelTime.setText("Delivery Time" + "\n" + data.get(position).getDelivery_est());
        holder.txtRestMinOrder.setText("Min Delivery" + "\n" + data.get(position).getMinimum_order());


        // String.matches needs the whole cod value to match, so only exactly "cod" or "Cash on
        // delivery available" qualifies. In that case the label depends on the merchant id.
        // Otherwise the label is cleared, so a recycled card shows nothing.
        if ((data.get(position).getPayment_options() != null && (data.get(position).getPayment_options().getCod().matches("cod") || data.get(position).getPayment_options().getCod().matches("Cash on delivery available")))) {
            // This is a substring test, so a merchant id such as "18500" also matches "850" and
            // shows "Online Payment".
            if (Constants.MERCHANT_ID.contains("850") ||
                    Constants.MERCHANT_ID.contains("870")) {
                holder.txtRestPayType.setText("Online" + "\n" + "Payment");
            } else {
                holder.txtRestPayType.setText("COD" + "\n" + "Available");
            }
        } else {
            holder.txtRestPayType.setText("");
        }

        // The badge is hidden when the offers list is null or empty. Visibility is set in both
        // branches so that recycled cards do not keep the previous restaurant's state.
        if (data.get(position).getOffers() == null || data.get(position).getOffers().size() == 0) {
            holder.imgShowOffer.setVisibility(View.GONE);
        } else {
            holder.imgShowOffer.setVisibility(View.VISIBLE);
        }

        // The listener is attached even when the badge is hidden. A view whose visibility is GONE
        // is not laid out and receives no taps.
        holder.imgShowOffer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Dialogs.ShowOffersDialog(mCtx, data.get(position).getOffers());
            }
        });

        holder.imgCallRest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // ACTION_DIAL only opens the dialer with the number filled in. It does not place
                // the call, so no call permission is involved.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + data.get(position).getPhone_number()));
                FindRestaurantListAdapter.this.mCtx.startActivity(intent);
            }
        });

        holder.layoutFindRestCardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                findRestClickListner.sendClickedPositon(position);
            }
        });

        // Distance is shown only when non-null and is formatted with at most two decimals. For
        // example, 3.14159 shows "3.14 KM", and 2.5 shows "2.5 KM" because '#' drops trailing
        // zeros.
        if (data.get(position).getRestDistanceFromYou() != null) {
                holder.txtRestDistance.setVisibility(View.VISIBLE);
                holder.txtRestDistance.setText(new DecimalFormat("#.##").format(data.get(position).getRestDistanceFromYou()) + " KM");
        } else {
            holder.txtRestDistance.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Receives the index captured when the tapped card was bound.
     */
    public interface FindRestClickListner {
        void sendClickedPositon(int position);
    }
}
