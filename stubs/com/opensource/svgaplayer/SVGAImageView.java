// Stand-in for SVGAPlayer's SVGAImageView: an ImageView that shows the drawable it is given and plays nothing.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    public enum FillMode { Backward, Forward }

    private int mLoops;
    private boolean mClearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLoops() {
        return mLoops;
    }

    public void setLoops(int loops) {
        mLoops = loops;
    }

    public boolean getClearsAfterStop() {
        return mClearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        mClearsAfterStop = clearsAfterStop;
    }

    /**
     * Ignored; SVGAImageView uses it to pick the frame shown after the animation stops.
     */
    public void setFillMode(FillMode fillMode) {
    }

    public void startAnimation() {
    }

    public void stopAnimation(boolean clear) {
        if (clear) setImageDrawable(null);
    }
}
