/*
 * Robolectric tests of the crop hub CropActivity. Before each test, a 200×160 generated photo and
 * its temp file are put in AppConstant, the state the hub reads. The tests check that each button
 * starts its crop screen for a result, that any OK result finishes the hub with RESULT_OK, and
 * that back cancels. They also check that a ratio crop driven by real touch strokes returns
 * exactly the expected pixels, and that a cancelled ratio crop leaves the hub and freeCrop
 * unchanged.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.jalvevio.photolabphotoeditorpro.photo.image.rb.crop.CropImage;
import com.jalvevio.photolabphotoeditorpro.photo.util.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/**
 * NATIVE graphics mode gives bitmaps real pixels, so getPixel comparisons and PNG round trips are
 * meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropActivityTest {

    CropActivity hub;
    ShadowActivity shadow;

    @Before
    public void openHub() throws Exception {
        AppConstant.startBmp = TestScreens.photo(200, 160);
        AppConstant.selectedFile = TestScreens.save(AppConstant.startBmp, File.createTempFile("photo", ".png"));
        hub = Robolectric.setupActivity(CropActivity.class);
        shadow = shadowOf(hub);
    }

    /**
     * Clicks the button, then checks that the next activity started for a result is the expected
     * class. The returned request is reused to send a result back.
     */
    private ShadowActivity.IntentForResult press(int button, Class<?> mode) {
        hub.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(mode.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    @Test
    public void eachButtonOpensItsModeAndAResultClosesTheHub() {
        press(R.id.bt_shapecrop, ShapeCropActivity.class);
        // The ratio crop gets the selected file's path in the "image-path" extra, because
        // CropImage decodes it from there.
        assertEquals(AppConstant.selectedFile.getPath(), press(R.id.bt_ratiocrop, CropImage.class).intent.getStringExtra("image-path"));
        ShadowActivity.IntentForResult free = press(R.id.bt_freecrop, FreehandCropActivity.class);
        assertFalse(hub.isFinishing());

        // The result Intent is empty: for the freehand mode, RESULT_OK alone is enough to finish
        // the hub.
        shadow.receiveResult(free.intent, Activity.RESULT_OK, new Intent());
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void backClosesTheHubCancelled() {
        hub.onBackPressed();
        assertTrue(hub.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
    }

    @Test
    public void ratioCropReturnsTheBoxMovedAndSizedByTouch() {
        Intent ratio = press(R.id.bt_ratiocrop, CropImage.class).intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, ratio).setup().get();
        View box = crop.findViewById(R.id.crop_view);
        // The photo is fitted to the view; the box starts over its middle half, (50, 40)-(150, 120).
        float scale = Math.min(box.getWidth() / 200f, box.getHeight() / 160f);
        float left = (box.getWidth() - 200 * scale) / 2, top = (box.getHeight() - 160 * scale) / 2;
        // The first stroke starts at the box's center (100, 80), away from the edges, so it moves
        // the box by (10, 10) to (60, 50)-(160, 130).
        TestScreens.stroke(box, left + 100 * scale, top + 80 * scale, left + 110 * scale, top + 90 * scale, left + 110 * scale, top + 90 * scale);
        // The second stroke starts on the bottom-right corner (160, 130), grabbing RIGHT and
        // BOTTOM. It drags them to (140, 100), giving (60, 50)-(140, 100): 80 × 50.
        TestScreens.stroke(box, left + 160 * scale, top + 130 * scale, left + 140 * scale, top + 100 * scale, left + 140 * scale, top + 100 * scale);
        crop.findViewById(R.id.bt_save).performClick();

        // The crop's own result is sent back to the hub, which turns the returned file into
        // AppConstant.freeCrop.
        shadow.receiveResult(ratio, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertTrue(hub.isFinishing());
        Bitmap cut = AppConstant.freeCrop;
        assertEquals(80, cut.getWidth());
        assertEquals(50, cut.getHeight());
        // The corners map back to the photo: the top-left of the cut is photo pixel (60, 50), and
        // the bottom-right is (139, 99), because the box's right and bottom edges are exclusive.
        assertEquals(AppConstant.startBmp.getPixel(60, 50), cut.getPixel(0, 0));
        assertEquals(AppConstant.startBmp.getPixel(139, 99), cut.getPixel(79, 49));
    }

    @Test
    public void cancelledRatioCropKeepsTheHubOpen() {
        Bitmap before = AppConstant.freeCrop;
        Intent ratio = press(R.id.bt_ratiocrop, CropImage.class).intent;
        CropImage crop = Robolectric.buildActivity(CropImage.class, ratio).setup().get();
        crop.findViewById(R.id.bt_cancel).performClick();

        shadow.receiveResult(ratio, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        assertFalse(hub.isFinishing());
        // The same reference is kept, so a cancelled crop did not even reassign the field.
        assertSame(before, AppConstant.freeCrop);
    }
}
