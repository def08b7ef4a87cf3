package com.pro.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch. A click flips it; the click listener hears clicks made while it is on, and clicks
 * made while it is off only when responseClickWhenClose is true.
 */
public class SwitchButton extends View {

    /**
     * When false, a click that turns the switch on reaches no listener. The listener then hears
     * only clicks that turn it off.
     */
    public boolean responseClickWhenClose = false;

    private boolean mOpened = false;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being clickable lets taps reach performClick and flip the state.
        setClickable(true);
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        // Skips the redraw when the state is unchanged. Setting the state from code never calls
        // the click listener.
        if (mOpened != opened) {
            mOpened = opened;
            invalidate();
        }
    }

    @Override
    public boolean performClick() {
        // The state flips before the listener runs, so isOpened() inside the listener already
        // returns the new state.
        boolean wasOpened = mOpened;
        setOpened(!wasOpened);
        if (wasOpened || responseClickWhenClose) {
            return super.performClick();
        }
        // Reports the click as handled. Skipping super also skips its click accessibility event.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Default size is 48x28 dp. resolveSize respects an exact or at-most size from the parent.
        int w = resolveSize((int) (48 * density), widthMeasureSpec);
        int h = resolveSize((int) (28 * density), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        mPaint.setColor(mOpened ? Color.parseColor("#FF2856") : Color.parseColor("#DDDDDD"));
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mPaint);
        float inset = h * 0.1f;
        // The knob centre sits one radius from the end it rests on. For a 28 px tall switch the
        // radius is 14 and the knob radius is 14 - 2.8 = 11.2.
        float cx = mOpened ? w - r : r;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, r, r - inset, mPaint);
    }
}
