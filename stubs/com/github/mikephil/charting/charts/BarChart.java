// Stand-in for MPAndroidChart's BarChart: a chart view that draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

public class BarChart extends BarLineChartBase<ChartData<?>> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
