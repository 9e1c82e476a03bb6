/*
 * Exercises the shape crop screen on a photo whose top half is red and bottom half blue. The setup
 * fills AppConstant.startBmp before starting the activity. One test picks a shape from the
 * dialog's list and drags the shape frame over the photo. It presses done and checks the cut left
 * in AppConstant.freeCrop. The other checks that back cancels.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeCropActivityTest {

    ShapeCropActivity activity;

    @Before
    public void open() {
        // Red above blue; on the 320 x 470 screen the photo is fitted to 280 x 224.
        AppConstant.startBmp = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        AppConstant.startBmp.eraseColor(Color.RED);
        // Rows 80 to 159 turn blue, the lower half of the 160-row photo.
        for (int y = 80; y < 160; y++) {
            for (int x = 0; x < 200; x++) {
                AppConstant.startBmp.setPixel(x, y, Color.BLUE);
            }
        }
        activity = Robolectric.setupActivity(ShapeCropActivity.class);
    }

    @Test
    public void pickedShapeDraggedOverThePhotoIsCutOut() throws Exception {
        activity.findViewById(R.id.bt_shape).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The list lays out its children only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shapes = (RecyclerView) dialog.findViewById(R.id.icon_recycler_view);
        View triangle = shapes.getChildAt(2);
        float x = triangle.getLeft() + triangle.getWidth() / 2f, y = triangle.getTop() + triangle.getHeight() / 2f;
        // Down and up at the same point make a tap on the list's third item.
        TestScreens.stroke(shapes, x, y, x, y);
        // Picking a shape closes the dialog.
        assertTrue(!dialog.isShowing());
        ImageView frame = (ImageView) activity.findViewById(R.id.cp_face_template);
        // The frame now shows the drawable made from the third entry of AppConstant.shapeArray.
        assertEquals(AppConstant.shapeArray[2], shadowOf(frame.getDrawable()).getCreatedFromResId());

        // The 224 x 224 triangle, moved 30 down, loses its bottom 30 rows under the photo's edge.
        TestScreens.stroke(frame, 100, 100, 80, 130, 80, 130);
        // The drag moves the frame from (100,100) to (80,130), which is 20 left and 30 down.
        activity.findViewById(R.id.bt_done).performClick();
        TestScreens.waitForFinish(activity);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap cut = AppConstant.freeCrop;
        // A triangle 224 high that loses 30 rows gives 224 - 30 = 194.
        assertEquals(194, cut.getHeight(), 1);
        // The corner lies outside the triangle, so it is left clear.
        assertEquals(Color.TRANSPARENT, cut.getPixel(0, 0));
        assertEquals(Color.RED, cut.getPixel(cut.getWidth() / 2, 40));
        // Row 40 falls in the red upper part and row 120 in the blue lower part, so the cut keeps
        // the photo's layout.
        assertEquals(Color.BLUE, cut.getPixel(cut.getWidth() / 2, 120));
    }

    @Test
    public void backReturnsCancelled() {
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
