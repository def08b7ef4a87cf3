package com.pro.common.widget.contrarywind.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.pro.common.widget.contrarywind.adapter.WheelAdapter;
import com.pro.common.widget.contrarywind.interfaces.IPickerViewData;
import com.pro.common.widget.contrarywind.listener.OnItemSelectedListener;
import com.pro.common.widget.contrarywind.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A wheel of items scrolled by dragging and flinging, which settles on the item at its centre.
 * totalScrollY is the scroll in px away from initPosition; a fling runs InertiaTimerTask, which
 * asks for redraws (message 1000) and, when slow enough, for the settling scroll (message 2000).
 */
public class WheelView extends View {

    /**
     * These codes must match the messages InertiaTimerTask sends through getHandler().
     */
    private static final int MSG_INVALIDATE = 1000;
    private static final int MSG_SMOOTH_SCROLL = 2000;
    private static final int MSG_ITEM_SELECTED = 3000;
    /**
     * Rows shown in full. onDraw draws one extra row on each side so rows slide in from the edges.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private String mLabel;
    private boolean mCenterLabel = false;
    private boolean mLoop = false;
    private int mInitPosition = 0;
    /**
     * A positive value moves toward later items, because dragging up adds to it.
     */
    private float mTotalScrollY = 0;
    private final float mItemHeight;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;

    private final GestureDetector mGestureDetector;
    private ScheduledExecutorService mExecutor;
    private ScheduledFuture<?> mFuture;
    private ValueAnimator mSmoothAnimator;
    private float mLastY;

