/*
 * Feeds a list or gallery with one row per entry of the FontFamily string array. Each row draws
 * the same sample word in that entry's typeface, and the position is both the item id and the
 * array index.
 */
package com.jalvevio.photolabphotoeditorpro.photo.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvevio.photolabphotoeditorpro.photo.R;

/**
 * The font gallery: a sample word in each FontFamily font, in the array's order.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    private final String[] fonts;

    public FontAdapter(Context context) {
        this.context = context;
        // Each entry must be an asset path, because getView passes it straight to
        // Typeface.createFromAsset.
        fonts = context.getResources().getStringArray(R.array.FontFamily);
    }

    @Override
    public int getCount() {
        return fonts.length;
    }

    @Override
    public Object getItem(int position) {
        return fonts[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they come, so every property is set again below to overwrite
        // the previous font.
        TextView textView = convertView == null ? new TextView(context) : (TextView) convertView;
        textView.setText("Abc");
        textView.setTextSize(24);
        textView.setPadding(16, 8, 16, 8);
        // A new Typeface is loaded from assets on every bind, including for recycled rows.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fonts[position]));
        return textView;
    }
}
