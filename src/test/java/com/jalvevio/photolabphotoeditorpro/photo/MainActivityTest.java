/*
 * Follows the app's main path from the launcher screen. The setup presses the photo button,
 * answers the gallery pick with a saved 40 x 30 test photo, and keeps the intent that opens the
 * crop screen. Each test then hands a result back through that intent. Data passes through the
 * statics AppConstant.startBmp, selectedFile and freeCrop, which the tests read or set directly. A
 * successful crop ends in FinalActivity showing the written PNG, which the folder screen then
 * lists.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;

import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/**
 * The app from its launcher: `mvn test -Dtest=MainActivityTest` starts it in Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    MainActivity main;
    ShadowActivity shadow;
    /**
     * Intent of the crop screen started after the pick; tests answer it with receiveResult.
     */
    Intent crop;

    @Before
    public void pickAPhoto() throws Exception {
        main = Robolectric.setupActivity(MainActivity.class);
        shadow = shadowOf(main);
        main.findViewById(R.id.bt_photo).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = TestScreens.save(TestScreens.photo(40, 30), new File(main.getCacheDir(), "picked.png"));
        // The pick is answered with a file URI, as a gallery would return.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        crop = shadow.getNextStartedActivity();
    }

    @Test
    public void pickedPhotoIsCroppedSavedAndShown() {
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(40, AppConstant.startBmp.getWidth());
        // The picked image is both decoded into startBmp and stored at selectedFile, each 40
        // pixels wide.
        assertEquals(40, BitmapFactory.decodeFile(AppConstant.selectedFile.getPath()).getWidth());

        // Storage is marked mounted before the crop result arrives, which is when the PNG is
        // written and FinalActivity started.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The cut the crop screen would leave behind.
        AppConstant.freeCrop = TestScreens.photo(20, 10);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());

        Intent shown = shadow.getNextStartedActivity();
        assertEquals(FinalActivity.class.getName(), shown.getComponent().getClassName());
        File saved = new File(shown.getStringExtra("savePath"));
        assertTrue(saved.getName().matches("\\d{13}\\.png"));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // PNG is lossless, so the decoded file matches the cut pixel for pixel.
        assertTrue(bitmap.sameAs(AppConstant.freeCrop));

        FolderActivity folder = Robolectric.setupActivity(FolderActivity.class);
        // The one written PNG is the grid's only entry.
        assertEquals(1, ((GridView) folder.findViewById(R.id.gridView)).getCount());
    }

    @Test
    public void freehandDoneWithNothingTracedSavesNothing() {
        AppConstant.freeCrop = null;
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        // With no cut, an OK result starts no screen and writes nothing to show.
        assertNull(shadow.getNextStartedActivity());
    }
}
