/*
 * Shows brand images from a list of BrandsBean, loading each one with Picasso into a fitted
 * ImageView. A tap on an image reports its list position through BrandImageClick.sendposition, and
 * the receiver looks the brand up again by that index.
 */
package com.privonex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.privonex.R;
import com.privonex.pojo.versioncode.V1.VersionCode;

import java.util.List;

public class ShowBrandImagesAdapter extends RecyclerView.Adapter<ShowBrandImagesAdapter.MyViewHolder> implements View.OnClickListener {
    private Context mCtx;
    private List<VersionCode.Details.BrandsBean> brands;
    private BrandImageClick brandImageClick;

    public ShowBrandImagesAdapter(Context mCtx, List<VersionCode.Details.BrandsBean> brands, BrandImageClick brandImageClick) {
        this.mCtx                 = mCtx;
        this.brands        = brands;
        this.brandImageClick         = brandImageClick;
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context rather than the parent's context, so the theme
        // applied to the inflated view comes from the application.
        View v = LayoutInflater.from(mCtx.getApplicationContext())
                .inflate(R.layout.layout_show_all_brands, parent, false);
        return new ShowBrandImagesAdapter.MyViewHolder(v);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int pos) {
        // With an empty image URL, any pending load is cancelled and the drawable cleared, so a
        // recycled holder does not keep showing, or later receive, the previous brand's image.
        if (!TextUtils.isEmpty(brands.get(pos).getBrand_image())){
            Picasso.with(mCtx)
                    .load(brands.get(pos).getBrand_image())
                    .fit()
                    .into(holder.imgBrandImage);

        } else {
            Picasso.with(mCtx).cancelRequest(holder.imgBrandImage);
            holder.imgBrandImage.setImageDrawable(null);
        }


        // The listener is replaced on each bind and captures the position bound here.
        holder.imgBrandImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandImageClick.sendposition(pos);
            }
        });

    }
    @Override
    public int getItemCount() {
        return brands.size();
    }
    @Override
    public void onClick(View v) {

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgBrandImage;
        public MyViewHolder(View itemView) {
            super(itemView);

            imgBrandImage = itemView.findViewById(R.id.imgBrandImage);


        }
    }
    public interface BrandImageClick{
        public void sendposition(int pos);
    }
}
