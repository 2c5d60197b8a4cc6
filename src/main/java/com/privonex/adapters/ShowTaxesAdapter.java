/*
 * Lists the extra charges of a loaded cart, one row per Extra, showing its type as a label and its
 * preformatted amount after the rupee symbol. The adapter only reads the list it is given, and the
 * row count equals its size.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;
import com.privonex.utils.Constants;

import java.util.List;

public class ShowTaxesAdapter extends RecyclerView.Adapter<ShowTaxesAdapter.MyViewHolder> {

    Context mCtx;
    List<ReceiveLoadCartItems.Details.Cart.Extra> extra;

    public ShowTaxesAdapter(Context mCtx, List<ReceiveLoadCartItems.Details.Cart.Extra> extra) {
        this.mCtx = mCtx;
        this.extra = extra;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_taxes, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The label gets a trailing "    : " separator, e.g. a type of "Service" shows as "Service
        // : ".
        holder.txtTaxLableName.setText(extra.get(position).getType() + "" + "    : ");
        // getAmount_pretty is shown as-is, so any number formatting comes from that value; only
        // the currency symbol is added here.
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol + extra.get(position).getAmount_pretty());
    }

    @Override
    public int getItemCount() {
        return extra.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTaxLableName, txtTaxLablePrice;

        public MyViewHolder(View view) {
            super(view);

            txtTaxLableName = (TextView) view.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = (TextView) view.findViewById(R.id.txtTaxLablePrice);
        }
    }
}
