/*
 * Feeds a RecyclerView with 1000 identical background items. Each is inflated from item_scroll_bg
 * and shows one shared bitmap once setBitmap supplies it. onBindViewHolder reads the bitmap field
 * at bind time, so every item shows whatever bitmap is current when it is bound.
 */
package com.pro.qianfuren.main.login.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pro.qianfuren.R;
import com.pro.qianfuren.main.login.widget.FitImageView;

public class GuideBgScrollAdapter extends RecyclerView.Adapter<GuideBgScrollAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private int drawable;
    private Bitmap bitmap;
    public GuideBgScrollAdapter(Context context){
        mInflater = LayoutInflater.from(context);
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(mInflater.inflate(R.layout.item_scroll_bg, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        if(null != viewHolder) {
            // The bitmap is shown only after setBitmap() has supplied a non-null bitmap;
            // until then items keep the layout's own image.
            if(bitmap != null) {
                viewHolder.fitImageView.setImageBitmap(bitmap);
            }
        }
    }

    public void setImageDrawable(int resource) {
    }

    /**
     * Only stores the reference; items already bound are not rebound here, so the new bitmap
     * appears as items are bound again.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
    @Override
    public int getItemCount() {
        // The fixed count of 1000 gives a long scroll over the same image; the position passed to
        // onBindViewHolder is not used.
        return 1000;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        FitImageView fitImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            fitImageView = itemView.findViewById(R.id.bg_image);
        }
    }
}
