/*
 * Binds each order-history entry to a row that shows the order id, customer name, transaction
 * date, grand total prefixed with the rupee symbol, and the transaction type as status text along
 * with a matching icon. Tapping a row passes that row's position to ShowOrderHistoryListner.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRespons;
import com.privonex.utils.Constants;

import java.util.List;

public class ShowOrderHistoryAdapter extends RecyclerView.Adapter<ShowOrderHistoryAdapter.MyViewHolder> implements View.OnClickListener{
    Context mCtx;
    List<OrderHistoryRespons.Details.Orders> orders;
    ShowOrderHistoryListner showOrderHistoryListner;
    /**
     * The orders list is stored as passed in, and getItemCount reads its size on every call.
     */
    public ShowOrderHistoryAdapter(Context mCtx, List<OrderHistoryRespons.Details.Orders> orders, ShowOrderHistoryListner showOrderHistoryListner) {
        this.mCtx = mCtx;
        this.orders = orders;
        this.showOrderHistoryListner = showOrderHistoryListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_orderhistory,parent,false);
        return new MyViewHolder(view);
    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Each row reads order_info, customer and cart from the order at this position, so all
        // three must be present.
        holder.txt_1.setText("Order id : "+orders.get(position).getOrder_info().getOrder_id());
        holder.txt_2.setText(orders.get(position).getCustomer().getName());
        holder.txt_3.setText("Date : "+orders.get(position).getOrder_info().getTransaction_date());
        holder.txt_4.setText(Constants.rupeeSymbol+orders.get(position).getCart().getGrand_total().getAmount_pretty());
        holder.txtOrderStatus.setText(orders.get(position).getOrder_info().getTrans_type());
        // pickup and dine_in both use the takeaway icon and delivery uses the delivery icon. Any
        // other type leaves whatever icon a reused row already had.
        String orderType=orders.get(position).getOrder_info().getTrans_type();
        if (orderType.equals("pickup")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }else if (orderType.equals("delivery")){
            holder.imageView_1.setImageResource(R.drawable.icon_delivery);
        }else if (orderType.equals("dine_in")){
            holder.imageView_1.setImageResource(R.drawable.icon_takeaway);
        }
        // Only the bind-time position is reported; the listener is expected to look the order up
        // in its own list using that index.
        holder.layoutOrderHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOrderHistoryListner.sendData(position);
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        LinearLayout layoutOrderHistory;
        TextView txt_1,txtOrderStatus;
        TextView txt_2;
        TextView txt_3;
        TextView txt_4;
        ImageView imageView_1;
        public MyViewHolder(View itemView) {
            super(itemView);
            layoutOrderHistory=itemView.findViewById(R.id.layoutOrderHistory);
            imageView_1=itemView.findViewById(R.id.imageView_1);
            txt_1=itemView.findViewById(R.id.txt_1);
            txt_2=itemView.findViewById(R.id.txt_2);
            txt_3=itemView.findViewById(R.id.txt_3);
            txt_4=itemView.findViewById(R.id.txt_4);
            txtOrderStatus=itemView.findViewById(R.id.txtOrderStatus);
        }
    }

    public interface ShowOrderHistoryListner{
        void sendData(int pos);
    }
}
