// Stand-in for uCrop's UCrop: a crop request builder; start() opens no crop screen.
package com.yalantis.ucrop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

public class UCrop {
    public static class Options {
        public void setCompressionFormat(Bitmap.CompressFormat format) {
        }

        public void setMaxBitmapSize(int maxBitmapSize) {
        }

        public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        }

        public void setShowCropFrame(boolean show) {
        }

        public void setCropGridColumnCount(int count) {
        }

        public void setCropGridRowCount(int count) {
        }

        public void setRootViewBackgroundColor(int color) {
        }
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop();
    }

    public UCrop withAspectRatio(float x, float y) {
        return this;
    }

    public UCrop withMaxResultSize(int width, int height) {
        return this;
    }

    public UCrop withOptions(Options options) {
        return this;
    }

    public void start(Activity activity) {
    }
}
