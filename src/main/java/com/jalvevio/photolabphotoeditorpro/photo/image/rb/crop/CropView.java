/*
 * Custom view that draws a photo scaled to fit and centered, with a rectangle over it. All state
 * is in photo pixels: box holds the crop, and scale with offsetX and offsetY maps photo to view,
 * which fit recomputes on resize. A touch down picks what to drag, either edge flags or MOVE, and
 * each following move passes the finger's change in photo pixels to drag. drag applies it while
 * keeping the box inside the photo and at least MIN_SIZE on each side.
 */
package com.jalvevio.photolabphotoeditorpro.photo.image.rb.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a photo fitted to the view with a crop box over it. Dragging inside the box moves it;
 * dragging near an edge or a corner moves that edge or those two edges. The box is kept in the
 * photo's own pixels.
 */
public class CropView extends View {

    /**
     * Bit flags that can be combined, so a corner grab sets two of them. MOVE is all four bits, so
     * a small box where all four edges are grabbed at once is treated as a move in drag.
     */
    private static final int LEFT = 1, TOP = 2, RIGHT = 4, BOTTOM = 8, MOVE = 15;
    /**
     * How near an edge, in view pixels, a touch grabs it.
     */
    private static final float EDGE = 24;
    /**
     * In photo pixels, not view pixels.
     */
    private static final float MIN_SIZE = 8;

    private Bitmap bitmap;
    private final RectF box = new RectF();
    /**
     * View position = photo position × scale + offset. onDraw and onTouchEvent both depend on this
     * mapping.
     */
    private float scale = 1, offsetX, offsetY;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture. Zero means a touch outside the
     * box, so moves do nothing.
     */
    private int grabbed;
    private float lastX, lastY;
    private final Paint paint = new Paint();

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setColor(Color.YELLOW);
    }

    /**
     * The box starts over the middle half of the photo.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Example: a 200×160 photo gives the box (50, 40)-(150, 120).
        box.set(bitmap.getWidth() / 4f, bitmap.getHeight() / 4f, bitmap.getWidth() * 3 / 4f, bitmap.getHeight() * 3 / 4f);
        fit();
    }

    public Rect getCropRect() {
        Rect rect = new Rect();
        // Each edge is rounded on its own, so the width can differ by one pixel from the rounded
        // float width.
        box.round(rect);
        return rect;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        fit();
    }

    private void fit() {
        // setImageBitmap can run before layout, while the width is still 0. onSizeChanged calls
        // fit again once the view is sized.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // The smaller ratio fits the whole photo inside the view. Example: a 400×400 view and a
        // 200×160 photo give scale 2, offsetX 0 and offsetY (400 − 320) / 2 = 40.
        scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // The canvas is scaled, so the stroke is divided by scale to stay about 3 view pixels
        // wide.
        paint.setStrokeWidth(3 / scale);
        canvas.drawRect(box, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are taken into the photo's pixels.
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The grab distance is converted to photo pixels. At scale 2, a touch within 12
                // photo pixels grabs an edge.
                float edge = EDGE / scale;
                grabbed = 0;
                // The vertical edges are grabbed only within the box's height plus the margin, so
                // a touch far above or below the box does not catch them.
                if (y > box.top - edge && y < box.bottom + edge) {
                    if (Math.abs(x - box.left) < edge) grabbed |= LEFT;
                    if (Math.abs(x - box.right) < edge) grabbed |= RIGHT;
                }
                if (x > box.left - edge && x < box.right + edge) {
                    if (Math.abs(y - box.top) < edge) grabbed |= TOP;
                    if (Math.abs(y - box.bottom) < edge) grabbed |= BOTTOM;
                }
                // A touch inside the box but clear of every edge moves the box. A touch outside it
                // grabs nothing.
                if (grabbed == 0 && box.contains(x, y)) grabbed = MOVE;
                break;
            case MotionEvent.ACTION_MOVE:
                // lastX and lastY were set by the previous event, which is at least the
                // ACTION_DOWN, so the change is relative to that event.
                drag(x - lastX, y - lastY);
                invalidate();
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private void drag(float dx, float dy) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        if (grabbed == MOVE) {
            // The shift is clamped so the box stops at the photo's border instead of changing
            // size. Example: with the right edge at 190 in a 200 wide photo, a dx of 30 is cut to
            // 10.
            box.offset(Math.max(-box.left, Math.min(dx, width - box.right)),
                    Math.max(-box.top, Math.min(dy, height - box.bottom)));
            return;
        }
        // Each edge is clamped both to the photo and to MIN_SIZE from the opposite edge, so the
        // box never flips or collapses.
        if ((grabbed & LEFT) != 0) box.left = Math.max(0, Math.min(box.left + dx, box.right - MIN_SIZE));
        if ((grabbed & RIGHT) != 0) box.right = Math.min(width, Math.max(box.right + dx, box.left + MIN_SIZE));
        if ((grabbed & TOP) != 0) box.top = Math.max(0, Math.min(box.top + dy, box.bottom - MIN_SIZE));
        if ((grabbed & BOTTOM) != 0) box.bottom = Math.min(height, Math.max(box.bottom + dy, box.top + MIN_SIZE));
    }
}
