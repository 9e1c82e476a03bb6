/*
 * Drives the freehand crop screen in Robolectric with native graphics. Each test fills the static
 * AppConstant.startBmp before starting the activity, then traces an outline (or none) with
 * TestScreens.stroke. It presses done and lets TestScreens.waitForFinish pump the screen until it
 * finishes. The cut is then read from the shared static AppConstant.freeCrop, so that field is
 * only inspected after the wait.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.SeekBar;

import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreehandCropActivityTest {

    @Test
    public void tracedOutlineIsCutOutOnDone() throws Exception {
        AppConstant.startBmp = Bitmap.createBitmap(32, 47, Bitmap.Config.ARGB_8888);
        AppConstant.startBmp.eraseColor(Color.RED);
        FreehandCropActivity activity = Robolectric.setupActivity(FreehandCropActivity.class);

        // Five points give a down at (100,100), moves through (200,100), (200,200) and (100,200),
        // and a lift at (100,200). Repeating the last point makes the final move and the lift land
        // on the same spot.
        TestScreens.stroke(activity.findViewById(R.id.someView), 100, 100, 200, 100, 200, 200, 100, 200, 100, 200);
        // The crop preview and the feather slider appear once a stroke has been traced.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_crop).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.seek_blur).getVisibility());

        activity.findViewById(R.id.bt_done).performClick();
        TestScreens.waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cut = AppConstant.freeCrop;
        // The traced 100 x 100 square, widened by the feather of 30 on each side at most.
        assertTrue(cut.getWidth() >= 100 && cut.getWidth() <= 220 && cut.getHeight() <= 220);
        // The whole start bitmap is red, so this shows only that the inside of the outline stays
        // opaque.
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2));
    }

    @Test
    public void zeroFeatherCutsAHardEdge() throws Exception {
        AppConstant.startBmp = Bitmap.createBitmap(32, 47, Bitmap.Config.ARGB_8888);
        AppConstant.startBmp.eraseColor(Color.RED);
        FreehandCropActivity activity = Robolectric.setupActivity(FreehandCropActivity.class);
        ((SeekBar) activity.findViewById(R.id.seek_blur)).setProgress(0);
        TestScreens.stroke(activity.findViewById(R.id.someView), 100, 100, 200, 100, 200, 200, 100, 200, 100, 200);
        activity.findViewById(R.id.bt_done).performClick();
        TestScreens.waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // With no feather the width is the square's 200 - 100 = 100 pixels, and the delta of 1
        // allows for rounding.
        assertEquals(100, AppConstant.freeCrop.getWidth(), 1);
    }

    @Test
    public void doneWithNothingTracedLeavesNoCutout() throws Exception {
        // Left unerased, so the bitmap is fully transparent.
        AppConstant.startBmp = Bitmap.createBitmap(32, 47, Bitmap.Config.ARGB_8888);
        FreehandCropActivity activity = Robolectric.setupActivity(FreehandCropActivity.class);
        activity.findViewById(R.id.bt_done).performClick();
        TestScreens.waitForFinish(activity);
        assertNull(AppConstant.freeCrop);
    }
}
