/*
 * Binds a fixed array of drawable ids to RecyclerView rows. The row count is the array length, and
 * each position shows the drawable at that index.
 */
package com.jalvevio.photolabphotoeditorpro.photo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvevio.photolabphotoeditorpro.photo.R;

/**
 * Shows each drawable of the array in a grid cell.
 */
public class IconListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final int[] icons;

    public IconListAdapter(Context context, int[] icons) {
        this.context = context;
        // The caller's array is kept by reference, so later changes to it appear on the next bind.
        this.icons = icons;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The root view
        // of row_icon must be an ImageView, because onBindViewHolder casts itemView to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_icon, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(icons[position]);
    }

    @Override
    public int getItemCount() {
        return icons.length;
    }
}
