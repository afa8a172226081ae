/*
 * Holds source and translated text, a rect String, a line count, an image String and a list of x/y
 * points stored as the static PointsBean. Both classes are Serializable, so serializing a bean
 * with Java serialization also needs the list in points to be a serializable implementation.
 */
package com.brataren.fanyiruanjian.entity.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One recognised text block with its translation.
 */
public class PicTransContentBean implements Serializable {
    private String src;
    /**
     * dst : demo
     * src : demo
     * rect : 5_5_5_5
     * points : [{"x":42,"y":120},{"x":288,"y":206},{"x":550,"y":288}]
     * lineCount : 41
     * pasteImg :
     */

    private String dst;
    /**
     * Kept as one String; nothing here splits it into numbers.
     */
    private String rect;
    private int lineCount;
    private String pasteImg;
    /**
     * Null until set. getPoints returns this same list, so changes a caller makes are visible
     * here.
     */
    private List<PointsBean> points;

    public String getDst() {
        return dst;
    }

    public String getSrc() {
        return src;
    }

    public String getRect() {
        return rect;
    }

    public int getLineCount() {
        return lineCount;
    }

    public String getPasteImg() {
        return pasteImg;
    }

    public List<PointsBean> getPoints() {
        return points;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setRect(String rect) {
        this.rect = rect;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setPasteImg(String pasteImg) {
        this.pasteImg = pasteImg;
    }

    public void setPoints(List<PointsBean> points) {
        this.points = points;
    }

    /**
     * Static nested, so it can be created without a PicTransContentBean; x and y default to 0.
     */
    public static class PointsBean implements Serializable {
        /**
         * x : 42
         * y : 120
         */

        private int x;
        private int y;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
