/*
 * Clips an image view to a rounded rectangle whose four corners can each take a radius from XML
 * attributes or setters. The constructors read the attributes, onLayout records the view size, and
 * onDraw clips to that size before ImageView draws. No clipping happens before the first layout.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.brataren.fanyiruanjian.R;

public class RoundImageView extends AppCompatImageView {
    /**
     * Radii are in pixels, read with getDimensionPixelOffset, which truncates dimension values.
     */
    public int defaultRadius;// 默认
    public int leftTopRadius;// 左上角
    public int rightTopRadius;// 右上角
    public int leftBottomRadius;// 左下角
    public int rightBottomRadius;// 右下角
    /**
     * Filled by onLayout; both stay 0 until the first layout.
     */
    public float viewWidth;
    public float viewHeight;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * A corner left at 0 takes defaultRadius, which means a single corner cannot be made square
     * while a default is set.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Round_Angle_Image_View);
        defaultRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_radius, 0);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_left_top_radius, 0);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_right_top_radius, 0);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_left_bottom_radius, 0);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.Round_Angle_Image_View_right_bottom_radius, 0);
        if (leftTopRadius == 0) {
            leftTopRadius = defaultRadius;
        }
        if (rightTopRadius == 0) {
            rightTopRadius = defaultRadius;
        }
        if (leftBottomRadius == 0) {
            leftBottomRadius = defaultRadius;
        }
        if (rightBottomRadius == 0) {
            rightBottomRadius = defaultRadius;
        }
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Views 12 px or smaller on either side are drawn without clipping.
        if (viewWidth > 12 && viewHeight > 12) {
            Path path = new Path();
            // addRoundRect takes x and y radius pairs clockwise from the top left, so each corner
            // gets a circular arc of its own radius.
            float[] radiusArray = {leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius,
            };
            path.addRoundRect(new RectF(0, 0, viewWidth, viewHeight), radiusArray, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public int getLeftTopRadius() {
        return leftTopRadius;
    }

    public int getRightTopRadius() {
        return rightTopRadius;
    }

    public int getLeftBottomRadius() {
        return leftBottomRadius;
    }

    public int getRightBottomRadius() {
        return rightBottomRadius;
    }

    /**
     * Setters do not invalidate; the new radius shows on the next redraw.
     */
    public void setLeftTopRadius(int leftTopRadius) {
        this.leftTopRadius = leftTopRadius;
    }

    public void setRightTopRadius(int rightTopRadius) {
        this.rightTopRadius = rightTopRadius;
    }

    public void setLeftBottomRadius(int leftBottomRadius) {
        this.leftBottomRadius = leftBottomRadius;
    }

    public void setRightBottomRadius(int rightBottomRadius) {
        this.rightBottomRadius = rightBottomRadius;
    }
}
