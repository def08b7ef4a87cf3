/*
 * Helpers for moving a view and for sampling Bézier curves. startAnim slides an ImageView along a
 * straight line, and the two calculate methods each return one point of a quadratic or cubic curve
 * for a parameter t.
 */
package com.pro.qianfuren.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class BezierUtil {
    public static void startAnim(ImageView mThumb, int sightW, int childWith, int sightH, int childHeigh) {
        //平移动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Both axes share the linear interpolator and the 2000 ms duration, so the view moves at
        // constant speed in a straight line from (sightW, sightH) to (childWith, childHeigh).
        ObjectAnimator transXAnim = ObjectAnimator.ofFloat(mThumb, "translationX", sightW, childWith);
        transXAnim.setInterpolator(new LinearInterpolator());
        transXAnim.setDuration(2000);

        ObjectAnimator transYAnim = ObjectAnimator.ofFloat(mThumb, "translationY", sightH, childHeigh);
        transYAnim.setInterpolator(new LinearInterpolator());
        transYAnim.setDuration(2000);

        //组合动画
        animatorSet.playTogether(transXAnim, transYAnim);
        animatorSet.start();
    }

    /**
     * 二次贝塞尔曲线
     * @param t 取值 【从0-1之间取值】
     * @param p0 起始点
     * @param p1 控制点
     * @param p2 结束点
     * @return 曲线上的点
     */
    public static PointF calculateBezierPointForQuadratic(float t, PointF p0, PointF p1, PointF p2){
        PointF point = new PointF();
        float temp = 1 - t;
        // Weights are (1-t)², 2t(1-t) and t². For example t = 0.5 with p0 (0,0), p1 (10,20), p2
        // (20,0) gives (10, 10). t is not clamped.
        point.x = temp * temp * p0.x + 2 * t * temp * p1.x + t * t * p2.x;
        point.y = temp * temp * p0.y + 2 * t * temp * p1.y + t * t * p2.y;
        return point;
    }

    /**
     *     三次贝塞尔曲线
     * @param t 取值 【从0-1之间取值】
     * @param p0 起始点
     * @param p1 控制点1
     * @param p2 控制点2
     * @param p3 结束点
     * @return 曲线上的点
     */
    public static PointF calculateBezierPointForCubic(float t, PointF p0, PointF p1
            , PointF p2, PointF p3){
        PointF point = new PointF();
        float temp = 1 - t;
        // Weights are (1-t)³, 3t(1-t)², 3t²(1-t) and t³, which come to 0.125, 0.375, 0.375 and
        // 0.125 at t = 0.5.
        point.x = p0.x * temp * temp * temp + p1.x * 3 * t * temp * temp
                + p2.x * 3 * t * t * temp + p3.x * t * t * t;
        point.y = p0.y * temp * temp * temp + p1.y * 3 * t * temp * temp
                + p2.y * 3 * t * t * temp + p3.y * t * t * t;

        return point;
    }
}
