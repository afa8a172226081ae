/*
 * Lets the user paint strokes over a bitmap and cuts out the part of the bitmap those strokes
 * cover. Touch events build one Path per stroke, which ACTION_UP stores in paths; undo and redo
 * move strokes between paths and undonePaths. Each onDraw rebuilds view-sized bitmaps, draws the
 * centered source and every stored stroke into them, updates the host activity's buttons through
 * the edit listener, and recomputes cropBounds through getCroppedBitmap. Until setImageBitmap
 * supplies sourceBitmap, onDraw draws only the plain ImageView. The touch code expects the edit
 * listener to be a CutEditListener.
 */
package com.brataren.fanyiruanjian.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.brataren.fanyiruanjian.R;
import com.brataren.fanyiruanjian.entity.bean.PicTransContentBean;

import listener.CutEditListener;

import java.util.ArrayList;
import java.util.Objects;

@SuppressLint("AppCompatCustomView")
public class EraseImageView extends ImageView {

    /**
     * 图片的宽
     */
    public float imageWidth = 0;

    /**
     * 图片的高
     */
    public float imageHeight = 0;

    /**
     * The bitmap being edited, set by setImageBitmap; its size also fills imageWidth and
     * imageHeight, which clamp the crop.
     */
    public Bitmap sourceBitmap;

    /**
     * Path of the stroke under the finger. Each ACTION_DOWN swaps in a new Path, and ACTION_UP or
     * a second finger sets it to null, so ACTION_MOVE checks it before extending it.
     */
    public Path currentPath;
    public Path tempPath;
    /**
     * Rebuilt at view size on every onDraw. It holds the centered source bitmap with the strokes
     * drawn on top, and getImageBitmap returns it.
     */
    public Bitmap eraseBitmap;
    public Paint bitmapPaint;
    public Canvas maskCanvas;
    public Paint strokePaint;
    /**
     * These stay at -100 until a touch sets them. lastX and lastY hold the latest move point and
     * place the eraser icon in onDraw.
     */
    public float downX = -100;
    public float lastX = -100;
    public float lastY = -100;
    public boolean drawing = false;
    /**
     * Set when a second finger lands within 100 ms of the first. ACTION_UP then drops the stroke,
     * and ACTION_MOVE hands the gesture back to the parent.
     */
    public boolean clickMode = false;
    public Paint overlayStrokePaint;
    public Bitmap overlayBitmap;
    public Canvas overlayCanvas;
    /**
     * Strokes taken off by undo, with the most recent at the end, so redo restores them in reverse
     * order of removal.
     */
    public ArrayList<DrawnPath> undonePaths = new ArrayList<>();

    public EraseTouchListener touchListener;
    public EraseEditListener editListener;
    public Matrix matrix;
    /**
     * Time of the latest ACTION_DOWN in milliseconds, compared with the time a second finger goes
     * down.
     */
    public Long lastDownTime;

    public EraseImageView(Context context) {
        super(context);
        init();
    }

