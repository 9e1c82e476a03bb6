/*
 * Shows the image held in AppConstant.startBmp and lets the user pick one of three crop tools,
 * each started for a result under its own request code. The free-hand crop leaves its output in
 * AppConstant.freeCrop itself, while the ratio crop returns a file path that is decoded into that
 * same field here. After a successful crop this screen finishes with RESULT_OK so its caller can
 * read AppConstant.freeCrop. A back press finishes with the default canceled result.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.jalvevio.photolabphotoeditorpro.photo.image.rb.crop.CropImage;
import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;

public class CropActivity extends Activity {

    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int FREE_CROP = 1;
    public static final int RATIO_CROP = 2;
    public static final int SHAPE_CROP  = 3;

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static Activity mActivity;

    ImageView img_select;
    ImageView bt_freecrop,bt_ratiocrop,bt_shapecrop;

    /**
     * True only after a back press, when BackScreen finishes without setting a result; each call
     * in this class sets it false first, so those exits report RESULT_OK.
     */
    boolean IsBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{

            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_crop);

            mActivity = this;
            img_select=(ImageView)findViewById(R.id.img_select);
            // Shows whatever AppConstant.startBmp holds; a null bitmap leaves the view empty.
            img_select.setImageBitmap(AppConstant.startBmp);

            bt_freecrop = (ImageView)findViewById(R.id.bt_freecrop);
            bt_ratiocrop= (ImageView)findViewById(R.id.bt_ratiocrop);
            bt_shapecrop= (ImageView)findViewById(R.id.bt_shapecrop);

            bt_freecrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent I = new Intent(CropActivity.this, FreehandCropActivity.class);
                    startActivityForResult(I, FREE_CROP);
                }
            });

            bt_ratiocrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent I = new Intent(CropActivity.this, CropImage.class);
                    // Hands CropImage the source file path rather than the bitmap, so
                    // AppConstant.selectedFile must be non-null when this is tapped.
                    I.putExtra("image-path", AppConstant.selectedFile.getPath());
                    I.putExtra("scale", true);
                    I.putExtra("aspectX", 0);
                    I.putExtra("aspectY", 0);
                    startActivityForResult(I,RATIO_CROP);
                }
            });


            bt_shapecrop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent I = new Intent(CropActivity.this, ShapeCropActivity.class);
                    startActivityForResult(I, SHAPE_CROP);
                }
            });

        }catch (Exception ee){
            ee.toString();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled child results are ignored, so this screen stays open for another try.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FREE_CROP:
                    IsBack = false;
                    BackPressAd();
                    break;

                case RATIO_CROP:
                    if (resultCode == RESULT_OK) {

                        // The ratio crop reports its output as a file path; without one nothing is
                        // stored and the screen stays open.
                        String path = data.getStringExtra("image-path");
                        if (path == null) {
                            return;
                        }
                        // Decodes the cropped file into the same shared field the free-hand crop
                        // fills directly, so the caller reads one place for both tools.
                        AppConstant.freeCrop = BitmapFactory.decodeFile(path);

                        IsBack = false;
                        BackPressAd();
                    }
                    break;

                case SHAPE_CROP:
                    IsBack = false;
                    BackPressAd();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Single exit after a successful crop; it delegates straight to BackScreen.
     */
    protected void BackPressAd() {
        BackScreen();
    }

    /**
     * Both branches finish without a transition animation; only the non-back branch reports
     * RESULT_OK, with an empty intent because the cropped bitmap travels through AppConstant.
     */
    public void BackScreen() {
        if (IsBack) {
            finish();
            overridePendingTransition(0, 0);
        } else {
            setResult(RESULT_OK, new Intent());
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the exit as a back press before the default handler finishes the activity with
        // RESULT_CANCELED.
        IsBack = true;
        super.onBackPressed();
    }
}
