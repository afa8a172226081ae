/*
 * Scales a pager title and blends its text color as it moves into or out of the selected position.
 * b and d both receive a fraction from 0 to 1 and interpolate the scale linearly between minScale
 * and full size.
 */
package com.brataren.fanyiruanjian.widget;

import android.content.Context;

import colors.ColorBlend;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {

    public float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void b(int index, int totalCount, float enterPercent, boolean leftToRight) {   // 进入
        setTextColor(ColorBlend.blend(enterPercent, b, a));
        // Entering grows from minScale to 1. With minScale 0.75 and enterPercent 0.5, the scale is
        // 0.75 + 0.25 * 0.5 = 0.875.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void d(int index, int totalCount, float leavePercent, boolean leftToRight) {   // 离开
        setTextColor(ColorBlend.blend(leavePercent, a, b));
        // Leaving mirrors entering, shrinking from 1 toward minScale. With minScale 0.75 and
        // leavePercent 0.5, the scale is 1 + (0.75 - 1) * 0.5 = 0.875.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    public float getMinScale() {
        return minScale;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
