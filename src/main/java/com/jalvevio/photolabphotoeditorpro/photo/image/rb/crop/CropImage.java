/*
 * Screen that crops a photo to a rectangle. The photo is decoded at full size and given to
 * CropView. On Save, the pixels under CropView's box are copied into a new bitmap, written to a
 * cache file, and the path is returned. The box and the bitmap share one coordinate space, so the
 * box can be used as the source rectangle directly.
 */
package com.jalvevio.photolabphotoeditorpro.photo.image.rb.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.jalvevio.photolabphotoeditorpro.photo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the photo named by the "image-path" extra to a box that the user moves and sizes. Save
 * returns RESULT_OK with the cropped file's path under the same key; Cancel and back return
 * RESULT_CANCELED.
 */
public class CropImage extends Activity {

    /**
     * Kept at full decoded size, because saveCrop cuts from it using CropView's box, which is in
     * these pixels.
     */
    Bitmap bitmap;
    CropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);

        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        cropView = (CropView) findViewById(R.id.crop_view);
        cropView.setImageBitmap(bitmap);

        findViewById(R.id.bt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveCrop();
            }
        });

        findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing without setResult returns RESULT_CANCELED.
                finish();
            }
        });
    }

    /**
     * Writes the photo's pixels under the box, at the photo's own size, to a new PNG of the app.
     */
    private void saveCrop() {
        Rect box = cropView.getCropRect();
        // The box is clamped to the photo and at least MIN_SIZE wide and tall. So the rounded
        // rectangle stays inside the bitmap, which is what createBitmap requires.
        Bitmap cropped = Bitmap.createBitmap(bitmap, box.left, box.top, box.width(), box.height());
        try {
            // createTempFile makes a unique name, so repeated saves never overwrite one another.
            File file = File.createTempFile("crop", ".png", getCacheDir());
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // The result is set only after the file is fully written. On IOException the screen
            // still finishes, with the default RESULT_CANCELED.
            setResult(RESULT_OK, new Intent().putExtra("image-path", file.getPath()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        finish();
    }
}
