/*
 * Adapts a list of ImageItem to grid cells. For each cell it reads the image's size without
 * loading pixels, picks a sample size so the decoded picture is close to THUMB_WIDTH wide, then
 * decodes it and sets the picture and the title. Decoding happens on every getView, and no
 * thumbnails are cached.
 */
package com.jalvevio.photolabphotoeditorpro.photo.galleryadapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvevio.photolabphotoeditorpro.photo.R;

import java.util.ArrayList;

/**
 * Fills the given cell layout with each item's picture, decoded small, and its title.
 */
public class GridViewAdapter extends ArrayAdapter<ImageItem> {

    /**
     * Pictures are decoded to at most about this width in pixels.
     */
    private static final int THUMB_WIDTH = 200;

    private final int layoutResourceId;

    public GridViewAdapter(Context context, int layoutResourceId, ArrayList<ImageItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only a new cell is inflated. A recycled cell keeps its views, and the picture and
            // title are replaced below.
            convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        ImageItem item = getItem(position);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode only fills outWidth and outHeight and allocates no bitmap. Example:
        // 1000 px wide gives inSampleSize 5, which the decoder rounds down to 4, so the result is
        // 250 px. An image narrower than 200 px gives 0, which is raised to 1 (full size).
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(item.getImagePath(), options);
        options.inSampleSize = Math.max(1, options.outWidth / THUMB_WIDTH);
        options.inJustDecodeBounds = false;

        ((ImageView) convertView.findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(item.getImagePath(), options));
        ((TextView) convertView.findViewById(R.id.text)).setText(item.getTitle());
        return convertView;
    }
}
