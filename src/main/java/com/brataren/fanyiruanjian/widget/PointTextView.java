/*
 * Draws a filled blue dot centred under the text when drawPoint is set, and fades the whole label
 * to 60% alpha otherwise; setDrawPoint updates both and redraws.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tab label that marks the selected tab with a dot under its text.
 */
public class PointTextView extends AppCompatTextView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawPoint;

    public PointTextView(Context context) {
        this(context, null);
    }

    public PointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF368AFC);
    }

    public void setDrawPoint(boolean drawPoint) {
        this.drawPoint = drawPoint;
        setAlpha(drawPoint ? 1f : 0.6f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawPoint) {
            // The dot scales with the text size: at 36 px text the radius is 6 and the dot's
            // centre sits 12 px above the bottom edge.
            float r = getTextSize() / 6;
            canvas.drawCircle(getWidth() / 2f, getHeight() - r * 2, r, paint);
        }
    }
}
