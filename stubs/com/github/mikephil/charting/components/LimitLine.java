// Stand-in for MPAndroidChart's LimitLine: a limit line on an axis, draws nothing.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
    public LimitLine(float limit, String label) {
    }

    public void setLineColor(int color) {
    }
}
