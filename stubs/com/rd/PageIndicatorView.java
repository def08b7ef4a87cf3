// Stand-in for PageIndicatorView: keeps the page count and selected page, draws no dots.
package com.rd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private int mCount;
    private int mSelection;

    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return mCount;
    }

    public void setCount(int count) {
        mCount = Math.max(count, 0);
    }

    public int getSelection() {
        return mSelection;
    }

    public void setSelection(int position) {
        mSelection = Math.max(0, Math.min(position, mCount - 1));
    }
}
