/*
 * Binds cart entries to rows of layout_load_cart, showing each item's quantity, its name with
 * add-ons, an optional chef's note, the line total and the unit price. onBindViewHolder walks the
 * entry's sub-items once. That pass builds the add-on text and sums the add-on prices, and the sum
 * is then used for both the line total and the unit price. Amounts arrive as display strings, and
 * commas are stripped before parsing, so "1,250.00" is read as 1250.0. The constructor keeps the
 * caller's list reference, so the caller must notify the adapter after changing that list.
 */
package com.privonex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.LoadCartItems.ReceiveLoadCartItems;

import java.text.DecimalFormat;
import java.util.List;

public class LoadCartItemsAdapter extends RecyclerView.Adapter<LoadCartItemsAdapter.MyViewHolder> {

    Context mCtx;
    List<ReceiveLoadCartItems.Details.Cart.CartContent> cart_content;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView
                txtSubItemName, txtSubItemPrice,
                txtItemName,txtShefsInstruction,
                txtItemCount, txtitemDescountPrice, txtItemPrice, txtItemTotalPrice,
                txtShowCustomizationSelected;

        LinearLayout
                layoutCustom,
                layoutNotCustom,
                layoutShowCusItemSelected;

        public MyViewHolder(View inflate) {
            super(inflate);

            layoutCustom = (LinearLayout) inflate.findViewById(R.id.layoutCustom);
            layoutNotCustom = (LinearLayout) inflate.findViewById(R.id.layoutNotCustom);

            txtItemCount = (TextView) inflate.findViewById(R.id.txtItemCount);
            txtItemPrice = (TextView) inflate.findViewById(R.id.txtItem_PriceOffer);
            txtitemDescountPrice = (TextView) inflate.findViewById(R.id.txtitemDescountPrice);

            txtItemName = (TextView) inflate.findViewById(R.id.txtItemName);
            txtItemTotalPrice = (TextView) inflate.findViewById(R.id.txtItemTotalPrice);
            txtShefsInstruction = (TextView) inflate.findViewById(R.id.txtShefsInstruction);
            txtShowCustomizationSelected = (TextView) inflate.findViewById(R.id.txtShowCustomizationSelected);


        }
    }

    public LoadCartItemsAdapter(Context mCtx, List<ReceiveLoadCartItems.Details.Cart.CartContent> cart_content) {
        this.mCtx = mCtx;
        this.cart_content = cart_content;

    }


    @Override
    public LoadCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_load_cart, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LoadCartItemsAdapter.MyViewHolder holder, final int position) {

        StringBuilder sb = new StringBuilder();

        sb.append(
                mCtx.getString(R.string.addOns)
        );

        // getSub_item() must be non-null here; only the content list it returns is checked for
        // null below.
        List<ReceiveLoadCartItems.Details.Cart.CartContent.SubItem.SubItemContent> sub_item_content = cart_content.get(position).getSub_item().getSub_item_content();

        // Holds the sum of one unit's add-on prices, and stays 0.0 when there are no add-ons.
        double subItemPrice = 0.0;


        if (sub_item_content != null && cart_content.get(position).getSub_item().getSub_item_content().size() > 0) {
            for (int i = 0; i < cart_content.get(position).getSub_item().getSub_item_content().size(); i++) {

                // A sub-item with an empty name is skipped entirely, so neither its price nor its
                // name counts; a null name would throw here.
                if (!cart_content.get(position).getSub_item().getSub_item_content().get(i).getSub_item_name().equals("")) {

                    if (!TextUtils.isEmpty(cart_content.get(position).getSub_item().getSub_item_content().get(i).getPrice_pretty())) {
                        // An empty price adds nothing, so prices "1,200.50" and "" sum to 1200.5.
                        subItemPrice += Double.parseDouble(cart_content.get(position).getSub_item().getSub_item_content().get(i).getPrice_pretty().replace(",", ""));
                    } else {
                        subItemPrice += 0.0;
                    }

                    sb.append(cart_content.get(position).getSub_item().getSub_item_content().get(i).getSub_item_name());

                    // The separator follows every named item except the one at the last index. If
                    // the last sub-item was skipped, the comma left by the item before it is
                    // trimmed below: names "A" and "" give "A, " and then "A".
                    if (i < cart_content.get(position).getSub_item().getSub_item_content().size() - 1) {
                        sb.append(", ");
                    }
                }
            }
            if (sb.toString().endsWith(", ")) {
                sb.setLength(sb.length() - 2);
            }
            // The shown text is the addOns string followed by the joined names.
            holder.txtShowCustomizationSelected.setVisibility(View.VISIBLE);
            holder.txtShowCustomizationSelected.setText(sb);

        } else { // IF NOT Customization selected

            holder.txtShowCustomizationSelected.setVisibility(View.GONE);

        }

        String total_PriceWithoutVat = "";

        // The line total is the server total plus add-ons times quantity: qty 2, total "10.00" and
        // add-ons 1.5 give 10.0 + 3.0 = 13.0.
        double interMediateMultiplication = cart_content.get(position).getQty() * subItemPrice;
        Double plusFinalPrices = new Double(cart_content.get(position).getTotal_pretty().replace(",", "")) + interMediateMultiplication;

        total_PriceWithoutVat = String.valueOf(plusFinalPrices);

        holder.txtItemCount.setText(String.valueOf(cart_content.get(position).getQty()));
        // The add-on text goes on a new line whenever the content list is non-empty, even if every
        // sub-item was skipped and only the add-ons label remains.
        holder.txtItemName.setText(cart_content.get(position).getItem_name() + (sub_item_content != null && sub_item_content.size() > 0 ? "\n" + sb : ""));

        // Order notes must be non-null; an empty string hides the note row.
        if(!cart_content.get(position).getOrder_notes().equals("")){
            holder.txtShefsInstruction.setVisibility(View.VISIBLE);
            holder.txtShefsInstruction.setText(mCtx.getString(R.string.chefsInstruction)
                    +cart_content.get(position).getOrder_notes()
            );
        } else {
            holder.txtShefsInstruction.setVisibility(View.GONE);
        }


        Double totalPrice = new Double(total_PriceWithoutVat);
        // The "#.00" pattern always prints two decimals but drops a leading zero, so 13.0 shows as
        // "13.00" and 0.5 shows as ".50".
        DecimalFormat df = new DecimalFormat("#.00");

        holder.txtItemTotalPrice.setText(df.format(totalPrice));

        // The discounted branch is taken when the discounted price is non-zero.
        if (!TextUtils.isEmpty(String.valueOf(cart_content.get(position).getDiscounted_price())) && cart_content.get(position).getDiscounted_price() != 0) {
            holder.txtitemDescountPrice.setText(cart_content.get(position).getDiscounted_price_pretty());

            // The discount label gets the discounted text but is hidden in both branches, so only
            // txtItemPrice stays visible.
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
            // The unit price is the add-ons plus the discounted base, truncated toward zero by
            // intValue(): 1.5 + "11.49" = 12.99 and shows as "12".
            Double itemPrice = subItemPrice + new Double(cart_content.get(position).getDiscounted_price_pretty().replace(",", ""));
            int totalIntPrice = itemPrice.intValue();
            holder.txtItemPrice.setText(String.valueOf(totalIntPrice));
        } else {
            // Without a discount, the regular base price is combined and truncated in the same
            // way.
            Double itemPrice = subItemPrice + new Double(cart_content.get(position).getPrice_pretty().replace(",", ""));
            int totalIntPrice = itemPrice.intValue();
            holder.txtItemPrice.setText(String.valueOf(totalIntPrice));
            holder.txtitemDescountPrice.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return cart_content.size();
    }


}
