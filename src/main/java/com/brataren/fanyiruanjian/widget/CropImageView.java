/*
 * Keeps the crop frame in view coordinates in crop, where cropRect refits an empty frame to the
 * photo's on-screen bounds. onTouchEvent moves or resizes the frame inside those bounds, onDraw
 * dims the outside and strokes the frame, and getCroppedBitmap maps it back through the inverse
 * image matrix into bitmap pixels. A new bitmap or a size change empties the frame so it restarts
 * on the whole photo.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows a photo fitted to the view with a crop frame over it; dragging a corner resizes the frame,
 * dragging inside moves it. The frame starts on the whole photo.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * Serves both as the corner grab distance in pixels and as the smallest width and height a
     * resize leaves the frame.
     */
    private static final float TOUCH = 48f;
    private final RectF crop = new RectF();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dim = new Paint();
    private boolean cropEnabled = true;
    /**
     * Corner grabbed on ACTION_DOWN: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, or -1
     * when the drag moves the whole frame.
     */
    private int corner = -1;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4f);
        dim.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        crop.setEmpty();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        crop.setEmpty();
    }

    /** The photo's bounds on the view. */
    private RectF imageBounds() {
        Drawable d = getDrawable();
        RectF r = new RectF();
        if (d != null) {
            r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            // The image matrix maps drawable pixels into the content area, so padding is added
            // afterwards; with no drawable the rectangle stays empty.
            getImageMatrix().mapRect(r);
            r.offset(getPaddingLeft(), getPaddingTop());
        }
        return r;
    }

    private RectF cropRect() {
        if (crop.isEmpty()) {
            crop.set(imageBounds());
        }
        return crop;
    }

    public void setCropEnabled(boolean enabled) {
        cropEnabled = enabled;
        invalidate();
    }

    /** The frame on the view: left, top, width, height. */
    public int[] getWh() {
        RectF r = cropRect();
        return new int[]{(int) r.left, (int) r.top, (int) r.width(), (int) r.height()};
    }

    /** The part of the photo inside the frame, in the photo's own pixels. */
    public Bitmap getCroppedBitmap() {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        RectF r = new RectF(cropRect());
        // Reverses imageBounds: remove the padding, then apply the inverse matrix; e.g. with the
        // photo drawn at half scale and no padding, a frame 100 px wide on screen covers 200
        // bitmap pixels.
        r.offset(-getPaddingLeft(), -getPaddingTop());
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        inverse.mapRect(r);
        // Clamps to the bitmap so rounding at the photo's edges stays inside it; if nothing is
        // left, the whole bitmap comes back instead of a crop.
        int left = Math.max(0, (int) r.left);
        int top = Math.max(0, (int) r.top);
        int right = Math.min(bitmap.getWidth(), (int) r.right);
        int bottom = Math.min(bitmap.getHeight(), (int) r.bottom);
        if (right - left <= 0 || bottom - top <= 0) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!cropEnabled || getDrawable() == null) {
            return;
        }
        RectF r = cropRect();
        Path outside = new Path();
        // Even-odd filling turns the inner rectangle into a hole, so only the area outside the
        // frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(r, Path.Direction.CW);
        canvas.drawPath(outside, dim);
        canvas.drawRect(r, frame);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || getDrawable() == null) {
            return false;
        }
        RectF r = cropRect();
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float[][] corners = {{r.left, r.top}, {r.right, r.top}, {r.left, r.bottom}, {r.right, r.bottom}};
                // When a small frame puts several corners within TOUCH, the last match in the loop
                // wins.
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < TOUCH && Math.abs(y - corners[i][1]) < TOUCH) {
                        corner = i;
                    }
                }
                // Returning false declines the gesture, so the move events that follow do not
                // reach this view.
                if (corner == -1 && !r.contains(x, y)) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                RectF bounds = imageBounds();
                if (corner == -1) {
                    // The step is clamped so the frame stays on the photo: frame left 20, bounds
                    // left 0 and a finger step of -30 give dx = max(-20, -30) = -20.
                    float dx = Math.max(bounds.left - r.left, Math.min(bounds.right - r.right, x - lastX));
                    float dy = Math.max(bounds.top - r.top, Math.min(bounds.bottom - r.bottom, y - lastY));
                    r.offset(dx, dy);
                } else {
                    // The finger is clamped to the photo; even corners move the left edge and
                    // corners below 2 move the top edge, each kept at least TOUCH from the
                    // opposite edge.
                    float cx = Math.max(bounds.left, Math.min(bounds.right, x));
                    float cy = Math.max(bounds.top, Math.min(bounds.bottom, y));
                    if (corner % 2 == 0) {
                        r.left = Math.min(cx, r.right - TOUCH);
                    } else {
                        r.right = Math.max(cx, r.left + TOUCH);
                    }
                    if (corner < 2) {
                        r.top = Math.min(cy, r.bottom - TOUCH);
                    } else {
                        r.bottom = Math.max(cy, r.top + TOUCH);
                    }
                }
                invalidate();
                break;
            default:
                break;
        }
        // Stored for every handled event, including ACTION_DOWN, so the first move measures from
        // the touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
