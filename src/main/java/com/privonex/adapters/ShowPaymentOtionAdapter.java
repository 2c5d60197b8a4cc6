/*
 * Lists payment options, each with a checked or unchecked icon taken from the option's own checked
 * flag. Tapping an option flips that flag on the list item itself, updates the icon at once, and
 * then reports the position and label to PaymentMerchantSelectedListner. Each option toggles on
 * its own; this adapter never unchecks the other entries.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.restarurantlist.V1.Response_FindRestaurantListById;

import java.util.List;

public class ShowPaymentOtionAdapter extends RecyclerView.Adapter<ShowPaymentOtionAdapter.MyViewHolder> implements View.OnClickListener{
    private Context mCtx;
    private List<Response_FindRestaurantListById.Details.Data.PaymentList> paymentTypeList;
    private PaymentMerchantSelectedListner paymentMerchantSelectedListner;

    /**
     * The list is stored as given, so the checked flags changed here are visible to anyone else
     * holding the same list.
     */
    public ShowPaymentOtionAdapter(Context mCtx, List<Response_FindRestaurantListById.Details.Data.PaymentList> paymentTypeList, PaymentMerchantSelectedListner paymentMerchantSelectedListner) {
        this.mCtx = mCtx;
        this.paymentTypeList = paymentTypeList;
        this.paymentMerchantSelectedListner = paymentMerchantSelectedListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_payment_list,parent,false);
        return new MyViewHolder(view);
    }

    // This method returns the number of items present in the list
    @Override
    public int getItemCount() {
        return paymentTypeList.size();
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtNamePayOption.setText(paymentTypeList.get(position).getLabel());
        // The icon follows the model's flag, so a reused row shows the correct state after
        // scrolling.
        if (paymentTypeList.get(position).isChecked()){
            holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
        }else{
            holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
        }
        holder.cardViewSelectPayType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped on the model first so the state survives a rebind, and the
                // icon is then updated directly without notifying the adapter.
                if (paymentTypeList.get(position).isChecked()){
                    paymentTypeList.get(position).setChecked(false);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_unchecked);
                }else{
                    paymentTypeList.get(position).setChecked(true);
                    holder.imageViewPayOption.setImageResource(R.drawable.icon_checked);
                }
                // The listener receives only the position and the label, not the new checked
                // state; it can read that state from the list, which has already been updated.
                paymentMerchantSelectedListner.selectedMechant(position,paymentTypeList.get(position).getLabel());
            }
        });

    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        CardView cardViewSelectPayType;
        TextView txtNamePayOption;
        ImageView imageViewPayOption;
        public MyViewHolder(View itemView) {
            super(itemView);
            cardViewSelectPayType=itemView.findViewById(R.id.cardViewSelectPayType);
            txtNamePayOption=itemView.findViewById(R.id.txtNamePayOption);
            imageViewPayOption=itemView.findViewById(R.id.imageViewPayOption);
        }
    }

    /**
     * selectedMechant is called once per tap, after the toggle, whichever way the flag went.
     */
    public interface PaymentMerchantSelectedListner{

        void selectedMechant(int pos,String payType);
    }
}
