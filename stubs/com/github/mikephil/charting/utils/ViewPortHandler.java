// Stand-in for MPAndroidChart's ViewPortHandler: keeps the chart's zoom/drag matrix.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

public class ViewPortHandler {
    private final Matrix mMatrixTouch = new Matrix();

    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        // No zoom or drag limits are applied here; MPAndroidChart clamps the matrix and copies it
        // back into newMatrix.
        mMatrixTouch.set(newMatrix);
        if (invalidate) chart.invalidate();
        return newMatrix;
    }
}
