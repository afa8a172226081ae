/*
 * Draws a vertical strip of 27 one-character cells, a section marker followed by A to Z, and
 * reports which cell a finger presses or slides onto. onSizeChanged splits the height into equal
 * cells, onTouchEvent turns a touch y into a cell and passes that cell's character to the
 * listener, and onDraw paints each character centred in its cell. Only setTouchIndex changes the
 * highlighted cell, so the owner must call it for a touch to show.
 */
package com.velmetia.cityselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class LanguageFastIndexView extends View {
    // first entry marks the common-languages section, then A-Z
    private static final String indexs = "常ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public Paint paint;
    public float width;
    public float cellHeight;
    public OnIndexTouchListener listener;
    /**
     * -1 means no cell is highlighted.
     */
    public int touchIndex = -1;
    public int highlightColor;


    @Override
    public void onDraw(Canvas canvas) {
        for (int i = 0; i < indexs.length(); i++) {
            String text = indexs.substring(i, i + 1);
            float x = width / 2 - paint.measureText(text) / 2;


            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            int height = rect.height();
            // Puts the baseline half the glyph height below the cell's middle, e.g. cell 1 with
            // cellHeight 20 and glyph height 14 gives 20 + 7 + 10 = 37.
            float baseLine = i * cellHeight + (height / 2.0f + cellHeight / 2);
            paint.setColor(touchIndex == i ? highlightColor : Color.parseColor("#333333"));
            canvas.drawText(text, (int) x, (int) baseLine, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getMeasuredWidth();
        // With 27 entries, a 540 px tall view gives cellHeight 20.
        cellHeight = getMeasuredHeight() * 1.0f / indexs.length();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A truncating divide maps y to a cell, e.g. y = 45 with cellHeight 20 gives 2,
                // which is "B".
                int touchIndex = (int) (event.getY() / cellHeight);
                if (touchIndex >= 0 && touchIndex < indexs.length()) {
                    if (listener != null) {
                        String str = indexs.substring(touchIndex, touchIndex + 1);
                        listener.onIndexTouched(str);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchIndex = (int) (event.getY() / cellHeight);
                // This local shadows the field, so a move reports whenever it lands on a cell
                // other than the highlighted one, not only when it leaves the previous cell.
                if (touchIndex >= 0 && touchIndex < indexs.length() && touchIndex != this.touchIndex) {
                    if (listener != null) {
                        String str = indexs.substring(touchIndex, touchIndex + 1);
                        listener.onIndexTouched(str);
                    }
                }
                break;
        }
        invalidate();
        // Returning true consumes the down event, so the view keeps getting the move events of the
        // same gesture.
        return true;
    }

    public void setListener(OnIndexTouchListener listener) {
        this.listener = listener;
    }

    public void setTouchIndex(String index) {
        for (int i = 0; i < indexs.length(); i++) {
            String a = indexs.substring(i, i + 1);
            // Each entry is one character, so a one-letter index such as "B" matches cell 2 only;
            // when nothing matches, the highlight stays as it was.
            if (a.contains(index)) {
                this.touchIndex = i;
            }
        }
        invalidate();

    }

    public LanguageFastIndexView(Context context) {
        this(context, null);
    }

    public LanguageFastIndexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LanguageFastIndexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();
        // Converts 14 sp to pixels for the current display density.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14.0F, getResources().getDisplayMetrics()));
        paint.setAntiAlias(true);
        highlightColor = Color.parseColor("#368AFC");
    }

    public interface OnIndexTouchListener {
        void onIndexTouched(String index);
    }
}
