/*
 * Lists the items of a past order, one row each, showing quantity times unit price, the item name
 * and the line total, all taken from the order history response without recalculation.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.OrderHistory.V1.OrderHistoryRespons;

import java.util.List;

public class OrderHistoryFullInfoAdapter extends RecyclerView.Adapter<OrderHistoryFullInfoAdapter.MyViewholder> {

    Context mCtx;
    List<OrderHistoryRespons.Details.Orders.Cart.CartContent> cartContents;

    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView txt_11, txt_12, txt_13;

        public MyViewholder(@NonNull View inflate) {
            super(inflate);

            txt_11 = (TextView) inflate.findViewById(R.id.txt_11);
            txt_12 = (TextView) inflate.findViewById(R.id.txt_12);
            txt_13 = (TextView) inflate.findViewById(R.id.txt_13);
        }
    }


    public OrderHistoryFullInfoAdapter(Context mCtx, List<OrderHistoryRespons.Details.Orders.Cart.CartContent> cartContents) {
        this.mCtx = mCtx;
        this.cartContents = cartContents;
    }


    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_istory_full_info, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder viewholder, final int position) {

        // Quantity and the preformatted unit price are joined with " X ", so qty 2 and "4.50" give
        // "2 X 4.50"; the line total comes separately from getTotal_pretty and is not computed
        // from these.
        viewholder.txt_11.setText(cartContents.get(position).getQty() + " X " + cartContents.get(position).getPrice_pretty());
        viewholder.txt_12.setText(cartContents.get(position).getItem_name());
        viewholder.txt_13.setText(cartContents.get(position).getTotal_pretty());

    }

    @Override
    public int getItemCount() {
        // One row is shown per cart entry, and the list must be non-null.
        return cartContents.size();
    }

}
