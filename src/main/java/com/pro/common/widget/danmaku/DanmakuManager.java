/*
 * Shows danmaku views inside a FrameLayout held by soft reference. send() takes a view from a
 * pool, attaches it to the container and fills it with the data. Then, in a task posted to the
 * view, it asks the position calculator for a top margin before telling the view to show for the
 * configured duration. If the root was null, the constructor stops before building the pool,
 * calculator and config. In that case the getters build the calculator and config on demand, and
 * send() reports the missing pool with a result code. release() tears down the pool, the
 * calculator and the container reference. getRandInts and nextInt are static helpers that do not
 * touch the manager's state.
 */
package com.pro.common.widget.danmaku;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.pro.common.R;
import com.pro.common.base.CommonCallback;
import com.pro.common.utils.L;
import com.pro.common.utils.XYContextUtils;
import com.pro.common.utils.XYDisplayUtil;
import com.pro.common.widget.danmaku.core.CachedDanmakuViewPool;
import com.pro.common.widget.danmaku.core.DanmakuData;
import com.pro.common.widget.danmaku.core.DanmakuPositionCalculator;
import com.pro.common.widget.danmaku.core.IDanmakuView;
import com.pro.common.widget.danmaku.core.Pool;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * <p>Description  : 弹幕管理类。</p>
 */
public class DanmakuManager {
    private static final String TAG="DanmakuManager";

    /**
     * The garbage collector may clear a soft reference when memory is low, so each use re-checks
     * get() for null.
     */
    public SoftReference<FrameLayout> mDanmakuContainer;
    /**
     * Null when the root was null at construction, after release(), or after
     * setDanmakuViewPool(null).
     */
    private Pool<IDanmakuView> mDanmakuViewPool;
    private DanmakuPositionCalculator mPositionCal;
    private Config mConfig;

    public static final int RESULT_OK = 0;
    public static final int RESULT_NULL_ROOT_VIEW = 1;
    public static final int TOO_MANY_DANMAKU = 2;
    public static final int RESULT_FULL_POOL = 3;
    public static final int RESULT_POOL_NULL_ERROR = 4;//没有初始化Pool

    /**
     * The default creator builds a DanmakuView from the given context if it is a valid activity,
     * else from the root's context, else returns null.
     */
    public DanmakuManager(final Context context, final FrameLayout root) {
        this(context,root, () -> {
            if (XYContextUtils.isActivityValid(context)) {
                return new DanmakuView(context);
            }
            if(root!=null){
                Context rootContext=root.getContext();
                if (XYContextUtils.isActivityValid(rootContext)) {
                    return new DanmakuView(rootContext);
                }
            }
            return null;
        });
    }

    public DanmakuManager(final Context context, final FrameLayout root,ViewCreator viewCreator) {
        // A null root returns here before the pool, config and calculator are made, so send() then
        // returns RESULT_POOL_NULL_ERROR.
        if(!setDanmakuContainer(root)){
            L.d(TAG,"init fail, because container is null.");
            return;
        }
        if(mDanmakuViewPool==null){
            // New views start INVISIBLE; a null from the creator is passed on unchanged.
            mDanmakuViewPool =new CachedDanmakuViewPool(10*6000,100, () -> {
                L.d(TAG,"CachedDanmakuViewPool:: create New DanmakuView!!!");
                IDanmakuView danmakuView=viewCreator.danmakuViewCreate();
                if(danmakuView!=null){
                    danmakuView.setVisibility(View.INVISIBLE);
                    return danmakuView;
                }
                return null;
            });
        }
        mConfig = new Config();
        mPositionCal = new DanmakuPositionCalculator(this);
    }

    public Config getConfig(){
        if(mConfig==null){
            mConfig=new Config();
        }
        return mConfig;
    }

    private DanmakuPositionCalculator getPositionCalculator(){
        if(mPositionCal==null){
            mPositionCal=new DanmakuPositionCalculator(this);
        }
        return mPositionCal;
    }

    /**
     * The old pool is released before it is replaced. Passing null leaves the manager without a
     * pool, so send() returns RESULT_POOL_NULL_ERROR.
     */
    public void setDanmakuViewPool(Pool<IDanmakuView> pool){
        if(mDanmakuViewPool!=null){
            mDanmakuViewPool.release();
        }
        this.mDanmakuViewPool=pool;
    }