    public EraseImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EraseImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        bitmapPaint = new Paint();
        // This runs after the field initializers, so strokeWidth ends at 40 rather than 10, and
        // both stroke paints exist before any touch.
        this.setStrokeWidth(40);
        matrix = new Matrix();
        currentPath = new Path();
        tempPath = new Path();
    }

    // 橡皮擦效果
    public class DrawnPath {
        /**
         * One finished stroke together with the two paint objects that were current when it
         * started. Keeping those objects means later width changes leave old strokes as they were
         * drawn.
         */
        public Path path;
        public Paint maskPaint;
        public Paint overlayPaint;
    }
    /**
     * Finished strokes in drawing order; undo takes from the end.
     */
    public ArrayList<DrawnPath> paths = new ArrayList<DrawnPath>();
    /**
     * The stroke being drawn; ACTION_UP adds it to paths unless the gesture turned into a click.
     */
    public DrawnPath pendingPath;
    public float strokeWidth = 10;
    public boolean showEraser = false;

    /**
     * Builds two new Paint objects instead of changing the old ones. Strokes already in paths keep
     * the width they were drawn with, and only strokes started after this call use the new width.
     * strokeWidth also sets the eraser icon's size in onDraw.
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;

        // Set up the paint with which to draw.
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        int maskColor = Color.parseColor("#4D6768ED");
        strokePaint.setColor(maskColor);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        // Same shape as strokePaint but a different color. Each stroke is drawn with this paint
        // into the overlay bitmap and with strokePaint into the mask bitmap.
        overlayStrokePaint = new Paint();
        overlayStrokePaint.setAntiAlias(true);
        int overlayColor = Color.parseColor("#ffffff");
        overlayStrokePaint.setColor(overlayColor);
        overlayStrokePaint.setStrokeWidth(strokeWidth);
        overlayStrokePaint.setStyle(Paint.Style.STROKE);
        overlayStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        overlayStrokePaint.setStrokeJoin(Paint.Join.ROUND);

        invalidate();
    }

    /**
     * {x, y, width, height} of the stroke area in view pixels, written by each getCroppedBitmap
     * call and null before the first one. Width and height here come before the 35 px minimum is
     * applied.
     */
    public int[] cropBounds;

    public int[] getWh() {
        return cropBounds;
    }

    @Override
    public void onDraw(Canvas canvas) {

        int width = getWidth();
        int height = getHeight();
        if (sourceBitmap == null) {
            super.onDraw(canvas);
            return;
        }
        // Both bitmaps are recreated at view size on every draw, so nothing drawn into them
        // carries over to the next frame; strokes are replayed from paths each time.
        eraseBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // 将mask变暗
        overlayBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // Set up the paint with which to draw.
        int overlayColor = Color.parseColor("#000000");
        Paint alphaPaint = new Paint();
        alphaPaint.setColor(overlayColor);
        // Fills a new bitmap of the same size with the paint color and draws the still-empty
        // overlay on it. The result is an opaque overlay for the strokes to be painted onto.
        Bitmap alphaBitmap = Bitmap.createBitmap(overlayBitmap.getWidth(), overlayBitmap.getHeight(), overlayBitmap.getConfig());
        Canvas alphaCanvas = new Canvas(alphaBitmap);
        alphaCanvas.drawRect(0, 0, overlayBitmap.getWidth(), overlayBitmap.getHeight(), alphaPaint);
        alphaCanvas.drawBitmap(overlayBitmap, 0, 0, alphaPaint);
        overlayBitmap = alphaBitmap;

        overlayCanvas = new Canvas(overlayBitmap);

        maskCanvas = new Canvas(eraseBitmap);
        canvas.drawBitmap(overlayBitmap, matrix, bitmapPaint);
        canvas.drawBitmap(eraseBitmap, matrix, bitmapPaint);
        // The source is centered in the view, and integer division rounds the offset toward zero.
        // A 300 px-wide source in a 400 px view starts at x = 50.
        maskCanvas.drawBitmap(sourceBitmap, (getWidth() - sourceBitmap.getWidth()) / 2, (getHeight() - sourceBitmap.getHeight()) / 2, null);

        // While a finger is down, the unfinished stroke is drawn after the stored ones with the
        // current paints; otherwise only stored strokes are drawn.
        if (drawing) {
            for (DrawnPath p : paths) {
                maskCanvas.drawPath(p.path, p.maskPaint);
                overlayCanvas.drawPath(p.path, p.overlayPaint);
            }
            maskCanvas.drawPath(currentPath, strokePaint);
            overlayCanvas.drawPath(currentPath, overlayStrokePaint);
        } else {
            for (DrawnPath p : paths) {
                maskCanvas.drawPath(p.path, p.maskPaint);
                overlayCanvas.drawPath(p.path, p.overlayPaint);
            }
        }
        //获取原位图的宽、高
        if (showEraser) {
            // The icon is decoded and scaled to strokeWidth on every frame during a move. Its
            // top-left goes to (lastX - 10, lastY - strokeWidth): with width 40 and the finger at
            // (200, 300), that is (190, 260).
            Bitmap bitmap = BitmapFactory.decodeResource(getResources() ,R.mipmap.icw_cut_eraser,null);
            float newSize = strokeWidth;
            int iconWidth = bitmap.getWidth();
            int iconHeight = bitmap.getHeight();
            //创建操作图片用的matrix对象
            Matrix scaleMatrix = new Matrix();
            //计算缩放比例
            float scaleX = newSize / iconWidth;
            float scaleY = newSize / iconHeight;
            //设置缩放比例
            scaleMatrix.postScale(scaleX,scaleY);
            //建立新的bitmap ，其内容是对原bitmap的缩放后的图
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, iconWidth, iconHeight, scaleMatrix, true);
            Matrix m = new Matrix();
            m.setTranslate(lastX-10, lastY-strokeWidth);
            maskCanvas.drawBitmap(newbm, m, null);
            overlayCanvas.drawBitmap(newbm, m, null);

        }
        // Enables OCR and the back button when the activity's mCrop has strokes and greys them
        // otherwise. It also greys the redo button when nothing has been undone.
        if (editListener!=null){
            CutEditListener cutEditListener = (CutEditListener) editListener;
            if (cutEditListener.activity.mCrop.paths.size() > 0) {
                cutEditListener.activity.ivHbBack.setImageResource(R.mipmap.ivcutback);
                cutEditListener.activity.ivHbBack.setColorFilter(null);
                cutEditListener.activity.icOcr.setEnabled(true);
                cutEditListener.activity.icOcr.setImageResource(R.mipmap.icocr);
            } else {
                cutEditListener.activity.icOcr.setEnabled(false);
                cutEditListener.activity.icOcr.setImageResource(R.mipmap.icocr1);
                cutEditListener.activity.ivHbBack.setColorFilter(Color.parseColor("#999999"));
            }
            if (cutEditListener.activity.mCrop.undonePaths.size() > 0) {
                cutEditListener.activity.ivHbNext.setColorFilter(Color.parseColor("#333333"));
            } else {
                cutEditListener.activity.ivHbNext.setColorFilter(Color.parseColor("#999999"));
            }
        }

        // Called to refresh cropBounds; the returned bitmap is not used here.
        getCroppedBitmap();
        super.onDraw(canvas);
    }

    /**
     * Crops sourceBitmap to the union of all stored strokes plus a 1 px margin, clamped to the
     * image; sourceBitmap must be set. For example, stroke bounds 10..50 on x with imageWidth 40
     * become 9..51, giving startX 9, endX 40 and width 31. With no strokes the bounds are 0,0,0,0,
     * which gives a 35 by 35 crop at the origin.
     */
    public Bitmap getCroppedBitmap() {
        RectF bounds = new RectF(0, 0, 0, 0);

        tempPath.reset();
        for (int i = 0; i < paths.size(); i++) {
            // Each stroke is added through matrix, so the bounds share the space the bitmaps are
            // drawn in on screen.
            tempPath.addPath(paths.get(i).path, matrix);
        }
        tempPath.computeBounds(bounds, false);
        bounds.set(bounds.left - 1, bounds.top - 1, bounds.right + 1, bounds.bottom + 1);

        // 计算裁剪位图的宽和高
        int width = 0;
        int height = 0;
        int startX = 0;
        int startY = 0;
        if (sourceBitmap != null) {
            startX = (int) bounds.left < 0 ? 0 : (int) bounds.left;
            startY = (int) bounds.top < 0 ? 0 : (int) bounds.top;
            int endX = (int) bounds.right < 0 ? 0 : (int) bounds.right < imageWidth ? (int) bounds.right : (int) imageWidth;
            int endY = (int) bounds.bottom < 0 ? 0 : (int) bounds.bottom < imageHeight ? (int) bounds.bottom : (int) imageHeight;
            width = endX - startX;
            height = endY - startY;
        }
        cropBounds = new int[]{startX, startY, width, height};
        Log.i("yyytt66", startX + ":" + startY + ":" + width + ":" + height);
        Log.i("yyytt66", imageWidth + ":" + imageHeight);

        // Any side under 30 px is cropped at 35 px, as far as the bitmap reaches. For example, a
        // 20 px-wide stroke yields a 35 px-wide bitmap, narrower at the right edge.
        width = Math.min(width < 30 ? 35 : width, sourceBitmap.getWidth() - startX);
        height = Math.min(height < 30 ? 35 : height, sourceBitmap.getHeight() - startY);
        return Bitmap.createBitmap(sourceBitmap, startX, startY, width, height, null, false);
    }

    public void getBounds() {

    }

    /**
     * Returns the bitmap built by the latest onDraw. It is null before the first draw with a
     * source bitmap and is replaced on the next draw.
     */
    public Bitmap getImageBitmap() {
        return this.eraseBitmap;
    }

    /**
     * When false, ACTION_DOWN starts no stroke and ACTION_UP leaves paths unchanged.
     */
    public Boolean canDraw = true;

    public Boolean getCanDraw() {
        return canDraw;
    }

    public void setCanDraw(Boolean b) {
        this.canDraw = b;
    }

    /**
     * 更新图像的宽和高
     * @param bitmap
     */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Resizes the view to the bitmap's pixel size. getLayoutParams must return non-null, so
        // the view needs layout params before this call.
        sourceBitmap = bitmap;

        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        int w = (int) imageWidth;  //原图片宽度
        int h = (int) imageHeight; //原图片高度

        ViewGroup.LayoutParams lp = getLayoutParams();
        if (h != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.height = h;
        }
        if (w != ViewGroup.LayoutParams.MATCH_PARENT) {
            lp.width = w;
        }

        setLayoutParams(lp);

        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The touch listener sees every event before this view handles it.
        if (touchListener != null) {
            touchListener.onEraseTouch(event);
        }

        float eventX = event.getX();
        float eventY = event.getY();

        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                clickMode = false;
                // editListener must be a CutEditListener here, because the cast and its activity
                // fields are used without a null check.
                CutEditListener cutEditListener = (CutEditListener) editListener;
                if (!cutEditListener.activity.isEditing) {
                    Log.i("yyytt889", event.getX() + "," + event.getY() + ":" + cutEditListener.activity.picTransBean.getCutX());
                }
                if (cutEditListener.activity.mMultipleItemList.size() > 0) {
                    if (!TextUtils.isEmpty(cutEditListener.activity.picTransBean.getCutX()) && cutEditListener.activity.picTransBean.getCutX() != null) {
                        // select every text block that contains the touch point
                        for (int i=0; i<cutEditListener.activity.mMultipleItemList.size(); i++) {
                            // A text block matches when the touch lies strictly between the x
                            // values of its points 0 and 1 and the y values of its points 0 and 3,
                            // each shifted by the cut offset. With offset (20, 30) and a block
                            // from (100, 50) to (200, 80), a touch at (150, 100) matches. Each
                            // match issues a scroll.
                            if ( event.getX() > ((PicTransContentBean.PointsBean) cutEditListener.activity.mMultipleItemList.get(i).getPoints().get(0)).getX()+Float.valueOf(cutEditListener.activity.picTransBean.getCutX()) &&
                                    event.getX() < ((PicTransContentBean.PointsBean) cutEditListener.activity.mMultipleItemList.get(i).getPoints().get(1)).getX()+Float.valueOf(cutEditListener.activity.picTransBean.getCutX()) &&
                                    event.getY() > ((PicTransContentBean.PointsBean) cutEditListener.activity.mMultipleItemList.get(i).getPoints().get(0)).getY()+Float.valueOf(cutEditListener.activity.picTransBean.getCutY()) &&
                                    event.getY() < ((PicTransContentBean.PointsBean) cutEditListener.activity.mMultipleItemList.get(i).getPoints().get(3)).getY()+Float.valueOf(cutEditListener.activity.picTransBean.getCutY())) {

                                cutEditListener.activity.textList.smoothScrollToPosition(i);
                            }
                        }
                    }
                }
                lastDownTime = System.currentTimeMillis();
                if (canDraw) {
                    // Stops the parent from intercepting, so a scrolling container cannot take the
                    // finger away mid-stroke.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    drawing = true;

                    currentPath = new Path();
                    pendingPath = new DrawnPath();
                    pendingPath.path = currentPath;
                    pendingPath.maskPaint = strokePaint;
                    pendingPath.overlayPaint = overlayStrokePaint;

                    downX = eventX;
                    float downY = eventY;

                    // Move the drawing point to the current location and invalidate the display
                    currentPath.moveTo(downX, downY);
                    invalidate();
                }
                // Returning true on down is what makes the view receive the rest of the gesture.
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!clickMode) {
                    showEraser = true;
                    Objects.requireNonNull(editListener);
                    // the path is cleared when a second finger goes down
                    if (canDraw && currentPath != null) {
                        lastX = event.getX();
                        lastY = event.getY();
                        // lineTo followed by moveTo makes each move its own segment; the round
                        // caps make the segments look joined.
                        currentPath.lineTo(lastX, lastY);
                        currentPath.moveTo(lastX, lastY);
                        invalidate();
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                return true;

            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                Objects.requireNonNull(editListener);
                if (canDraw) {
                    showEraser = false;
                    if (!clickMode) {
                        // A stroke stopped by a slow second finger is still kept, holding whatever
                        // was drawn before that finger landed.
                        paths.add(pendingPath);
                    }
                    currentPath = null;
                    drawing = false;
                    invalidate();
                }
                return true;

            // second finger down: a quick one right after the first counts as a click
            case MotionEvent.ACTION_POINTER_2_DOWN:
                // getAction is not masked, so this case matches only the pointer with index 1
                // going down. lastDownTime is unboxed here and must have been set by an earlier
                // ACTION_DOWN.
                if (System.currentTimeMillis() - lastDownTime < 100L) {
                    clickMode = true;
                }
                drawing = false;
                showEraser = false;
                currentPath = null;
                invalidate();
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }

        return true;
    }

    /**
     * Removes every stroke, and what undo kept for redo.
     */
    public void clear() {
        paths.clear();
        undonePaths.clear();
        invalidate();
    }

    /**
     * Takes back the last stroke; redo puts back the last one taken back.
     */
    public void undo() {
        if (paths.size() > 0) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    /**
     * With strokes A, B, C, two undos leave undonePaths as C, B; one redo then brings back B.
     */
    public void redo() {
        if (undonePaths.size() > 0) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    public void setEraseImageInterfaces(EraseTouchListener h) {
        this.touchListener = h;
    }

    public interface EraseTouchListener {
        public void onEraseTouch(MotionEvent event);
    }

    /**
     * Has no methods; the view casts whatever is set here to CutEditListener to reach its
     * activity.
     */
    public interface EraseEditListener {

    }

    public void setOnImageViewTouch(EraseEditListener h) {
        this.editListener = h;
    }


}
