/*
 * Binds cart entries from a JSONArray into rows showing the name, veg icon, unit price, quantity,
 * line total and an editable instruction field. For customised entries it also shows the names of
 * the add-ons chosen for that entry. An add-on belongs to an entry when its random number equals
 * the entry's "randomNum". Plus and minus taps send the position, ±1, the context and the current
 * instruction text to updateAdapter. Edits to the instruction field go to
 * updateInstructionForPosition with the holder's current adapter position.
 */
package com.privonex.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.sqlite_database.Sqlite_Pojo;
import com.privonex.sqlite_database.Sqlite_Pojo_Custom;
import com.privonex.utils.Constants;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShowCartItemsAdapter extends RecyclerView.Adapter<ShowCartItemsAdapter.MyViewHolder> implements View.OnClickListener {
    Context mCtx;
    JSONArray jsonArray;
    List<Sqlite_Pojo> cartItems_;
    List<Sqlite_Pojo_Custom> customItemsAddedInCart;
    interfaceCartItemListner interfaceCartItemListner;
    public ShowCartItemsAdapter(Context mCtx, JSONArray jsonArray, List<Sqlite_Pojo> cartItems_, List<Sqlite_Pojo_Custom> customItemsAddedInCart, ShowCartItemsAdapter.interfaceCartItemListner interfaceCartItemListner) {
        this.mCtx                           = mCtx;
        this.jsonArray                      = jsonArray;
        this.cartItems_                     = cartItems_;
        this.customItemsAddedInCart          = customItemsAddedInCart;
        this.interfaceCartItemListner       = interfaceCartItemListner;
    }
    @Override
    public ShowCartItemsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_layout_2, parent, false);
        return new ShowCartItemsAdapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(ShowCartItemsAdapter.MyViewHolder holder, final int position) {
        try {
            // Only entries whose itemType equals Constants.itemTypeCustomize get the add-on line.
            // All other rows hide it explicitly so recycled views stay correct.
            if (jsonArray.getJSONObject(position).getString("itemType").equals(Constants.itemTypeCustomize)){
                final StringBuilder stringBuilder = new StringBuilder();

                // collect the add-on names belonging to this cart entry
                for (int i=0;i<customItemsAddedInCart.size();i++){
                    if (jsonArray.getJSONObject(position).getString("randomNum").equals(customItemsAddedInCart.get(i).getRandomNumCustom())){
                        if (stringBuilder.length() > 0)
                            stringBuilder.append(", ");
                        stringBuilder.append(
                                customItemsAddedInCart.get(i).getKEY_ADDON_SUBITEM_NAME()
                        );
                    }
                }

                // A customised entry with no matching add-on rows hides the line instead of
                // showing it empty.
                if (stringBuilder.toString().length()>0){
                    holder.layoutShowCutomItemSelection.setVisibility(View.VISIBLE);
                    holder.txtCustomAddOnItemsSelected.setText(stringBuilder);
                }else {
                    holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
                }

            }else {
                holder.layoutShowCutomItemSelection.setVisibility(View.GONE);
            }

            // Codes other than "1" and "2" leave the icon from the row's previous binding.
            if (jsonArray.getJSONObject(position).getString("dishIcon").equals("1")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_veg);
            }else if (jsonArray.getJSONObject(position).getString("dishIcon").equals("2")){
                holder.imgVegNonvegIcon.setImageResource(R.drawable.icon_nonveg);
            }
            // price and qty are parsed from strings, and a NumberFormatException is not caught by
            // the JSONException handler. For example, price "120" and qty "3" give a lineTotal of
            // 360, which "####.00" formats as "360.00". Values below 1 print with no leading zero,
            // so 0.5 gives ".50".
            Double price = new Double(jsonArray.getJSONObject(position).getString("price"));
            Double qty = new Double(jsonArray.getJSONObject(position).getString("qty"));
            DecimalFormat df = new DecimalFormat("####.00");
            double lineTotal = price * qty;


            holder.txtItemName.setText(jsonArray.getJSONObject(position).getString("item_name"));
            holder.txtItemPrice.setText("Total = "+Constants.rupeeSymbol + df.format(lineTotal));
            holder.txtItemCount_cart.setText(jsonArray.getJSONObject(position).getString("qty"));
            holder.txtItemDescpription.setText(jsonArray.getJSONObject(position).getString("description"));
            // The base price shows the raw price string, unformatted, next to the formatted line
            // total.
            holder.txtItemBasePrice.setText(Constants.rupeeSymbol + jsonArray.getJSONObject(position).getString("price"));

            // The instruction text is read when the tap happens, not at bind time, so the latest
            // edit is what gets sent.
            holder.imgIncrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,1,mCtx, holder.etShefsInstruction.getText().toString());
                }
            });
            holder.imgDecrease.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interfaceCartItemListner.updateAdapter(position,-1,mCtx,holder.etShefsInstruction.getText().toString());
                }
            });

            // setText fires the holder's TextWatcher. When "description" is non-empty, binding
            // therefore also reports that text through updateInstructionForPosition.
            holder.etShefsInstruction.setText(jsonArray.getJSONObject(position).getString("description"));


        }catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public int getItemCount() {
        return jsonArray.length();
    }
    @Override
    public void onClick(View v) {

    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardviewMenu_1;
        ImageView imgVegNonvegIcon,imgIncrease,imgDecrease;
        TextView txtItemName,txtItemPrice,txtItemBasePrice,txtItemDescpription,txtItemCount_cart;
        LinearLayout layoutShowCutomItemSelection;
        TextView txtCustomAddOnItemsName,txtCustomAddOnItemsSelected;
        CardView layoutCustom,layoutNotCustom;
        EditText etShefsInstruction;

        public MyViewHolder(View itemView) {
            super(itemView);

            cardviewMenu_1              = itemView.findViewById(R.id.cardviewMenu_1);

            imgVegNonvegIcon            = itemView.findViewById(R.id.imgVegNonvegIcon);
            imgIncrease                 = itemView.findViewById(R.id.imgIncrease);
            imgDecrease                 = itemView.findViewById(R.id.imgDecrease);
            txtItemName                 = itemView.findViewById(R.id.txtItemName);
            txtItemPrice                = itemView.findViewById(R.id.txtItem_PriceOffer);
            txtItemBasePrice            = itemView.findViewById(R.id.txtItemBasePrice);
            txtItemDescpription         = itemView.findViewById(R.id.txtItemDesc);
            txtItemCount_cart           = itemView.findViewById(R.id.txtItemCount_cart);


            layoutShowCutomItemSelection    = itemView.findViewById(R.id.layoutShowCutomItemSelection);
            txtCustomAddOnItemsName         = itemView.findViewById(R.id.txtCustomAddOnItemsName);
            txtCustomAddOnItemsSelected     = itemView.findViewById(R.id.txtCustomAddOnItemsSelected);
            // Cart rows always show the base price and never use the customise card, so these are
            // set once when the holder is created rather than on every bind.
            txtItemBasePrice.setVisibility(View.VISIBLE);

            layoutCustom                = itemView.findViewById(R.id.layoutCustom);
            layoutNotCustom             = itemView.findViewById(R.id.layoutNotCustom);

            layoutCustom.setVisibility(View.GONE);

            etShefsInstruction = itemView.findViewById(R.id.etShefsInstruction);

            // The watcher is attached once per holder, not per bind, so recycling does not stack
            // watchers. It uses getAdapterPosition because the holder moves between rows.
            etShefsInstruction.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Text changes are reported when the new text is non-empty or when characters
                    // were removed. Clearing the field (before > 0) is therefore still reported,
                    // while an empty-to-empty change is not.
                    if (charSequence.length() > 0 || before > 0){
                        Log.i("charSequence",charSequence+" == "+start+" == "+before+" == "+count);
                        interfaceCartItemListner.updateInstructionForPosition(getAdapterPosition(),charSequence.toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) { }
            });

        }
    }
    /**
     * updateAdapter gets the row position, +1 or -1, and the instruction text at tap time.
     * updateInstructionForPosition gets the adapter position and the full text after each reported
     * edit.
     */
    public interface interfaceCartItemListner{
        public void updateAdapter(int pos, int inc_dec, Context mCtx, String shefsInstruction);
        public void updateInstructionForPosition( int pos, String instruction);
    }
}
