/*
 * Shows notification entries as rows of layout_notification, each with a title, a message, a
 * creation date and an optional image, and reports taps to the owning screen. The screen supplies
 * the list and a ClickListner. onBindViewHolder fills each row and wires its tap to hand back the
 * row's position, so the caller can look the entry up in its own list.
 */
package com.privonex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.Noti_Fication.Response_Notification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context mCtx;
    private List<Response_Notification.Details.Data> notificationData;
    /**
     * Receives the row position on each tap; it must be non-null because the click handler calls
     * it without a check.
     */
    private ClickListner clickListner;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtNitificationTitle, txtNitificationMsg, txtNitificationDateTime;
        private ImageView imageViewNotification;


        public MyViewHolder(@NonNull View inflate) {
            super(inflate);

            txtNitificationTitle = (TextView) inflate.findViewById(R.id.txtNitificationTitle);
            txtNitificationMsg = (TextView) inflate.findViewById(R.id.txtNitificationMsg);
            txtNitificationDateTime = (TextView) inflate.findViewById(R.id.txtNitificationDateTime);
            imageViewNotification = (ImageView) inflate.findViewById(R.id.imageViewNotification);

        }
    }

    public NotificationAdapter(Context mCtx, List<Response_Notification.Details.Data> notificationData, ClickListner clickListner) {
        this.mCtx = mCtx;
        this.notificationData = notificationData;
        this.clickListner = clickListner;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        holder.txtNitificationTitle.setText(notificationData.get(position).getTitle());
        holder.txtNitificationMsg.setText(notificationData.get(position).getMessage());
        holder.txtNitificationDateTime.setText(notificationData.get(position).getDate_created());

        // A row without an image URL hides the image view so the text takes the space; with a URL,
        // Picasso loads the image asynchronously into the view.
        if(!TextUtils.isEmpty(notificationData.get(position).getImage())){
            holder.imageViewNotification.setVisibility(View.VISIBLE);
            Picasso.with(mCtx).load(notificationData.get(position).getImage()).into(holder.imageViewNotification);
        } else {
            holder.imageViewNotification.setVisibility(View.GONE);
        }
        // The position is the one captured at bind time, so the caller's list and this adapter
        // must be kept in step for it to match the right entry.
        holder.itemView.setOnClickListener(v -> clickListner.sendPosition(position));

    }

    @Override
    public int getItemCount() {
        return notificationData.size();
    }

    /**
     * The owning screen implements this callback to react to a tapped notification.
     */
    public interface ClickListner{
        void sendPosition(int position);
    }

}
