/*
 * A LinearLayoutManager whose smoothScrollToPosition runs one reusable LinearSmoothScroller at a
 * tunable speed, so programmatic scrolls can move slower than the default. The scroller gets its
 * direction from this manager and its pace from MILLISECONDS_PER_INCH, and setSpeedSlow rewrites
 * that field.
 */
package com.pro.qianfuren.main.login.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * linearlayoutmanager 缓慢滑动
 */
public class LinearScrollManager extends LinearLayoutManager {


    private Context mContext;
    private LinearSmoothScroller mScroller;

    //直接影响滚动速度的Millisecond参数
    private float MILLISECONDS_PER_INCH = 26f;

    public LinearScrollManager(Context context) {
        super(context);
        mContext = context;
        mScroller = new LinearSmoothScroller(context) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearScrollManager.this.computeScrollVectorForPosition(targetPosition);
            }

            //This returns the milliseconds it takes to scroll one pixel.
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                //返回的值越大，滑动的速度越慢
                return MILLISECONDS_PER_INCH / displayMetrics.density;
            }
        };
    }

    /**
     * Ignores recyclerView and state; the single shared scroller is retargeted and restarted on
     * each call.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        //设置要滑动到的position信息
        mScroller.setTargetPosition(position);
        //调用开始滑动
        startSmoothScroll(mScroller);
    }

    public void setSpeedSlow(float speed) {
        // Adds 0.3 × density to the given speed, e.g. 20 + 0.3 × 3.0 = 20.9.
        MILLISECONDS_PER_INCH = speed+(0.3f*mContext.getResources().
                getDisplayMetrics().density);
    }
}
