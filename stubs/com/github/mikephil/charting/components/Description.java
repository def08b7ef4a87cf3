// Stand-in for MPAndroidChart's Description: the chart's description label, draws nothing.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    public void setText(String text) {
    }
}