    /**
     * Returns null rather than this when there is no pool, so chained calls must check the result.
     */
    public DanmakuManager setMaxDanmakuSize(int maxSize){
        if(mDanmakuViewPool==null){
            return null;
        }
        mDanmakuViewPool.setMaxSize(maxSize);
        return this;
    }

    private boolean setDanmakuContainer(final FrameLayout root) {
        if(root==null){
            return false;
        }
        mDanmakuContainer =new SoftReference<FrameLayout>(root);
        return true;
    }

    /**
     * Returns ascending values starting at 0. For 4 it gives 0, r1, r1+r2, r1+r2+r3; for 3 it
     * gives 0, r1, r1+r2; for 2 it gives 0 and one value in 30..84. Any other size gives an empty
     * list. Each r is at least 10, so the values rise strictly. Example for 3: r1=40 and r2=30
     * pass both loops (70 is below 90 and above 60), giving [0, 40, 70].
     */
    public static ArrayList<Integer> getRandInts(int numSize) {
        ArrayList<Integer> list = new ArrayList<>();
        if (numSize == 4) {//生成递增的随机进度值（粗略）
            int rand1 = nextInt(15, 35);
            int rand2 = nextInt(15, 35);
            // Each loop redraws until its own sum condition holds and checks only that condition.
            while (rand1 + rand2 < 50) {
                rand1 = nextInt(20, 40);
                rand2 = nextInt(20, 40);
            }
            int rand3 = nextInt(15, 35);
            while ((rand1 + rand2 + rand3) >= 99) {
                rand2 = nextInt(10, 30);
                rand3 = nextInt(10, 30);
            }
            while ((rand1 + rand2 + rand3) < 70) {
                rand2 = nextInt(20, 40);
                rand3 = nextInt(20, 40);
            }
            list.add(0);
            list.add(rand1);
            list.add(rand2 + rand1);
            list.add(rand3 + rand2 + rand1);
        } else if (numSize == 3) {
            int rand1 = nextInt(20, 65);
            int rand2 = nextInt(20, 65);
            while ((rand1 + rand2) >= 90) {
                rand2 = nextInt(20, 50);
            }
            while ((rand1 + rand2) <= 60) {
                rand2 = nextInt(20, 50);
            }
            list.add(0);
            list.add(rand1);
            list.add(rand2 + rand1);
        } else if (numSize == 2) {
            int rand1 = nextInt(30, 85);
            list.add(0);
            list.add(rand1);
        }

        return list;
    }

    /**
     * Returns a value in [start, end), so nextInt(15, 35) gives 15..34. end must exceed start,
     * because Random.nextInt throws IllegalArgumentException for a bound of zero or less.
     */
    public static int nextInt(int start, int end) {
        Random random = new Random();
        return random.nextInt(end - start) + start;
    }

