package com.pro.common.widget.danmaku.core;

import android.widget.FrameLayout;

import com.pro.common.base.CommonCallback;
import com.pro.common.utils.XYDisplayUtil;
import com.pro.common.widget.danmaku.DanmakuManager;

/**
 * Places danmakus on lines of the container: a line is free when its last danmaku has fully come
 * in from the right edge, so a new one does not overlap it.
 */
public class DanmakuPositionCalculator {

    private DanmakuManager mManager;
    /**
     * For each line, the last view placed on it. Resized to the current line count on each
     * getMarginTop call.
     */
    private IDanmakuView<?>[] mLastInLine = new IDanmakuView<?>[0];

    public DanmakuPositionCalculator(DanmakuManager manager) {
        mManager = manager;
    }

    private int getLineHeight() {
        int lineHeight = mManager == null ? 0 : mManager.getConfig().getLineHeight();
        // A config height of 0 or less falls back to 28 dp, which also keeps countLines from
        // dividing by zero.
        return lineHeight > 0 ? lineHeight : XYDisplayUtil.dp2px(28);
    }

    private int countLines(FrameLayout container) {
        // Without a manager the limit is 12 lines.
        int max = mManager == null ? 12 : mManager.getConfig().getMaxDanmakuLine();
        // For example, a 300 px container with 70 px lines and a limit of 12 gives 4 lines.
        return Math.min(container.getHeight() / getLineHeight(), max);
    }

    /**
     * Number of lines that fit in the container (at most the configured maximum), reported once
     * the container has been laid out.
     */
    public void getTotalLines(FrameLayout container, CommonCallback<Integer> callback) {
        if (container == null || callback == null) return;
        if (container.getHeight() > 0) {
            callback.call(countLines(container));
        } else {
            // The height is 0 before layout, so the count is taken later in a posted run.
            container.post(() -> callback.call(countLines(container)));
        }
    }

    /**
     * Top margin of the first free line for the view, or -1 when every line is busy.
     */
    public void getMarginTop(IDanmakuView<?> view, FrameLayout container, CommonCallback<Integer> callback) {
        if (callback == null) return;
        if (container == null) {
            callback.call(-1);
            return;
        }
        int lines = countLines(container);
        // Shrinking drops the entries of the lines that go away. Growing keeps the existing
        // entries and leaves the new lines free.
        if (mLastInLine.length != lines) {
            IDanmakuView<?>[] resized = new IDanmakuView<?>[lines];
            System.arraycopy(mLastInLine, 0, resized, 0, Math.min(lines, mLastInLine.length));
            mLastInLine = resized;
        }
        for (int i = 0; i < lines; i++) {
            IDanmakuView<?> last = mLastInLine[i];
            if (last == null || last == view || !last.isShowing()
                    || last.getTranslationX() + last.getWidth() < container.getWidth()) {
                mLastInLine[i] = view;
                callback.call(i * getLineHeight());
                return;
            }
        }
        callback.call(-1);
    }

    public void destroy() {
        mLastInLine = new IDanmakuView<?>[0];
        // After destroy, lines fall back to 28 dp and at most 12 lines.
        mManager = null;
    }
}
