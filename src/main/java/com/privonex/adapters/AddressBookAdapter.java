/*
 * Shows each address-book entry as a checkable row in a RecyclerView and reports taps to a
 * listener supplied by the caller. Each row's checked state mirrors that entry's
 * isPositionSelected flag, and its text joins street, city and zipcode. The adapter never changes
 * selection itself. A tap only passes the row index to AddressbookSelectionListner, so the check
 * mark moves only after the caller updates the flags and refreshes the adapter.
 */
package com.privonex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privonex.R;
import com.privonex.pojo.addressBookResponse.Details;
import com.privonex.utils.PreferenceStorage;

public class AddressBookAdapter extends RecyclerView.Adapter<AddressBookAdapter.MyViewHolder> implements View.OnClickListener {

    private Context mCtx;
    Details[] addresses;
    String defaultAddress;
    PreferenceStorage preferenceStorage;

    private AddressbookSelectionListner addressbookSelectionListner;

    public AddressBookAdapter(Context mCtx, Details[] addresses, String defaultAddress, AddressbookSelectionListner addressbookSelectionListner) {
        this.mCtx = mCtx;
        this.addressbookSelectionListner = addressbookSelectionListner;
        this.addresses = addresses;
        this.defaultAddress = defaultAddress;
        this.preferenceStorage = new PreferenceStorage(mCtx);
    }

    @Override
    public void onClick(View v) {
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView txtCheckedAddressView;

        public MyViewHolder(View view) {
            super(view);
            this.txtCheckedAddressView = (CheckedTextView) view.findViewById(R.id.txtCheckedAddressView);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_show_address_design, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Both branches set the checked state explicitly because holders are recycled, and a
        // reused row would otherwise keep the previous entry's check mark.
        if (this.addresses[position].isPositionSelected()) {
            holder.txtCheckedAddressView.setChecked(true);
        } else {
            holder.txtCheckedAddressView.setChecked(false);
        }
        // Fields are joined with single spaces, so street "Main St", city "Springfield" and
        // zipcode "12345" show as "Main St Springfield 12345".
        holder.txtCheckedAddressView.setText(this.addresses[position].getStreet() + " " + this.addresses[position].getCity() + " " + this.addresses[position].getZipcode());
        holder.txtCheckedAddressView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reports the index captured when this row was bound, not a position looked up at
                // tap time.
                AddressBookAdapter.this.addressbookSelectionListner.getSelectedData(position);
            }
        });
    }

    public int getItemCount() {
        return this.addresses.length;
    }

    public interface AddressbookSelectionListner {
        void getSelectedData(int position);
    }
}
