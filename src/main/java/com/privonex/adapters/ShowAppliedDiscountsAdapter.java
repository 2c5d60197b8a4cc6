/*
 * Lists the discounts applied to a cart, one row per Discount. It reuses the tax-row layout to
 * show each discount's type beside its pretty-formatted amount with the rupee symbol in front. The
 * list is held by reference, so its size at each getItemCount call decides how many rows appear.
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

public class ShowAppliedDiscountsAdapter extends RecyclerView.Adapter<ShowAppliedDiscountsAdapter.MyViewHolder> {
    Context mCtx;
    List<ReceiveLoadCartItems.Details.Cart.Discount> discounts;

    public ShowAppliedDiscountsAdapter(Context mCtx, List<ReceiveLoadCartItems.Details.Cart.Discount> discounts) {
        this.mCtx = mCtx;
        this.discounts = discounts;
    }

    @Override
    public ShowAppliedDiscountsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_taxes, parent, false);
        return new ShowAppliedDiscountsAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShowAppliedDiscountsAdapter.MyViewHolder holder, final int position) {
        // The type is padded with spaces and a colon so it reads as a label. For example, type
        // "Coupon" with amount "50.00" shows "Coupon    : " and "₹50.00".
        holder.txtTaxLableName.setText(discounts.get(position).getType()+ "    : ");
        holder.txtTaxLablePrice.setText(Constants.rupeeSymbol+discounts.get(position).getAmount_pretty());

    }

    @Override
    public int getItemCount() {
        return discounts.size();
    }

    /**
     * Both views come from the tax-row layout: the name view holds the discount type and the price
     * view holds the amount.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTaxLableName,txtTaxLablePrice;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtTaxLableName = itemView.findViewById(R.id.txtTaxLableName);
            txtTaxLablePrice = itemView.findViewById(R.id.txtTaxLablePrice);
        }
    }
}
