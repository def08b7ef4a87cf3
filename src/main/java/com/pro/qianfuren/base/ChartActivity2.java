/*
 * An activity that shows charts from one layout: a shaded line chart, a top line chart, a plain
 * line chart, a bar chart and a pie chart. onCreate inflates the layout, initView looks up the
 * chart views, and good() then sets up the shaded chart with one randomly filled curve. The other
 * methods each configure one chart with fixed or random sample data when they are called. After
 * initView, the fields mChart, lineChart and mLineChartS all hold the same view, so any method
 * that writes through one of them changes the chart seen through the others. Every configuring
 * method needs initView to have run first, because the chart fields stay null until then.
 */
package com.pro.qianfuren.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.pro.common.utils.XYDisplayUtil;
import com.pro.qianfuren.R;
import com.pro.qianfuren.widget.MyMarkerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ChartActivity2 extends Activity{
    private static String TAG="ChartActivity";
    /**
     * Set by initView to the same LineChart as lineChart and mLineChartS. good() and
     * addDataSet(ArrayList, String) read and write the chart's data through this field.
     */
    private LineChart mChart;
    private LineChart mLineChart;
    private BarChart mBarChart;
    private LineChart mLineChartTop;
    private LineChart lineChart;
    private PieChart mPieChart;
    private LineChart mLineChartS;
    /**
     * Two-color palette indexed by the current data-set count modulo its length: count 0 picks the
     * first color, 1 the second, and 2 wraps back to the first.
     */
    private int[] mColors = new int[] {
                        Color.parseColor("#5abdfc"),
                        Color.parseColor("#eb73f6")
    };
    private static final int Visible_XRange_Maximum=60;
    protected String[] mMonths = new String[] {
            "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"
    };

    /**
     * Selects the label and fill of the curve in setChartData(List, List, int). TYPE_REAL gets a
     * filled area; any other value, TYPE_PREDICT included, takes the unfilled branch.
     */
    private static final int TYPE_REAL=0;
    private static final int TYPE_PREDICT=1;

    public static final String STATUS_BAR_SERVICE = "statusbar";
    public static final String CLASS_STATUS_BAR_MANAGER = "android.app.StatusBarManager";
    public static final String METHOD_DISABLE = "disable";
    public Class<?> statusBarManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initView, because findViewById returns views only
        // from the content view that is already set.
        setContentView(R.layout.activity_chart2);
        // Must run before good(), which dereferences mChart, and mChart is only assigned inside
        // initView.
        initView();
        good();

    }

    private void initView() {
        mLineChartS = (LineChart) findViewById(R.id.chart_line_shader);
        mLineChartTop = (LineChart) findViewById(R.id.chart_line_top);
        // The chained assignment makes three fields point at the same chart. The shader-view
        // methods, initChartView, setChartData and good() therefore all configure this one view,
        // and whichever runs last decides its settings and data.
        lineChart=mChart=mLineChartS;
        mLineChart = (LineChart) findViewById(R.id.chart_line);
        mBarChart = (BarChart) findViewById(R.id.chart_bar);
        mPieChart = (PieChart) findViewById(R.id.chart_pie);

    }

    /**
     * Sets up the shared shaded chart and gives it one cubic curve of 31 random points. It starts
     * from an empty LineData and appends the data set, following the same steps
     * addDataSet(ArrayList, String) uses.
     */
    private void good() {

        mChart.setDrawGridBackground(false);

        // no description text
        mChart.setDescription(null);
        mChart.setDrawBorders(false);
        mChart.setBorderWidth(0.5f);
        mChart.setBorderColor(Color.parseColor("#b3b3b3"));

        // enable touch gestures
        mChart.setTouchEnabled(true);
        mChart.setPinchZoom(false);

        // disable scaling and dragging
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Dashed vertical grid lines: 10 units drawn, 10 units skipped, with no phase offset.
        xAxis.enableGridDashedLine(10f, 10f, 0f);
        xAxis.setGranularityEnabled(true);
        // A granularity of 1, enabled on the line above, keeps x labels on whole indices, so
        // labels never fall between two of the points 0 to 30.
        xAxis.setGranularity(1);
        xAxis.setAxisLineWidth(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);

        xAxis.setTextColor(Color.parseColor("#b3b3b3"));

        mChart.getAxisLeft().setEnabled(true);
        mChart.getAxisRight().setEnabled(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setEnabled(true);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        // Pins the y axis at 0. Every random value lies in [0, 10), so none falls below the axis.
        leftAxis.setAxisMinimum(0);
        leftAxis.setDrawAxisLine(true);

        leftAxis.setTextColor(Color.parseColor("#b3b3b3"));
        leftAxis.setSpaceBottom(10f);


        // set data
        mChart.setData(new LineData());
        // Builds entries for x = 0 to 30. Math.random() * 10 gives each y in [0, 10), for example
        // 0.37 * 10 = 3.7.
        ArrayList<Entry> values = new ArrayList<Entry>();
        for (int i = 0; i < 31; i++) {
            float val = (float) (Math.random() * 10);
            values.add(new Entry(i, val));
        }


        // The data set count is read before the new set is added. It is 0 here, because the
        // LineData was created empty two lines above.
        LineData data = mChart.getData();
        int count = data.getDataSetCount();
// create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(values, "");
        set1.setLineWidth(1.5f);
        set1.setCircleRadius(3.5f);
        // With count 0 this picks mColors[0]. The circle, highlight, value-text and fill colors
        // keep that color, but the line color is replaced by the fixed color set further down.
        int color = mColors[count % mColors.length];
        set1.setColor(color);
        set1.setCircleColor(color);
        set1.setHighLightColor(color);
        set1.setValueTextSize(10f);
        set1.setDrawValues(true);
        set1.setValueTextColor(color);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        set1.setDrawFilled(true);
        set1.setFillColor(color);
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setDrawHorizontalHighlightIndicator(false);
        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        set1.setColor(Color.parseColor("#1a5cc0"));
        //设置曲线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.5f);
        set1.enableDashedLine(10f, 2f, 0f);
        //设置阴影区域颜色
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        data.addDataSet(set1);
        // The data object is told about its change first, so it recomputes its min and max. The
        // chart is notified next, so it rebuilds its axes from those values before invalidate
        // redraws it.
        data.notifyDataChanged();

        mChart.notifyDataSetChanged();
        // The visible range is applied after the data exists because the chart measures it against
        // the data's x span. A maximum of 31 x units shows all points from 0 to 30 without
        // scrolling.
        mChart.setVisibleXRangeMaximum(31);
        mChart.invalidate();


    }

    /**
     * Appends one styled cubic curve to the data already on mChart. If the chart has no data yet,
     * nothing happens. The color cycles by the existing set count: with no sets the new one gets
     * mColors[0], with one set it gets mColors[1], and with two it wraps to mColors[0]. Unlike
     * good(), values are not drawn on the points.
     */
    private void addDataSet(ArrayList<Entry> values,String name) {

        LineData data = mChart.getData();

        if (data != null) {

                int count = data.getDataSetCount();


                        // create a dataset and give it a type
                        LineDataSet set1 = new LineDataSet(values, name);
                        set1.setLineWidth(1.5f);
                        set1.setCircleRadius(3.5f);

                int color = mColors[count % mColors.length];
                set1.setColor(color);
                set1.setCircleColor(color);
                set1.setHighLightColor(color);
                set1.setValueTextSize(10f);
                set1.setDrawValues(false);
                set1.setValueTextColor(color);

                set1.enableDashedHighlightLine(10f, 5f, 0f);
                        set1.setDrawFilled(true);
                        set1.setFillColor(color);
                        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
                        set1.setDrawHorizontalHighlightIndicator(false);
                        set1.setDrawFilled(true);
                        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
                        set1.setColor(Color.parseColor("#1a5cc0"));
                        //设置曲线模式
                        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        set1.setCubicIntensity(0.5f);
                        set1.enableDashedLine(10f, 2f, 0f);
                        //设置阴影区域颜色
                        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
                        data.addDataSet(set1);
                        data.notifyDataChanged();

                        mChart.notifyDataSetChanged();
                        // Re-applied after every added set, because adding data can change the x
                        // span that the visible window is measured against.
                        mChart.setVisibleXRangeMaximum(31);
                        mChart.invalidate();

        }
    }
    /**
     * Configures the shared shaded chart for a fixed x axis from 0 to 160 with labels every 40
     * units, while the data only covers x 0 to 31. The curve therefore occupies the left part of
     * the axis, and the user can drag and zoom horizontally only.
     */
    private void initChartShaderViewExceed() {

        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        /**
         * 开启图表的touch事件
         */
        lineChart.setTouchEnabled(true);
        /**
         * 设置是否可拖拽
         */
        lineChart.setDragEnabled(true);

        lineChart.setDragXEnabled(true);
        /**
         * 设置图表是否支持手势缩放
         */
        lineChart.setScaleEnabled(true);

        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleXEnabled(true);

        // Vertical zooming is off, so pinch gestures stretch only the x axis and the y scale stays
        // fixed.
        lineChart.setScaleYEnabled(false);

        // Extra padding of 20 at the top and 30 at the bottom, in the order left, top, right,
        // bottom, leaves room for value labels above the peaks and axis labels below.
        lineChart.setExtraOffsets(0f, 20f, 0f, 30f);


        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setDrawLabels(true);

        leftAxis.setTextColor(Color.parseColor("#1a5cc0"));

        leftAxis.setDrawGridLines(true);


        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0f);
        // This replaces the text color set a few lines above, so the left axis labels end up
        // black.
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(16f);
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        // vertical grid lines
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(16f);
        xAxis.setTextColor(Color.BLACK);
        lineChart.setExtraBottomOffset(1f);

        xAxis.setAxisMinimum(0f);
        // Fixed axis bounds override the automatic range taken from the data. Points exist only up
        // to x = 31, so the axis extends well past the last point.
        xAxis.setAxisMaximum(160);
        // Labels fall every 40 units: at 0, 40, 80, 120 and 160.
        xAxis.setGranularity(40);

        // Requests a visible window between 0 and 80 x units wide, half of the 0 to 160 axis.
        lineChart.setVisibleXRange(0, 80);

        // The formatter maps an axis value to the list index of the same number. Only 32 labels
        // exist, so at granularity 40 only the label at 0 shows text ("0"), and values of 40 and
        // above fall outside the list and render empty.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(getAreaCount()));


        List<Entry> values = new ArrayList<Entry>();

        // Sample series: y is 0 for x = 0 to 4, then 10 at x = 5 and 18 at x = 6.
        values.add(new Entry(0,0 ));
        values.add(new Entry(1,0 ));
        values.add(new Entry(2,0 ));
        values.add(new Entry(3,0));
        values.add(new Entry(4,0 ));
        values.add(new Entry(5,10));
        values.add(new Entry(6,18 ));
        // For x = 7 to 31, even x gets 0 and odd x gets 15, for example 7 → 15, 8 → 0 and 31 → 15.
        // That gives 32 entries in total, in ascending x order.
        for (int i = 7; i<=31; i++){
            if(i%2==0){
                values.add(new Entry(i,0));
            }else {
                values.add(new Entry(i,15));
            }

        }
        LineDataSet set1 = new LineDataSet(values, "");

        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        set1.setColor(Color.parseColor("#1a5cc0"));
        //设置曲线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.5f);
        set1.enableDashedLine(10f, 2f, 0f);
        set1.setCircleHoleRadius(5f);
        set1.setCircleColor(Color.RED);
        set1.setDrawCircles(true);

        set1.setDrawValues(true);

        // Creating a new LineData replaces whatever data the shared chart held before, including
        // sets added by good() or addDataSet.
        LineData data = new LineData(set1);
        lineChart.setData(data);
        // 动画显示
        lineChart.animateX(1000);
    }
    /**
     * Same setup as initChartShaderViewExceed, with the same axis bounds and data, except that
     * left-axis labels carry a minutes suffix and are drawn at size 20.
     */
    private void initChartShaderView() {

        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        /**
         * 开启图表的touch事件
         */
        lineChart.setTouchEnabled(true);
        /**
         * 设置是否可拖拽
         */
        lineChart.setDragEnabled(true);

        lineChart.setDragXEnabled(true);
        /**
         * 设置图表是否支持手势缩放
         */
        lineChart.setScaleEnabled(true);

        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleXEnabled(true);

        lineChart.setScaleYEnabled(false);

        lineChart.setExtraOffsets(0f, 20f, 0f, 30f);

        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setDrawLabels(true);

        leftAxis.setTextColor(Color.parseColor("#1a5cc0"));

        leftAxis.setDrawGridLines(true);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(20f);
        // Both methods cast to int, which truncates instead of rounding: 12.7 becomes 12. The axis
        // draws through getAxisLabel, giving text like "12分钟" with no space. getFormattedValue
        // adds a space and covers the other label kinds.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int)value + " 分钟";
            }
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return (int)value + "分钟";
            }

        });
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        // vertical grid lines
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(16f);
        xAxis.setTextColor(Color.BLACK);
        lineChart.setExtraBottomOffset(1f);

        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(160);
        xAxis.setGranularity(40);

        lineChart.setVisibleXRange(0, 80);

        xAxis.setValueFormatter(new IndexAxisValueFormatter(getAreaCount()));


        List<Entry> values = new ArrayList<>();

        values.add(new Entry(0,0 ));
        values.add(new Entry(1,0 ));
        values.add(new Entry(2,0 ));
        values.add(new Entry(3,0));
        values.add(new Entry(4,0 ));
        values.add(new Entry(5,10));
        values.add(new Entry(6,18 ));
        for (int i = 7; i<=31; i++){
           if(i%2==0){
                values.add(new Entry(i,0));
            }else {
                values.add(new Entry(i,15));
            }

        }
        LineDataSet set1 = new LineDataSet(values, "");

        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        set1.setColor(Color.parseColor("#1a5cc0"));
        //设置曲线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.5f);
        set1.enableDashedLine(10f, 2f, 0f);
        set1.setCircleHoleRadius(5f);
        set1.setCircleColor(Color.RED);
        set1.setDrawCircles(true);

        set1.setDrawValues(true);

        LineData data = new LineData(set1);
        lineChart.setData(data);
        // 动画显示
        lineChart.animateX(1000);
    }

    /**
     * A variant of the shader setup with no fixed axis maximum. The x range follows the data (0 to
     * 31) and starts at -1, so the first point does not sit on the left edge.
     */
    private void initChartShaderView1() {

        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        /**
         * 开启图表的touch事件
         */
        lineChart.setTouchEnabled(true);
        /**
         * 设置是否可拖拽
         */
        lineChart.setDragEnabled(true);

        lineChart.setDragXEnabled(true);
        /**
         * 设置图表是否支持手势缩放
         */
        lineChart.setScaleEnabled(true);

        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setScaleXEnabled(true);

        lineChart.setScaleYEnabled(false);

        lineChart.setExtraOffsets(0f, 20f, 0f, 30f);

        YAxis leftAxis = lineChart.getAxisLeft();

        leftAxis.setDrawLabels(true);

        leftAxis.setTextColor(Color.parseColor("#1a5cc0"));

        leftAxis.setDrawGridLines(true);

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setTextSize(20f);
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int)value + " 分钟";
            }
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return (int)value + "分钟";
            }

        });
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        // vertical grid lines
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(16f);
        xAxis.setTextColor(Color.BLACK);
        lineChart.setExtraBottomOffset(1f);
        // Granularity 1, enabled below, keeps labels on integer positions, so getAreaCount's list
        // can be indexed directly: position 5 shows "5" and position 6 shows an empty string.
        xAxis.setGranularity(1);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(getAreaCount()));
          // Passing false does not force the count. The axis may place fewer than 31 labels if
          // spacing or granularity requires it.
          xAxis.setLabelCount(31,false);
          // Moving the minimum to -1 adds one unit of space before x = 0. No label shows there,
          // because -1 is outside the label list.
          xAxis.setAxisMinimum(-1);
          xAxis.setGranularityEnabled(true);

        List<Entry> values = new ArrayList<>();

        values.add(new Entry(0,0 ));
        values.add(new Entry(1,0 ));
        values.add(new Entry(2,0 ));
        values.add(new Entry(3,0));
        values.add(new Entry(4,0 ));
        values.add(new Entry(5,10));
        values.add(new Entry(6,18 ));
        for (int i = 7; i<=31; i++){
            if(i%2==0){
                values.add(new Entry(i,0));
            }else {
                values.add(new Entry(i,15));
            }

        }

        LineDataSet set1 = new LineDataSet(values, "");

        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        set1.setColor(Color.parseColor("#1a5cc0"));
        //设置曲线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.5f);
        set1.enableDashedLine(10f, 2f, 0f);
        set1.setCircleHoleRadius(5f);
        set1.setCircleColor(Color.RED);
        set1.setDrawCircles(true);

        set1.setDrawValues(true);

        LineData data = new LineData(set1);
        lineChart.setData(data);
        // 动画显示
        lineChart.animateX(1000);
    }


    /**
     * Zooms the shared chart horizontally by count * scalePercent. A count of 50 gives a factor of
     * 5, 10 gives 1 (no zoom), and counts under 10 give factors below 1. The y scale stays at 1.
     */
    private void setChartData(int count) {
        Matrix m = new Matrix();
        // 横向放大
        m.postScale(scaleNum((count)), 1f);
        // The viewport matrix is replaced with the scaled one. Passing false skips the redraw, so
        // the change shows only on the chart's next invalidate.
        lineChart.getViewPortHandler().refresh(m, lineChart, false);
    }

    /**
     * Zoom added per x count in scaleNum: 0.1 means every 10 counts add one unit of horizontal
     * scale.
     */
    private float scalePercent = 0.1f;

    private float scaleNum(int xCount) {
        return xCount * scalePercent;
    }

    /**
     * Sets up the shared chart as a smooth curve of ten sample points, with pinch zoom and only 7
     * x labels.
     */
    private void initChartView() {
        Description description = lineChart.getDescription();
        description.setYOffset(10);
        description.setEnabled(true);
        description.setText("专注时间");


        // Disabling the description right after configuring it leaves it hidden, so the text and y
        // offset set above have no visible effect.
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        /**
         * 开启图表的touch事件
         */
        lineChart.setTouchEnabled(true);
        /**
         * 设置是否可拖拽
         */
        lineChart.setDragEnabled(true);
        /**
         * 设置图表是否支持手势缩放
         */
        lineChart.setScaleEnabled(true);

        lineChart.setPinchZoom(true);

        lineChart.setHorizontalScrollBarEnabled(true);

        lineChart.setExtraOffsets(10f, 10f, 10f, 20f);


        YAxis leftAxis = lineChart.getAxisLeft();

         leftAxis.setDrawLabels(true);

        leftAxis.setTextColor(Color.parseColor("#1a5cc0"));

        // With grid lines off, the dashed grid style set two lines below has nothing to draw.
        leftAxis.setDrawGridLines(false); // no grid lines

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setAxisMinimum(0f);
        lineChart.getAxisRight().setEnabled(false);

        XAxis xAxis=lineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawAxisLine(true);
            xAxis.setTextSize(8f);
            xAxis.setTextColor(Color.GRAY);
      lineChart.setExtraBottomOffset(1f);
        xAxis.setGranularity(1);


        xAxis.setValueFormatter(new IndexAxisValueFormatter(getAreaCount()));
        // Forcing exactly 7 labels spreads them evenly over x 0 to 10, in steps of 10 / 6 ≈ 1.667.
        // The index formatter shows text only at whole-number positions, so labels appear at 0, 5
        // and 10 and the other four positions stay empty.
        xAxis.setLabelCount(7,true);

        List<Entry> values = new ArrayList<Entry>();

        // There is no entry at x = 7, so the curve runs straight from the point at x = 6 to the
        // point at x = 8. The entries stay in ascending x order.
        values.add(new Entry(0,0 ));
        values.add(new Entry(1,16 ));
        values.add(new Entry(2,6.2f ));
        values.add(new Entry(3,0));
        values.add(new Entry(4,0 ));
        values.add(new Entry(5,9));
        values.add(new Entry(6,16 ));
        values.add(new Entry(8,0 ));
        values.add(new Entry(9,16 ));
        values.add(new Entry(10,6 ));

        LineDataSet set1 = new LineDataSet(values, "语文");

        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        set1.setColor(Color.parseColor("#1a5cc0"));
        //设置曲线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.1f);
        set1.enableDashedLine(10f, 2f, 0f);

        set1.setCircleHoleRadius(5f);
        set1.setCircleColor(Color.YELLOW);
        set1.setDrawCircles(true);

        set1.setDrawValues(true);

        LineData data = new LineData(set1);
        lineChart.setData(data);

    }

    /**
     * Builds 32 x-axis labels for indices 0 to 31. Only multiples of 5 carry their number and the
     * rest are empty: index 0 → "0", 3 → "", 10 → "10", 31 → "".
     */
    public ArrayList<String> getAreaCount(){
        ArrayList<String> areaCount=new ArrayList<String>();
        for(int i=0;i<=31;i++){
            if(i%5==0){
                areaCount.add(""+i);
            }else {
                areaCount.add("");
            }

        }
        return areaCount;

    }




    /**
     * Sets up the separate mLineChart with 25 random points and axis labels from MyValueFormatter,
     * which turns each axis position into its whole-number text.
     */
    private void initChartView1() {

        mLineChart.getLegend().setEnabled(false);
        mLineChart.getDescription().setEnabled(false);
        /**
         * 开启图表的touch事件
         */
        mLineChart.setTouchEnabled(true);
        /**
         * 设置是否可拖拽
         */
        mLineChart.setDragEnabled(true);
        /**
         * 设置图表是否支持手势缩放
         */
        mLineChart.setScaleEnabled(true);

        mLineChart.setPinchZoom(true);

        mLineChart.setExtraOffsets(10f, 10f, 10f, 20f);


        YAxis leftAxis = mLineChart.getAxisLeft();

        leftAxis.setDrawLabels(true);

        leftAxis.setTextColor(Color.parseColor("#1a5cc0"));

        leftAxis.setDrawGridLines(false); // no grid lines

        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        leftAxis.setDrawZeroLine(false);

        leftAxis.setAxisMinimum(0f);
        mLineChart.getAxisRight().setEnabled(false);

        XAxis xAxis=mLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(8f);
        xAxis.setTextColor(Color.GRAY);
        mLineChart.setExtraBottomOffset(1f);
        xAxis.setValueFormatter(new MyValueFormatter());

        xAxis.setGranularity(0);



        // Forcing 31 labels over a span of 0 to 31 places one label every 31 / 30 ≈ 1.033 units.
        // MyValueFormatter truncates each position, so the label at 1.033 reads "1".
        xAxis.setLabelCount(31,true);
        xAxis.setAxisMaximum(31);

        List<Entry> values = new ArrayList<Entry>();

        // x runs from 0 to 24, and each y is a whole number from 0 to 5, because nextInt(6)
        // excludes 6. A new Random object is created for each entry.
        for(int i=0;i<25;i++){
            values.add(new Entry(i,new Random().nextInt(6 )));
        }

        LineDataSet set1 = new LineDataSet(values, "语文");

        set1.setDrawFilled(true);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));
        set1.setColor(Color.parseColor("#1a5cc0"));
        //设置曲线模式
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setCubicIntensity(0.1f);
        set1.enableDashedLine(10f, 2f, 0f);

        set1.setCircleHoleRadius(5f);
        set1.setCircleColor(Color.YELLOW);
        set1.setDrawCircles(true);

        set1.setDrawValues(true);

        LineData data = new LineData(set1);
        mLineChart.setData(data);

    }
    /**
     * Builds 31 labels, "0" to "30", with every index labelled.
     */
    public ArrayList<String> getAreaCount2(){
        ArrayList<String> areaCount=new ArrayList<String>();
        for(int i=0;i<=30;i++){
            areaCount.add(""+i);


        }
        return areaCount;

    }
    /**
     * Puts one curve on the shared chart from parallel string lists. yValues decides how many
     * points there are, so xValues must have at least as many items. Each y string is parsed with
     * Float.valueOf, and a non-numeric string throws NumberFormatException. If the chart already
     * has a data set, the first one is updated in place; otherwise a new set is created and
     * animated in.
     */
    private void setChartData(final List<String> xValues, List<String> yValues, int type) {

        // The axis labels come from getAreaCount1's six labels, not from xValues. xValues reaches
        // only the marker view and each entry's attached data.
        lineChart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(getAreaCount1()));

        lineChart.invalidate();
        final MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, xValues);
        // 设置MarkerView
        mv.setChartView(lineChart);
        lineChart.setMarker(mv);

        ArrayList<Entry> values = new ArrayList<Entry>();

        for(int i=0;i<yValues.size();i++){
            // The third Entry argument attaches the x string to the point as its data object, so
            // it travels with the entry.
            values.add(new Entry(i,Float.valueOf(yValues.get(i)),xValues.get(i)));
        }

        if (lineChart.getData() != null &&
                lineChart.getData().getDataSetCount() > 0) {
            // The cast requires data set 0 to be a LineDataSet. Here only the values and label are
            // swapped, so color, circles and value drawing keep whatever the earlier set had.
            LineDataSet set = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
            set.setValues(values);
            if(type==TYPE_REAL){
                set.setLabel("实时功率");
                set.setDrawFilled(true);
            }else {
                set.setLabel("发电量");
                set.setDrawFilled(false);
            }

            // Both notifications are needed after setValues: the data recomputes its bounds, then
            // the chart rebuilds its axes. Without them the old min and max would still clip the
            // new points.
            lineChart.getData().notifyDataChanged();
            lineChart.notifyDataSetChanged();
        } else {
            LineDataSet set;
            if(type==TYPE_REAL){
                set = new LineDataSet(values, "实时功率");
                set.setDrawFilled(true);
            }else {
                set = new LineDataSet(values, "发电量");
                set.setDrawFilled(false);
            }
            set.setColor(Color.parseColor("#1a5cc0"));

            // New sets hide point circles and values, so only the line, and its fill for
            // TYPE_REAL, is drawn.
            set.setDrawCircles(false);
            //折线上面字样是否显示
            set.setDrawValues(false);

            LineData data = new LineData(set);
            lineChart.setData(data);
            // 动画显示
            lineChart.animateX(1000);
        }

    }

    /**
     * Puts two sets on the top chart: one with five fixed points and a gradient fill, and one
     * created from an empty list, so it draws nothing. The legend is off and a description text is
     * shown.
     */
    private void showLineChart() {


        List<Entry> temperatures = new ArrayList<Entry>();
        ArrayList<Entry> temp = new ArrayList<Entry>();
        temperatures.add(new Entry(1,10 ));
        temperatures.add(new Entry(2,12 ));
        temperatures.add(new Entry(3,6 ));
        temperatures.add(new Entry(6,18 ));
        temperatures.add(new Entry(4,9));

        LineDataSet dataSet_low = new LineDataSet(temperatures, "语文");
        dataSet_low.setDrawFilled(true);
        dataSet_low.setFillDrawable(getResources().getDrawable(R.drawable.shape_line_gradient_bg));


        LineDataSet dataSet_math = new LineDataSet(temp, "数学");

        YAxis leftAxis = mLineChartTop.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawZeroLine(false);
        mLineChartTop.getAxisRight().setEnabled(false);
        leftAxis = mLineChartTop.getAxisLeft();
        leftAxis.setTextColor(Color.BLACK);
        leftAxis.setGranularity(1);
        // Forces exactly 6 evenly spaced labels on the left axis, from its minimum to its maximum.
        // The granularity of 1 set above only has an effect when the count is not forced.
        leftAxis.setLabelCount(6, true);
        XAxis xAxis = mLineChartTop.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(Color.BLACK);

        // Shares getAreaCount's labels. The points lie at x 1 to 6, so only x = 5 shows text.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(getAreaCount()));
        mLineChartTop.setExtraLeftOffset(20f);
        mLineChartTop.getLegend().setEnabled(false);
        Description description=new Description();
        description.setText("屏幕使用时长");
        mLineChartTop.setDescription(description);
        LineData data = new LineData(dataSet_low);
        data.addDataSet(dataSet_math);
        mLineChartTop.setData(data);


    }


    /**
     * Builds six labels from a fixed prefix followed by the digit i, for i = 0 to 5.
     */
    public ArrayList<String> getAreaCount1(){
        ArrayList<String> areaCount=new ArrayList<String>();
        for(int i=0;i<6;i++){
            areaCount.add("04-2"+i);
        }
        return areaCount;

    }



    /**
     * 初始化
     */
    private void initValue() {
        //设置基本的图表属性、样式
        initLineChart();

        //初始化X轴
        initXAxis();
        //初始化右Y轴
        initYAxisRight();
        //初始化左Y轴
        initYAxisLeft();
        //初始化左轴 LimitLine
        initLeftYAxisLimitLine();
    }

    /**
     * Styles mLineChart and gives it an empty LineData, so a later addDataSet() finds data to
     * append to.
     */
    private void initLineChart() {
        mLineChart.setDrawBorders(true);
        // As an ARGB color, Integer.MIN_VALUE is 0x80000000: alpha 128 with zero red, green and
        // blue. The same value is used for the grid background below.
        mLineChart.setBackgroundColor(Integer.MIN_VALUE);

        mLineChart.setGridBackgroundColor(Integer.MIN_VALUE);

        // At most 5 x units are shown at once, the left axis shows at most 100 y units at a time,
        // and the minimum visible x range is 0.
        mLineChart.setVisibleXRangeMaximum(5f);
        mLineChart.setVisibleYRangeMaximum(100f, YAxis.AxisDependency.LEFT);
        mLineChart.setVisibleXRangeMinimum(0);

        //图表描述
        Description description = new Description();
        description.setText("哈哈哈");
        mLineChart.setDescription(description);

        mLineChart.setData(new LineData());
    }

    private void initXAxis() {
        XAxis xAxis = mLineChart.getXAxis();
        //设置X轴位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //设置 网格线
        xAxis.setDrawGridLines(true);
        // White x labels. initYAxisLeft colors the left-axis labels white as well.
        xAxis.setTextColor(Color.WHITE);
    }

    private void initYAxisRight() {
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setEnabled(false);
    }

    private void initYAxisLeft() {
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTextColor(Color.WHITE);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Keeps the left axis from going below 0.
        leftAxis.setAxisMinValue(0f);
    }

    private void initLeftYAxisLimitLine() {
        // Adds a horizontal red reference line at y = 40 on the left axis, with its label in red
        // too.
        LimitLine hightLimit = new LimitLine(40, "高温");
        hightLimit.setTextColor(Color.RED);
        hightLimit.setLineColor(Color.RED);
        mLineChart.getAxisLeft().addLimitLine(hightLimit);
    }


    /**
     * Returns count - 1 when sets exist, for example 3 → 2. With no sets it returns 0, the same as
     * for a single set, so a caller must check the count before using the index.
     */
    private int getLastDataSetIndex(LineData lineData) {
        int count = lineData.getDataSetCount();
        return (count > 0) ? count -1  : 0;
    }


    /**
     * Builds a styled set for the left axis. The circle size of 0, with no hole, leaves points
     * unmarked, and values are not drawn, so only the yellow line shows.
     */
    private LineDataSet createLineDataSet() {
        LineDataSet dataSet = new LineDataSet(null, "实际温度");
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setValueTextSize(12f);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleSize(0);
        dataSet.setDrawValues(false);
        dataSet.setColor(Color.YELLOW);
        return dataSet;
    }

    private void clearChart() {
        mLineChart.clear();
    }

    /**
     * Replaces mLineChart's data with an empty LineData and redraws, so addDataSet() has a
     * container to add sets to.
     */
    public void setEmptyLineData() {
        mLineChart.setData(new LineData());
        mLineChart.invalidate();
    }

    private void removeEntry() {
        LineData data = mLineChart.getLineData();

    }


    /**
     * Appends an empty data set to mLineChart if it has data. count is the existing set count plus
     * 1, so the first set added is labelled with 1 and colored colors[1], green. The six colors
     * wrap: a count of 6 gives colors[0], red.
     */
    private void addDataSet() {
        int[] colors = new int[] {
                Color.RED, Color.GREEN, Color.BLUE, Color.BLACK, Color.CYAN, Color.GRAY
        };

        LineData data = mLineChart.getLineData();
        if (data != null) {
            int count = (data.getDataSetCount() + 1);

            ArrayList<Entry> values = new ArrayList<>();

            LineDataSet dataSet = new LineDataSet(values, "模拟数据 " + count);
            dataSet.setColor(colors[count % colors.length]);
            dataSet.setCircleColor(colors[count % colors.length]);
            dataSet.setValueTextColor(colors[count % colors.length]);
            dataSet.setDrawCircleHole(false);
            dataSet.setCircleSize(0);
            dataSet.setDrawValues(false);
            data.addDataSet(dataSet);

            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        }
    }



    private void removeLastDataSet() {
        LineData data = mLineChart.getData();
        if (data != null) {
            // Removes the set with the highest index, the one added most recently by addDataSet().
            // The chart is then notified and redrawn so its axes drop that set's range.
            data.removeDataSet(data.getDataSetCount() - 1);
            mLineChart.notifyDataSetChanged();
            mLineChart.invalidate();
        }
    }


   /**
    * X-axis formatter for initChartView1. Each call rebuilds the list "0" to "30" and returns the
    * entry at the truncated axis value, so 3.9 → "3". It handles values whose integer part is 0 to
    * 30, the 31 list entries.
    */
   class MyValueFormatter extends ValueFormatter{


              @Override
              public String getAxisLabel(float value, AxisBase axis) {
                  ArrayList<String> strings=new ArrayList<>();
                  for(int i=0;i<=30;i++){
                      strings.add(""+i);}
                  return strings.get((int)value);
              }

      }

