/*
 * Helpers the activity tests share. A photo's pixels encode their own position, and save writes it
 * as a PNG file. Stroke turns a list of points into one touch gesture on a view. waitForFinish
 * alternates sleeping with running the main looper until an activity is finishing.
 */
package com.jalvevio.photolabphotoeditorpro.photo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the tests do as a person would: a photo to pick, a finger's strokes, a wait for a screen's
 * background work.
 */
class TestScreens {

    /**
     * A photo whose pixel at (x, y) is rgb(x, y, 128), so a crop's pixels tell where it was cut.
     */
    static Bitmap photo(int width, int height) {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixel (3,5) becomes 0xFF000080 | 0x030000 | 0x0500 = 0xFF030580. Coordinates
                // past 255 would spill into the next channel, so sizes up to 256 keep the code
                // exact.
                photo.setPixel(x, y, 0xFF000080 | x << 16 | y << 8);
            }
        }
        return photo;
    }

    static File save(Bitmap bitmap, File file) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // PNG ignores the quality value and stores pixels losslessly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /**
     * One finger down at the first point, moved through the others, lifted at the last.
     */
    static void stroke(View view, float... xy) {
        long time = SystemClock.uptimeMillis();
        // This is the index of the last x. Ten values give events at 0 (down), 2, 4 and 6 (moves)
        // and 8 (up). A single point gives only a down, since the down case is tested first, so a
        // tap passes its point twice.
        int last = xy.length - 2;
        for (int i = 0; i <= last; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events share the down time and are spaced by i milliseconds, with no meta state.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, xy[i], xy[i + 1], 0));
        }
    }

    /**
     * Lets the screen's background task and the main thread run until it finishes.
     */
    static void waitForFinish(Activity activity) throws InterruptedException {
        // It gives up after 1000 rounds of 10 ms, about ten seconds, without failing, so the
        // caller's asserts report the timeout.
        for (int i = 0; i < 1000 && !activity.isFinishing(); i++) {
            Thread.sleep(10);
            // Sleeping lets the background thread work, and idle then runs whatever it posted to
            // the main thread.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
