/*
 * Gives a ViewPager a cube-like turn: each page rotates around the vertical axis through its
 * mid-height, hinged on the edge it shares with its neighbour. Pages more than one width away
 * stand edge-on at 90 degrees. Pages within one width turn by an angle that stays small for most
 * of the swipe, then climbs steeply to 90.
 */
package com.pro.qianfuren.widget;

import android.animation.TimeInterpolator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class StereoPagerTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATE_Y = 90f;

    private static final TimeInterpolator sInterpolator = new TimeInterpolator() {
        @Override
        public float getInterpolation(float input) {
            // Below 0.7 the angle is input × 0.343 × 90, so 0.5 gives about 15.4°. From 0.7 it is
            // input⁴ × 90, so 1 gives 90°. Both formulas give 0.2401 at 0.7, so the curve has no
            // jump there.
            input = input < 0.7 ? input * (float)Math.pow(0.7, 3) : (float)Math.pow(input, 4);
            return input * MAX_ROTATE_Y;
        }
    };

    private final float pageWidth;

    public StereoPagerTransformer(final float pageWidth) {
        this.pageWidth = pageWidth;
    }

    @Override
    public void transformPage(@NonNull final View view, final float position) {
        view.setPivotY(view.getHeight() / 2);
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setPivotX(0);
            view.setRotationY(MAX_ROTATE_Y);
        } else if (position <= 0) { // [-1,0]
            // A page leaving to the left hinges on its right edge and turns negatively, while a
            // page entering from the right hinges on its left edge.
            view.setPivotX(pageWidth);
            view.setRotationY(-sInterpolator.getInterpolation(-position));
        } else if (position <= 1) { // (0,1]
            view.setPivotX(0);
            view.setRotationY(sInterpolator.getInterpolation(position));
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setPivotX(0);
            view.setRotationY(MAX_ROTATE_Y);
        }
    }
}
