/*
 * Shows a JSONArray of menu items as a selectable list, each row with a checked or unchecked icon
 * and the item name, and reports row taps by position through BogoMenuClickListner. The adapter
 * keeps no selection state of its own. The icon comes from each item's "isBogoMenuSelected"
 * string, so for a tap to show, the receiver has to update that field and refresh the adapter.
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

import org.json.JSONArray;
import org.json.JSONException;

public class ShowBogoMenuAdapter extends RecyclerView.Adapter<ShowBogoMenuAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    BogoMenuClickListner bogoMenuClickListner;
    JSONArray bogoMenu;

    public ShowBogoMenuAdapter(Context mCtx,JSONArray bogoMenu, BogoMenuClickListner bogoMenuClickListner) {
        this.mCtx = mCtx;
        this.bogoMenuClickListner = bogoMenuClickListner;
        this.bogoMenu = bogoMenu;
    }

    @Override
    public ShowBogoMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_show_bogo_menu_design, parent, false);
        return new ShowBogoMenuAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ShowBogoMenuAdapter.MyViewHolder holder, final int position) {
        try {
            // Only the exact string "true" counts as selected. A missing key throws JSONException,
            // which is caught below and leaves the recycled row's icon and name in place.
            if (bogoMenu.getJSONObject(position).getString("isBogoMenuSelected").equals("true")) {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_checked);
            } else {
                holder.imgSelectionBogoMenu.setImageResource(R.drawable.icon_unchecked);

            }
            holder.radioBtnItemNameBogoMenu.setText(bogoMenu.getJSONObject(position).getString("item_name"));

        }catch (JSONException e){
            e.printStackTrace();
        }

        // The click listener is set outside the try, so the row stays tappable even when reading
        // its JSON failed. It reports the position captured at bind time.
        holder.layoutBogoMenuDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bogoMenuClickListner.sendPosition(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return bogoMenu.length();
    }

    @Override
    public void onClick(View v) {

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutBogoMenuDesign;
        ImageView imgSelectionBogoMenu;
        TextView radioBtnItemNameBogoMenu;

        public MyViewHolder(View itemView) {
            super(itemView);

            layoutBogoMenuDesign = itemView.findViewById(R.id.layoutBogoMenuDesign);
            imgSelectionBogoMenu= itemView.findViewById(R.id.imgSelectionBogoMenu);
            radioBtnItemNameBogoMenu = itemView.findViewById(R.id.radioBtnItemNameBogoMenu);


        }
    }

    /**
     * pos is the adapter position of the tapped row, which is also the index into the bogoMenu
     * array.
     */
    public interface BogoMenuClickListner{
        public void sendPosition(int pos);
    }
}