//-------------饼图-------------------------
    private ArrayList<PieEntry> entries = new ArrayList<>();
    /**
     * Fills the pie chart from the entries field, which is cleared first so repeated calls do not
     * stack up duplicate slices. The six values sum to 98, and with percent values on, each slice
     * shows its share: 25 / 98 ≈ 25.5%. Tapping a slice shows a toast with its raw value and
     * label.
     */
    private void showPie() {
        //模拟一些数据
        entries.clear();

        entries.add(new PieEntry(2, "人性的弱点"));
        entries.add(new PieEntry(12, "狼道"));
        entries.add(new PieEntry(17, "鬼谷子"));
        entries.add(new PieEntry(20, "YOUTH.度"));
        entries.add(new PieEntry(22, "週莫"));
        entries.add(new PieEntry(25, "墨菲定律"));

        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 5, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText("饼状图");

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(0);

        // Hole radius 0 with the hole enabled leaves a full pie. The transparent circle at radius
        // 31 has alpha 0, so it is invisible, and the center text is drawn over the slices.
        mPieChart.setHoleRadius(0f);
        mPieChart.setTransparentCircleRadius(31f);

        mPieChart.setDrawCenterText(true);

        // The first slice starts at angle 0. Rotation by touch changes this angle afterwards.
        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);


        Legend l = mPieChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setTextSize(6f);
        l.setXEntrySpace(4f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mPieChart.setEntryLabelColor(Color.BLACK);
        mPieChart.setEntryLabelTextSize(8f);


        PieDataSet dataSet = new PieDataSet(entries, "");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Slices take colors from this concatenated list in order: the five template palettes,
        // then holo blue.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);
        // Together with setUsePercentValues, each value label is the slice's share of the total
        // followed by a percent sign.
        data.setValueFormatter(new PercentFormatter());
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.setDrawEntryLabels(true);
        mPieChart.invalidate();
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The cast holds because this chart's data set is built only from PieEntry
                // objects. getValue() returns the raw entry value, for example 25, not the
                // percentage shown on the slice.
                PieEntry entry = (PieEntry) e;
                Toast.makeText(ChartActivity2.this, "->value:"+entry.getValue()+"->lable:"+entry.getLabel(), Toast.LENGTH_LONG).show();
            }



            @Override
            public void onNothingSelected() {

            }
        });

    }

    /**
     * Configures the pie chart and passes four fixed slices to setData. The local entries list
     * hides the field used by showPie. The values sum to 100, so each percentage label equals its
     * raw value, for example 40 → 40%.
     */
    private void showPieChart() {
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        //设置中间文字
        mPieChart.setCenterText("图标分析01");

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);
        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);
        // The hole and the translucent ring both get the same value, converted from dp to pixels,
        // and the ring's alpha is 110.
        mPieChart.setHoleRadius(XYDisplayUtil.dp2px(50));

        mPieChart.setTransparentCircleRadius(XYDisplayUtil.dp2px(50));

        mPieChart.setDrawCenterText(true);
        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);
// add a selection listener
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        ArrayList<PieEntry> entries = new ArrayList<>();


        entries.add(new PieEntry(40, "优秀"));
        entries.add(new PieEntry(20, "满分"));
        entries.add(new PieEntry(30, "及格"));
        entries.add(new PieEntry(10, "不及格"));
        // The data is set before the animation and legend setup below. Those later calls restyle
        // and animate the data that is already in place.
        setData(entries);

        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

// entry label styling
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);
    }

    /**
     * Wraps the given entries in one labelled pie data set, with 3 units of space between slices
     * and a 5-unit outward shift for the selected slice, and installs it on mPieChart. Any
     * highlight left over from earlier data is cleared before the redraw.
     */
    private void setData(ArrayList<PieEntry> entries) {
        PieDataSet dataSet = new PieDataSet(entries, "三年级一班");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Labels show each slice's percentage in white, at text size 11.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);

// undo all highlights
        mPieChart.highlightValues(null);

        mPieChart.invalidate();
    }


    private void addEntry() {
    }

}
