/*
 * Displays one image file at full size. The path arrives as the "imgPath" extra and is decoded
 * once in onCreate, with no scaling.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the saved image whose path comes as the "imgPath" extra.
 */
public class ImageDisplayScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_display);

        ImageView imageView = (ImageView) findViewById(R.id.img_display);
        // BitmapFactory.decodeFile returns null when the file cannot be decoded, so a missing or
        // unreadable path leaves the ImageView empty instead of failing.
        imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("imgPath")));
    }
}
