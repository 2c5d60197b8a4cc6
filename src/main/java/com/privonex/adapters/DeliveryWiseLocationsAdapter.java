/*
 * Lists a restaurant's delivery areas, each row showing area name, delivery charge, average time
 * and minimum order. Tapping a row passes its index to clickedPosition.sendPosition, so the caller
 * looks the area up in its own list.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;
import com.privonex.utils.Constants;

import java.util.List;

public class DeliveryWiseLocationsAdapter extends RecyclerView.Adapter<DeliveryWiseLocationsAdapter.MyViewHolder> {

    private Context mCtx;
    private DeliveryWiseLocationsAdapter.clickedPosition clickedPosition;
    private List<Response_FindRestaurantListById.Details.Data.DeliveryAreas> deliveryAreas;

    public DeliveryWiseLocationsAdapter(Context context, List<Response_FindRestaurantListById.Details.Data.DeliveryAreas> data, DeliveryWiseLocationsAdapter.clickedPosition clickedPosition) {
        this.mCtx = context;
        this.clickedPosition = clickedPosition;
        this.deliveryAreas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.mCtx).inflate(R.layout.layout_delivery_wise_locations, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtAreaName.setText(deliveryAreas.get(position).getArea_name());
        // Each of the three stat views puts the value on the first line and its caption on the
        // second. A charge of 30 shows Constants.rupeeSymbol followed by "30", then "Delivery
        // Charge" on the next line.
        holder.txtDeliveryCharges.setText(Constants.rupeeSymbol + deliveryAreas.get(position).getDelivery_charge() + "\nDelivery Charge");
        // An average time of 45 shows "45 Minutes" above its caption. Unlike the two money fields,
        // this one gets no currency prefix.
        holder.txtDeliveryAvgTime.setText(deliveryAreas.get(position).getAvg_time() + " Minutes" + "\nAvergage Time");
        holder.txtDeliveryMinOrder.setText(Constants.rupeeSymbol + deliveryAreas.get(position).getMin_order() + "\n Min Order");

        // The whole row is the tap target, and it reports the index captured at bind time. The
        // adapter never alters the list itself.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                clickedPosition.sendPosition(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, and its size is the row count.
        return this.deliveryAreas.size();
    }

    public interface clickedPosition {
        void sendPosition(int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtAreaName, txtDeliveryCharges, txtDeliveryAvgTime, txtDeliveryMinOrder;
        private View viewStartColor;

        public MyViewHolder(View view) {
            super(view);
            this.txtAreaName = (TextView) view.findViewById(R.id.txtAreaName);
            this.txtDeliveryCharges = (TextView) view.findViewById(R.id.txtDeliveryCharges);
            this.txtDeliveryAvgTime = (TextView) view.findViewById(R.id.txtDeliveryAvgTime);
            this.txtDeliveryMinOrder = (TextView) view.findViewById(R.id.txtDeliveryMinOrder);
        }
    }
}