    //当前显示的弹幕 全部隐藏
    public void hiddenCurrent(){
        if(mDanmakuContainer==null || mDanmakuContainer.get()==null){
            return;
        }
        int childCount = mDanmakuContainer.get().getChildCount();
        if(childCount<=0){
            return;
        }
        Context context = mDanmakuContainer.get().getContext();
        if (context == null) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            final View childAt = mDanmakuContainer.get().getChildAt(i);
            // Children that already have an animation attached are skipped, so repeated calls do
            // not stack fades. A faded child ends INVISIBLE and non-clickable but stays in the
            // container.
            if (childAt != null && childAt.getVisibility() == View.VISIBLE && childAt.getAnimation() == null) {

                Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_love_fade_out);
                animation.setFillEnabled(true);
                childAt.setAnimation(animation);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (childAt != null) {
                            childAt.setVisibility(View.INVISIBLE);
                            childAt.setClickable(false);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                animation.start();
            }
        }
    }


    /**
     * Passes the current container to the calculator, which reports the line count through the
     * callback.
     */
    public void getTotalLines(CommonCallback<Integer> callback){
        getPositionCalculator().getTotalLines(mDanmakuContainer.get(),callback);
    }

    /**
     * @return 返回值
     * RESULT_POOL_NULL_ERROR  没有初始化Pool
     * RESULT_NULL_ROOT_VIEW   对象为null或者已经被回收
     * RESULT_FULL_POOL  放入池中数据已满
     * RESULT_OK 正常流程走完
     */
    public int send(DanmakuData danmaku) {
        // Checks run in this order: pool missing, pool gave no view, container gone. The returned
        // code says which step stopped it.
        if(mDanmakuViewPool==null){
            return RESULT_POOL_NULL_ERROR;
        }
        IDanmakuView danmakuView = mDanmakuViewPool.get();
        if (danmakuView == null) {
            L.w(TAG, "show: Too many danmaku, discard");
            return RESULT_FULL_POOL;
        }
        if (mDanmakuContainer==null || mDanmakuContainer.get() == null) {
            L.w(TAG, "show: Root view is null.");
            return RESULT_NULL_ROOT_VIEW;
        }
        // A view can have only one parent, so a pooled view still attached elsewhere is detached
        // first; otherwise addView would throw IllegalStateException.
        if (danmakuView.getParent() != null) {
            ((ViewGroup) danmakuView.getParent()).removeView(danmakuView);
        }
        mDanmakuContainer.get().addView(danmakuView);
        DanmakuPositionCalculator calculator=getPositionCalculator();
        danmakuView.setDanmaku(danmaku);
        // Positioning is posted to the view so it runs after the add. It re-checks the container
        // because the container may be cleared by then. RESULT_OK is returned before this runs, so
        // it means the view was queued, not shown.
        danmakuView.post(() -> {

            if (mDanmakuContainer==null || mDanmakuContainer.get() == null) {
                L.w(TAG, "show: Root view is null.");
                return;
            }
            calculator.getMarginTop(danmakuView, mDanmakuContainer.get(), marginTop -> {
                // -1 means no free line; the view stays in the container and show() is never
                // called.
                if (marginTop == -1) {

                    L.d(TAG,"send: screen is full, too many danmaku ["+danmaku+"]");
                } else {
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) danmakuView.getLayoutParams();
                    // Fallback for a view without layout params: wrap-content width and 28dp
                    // height.
                    if (lp == null) {
                        int height= XYDisplayUtil.dp2px(28);
                        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, height);
                        L.d(TAG,"send::create new FrameLayout.LayoutParams");
                    }
                    // TOP gravity makes topMargin the vertical offset of the line the calculator
                    // chose.
                    lp.gravity = Gravity.TOP;
                    lp.topMargin = marginTop;
                    danmakuView.setLayoutParams(lp);
                    danmakuView.show(mDanmakuContainer.get(),getDisplayDuration());
                }
            });
        });
        return RESULT_OK;
    }

    public int getDisplayDuration(){
        return getConfig().getDurationScroll();
    }

    /**
     * Each part is nulled after teardown, so repeated calls do nothing and send() returns
     * RESULT_POOL_NULL_ERROR. The config is kept.
     */
    public void release() {
        if(mDanmakuViewPool!=null){
            mDanmakuViewPool.release();
            mDanmakuViewPool=null;
        }
        if(mPositionCal!=null){
            mPositionCal.destroy();
            mPositionCal=null;
        }
        if(mDanmakuContainer !=null){
            mDanmakuContainer.clear();
            mDanmakuContainer =null;
        }
    }


    /**
     * In these settings 0 means unset. getDurationScroll falls back to 10*1000 and
     * getMaxDanmakuLine to 12, each storing its default in the field; lineHeight has no default.
     */
    public static class Config{

        private int lineHeight;
        //总共占多少行
        private int maxScrollLine;
        //弹幕滚动时间
        private int durationScroll;

        public int getLineHeight() {
            return lineHeight;
        }

        public void setLineHeight(int lineHeight) {
            this.lineHeight = lineHeight;
        }

        /**
         * Returns the raw field, which may be 0, unlike getMaxDanmakuLine, which substitutes 12.
         */
        public int getMaxScrollLine() {
            return maxScrollLine;
        }

        public int getDurationScroll() {
            if(durationScroll==0){
                durationScroll = 10*1000;
            }
            return durationScroll;
        }

        public void setDurationScroll(int durationScroll) {
            this.durationScroll = durationScroll;
        }

        public int getMaxDanmakuLine() {
            if(maxScrollLine ==0){
                maxScrollLine =12;
            }
            return maxScrollLine;
        }

        public void setMaxScrollLine(int maxScrollLine) {
            this.maxScrollLine = maxScrollLine;
        }
    }


    /**
     * Supplies new views to the pool and may return null, as the default creator does when it
     * finds no valid activity context.
     */
    public interface ViewCreator<T extends IDanmakuView<?>> {
        T danmakuViewCreate();
    }
}
