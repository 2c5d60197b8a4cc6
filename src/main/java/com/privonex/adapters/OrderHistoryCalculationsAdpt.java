/*
 * Lists the extra charge lines of a past order, one row per entry, with the entry's type as the
 * label and its preformatted amount as the value. No arithmetic happens here; both strings are
 * shown as received.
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

public class OrderHistoryCalculationsAdpt extends RecyclerView.Adapter<OrderHistoryCalculationsAdpt.MyViewholder> {

    private Context mCtx;
    /**
     * Each Extra supplies one label and value pair, and an empty list shows no rows.
     */
    private List<OrderHistoryRespons.Details.Orders.Cart.Extra> allCalculations;

    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView txtLable_1, txtLable_1_Value;

        public MyViewholder(@NonNull View inflate) {
            super(inflate);

            txtLable_1 = (TextView) inflate.findViewById(R.id.txtLable_1);
            txtLable_1_Value = (TextView) inflate.findViewById(R.id.txtLable_1_Value);
        }
    }


    public OrderHistoryCalculationsAdpt(Context mCtx, List<OrderHistoryRespons.Details.Orders.Cart.Extra> allCalculations) {
        this.mCtx = mCtx;
        this.allCalculations = allCalculations;
    }


    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_history_calculations, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder viewholder, final int position) {

        // getType() is used as display text, so whatever the response puts there appears verbatim
        // beside the amount.
        viewholder.txtLable_1.setText(allCalculations.get(position).getType());
        viewholder.txtLable_1_Value.setText(allCalculations.get(position).getAmount_pretty());

    }

    @Override
    public int getItemCount() {
        return allCalculations.size();
    }

}
