/*
 * Lets the user place a movable shape over a photo and cut the photo to that shape. onCreate
 * scales the shared AppConstant.startBmp to fit the screen and gives lay_main, img_photo, shapelyt
 * and the draggable template that exact size. The shape dialog stores selectedPosition and shows
 * the outline from shapeArray. Done runs CropTask: on the main thread it swaps in the cut shape
 * from cutShapeArray and captures shapelyt as a mask, then off it keeps only photo pixels under
 * the mask, trims transparent borders into AppConstant.freeCrop, and finishes with RESULT_OK.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvevio.photolabphotoeditorpro.photo.adapter.IconListAdapter;
import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;
import com.jalvevio.photolabphotoeditorpro.photo.util.GridSpacingItemDecoration;
import com.jalvevio.photolabphotoeditorpro.photo.util.MultiTouchListener;
import com.jalvevio.photolabphotoeditorpro.photo.util.RecyclerItemClickListener;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

public class ShapeCropActivity extends Activity {

    /**
     * Shows the outline from shapeArray while the user chooses and the cut shape from
     * cutShapeArray once CaptureMask runs; its MultiTouchListener lets the user move it over the
     * photo.
     */
    ImageView cp_face_template;
    ImageView bt_shape, bt_done;
    ImageView img_photo;
    RelativeLayout lay_main;
    /**
     * Screen-fitted copy of AppConstant.startBmp; CropTask cuts this bitmap, not the unscaled
     * original.
     */
    Bitmap Orignalbitmap;
    public static Dialog iconpackDialog;
    DisplayMetrics metrics;
    /**
     * One index used for both shapeArray and cutShapeArray, so the outline shown and the mask
     * captured stay paired; it stays 0 until a shape is tapped, so the capture then uses
     * cutShapeArray[0].
     */
    int selectedPosition = 0;
    AVLoadingIndicatorView avLoadingIndicatorView;
    RelativeLayout shapelyt;
    private InterstitialAd interstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_shape_crop);

            LoadAd();

            metrics = getResources().getDisplayMetrics();
            avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avLoadingIndicatorView);
            avLoadingIndicatorView.bringToFront();

            lay_main = (RelativeLayout) findViewById(R.id.lay_main);
            shapelyt = (RelativeLayout) findViewById(R.id.shapelyt);
            img_photo = (ImageView) findViewById(R.id.img_photo);
            cp_face_template = (ImageView) findViewById(R.id.cp_face_template);
            cp_face_template.setImageResource(R.drawable.border_shape1);
            MultiTouchListener multiTouchListener = new MultiTouchListener();
            cp_face_template.setOnTouchListener(multiTouchListener);

            // Width bound is the screen width less 40 pixels, and height is the full screen
            // height.
            Orignalbitmap = resize(AppConstant.startBmp, metrics.widthPixels - 40, metrics.heightPixels);
            img_photo.setImageBitmap(Orignalbitmap);

            // One LayoutParams object sized to the scaled bitmap is shared by all four views, so
            // the mask captured from shapelyt normally has the photo's size and Shape's rescale
            // changes nothing.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Orignalbitmap.getWidth(), Orignalbitmap.getHeight());
            layoutParams.addRule(RelativeLayout.END_OF);
            lay_main.setLayoutParams(layoutParams);

            img_photo.setLayoutParams(layoutParams);
            shapelyt.setLayoutParams(layoutParams);
            cp_face_template.setLayoutParams(layoutParams);


            bt_shape = (ImageView) findViewById(R.id.bt_shape);
            bt_shape.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogIconPack();
                }
            });

            bt_done = (ImageView) findViewById(R.id.bt_done);
            bt_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An AsyncTask instance can run only once, so each tap creates a new one.
                    new CropTask().execute();
                }
            });


        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Scales the image to the bounds while keeping its aspect ratio. It is returned unchanged when
     * either bound is zero or negative. Example: bounds of 1040x1920 give ratioMax below the
     * bitmap's ratio, so a 2000x1000 bitmap (ratio 2) becomes 1040x520.
     */
    private static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight > 0 && maxWidth > 0) {
            int width = image.getWidth();
            int height = image.getHeight();
            float ratioBitmap = (float) width / (float) height;
            float ratioMax = (float) maxWidth / (float) maxHeight;

            int finalWidth = maxWidth;
            int finalHeight = maxHeight;
            // Bounds relatively wider than the image make height the limit. Example: a 1000x2000
            // bitmap (ratio 0.5) in 1040x1920 (ratio about 0.54) becomes 960x1920.
            if (ratioMax > ratioBitmap) {
                finalWidth = (int) ((float) maxHeight * ratioBitmap);
            } else {
                finalHeight = (int) ((float) maxWidth / ratioBitmap);
            }
            image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
            return image;
        } else {
            return image;
        }
    }

    /**
     * Builds a new dialog on each call, a two-column grid of cutShapeArray icons; a tap keeps its
     * position and shows the shapeArray outline at the same index, so both arrays must list shapes
     * in the same order.
     */
    public void DialogIconPack() {
        iconpackDialog = new Dialog(ShapeCropActivity.this);
        // Makes the dialog window transparent so only the custom layout shows.
        iconpackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        iconpackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        iconpackDialog.setContentView(R.layout.custom_dialog_shape);

        final RecyclerView icon_recycler_View = (RecyclerView) iconpackDialog.findViewById(R.id.icon_recycler_view);

        icon_recycler_View.setAdapter(new IconListAdapter(getApplicationContext(), AppConstant.cutShapeArray));
        icon_recycler_View.addOnItemTouchListener(new RecyclerItemClickListener(ShapeCropActivity.this, icon_recycler_View, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedPosition = position;
                cp_face_template.setImageResource(AppConstant.shapeArray[position]);
                iconpackDialog.dismiss();
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        RecyclerView.LayoutManager selectLayout = new GridLayoutManager(this, 2);
        icon_recycler_View.setHasFixedSize(true);
        icon_recycler_View.setLayoutManager(selectLayout);
        icon_recycler_View.addItemDecoration(new GridSpacingItemDecoration(2, 15, false));
        iconpackDialog.show();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground runs off it, so
     * views are touched only in the first and last steps.
     */
    class CropTask extends AsyncTask<Void, Integer, Void> {
        Bitmap mask;

        public CropTask() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            img_photo.bringToFront();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
            // The capture reads views through their drawing cache, so it runs on the main thread.
            mask = CaptureMask();
        }

        @Override
        protected Void doInBackground(Void... param) {
            // Uses the mask captured in onPreExecute; the background work touches only bitmaps.
            Bitmap cropped = Shape(Orignalbitmap, mask);
            // freeCrop becomes null when no pixel of the masked result has alpha above 0.
            AppConstant.freeCrop = CropBitmapTransparency(cropped);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Either way the spinner is hidden and RESULT_OK is set with an empty intent; the
            // cropped image reaches the caller only through AppConstant.freeCrop.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                try {

                    avLoadingIndicatorView.setVisibility(View.GONE);
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                interstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        try {

                            avLoadingIndicatorView.setVisibility(View.GONE);
                            Intent i = new Intent();
                            setResult(RESULT_OK, i);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                try {

                    avLoadingIndicatorView.setVisibility(View.GONE);
                    Intent i = new Intent();
                    setResult(RESULT_OK, i);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Scans every pixel for alpha above 0 and returns the smallest rectangle that holds all of
     * them. Example: in a 100x100 bitmap whose only opaque pixels lie in x 10..19 and y 30..39,
     * the result is the 10x10 region starting at (10,30). The bounds start inverted (min at the
     * size, max at -1), so a fully transparent bitmap leaves max below min and returns null.
     */
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB pixel int.
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY)) return null;
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    /**
     * Swaps the template to the solid cut shape, then returns shapelyt's drawing cache at its
     * laid-out size to use as the mask; the template keeps the cut shape after this.
     */
    protected Bitmap CaptureMask() {
        cp_face_template.setImageResource(AppConstant.cutShapeArray[selectedPosition]);
        shapelyt.setDrawingCacheEnabled(true);
        return shapelyt.getDrawingCache(true);
    }

    /**
     * Scales the source to the mask's size without filtering, draws it into a new ARGB_8888
     * bitmap, then draws the mask with DST_IN, which keeps each source pixel scaled by the mask's
     * alpha at that point; fully transparent mask areas become transparent. Returns null if any
     * step throws.
     */
    public static Bitmap Shape(Bitmap sourceBitmap, Bitmap maskBitmap) {
        try {

            sourceBitmap = Bitmap.createScaledBitmap(sourceBitmap, maskBitmap.getWidth(), maskBitmap.getHeight(), false);

            Bitmap resultBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas mCanvas = new Canvas(resultBitmap);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            mCanvas.drawBitmap(sourceBitmap, 0, 0, null);
            mCanvas.drawBitmap(maskBitmap, 0, 0, paint);
            paint.setXfermode(null);

            return resultBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns RESULT_CANCELED and leaves AppConstant.freeCrop as it was.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent();
        setResult(RESULT_CANCELED, i);
        finish();
    }

    /**
     * Loading starts in onCreate; if the ad is not loaded by the time the crop finishes, CropTask
     * finishes without showing it.
     */
    private void LoadAd() {
        interstitialAd = new InterstitialAd(ShapeCropActivity.this, getString(R.string.Intersiyal_ShapCrop));
        interstitialAd.loadAd();
    }
}
