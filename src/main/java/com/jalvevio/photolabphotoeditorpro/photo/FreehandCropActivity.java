/*
 * Free-hand cropping screen: the user outlines a region on SomeView over AppConstant.startBmp, and
 * the outline points shared through SomeView.points become a feathered mask. Releasing the feather
 * slider calls setCropImg to preview the masked image in image_crop. Done runs CropTask, which
 * builds the same mask off the UI thread in getTransparentCropImg, trims the transparent border
 * and stores the result in AppConstant.freeCrop, then shows an interstitial if one loaded and,
 * once it is dismissed or straight away when none is ready, finishes with RESULT_OK. Back finishes
 * with RESULT_CANCELED.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;
import com.jalvevio.photolabphotoeditorpro.photo.util.SomeView;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAd;
import com.wang.avi.AVLoadingIndicatorView;

public class FreehandCropActivity extends Activity {

    /**
     * Views and screen size are static so the static setCropImg can reach them; they belong to the
     * most recently created instance.
     */
    private static ImageView image_crop ;
    private static SeekBar seek_blur;
    private static int widthOfscreen = 0;
    private static int heightOfScreen = 0;

    ImageView bt_done,bt_feather;

    private static SomeView someView;

    public static Activity mActivity;

    AVLoadingIndicatorView avLoadingIndicatorView;

    private InterstitialAd interstitialAd;
    /**
     * Blur radius in pixels for the mask edge; the slider updates it and both crop paths read it.
     */
    int blureValue =30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{

            super.onCreate(savedInstanceState);
            mActivity = this;
            setContentView(R.layout.activity_freehand_crop);

            LoadAd();

            //calculating ScreenSize
            DisplayMetrics metrics = new DisplayMetrics();
            try {
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
            } catch (Exception e) {
                e.toString();
            }
            // These become the canvas size for the preview mask in setCropImg.
            widthOfscreen = metrics.widthPixels;
            heightOfScreen = metrics.heightPixels;

            avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avLoadingIndicatorView);
            // Keeps the spinner drawn above the drawing and preview views.
            avLoadingIndicatorView.bringToFront();

            bt_done = (ImageView)findViewById(R.id.bt_done);
            bt_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The crop runs as a background task; the spinner stays up until it finishes
                    // and any ad is dismissed.
                    new CropTask().execute();
                }
            });

            bt_feather = (ImageView)findViewById(R.id.bt_feather);
            bt_feather.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles only the slider; the preview is redrawn when the user releases it.
                    if(seek_blur.getVisibility() == View.VISIBLE){
                        seek_blur.setVisibility(View.GONE);
                    }else{
                        seek_blur.setVisibility(View.VISIBLE);
                    }
                }
            });

            someView = (SomeView)findViewById(R.id.someView);
            // clear() is called before setBitmap, so the drawing view is reset before it receives
            // the start image.
            someView.clear();
            someView.setBitmap(AppConstant.startBmp,null);

            image_crop = (ImageView)findViewById(R.id.image_crop);

            seek_blur = (SeekBar)findViewById(R.id.seek_blur);
            // Starts at the default blureValue, so an untouched slider gives the same feather on
            // Done as in the preview.
            seek_blur.setProgress(blureValue);
            seek_blur.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                    // Only stores the value while dragging; the costly redraw waits for release.
                    blureValue = i;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                    // Redraws the preview once per release with the final value.
                    setCropImg(blureValue);
                }
            });

        }catch (Exception ee){
            ee.toString();
        }
    }

    private void LoadAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.Intersiyal_FreeHand));
        interstitialAd.loadAd();
    }

    /**
     * Scales to fit both limits, keeping the aspect ratio. A 1000x500 image (ratio 2) in a
     * 1080x1920 box becomes 1080x540, and in a 1920x1080 box 1920x960. Non-positive limits return
     * the input unchanged.
     */
    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (maxHeight <= 0 || maxWidth <= 0) {
            return image;
        }

        float imageRatio = (float) image.getWidth() / (float) image.getHeight();
        int finalWidth = maxWidth;
        int finalHeight = maxHeight;
        if ((float) maxWidth / (float) maxHeight > imageRatio) {
            finalWidth = (int) ((float) maxHeight * imageRatio);
        } else {
            finalHeight = (int) ((float) maxWidth / imageRatio);
        }
        image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
        return image;
    }

    /**
     * Static so the slider listener can call it, using the view and size fields of the latest
     * instance. The outline path is filled with a blurred paint on a screen-sized transparent
     * canvas, then the resized image is drawn over it with SRC_IN, so image pixels survive only
     * where the mask has alpha, scaled by that alpha, which gives the feathered edge.
     */
    public static void setCropImg(int blureValue) {
        try {

            Bitmap finalBitmap = null;
            Log.e("size", "" + SomeView.points.size()); // Check points size
            Bitmap bitmap = null;

            try {

                bitmap = AppConstant.startBmp;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Fits the image inside the screen size, keeping its aspect ratio; it is later drawn
            // from the top-left corner.
            Bitmap resBitmap = resize(bitmap, widthOfscreen, heightOfScreen);

            // Screen-sized and initially fully transparent, so any area outside the outline stays
            // clear.
            finalBitmap = Bitmap.createBitmap(widthOfscreen, heightOfScreen,
                    resBitmap.getConfig());
            Canvas canvas = new Canvas(finalBitmap);

            Paint paint = new Paint();

            paint.setAntiAlias(true);

            // A feather of 0 gives a hard edge: BlurMaskFilter refuses a zero radius.
            if (blureValue > 0)
                paint.setMaskFilter(new BlurMaskFilter(blureValue, BlurMaskFilter.Blur.NORMAL));

            Path pathDraw = new Path();

            // Paint draw on canvas
            for (int i = 0; i < SomeView.points.size(); i++) {

                pathDraw.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
            }

            // The default FILL style fills the area enclosed by the outline, softened by the blur
            // filter.
            canvas.drawPath(pathDraw, paint);
            // SRC_IN keeps each image pixel only where the mask already has alpha, scaled by it:
            // fully inside the outline, fading out across the blurred edge.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(resBitmap, 0, 0, paint);

            // Switches from drawing to preview: the outline view is hidden and the masked image
            // shown, with the slider left visible for further adjustment.
            seek_blur.setVisibility(View.VISIBLE);
            someView.setVisibility(View.INVISIBLE);
            image_crop.setImageBitmap(finalBitmap);
            image_crop.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Same masking as setCropImg, but sized from freshly read display metrics and run on
     * CropTask's background thread, so it updates no views; the trimmed result goes to
     * AppConstant.freeCrop.
     */
    public void getTransparentCropImg() {

        Bitmap finalBitmap = null;
        Log.e("size", "" + SomeView.points.size()); // Get points size
        Bitmap bitmap = null;
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
        }
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        try {

            bitmap = AppConstant.startBmp;
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        Bitmap resBitmap = resize(bitmap, width, height);

        finalBitmap = Bitmap.createBitmap(width, height,
                resBitmap.getConfig());
        Canvas canvas = new Canvas(finalBitmap);

        Paint paint = new Paint();

        paint.setAntiAlias(true);

        if (blureValue > 0)
            paint.setMaskFilter(new BlurMaskFilter(blureValue, BlurMaskFilter.Blur.NORMAL));

        Path pathDraw = new Path();

        // Paint draw on canvas
        for (int i = 0; i < SomeView.points.size(); i++) {

            pathDraw.lineTo(SomeView.points.get(i).x, SomeView.points.get(i).y);
        }
        canvas.drawPath(pathDraw, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(resBitmap, 0, 0, paint);

        // Trimming leaves just the bounding box of the outlined region; an entirely transparent
        // mask stores null.
        AppConstant.freeCrop =  CropBitmapTransparency(finalBitmap);

    }

    //To remove Excess Transparent Pixels
    Bitmap CropBitmapTransparency(Bitmap sourceBitmap) {
        // Scans every pixel for the bounding box of those with nonzero alpha, the top byte of the
        // ARGB int. Example: if only pixels with x 10 to 19 and y 5 to 7 are visible, the bounds
        // give a 10x3 crop starting at (10,5).
        int minX = sourceBitmap.getWidth();
        int minY = sourceBitmap.getHeight();
        // Minima start at width and height and maxima at -1, so the check below is true exactly
        // when no pixel is visible.
        int maxX = -1;
        int maxY = -1;
        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                int alpha = (sourceBitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0)   // pixel is not 100% transparent
                {
                    if (x < minX)
                        minX = x;
                    if (x > maxX)
                        maxX = x;
                    if (y < minY)
                        minY = y;
                    if (y > maxY)
                        maxY = y;
                }
            }
        }
        if ((maxX < minX) || (maxY < minY))
            return null; // Bitmap is entirely transparent

        // crop bitmap to non-transparent area and return:
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    @Override
    public void onBackPressed() {

        // Reports a cancel, so CropActivity ignores it and stays open.
        setResult(RESULT_CANCELED,new Intent());

        finish();
    }

    /**
     * Runs the crop off the UI thread; onPreExecute and onPostExecute run on the UI thread around
     * it.
     */
    class CropTask extends AsyncTask<Void, Integer, Void> {
        public CropTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            avLoadingIndicatorView.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            getTransparentCropImg();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            // The listener is set right after show(), and only its dismissal callback finishes the
            // screen, so the spinner stays up while the ad is on screen.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new AbstractAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        try {
                            avLoadingIndicatorView.setVisibility(View.GONE);
                            Intent intent = new Intent();
                            // An empty result intent: the cropped bitmap travels through
                            // AppConstant.freeCrop.
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // No ad ready: hide the spinner and finish at once with the same RESULT_OK.
                try {
                    avLoadingIndicatorView.setVisibility(View.GONE);
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
