/*
 * Shows a list of pre-order time slots, each row a time label with a checked or unchecked icon.
 * onBindViewHolder draws the icon from the item's checked flag and attaches a tap handler. The
 * handler flips that flag both in the adapter's list and in the shared Constants.listRestTimings
 * entry at the same index, then reports the position and time to the PreOrderTimeListner. The
 * adapter clears no other row, so several slots can be checked at once unless the listener clears
 * them.
 */
package com.privonex.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.PreorderTiming.PreorderTiming;
import com.privonex.utils.Constants;

import java.util.List;

public class ShowPreOrderTimeAdapter extends RecyclerView.Adapter<ShowPreOrderTimeAdapter.MyViewHolder> implements View.OnClickListener {

    Context mCtx;
    /**
     * Backing items; getItemCount and every bind index into this list, and taps change its checked
     * flags in place.
     */
    List<PreorderTiming> listArray;
    PreOrderTimeListner preOrderTimeListner;

    public ShowPreOrderTimeAdapter(Context mCtx, List<PreorderTiming> listArray, PreOrderTimeListner preOrderTimeListner) {
        this.mCtx = mCtx;
        this.listArray = listArray;
        this.preOrderTimeListner = preOrderTimeListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_preorder_timings, parent, false);
        return new MyViewHolder(v);
    }

    /**
     * The icon follows the item's stored flag, so a recycled row shows its own state rather than
     * the state of the row it last held.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtName.setText(listArray.get(position).getTime());
        Log.i("isChecked", String.valueOf(listArray.get(position).isChecked()));
        if (listArray.get(position).isChecked()) {
            holder.imageView.setImageResource(R.drawable.icon_checked);
        } else {
            holder.imageView.setImageResource(R.drawable.icon_unchecked);
        }

        holder.layoutSelectPreOrderTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle decision reads Constants.listRestTimings, not listArray, so that
                // shared list must hold at least position+1 entries; both flags are written
                // together so they stay equal after each tap.
                if (Constants.listRestTimings.get(position).isChecked()) {
                    Constants.listRestTimings.get(position).setChecked(false);
                    listArray.get(position).setChecked(false);
                    holder.imageView.setImageResource(R.drawable.icon_unchecked);
                } else {
                    Constants.listRestTimings.get(position).setChecked(true);
                    listArray.get(position).setChecked(true);
                    holder.imageView.setImageResource(R.drawable.icon_checked);
                }
                // Called after both flags and the icon are updated, so the listener sees the new
                // state; e.g. tapping an unchecked slot at position 2 sets both flags true, then
                // calls clickonItem(2, that slot's time).
                preOrderTimeListner.clickonItem(position, listArray.get(position).getTime());
            }
        });


    }

    @Override
    public int getItemCount() {
        return listArray.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;
        LinearLayout layoutSelectPreOrderTime;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            layoutSelectPreOrderTime = (LinearLayout) view.findViewById(R.id.layoutSelectPreOrderTime);
            txtName = (TextView) view.findViewById(R.id.txtName);
            imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Callback fired once per row tap with the row's index and time text.
     */
    public interface PreOrderTimeListner {
        public void clickonItem(int position, String time);
    }


}
