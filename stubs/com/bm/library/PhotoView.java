// Stand-in for PhotoView: an ImageView whose zoom gestures are switched on by enable() (the stand-in never zooms).
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here, so zoom never turns on, unlike PhotoView's enable.
     */
    public void enable() {
    }
}
