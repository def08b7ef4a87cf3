package com.pro.common.widget.danmaku.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A danmaku item view. show() runs it from the right edge of the parent to past the left edge;
 * enter listeners hear the start, exit listeners the end, after which the view is invisible and
 * may be reused (restore() clears it).
 */
public abstract class IDanmakuView<T> extends FrameLayout {

    public interface OnEnterListener {
        void onEnter(IDanmakuView<?> view);
    }

    public interface OnExitListener {
        void onExit(IDanmakuView<?> view);
    }

    protected T mDanmaku;
    private final List<OnEnterListener> mEnterListeners = new ArrayList<>();
    private final List<OnExitListener> mExitListeners = new ArrayList<>();
    private ValueAnimator mAnimator;
    private boolean mShowing;

    public IDanmakuView(Context context) {
        super(context);
    }

    public IDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IDanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setDanmaku(T danmaku);

    public abstract T getDanmaku();

    /**
     * Width of the danmaku's content in px.
     */
    public abstract int getTextLength();

    public void restore() {
    }

    public boolean isShowing() {
        return mShowing;
    }

    public void addOnEnterListener(OnEnterListener l) {
        if (l != null) mEnterListeners.add(l);
    }

    public void addOnExitListener(OnExitListener l) {
        if (l != null) mExitListeners.add(l);
    }

    public void clearOnEnterListeners() {
        mEnterListeners.clear();
    }

    public void clearOnExitListeners() {
        mExitListeners.clear();
    }

    public void show(FrameLayout parent, int duration) {
        if (parent == null) return;
        // A running show is cancelled first; cancelling calls onAnimationEnd, so exit listeners
        // hear the old run end before the new run starts.
        if (mAnimator != null) mAnimator.cancel();
        // An unmeasured view has width 0, so the content width is used instead. For example, 200
        // px of text ends the run at -200, fully past the left edge.
        int width = getWidth() > 0 ? getWidth() : getTextLength();
        float from = parent.getWidth();
        float to = -width;
        setTranslationX(from);
        setVisibility(VISIBLE);
        mShowing = true;
        // The listeners are iterated over a copy, so a listener may add or clear listeners while
        // it is being told.
        for (OnEnterListener l : new ArrayList<>(mEnterListeners)) l.onEnter(this);
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new LinearInterpolator());
        // Translation moves linearly from the parent's width to minus this view's width over
        // duration ms.
        mAnimator.addUpdateListener(a -> setTranslationX((Float) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This is cleared before the listeners run, so a listener that calls show() again
                // starts a fresh run and does not cancel this one.
                mAnimator = null;
                mShowing = false;
                setVisibility(INVISIBLE);
                for (OnExitListener l : new ArrayList<>(mExitListeners)) l.onExit(IDanmakuView.this);
            }
        });
        mAnimator.start();
    }

    /**
     * Stops a running show at once; exit listeners still hear of it.
     */
    public void cancel() {
        // Cancelling also calls onAnimationEnd, so the view turns invisible and mShowing is reset.
        if (mAnimator != null) mAnimator.cancel();
    }
}
