/*
 * Custom view that draws a photo at the view's origin and records a finger-traced outline twice:
 * as a Path for drawing, and as screen points in the static points list for the cutting code. When
 * the finger lifts, the outline is closed and FreehandCropActivity.setCropImg is called. clear
 * resets both copies, so they always describe the same outline.
 */
package com.jalvevio.photolabphotoeditorpro.photo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.jalvevio.photolabphotoeditorpro.photo.FreehandCropActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The view the freehand outline is traced on. It shows the photo at the size FreehandCropActivity
 * cuts it at, drawn at the origin, so the traced points are the cutout's pixels.
 */
public class SomeView extends View {

    /**
     * Static, so it is shared by every instance and kept across screens until clear runs.
     * FreehandCropActivity reads it.
     */
    public static List<Point> points = new ArrayList<>();

    private Bitmap bitmap;
    private Paint bitmapPaint;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(Color.WHITE);
    }

    /**
     * The paint draws the photo; null draws it plainly.
     */
    public void setBitmap(Bitmap bitmap, Paint paint) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The photo passes through FreehandCropActivity.resize with the screen size, so this view
        // and the cut use the same bitmap size.
        this.bitmap = FreehandCropActivity.resize(bitmap, metrics.widthPixels, metrics.heightPixels);
        bitmapPaint = paint;
        invalidate();
    }

    public void clear() {
        points.clear();
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawn unscaled at (0, 0), so a touch's view coordinates are also the bitmap's pixel
        // coordinates.
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.drawPath(path, paint);
    }

    /**
     * A drag adds its points to the outline. Lifting the finger closes the outline and shows the
     * feathered preview at the default feather of 30.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Coordinates are cut to whole pixels, because Point holds ints.
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(point.x, point.y);
                points.add(point);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(point.x, point.y);
                points.add(point);
                break;
            case MotionEvent.ACTION_UP:
                path.close();
                // The first point is added again, so the list ends where it began, as the closed
                // path does.
                points.add(points.get(0));
                // 30 is the default feather passed to the preview.
                FreehandCropActivity.setCropImg(30);
                break;
        }
        invalidate();
        return true;
    }
}
