package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The word mode's viewfinder: dims the preview except the word frame, which lies where the photo's
 * fixed crop is taken (left w/5.26, top h/3.3, width w/1.8, height width/5.2).
 */
public class TransparentView extends View {

    private final Paint dim = new Paint();
    private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TransparentView(Context context) {
        this(context, null);
    }

    public TransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dim.setColor(0x80000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(4f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float left = w / 5.26f;
        float top = h / 3.3f;
        float width = w / 1.8f;
        RectF word = new RectF(left, top, left + width, top + width / 5.2f);
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, w, h, Path.Direction.CW);
        outside.addRect(word, Path.Direction.CW);
        canvas.drawPath(outside, dim);
        canvas.drawRect(word, frame);
    }
}
