/*
 * Eases animation progress with a quadratic ease-out, so motion starts fast and slows toward the
 * end, and adds a static helper that evaluates one coordinate of a cubic Bézier curve.
 */
package com.pro.qianfuren.widget;

import android.view.animation.BaseInterpolator;

public class NumberDynimcacInterpolator extends BaseInterpolator {

    private final float mFactor;
    private final double mDoubleFactor;


    public NumberDynimcacInterpolator() {
        mFactor = 1.0f;
        mDoubleFactor = 2.0f;
    }

    @Override
    public float getInterpolation(float input) {
        // The constructor fixes mFactor at 1, so this branch is the one taken: input 0.5 gives 1 −
        // 0.25 = 0.75.
        if (mFactor == 1.0f) {
            return (float) (1.0f - (1.0f - input) * (1.0f - input));
        } else {
            return (float) (1.0f - Math.pow((1.0f - input), 2 * mFactor));
        }
    }

    /**
     * Bernstein form: t = 0 returns P0 and t = 1 returns P3.
     */
    public static double cubicCurves(double t, double P0, double P1, double P2, double P3) {
        double res = 0.0;
        res += (1 - t) * (1 - t) * (1 - t) * P0;
        res += 3 * t * (1 - t) * (1 - t) * P1;
        res += 3 * t * t * (1 - t) * P2;
        res += t * t * t * P3;
        return res;
    }
}