    /**
     * Bound to the main looper, so messages from the timer thread redraw and scroll on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INVALIDATE:
                    invalidate();
                    break;
                case MSG_SMOOTH_SCROLL:
                    smoothScroll();
                    break;
                case MSG_ITEM_SELECTED:
                    if (mListener != null) mListener.onItemSelected(getCurrentItem());
                    break;
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextSize = 17 * density;
        // A row is 2.4 text sizes tall: at density 2 the text is 34 px and a row is 81.6 px.
        mItemHeight = mTextSize * 2.4f;
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        mLinePaint.setStrokeWidth(density);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Hands the velocity to InertiaTimerTask. ACTION_UP then skips smoothScroll and
                // leaves the settling to that task.
                scrollBy(velocityY);
                return true;
            }
        });
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter starts again at initPosition. With an empty adapter initPosition becomes
        // 0.
        mTotalScrollY = 0;
        if (mInitPosition >= getItemsCount()) mInitPosition = Math.max(0, getItemsCount() - 1);
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void isCenterLabel(boolean centerLabel) {
        mCenterLabel = centerLabel;
    }

    public void setCyclic(boolean loop) {
        mLoop = loop;
    }

    public void setCurrentItem(int index) {
        cancelFuture();
        int count = getItemsCount();
        // An out-of-range index goes to the nearest end. Setting the item this way does not notify
        // the listener.
        mInitPosition = count == 0 ? 0 : Math.max(0, Math.min(index, count - 1));
        mTotalScrollY = 0;
        invalidate();
    }

    /**
     * Index of the item at the centre.
     */
    public int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) return 0;
        // Rounds to the nearest row. With 80 px rows, initPosition 2 and scroll 130, the index is
        // 2 + round(1.625) = 4.
        int index = mInitPosition + Math.round(mTotalScrollY / mItemHeight);
        if (mLoop) {
            // The double modulo keeps negative indexes in range: -1 with 5 items gives 4.
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(index, count - 1));
    }

    public float getTotalScrollY() {
        return mTotalScrollY;
    }

    /**
     * Neither clamps nor redraws. The change shows only after invalidate or message 1000.
     */
    public void setTotalScrollY(float totalScrollY) {
        mTotalScrollY = totalScrollY;
    }

    public boolean isLoop() {
        return mLoop;
    }

    public float getItemHeight() {
        return mItemHeight;
    }

    public int getInitPosition() {
        return mInitPosition;
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    /**
     * Returns the main-looper handler even before attach, when View.getHandler would return null.
     */
    @Override
    public Handler getHandler() {
        return mHandler;
    }

    public void cancelFuture() {
        // cancel(true) interrupts a tick that is running. mFuture is cleared either way, so no
        // stale fling remains.
        if (mFuture != null && !mFuture.isCancelled()) {
            mFuture.cancel(true);
        }
        mFuture = null;
    }

    private void scrollBy(float velocityY) {
        cancelFuture();
        // One thread per wheel, created on the first fling and shut down on detach.
        if (mExecutor == null) mExecutor = Executors.newSingleThreadScheduledExecutor();
        // Ticks every 5 ms from now. Each new fling replaces the previous task.
        mFuture = mExecutor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    private void smoothScroll() {
        cancelFuture();
        if (mSmoothAnimator != null) mSmoothAnimator.cancel();
        // Offset within the row, kept in [0, itemHeight) even for negative scroll: -30 with 80 px
        // rows gives 50.
        float offset = ((mTotalScrollY % mItemHeight) + mItemHeight) % mItemHeight;
        // More than half a row moves forward, otherwise back. Offset 50 of 80 moves forward by 30,
        // from -30 to 0.
        float target = offset > mItemHeight / 2 ? mTotalScrollY + (mItemHeight - offset) : mTotalScrollY - offset;
        if (!mLoop) {
            // Without looping, the first and last items bound the scroll, measured from
            // initPosition.
            float top = -mInitPosition * mItemHeight;
            float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
            target = Math.max(top, Math.min(target, bottom));
        }
        mSmoothAnimator = ValueAnimator.ofFloat(mTotalScrollY, target);
        mSmoothAnimator.setDuration(150);
        mSmoothAnimator.addUpdateListener(a -> {
            mTotalScrollY = (Float) a.getAnimatedValue();
            invalidate();
        });
        mSmoothAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also runs after cancel(), so a touch that interrupts the settle
                // still reports the item at that moment.
                mHandler.sendEmptyMessage(MSG_ITEM_SELECTED);
            }
        });
        mSmoothAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items the wheel declines touches, leaving them to the parent.
        if (getItemsCount() == 0) return false;
        boolean fling = mGestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                if (mSmoothAnimator != null) mSmoothAnimator.cancel();
                mLastY = event.getRawY();
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes dy positive and moves toward later items.
                float dy = mLastY - event.getRawY();
                mLastY = event.getRawY();
                mTotalScrollY += dy;
                if (!mLoop) {
                    float top = -mInitPosition * mItemHeight;
                    float bottom = (getItemsCount() - 1 - mInitPosition) * mItemHeight;
                    mTotalScrollY = Math.max(top, Math.min(mTotalScrollY, bottom));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // After a fling the inertia task settles the wheel, so a settle here would run
                // against it.
                if (!fling) smoothScroll();
                break;
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits VISIBLE_ITEMS rows: 5 × 81.6 = 408 px at density 2.
        int height = resolveSize((int) (mItemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private String textOf(int index) {
        Object item = mAdapter.getItem(index);
        // IPickerViewData items show getPickerViewText(). Any other item uses String.valueOf, so a
        // null item shows "null".
        String text = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2, getWidth(), centerY - mItemHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2, getWidth(), centerY + mItemHeight / 2, mLinePaint);
        if (count == 0) return;
        // Uses floor rather than a cast, so negative scroll picks the row above: -30 with 80 px
        // rows gives base -1 and frac 50.
        int base = (int) Math.floor(mTotalScrollY / mItemHeight);
        float frac = mTotalScrollY - base * mItemHeight;
        // Three rows on each side of the centre, one more than fit, so partly visible rows are
        // drawn too.
        int half = VISIBLE_ITEMS / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moves the baseline so the text is vertically centred on y.
        float baselineShift = -(fm.ascent + fm.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = mInitPosition + base + i;
            if (mLoop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * mItemHeight - frac;
            // Only the row within half a row of the centre is styled as selected.
            boolean center = Math.abs(y - centerY) < mItemHeight / 2;
            String text = textOf(index);
            // The label goes on every row, or only on the centre row after isCenterLabel(true).
            if (mLabel != null && (!mCenterLabel || center)) text = text + mLabel;
            mTextPaint.setColor(center ? Color.parseColor("#303030") : Color.parseColor("#A8A8A8"));
            mTextPaint.setTextSize(center ? mTextSize : mTextSize * 0.9f);
            canvas.drawText(text, getWidth() / 2f, y + baselineShift, mTextPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        if (mExecutor != null) {
            // shutdownNow interrupts a tick that is running. The next fling creates a new
            // executor.
            mExecutor.shutdownNow();
            mExecutor = null;
        }
        super.onDetachedFromWindow();
    }
}
