/*
 * Draws an integer bar chart as one vertical line per time slot, over six horizontal grid lines
 * with y-axis labels on the left and period labels along the bottom. setType and onSizeChanged
 * both call resize, which rebuilds the parallel per-slot lists (values, pixel heights, centre x,
 * bar rects, touch rects) that onDraw reads. A touch down inside a slot's touch rect marks that
 * slot pressed and starts a short scale animation whose updates trigger redraws; the redraw paints
 * the slot red and shows a PopupWindow with its value, and ACTION_UP or ACTION_CANCEL clears both.
 * Separately, startAnim runs a worker thread that grows mRectAnimList slot by slot, pausing and
 * resuming on the mObject monitor through stopRunning and keepRunning, while startReadyAnim fills
 * the same list from a UI-thread ValueAnimator.
 */
package com.pro.qianfuren.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.player.PlayerUtils
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeUtil
import com.pro.qianfuren.R
import java.util.Date

/**
 * All three constructors do the same setup: debug logging on, a 600 ms duration for
 * startReadyAnim, the context kept for inflating the popup, and the paints built.
 */
class RecordCircleLineView : View {

    /**
     * Both are set in resize as fixed fractions of the view width; the grid lines and slots span
     * startx..endx.
     */
    var startx: Float = 0f //线的起始x坐标
    var endx: Float = 0f //线的结束x坐标
    /**
     * Fixed gap above the sixth grid line, computed once when the view is constructed.
     */
    var topStartHeight = XYDisplayUtil.dp2px(20)// 距离头部距离
    var bottomTextHeight = 0f//底部文字的高度
    /**
     * Equals suplusTotalHeight / 6, so the sixth grid line lands exactly topStartHeight below the
     * top of the view.
     */
    var mEachTopHeight = 0f//每条横线之间的高度
    /**
     * Height left for bars between the bottom text band and topStartHeight. For example, with a
     * height of 680 px, bottomTextHeight is about 123 and topStartHeight at density 3 is 60,
     * leaving about 497 px.
     */
    var suplusTotalHeight = 0f//剩余的中间要实施总高度
    /**
     * Nullable because they are copied straight from a nullable MotionEvent.
     */
    var touchX: Float? = 0f
    var touchY: Float? = 0f
    /**
     * Both are set on ACTION_DOWN and cleared in actionUp; resize resets pressedIndex to -1 but
     * leaves hasPress untouched.
     */
    var hasPress = false
    var pressedIndex: Int = -1 //当前按下的index
    /**
     * Cursor of the worker thread: index is the slot being grown and count is the number of 20 px
     * steps taken within it.
     */
    var index = 0
    var count = 0
    var debug = false
    private var mThread: Thread? = null
    /**
     * Volatile because the worker thread reads these flags while UI-thread calls such as release,
     * stopRunning and keepRunning write them.
     */
    @Volatile
    private var isRunning = true
    @Volatile
    private var isPaused = false
    private lateinit var mPaintTop: Paint//顶部画笔
    private lateinit var mPaintBottom: Paint//底部画笔
    private lateinit var mPaintBg: Paint//画笔背景
    private lateinit var mPaintText: Paint//文字画笔
    private lateinit var mPaintTips: Paint//提示文字画笔
    private lateinit var mPaintTopClick: Paint//点击时的顶部画笔
    private var mBgRect: RectF? = null//背景RECT
    private lateinit var mPaintHorizentalLine: Paint//横线画笔
    private lateinit var mPaintTipBg: Paint//提示背景画笔
    private lateinit var mPaintCircle: Paint//圆点画笔
    private lateinit var mPaintTipsText: Paint//提示框文字画笔
    /**
     * True from the start of startReadyAnim until its animator ends.
     */
    private var mRunReadyAnim = false
    private var mAnimatorToRight: ValueAnimator? = null
    private var mAnimCenterToTop: ValueAnimator? = null
    /**
     * Current animated fraction, from 0 to 1, of startReadyAnim.
     */
    private var mReadyDegree = 0f
    /**
     * Scale factor driven from 0.4 to 1 by the press animator.
     */
    private var mScale = 0f
    private var mAnimRunning = false
    private var mCenterX: Float = 0f
    private var mCenterY: Float = 0f
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * One bar rect per slot, rebuilt by resize, whose bottom sits on the baseline at mHeight -
     * bottomTextHeight.
     */
    private var mRectList = ArrayList<RectF>()
    var popupWindow: PopupWindow? = null
    private var mXList = ArrayList<Float>()
    /**
     * Bar height in pixels for each slot, clamped to at least 0.
     */
    private var mYHeightList = ArrayList<Float>()
    private var mRectAnimList = ArrayList<RectF>() //刷新的动画rect list
    private var mClickRectList = ArrayList<RectF>() //点击的rect list   矩形 用于点击事件
    /**
     * Raw values, one per slot; resize reads the first mTimes entries by index.
     */
    private var mValueList = ArrayList<Int>()
    private var mDate: Date = Date()
    private var mType = TYPE_WEEK
    /**
     * Stays true until the first setType; while it is true, resize replaces mValueList with mTimes
     * zeros so the chart can draw empty.
     */
    private var mFirstLoad = true
    private val mFixLineWidth: Int = XYDisplayUtil.dp2px(3)
    /**
     * Starts as 7, because the default type is TYPE_WEEK.
     */
    private var mTimes: Int = getTimes(mType, mDate)// 多少次
    private lateinit var mContext: Context

    companion object {
        const val STATE_ADD = 0
        const val STATE_SMALLER = 1
        const val TAG = "BreathView"
        /**
         * Milliseconds the worker sleeps per step.
         */
        const val SLEEP_TIME: Long = 16
        /**
         * Pixels the worker moves an animated rect per step.
         */
        const val REFRESH_PIXEL = 20
        //年
        const val TYPE_YEAR = 0
        //月
        const val TYPE_MONTH = 1
        //周
        const val TYPE_WEEK = 2
        //天
        const val TYPE_DAY = 3
        //最近15 天
        const val TYPE_RECENT_15_DAY = 4

        /**
         * 获取数据点的个数
         */
        fun getTimes(type: Int, date: Date): Int {
            // The result fixes how many slots resize lays out and how many entries of mValueList
            // it reads, so data passed to setType needs at least this many values. Unknown types
            // fall back to 12.
            return when (type) {
                TYPE_YEAR -> {
                    12
                }
                TYPE_MONTH -> {
                    TimeCalendarUtil.getDaysOfMonth(date)
                }
                TYPE_WEEK -> {
                    7
                }
                TYPE_DAY -> {
                    24
                }
                TYPE_RECENT_15_DAY -> {
                    15
                }
                else -> {
                    12
                }
            }
        }
    }

    private var mDuration: Long = 0

    constructor(context: Context) : super(context) {
        debug = true
        mDuration = 600
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        debug = true
        mDuration = 600
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        debug = true
        mDuration = 600
        mContext = context
        init()
    }

    private fun init() {
        initPaint()
    }

    /**
     * 更新数据
     */
    fun setType(type: Int, data: ArrayList<Int>, date: Date) {
        // Type and date must be set before resize, because resize recomputes mTimes from them. If
        // data has fewer than getTimes(type, date) entries, resize's loop throws on mValueList[i].
        this.mType = type
        this.mDate = date
        mValueList.clear()
        mValueList.addAll(data)
        // Cleared before resize so the values just copied are kept instead of being replaced with
        // zeros.
        mFirstLoad = false
        resize()
        invalidate()
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        // mPaintTop and mPaintTopClick share the stroke width and round caps and differ only in
        // colour. Bars are drawn with drawLine, so their width is the 3 dp stroke and not the slot
        // width.
        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBg.color = Color.parseColor("#ffffff")
        mPaintBg.style = Paint.Style.FILL//实心矩形
        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBottom.color = Color.parseColor("#8dc4fa")
        mPaintBottom.style = Paint.Style.FILL//实心矩形
        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTop.color = Color.parseColor("#65a0f8")
        mPaintTop.style = Paint.Style.FILL//实心矩形
        mPaintTop.strokeWidth = mFixLineWidth.toFloat()
        mPaintTop.strokeCap = Paint.Cap.ROUND
        mPaintTopClick = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTopClick.color = Color.RED
        mPaintTopClick.style = Paint.Style.FILL//实心矩形
        mPaintTopClick.strokeWidth = mFixLineWidth.toFloat()
        mPaintTopClick.strokeCap = Paint.Cap.ROUND
        mPaintCircle = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintCircle.color = Color.GREEN
        mPaintCircle.style = Paint.Style.STROKE
        mPaintCircle.strokeWidth = XYDisplayUtil.dp2pxF(1F)//线宽
        mPaintText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintText.color = Color.parseColor("#606060")
        mPaintText.textSize = XYDisplayUtil.dp2pxF(10F)
        mPaintTips = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTips.color = Color.parseColor("#606060")
        mPaintTips.textSize = XYDisplayUtil.dp2pxF(8f)

        // The 1 px grid lines drawn six times in onDraw.
        mPaintHorizentalLine = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintHorizentalLine.color = Color.parseColor("#e7e7e7")
        mPaintHorizentalLine.strokeWidth = 1F

        //TIPRECT
        mPaintTipBg = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTipBg.color = Color.parseColor("#65a0f8")
        mPaintTipBg.style = Paint.Style.FILL//实心矩形

        mPaintTipsText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTipsText.color = Color.parseColor("#ffffff")
        mPaintTipsText.textSize = XYDisplayUtil.dp2pxF(8f)

    }

    /**
     * Before this runs, mWidth and mHeight are 0, so any earlier resize produces zero-sized rects;
     * the layout is recomputed here.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
        this.mHeight = h
        this.mCenterX = mWidth / 2f
        this.mCenterY = mHeight / 2f
        resize()
    }

    /**
     * 重新计算各个矩形的位置
     */
    @Synchronized
    private fun resize() {
        // Runs under the view's monitor, the same one the worker takes when it reads mRectList, so
        // the worker never sees a half-rebuilt list.
        mTimes = getTimes(mType, mDate)
        mRectList.clear()
        mXList.clear()
        mYHeightList.clear()
        mClickRectList.clear()
        // Old indices may not exist in the new layout, so the selection index is dropped.
        pressedIndex = -1
        //如果说第一次加载
        if (mFirstLoad) {
            //初始化
            mValueList.clear()
            if (mTimes > 0) {
                //默认是赋值0
                for (i in 0 until mTimes) {
                    mValueList.add(0)
                }
            }
        }
        mBgRect = RectF(0f, 0f, mWidth.toFloat(), mHeight.toFloat())
        // The left margin is wider than the right because onDraw places the y-axis labels to the
        // left of the first slot.
        this.startx = mWidth * 1.0f * 0.1368932f
        this.endx = mWidth - mWidth * 1.0f * 0.049514562f
        L.v(TAG, "startx: $startx     endx: $endx   ")
        //总距离
        val totalWidth = endx - startx
        // Width of each slot. For example, with a width of 1080 px, startx is about 147.8 and endx
        // about 1026.5, giving about 878.7 px, or about 125.5 px per slot for a week.
        val fixXplus = totalWidth * 1.0f / mTimes
        bottomTextHeight = mHeight * 0.18088235f
        suplusTotalHeight = mHeight - bottomTextHeight - topStartHeight
        //计算每一个的数据高度
        val maxHeight = getMaxMinute()
        //初始化数据高度
        val fixMaxHeight = if (maxHeight >= 6) {
            // Pixels per unit, so the largest value reaches the top grid line. For example, 500 px
            // of usable height and a max of 50 gives 10 px per unit. Below a max of 6 the divisor
            // is 6, matching the axis labels 1..6.
            suplusTotalHeight * 1.0f / maxHeight
        } else {
            suplusTotalHeight * 1.0f / 6
        }
        for (i in 0 until mTimes) {
            val xItemValue = mValueList[i]
            var xHeight = xItemValue * fixMaxHeight
            // Negative values map to a zero-height bar.
            if (xHeight <= 0) {
                xHeight = 0f
            }
            mYHeightList.add(xHeight)
            val xStart = startx + i * fixXplus
            //rect
            val xRect = RectF(xStart, mHeight - bottomTextHeight - xHeight, xStart + fixXplus, mHeight - bottomTextHeight)
            mRectList.add(xRect)
            //x轴 中心点位置
            mXList.add(xStart + fixXplus / 2)
            //点击位置
            val xClickRect = RectF(xStart, 0f, xStart + fixXplus, mHeight - bottomTextHeight)
            mClickRectList.add(xClickRect)
        }
        mEachTopHeight = suplusTotalHeight / 6
    }

    /**
     * ondraw
     */
    override fun onDraw(canvas: Canvas) {
        // Gap between the right edge of the y labels and the first slot.
        val specialstatedrawRecordTip = XYDisplayUtil.dp2px(10)
        //第一个矩形
        val firstRect = mRectList[0]
        //y轴的 0 的位置
        val strZero = "0"
        val zeroTextWidth = mPaintText.measureText(strZero)
        // Right-aligns the 0 label so it ends 10 dp left of the first slot, level with the
        // baseline.
        val zeroTextX = firstRect.left - zeroTextWidth - specialstatedrawRecordTip
        val zeroTextY = firstRect.bottom
        canvas.drawText(strZero, zeroTextX, XYTextFontUtils.getRealHeightY(zeroTextY, mPaintText), mPaintText)
        //最大
        val maxHeight = getMaxMinute()
        // Axis labels split the max into six steps, matching the six grid lines. For maxima under
        // 6 each step is 1, so labels read 1..6 and the bars are scaled to 6. For
        // example, a max of 3 puts its bar at the line labelled 3.
        val fixMaxHeight = if (maxHeight < 6) {
            1F
        } else {
            maxHeight * 1.0F / 6
        }
        // 从1 开始  到6 结束
        val iMax = 6
        // Grid line i sits i × mEachTopHeight above the baseline; for i = 6 that is y =
        // topStartHeight.
        for (i in 1..iMax) {
            val rectLineY = (firstRect.bottom - i * mEachTopHeight)
            canvas.drawLine(startx, rectLineY, endx, rectLineY, mPaintHorizentalLine)
            //显示文字
            val yStr = "${(i * fixMaxHeight).toInt()}" //y的值
            //文字的宽度
            val yStrWidth = mPaintText.measureText(yStr)
            val yTextX: Float = firstRect.left - yStrWidth - specialstatedrawRecordTip
            val yTextY: Float = rectLineY
            canvas.drawText(yStr, yTextX, XYTextFontUtils.getRealHeightY(yTextY, mPaintText), mPaintText)
            // Bars and bottom labels are drawn once, inside the last grid-line iteration, and the
            // outer loop then ends with break.
            if (i == iMax) {
                //柱状图
                if (mTimes > 0) {
                    for (ii in 0 until mTimes) {
                        //矩阵
                        val rect = mRectList[ii]
                        //如果点击 和 相等的位置
                        if (hasPress && pressedIndex == ii) {
                            //顶部竖线
                            if (mYHeightList[ii] > 0) {
                                val x = mXList[ii]
                                canvas.drawLine(x, mHeight - bottomTextHeight, x, mHeight - bottomTextHeight - mYHeightList[ii], mPaintTopClick)
                            }
                            //绘制tip
                            drawPopWindowTip(canvas, ii, rect)
                        }
                        //非点中状态的绘制
                        else {
                            //从底部到现在的距离
                            if (mYHeightList[ii] > 0) {
                                val x = mXList[ii]
                                canvas.drawLine(x, mHeight - bottomTextHeight, x, mHeight - bottomTextHeight - mYHeightList[ii], mPaintTop)
                            }
                            //下面的有一个小圆点
                            canvas.drawCircle(mXList[ii], mHeight - bottomTextHeight, XYDisplayUtil.dp2pxF(2F), mPaintCircle)
                        }
                        //添加底部的文字
                        when {
                            //年
                            mType == TYPE_YEAR -> {
                                val xBottomText = "${ii + 1}" + "月"
                                drawBottomDescText(canvas, rect, xBottomText)
                            }
                            //月
                            mType == TYPE_MONTH -> {
                                //宽度4的间隔
                                val xMonth = TimeCalendarUtil.getNowMonth(mDate)
                                // Labels every 4th day when getNowMonth returns 2, otherwise every
                                // 5th day, plus the last slot. For a 31-day month that gives slots
                                // 0, 5, …, 30, labelled day 1, 6, 11, 16, 21, 26 and 31.
                                val iii = if (xMonth == 2) {
                                    4
                                } else {
                                    5
                                }
                                if (ii % iii == 0 || ii == mRectList.size - 1) {
                                    val xBottomText = "${xMonth}/${ii + 1}"
                                    drawBottomDescText(canvas, rect, xBottomText)
                                }
                            }
                            //周
                            mType == TYPE_WEEK -> {
                                // Slots are labelled in order starting from 周一; TYPE_RECENT_15_DAY
                                // matches no branch, so its slots get no bottom text.
                                val xBottomText = getWeekText(ii)
                                drawBottomDescText(canvas, rect, xBottomText)
                            }
                            //日
                            mType == TYPE_DAY -> {
                                //每4个显示一个
                                if (ii % 4 == 0 || ii == mRectList.size - 1) {
                                    val iii = "${ii + 1}"
                                    val xBottomText = "${TimeUtil.getTwoCharTime(iii.toLong())}:00"
                                    drawBottomDescText(canvas, rect, xBottomText)
                                }
                            }
                        }
                        if (ii + 1 >= mTimes) {
                            break
                        }
                    }
                }
                break
            }
        }
    }

    /**
     * 绘制popwindow
     */
    private fun drawPopWindowTip(canvas: Canvas, index: Int, rect: RectF) {
        // A new view is inflated and a new focusable PopupWindow is created each time the popup is
        // not showing; the field keeps the latest one so actionUp can dismiss it.
        if (popupWindow != null && popupWindow!!.isShowing) {
            return
        }
        val centerX = (rect.left + rect.right) / 2f
        val mContentView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_window_home_more, null)
        popupWindow = PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // 设置动画
        popupWindow!!.animationStyle = R.style.popwin_anim_center_style
        // 测量内容大小
        mContentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // 设置按钮的点击事件
        if (mContentView != null) {
            val llMusic: LinearLayout? = mContentView.findViewById(R.id.ll_music)
            // A tap on ll_music only dismisses the popup.
            llMusic?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    popupWindow?.dismiss()
                }
            })
        }
        //获取宽度 和高度
        val xWidth = mContentView.measuredWidth
        val xHeight = mContentView.measuredHeight
        L.v(TAG, "pop 宽：$xWidth   高：$xHeight   真正的x坐标： $centerX")
        // The cast throws unless the layout has a tv_tips whose parent is a RelativeLayout.
        val tvLayoutParam = mContentView.findViewById<TextView>(R.id.tv_tips)?.layoutParams as RelativeLayout.LayoutParams

        tvLayoutParam.setMargins(XYDisplayUtil.dp2px(10), 0, 0, 0)
        mContentView.findViewById<TextView>(R.id.tv_tips)?.layoutParams = tvLayoutParam
        mContentView.findViewById<TextView>(R.id.tv_tips)?.requestLayout()
        // Shows the raw value of the pressed slot followed by 分.
        mContentView.findViewById<TextView>(R.id.tv_tips)?.text = "${mValueList[index]}分"

        //显示PopupWindow
        val location = IntArray(2)
        getLocationOnScreen(location)
        // x is the slot centre in view coordinates minus half the popup width; y is the view's top
        // on screen minus the popup height, so the popup sits above the view.
        popupWindow?.showAtLocation(this, Gravity.NO_GRAVITY, (centerX - xWidth / 2).toInt(), location[1] - xHeight)
    }

    /**
     * 绘制选中的时候
     */
    private fun drawRecordTip2(canvas: Canvas, index: Int, rect: RectF) {
        val min = mValueList[index]
        val bottomText = "${min}分"
        //tip高度
        val tipHeight = XYDisplayUtil.dp2px(5)
        //x坐标居中
        val str = bottomText
        val centerX = (rect.left + rect.right) / 2f
        //宽度和高度
        val strWidth = mPaintTipsText.measureText(str)
        val strHeight = XYTextFontUtils.getTextHeight(mPaintTipsText)
        //tip的 RECT
        //y轴 顶部
        val tipRectTop = topStartHeight - strHeight * 1.5f - tipHeight
        val tipRectBottom = tipRectTop + strHeight * 1.5f
        L.v(TAG, "提示的高度: $tipRectTop   $strHeight    $tipHeight")
        //文字的y轴

        val tipRectLeft = centerX - strWidth / 2f - XYDisplayUtil.dp2px(6)
        val tipRectRight = centerX + strWidth / 2f + XYDisplayUtil.dp2px(6)
        //圆角
        val rctRateText = XYDisplayUtil.dp2px(4).toFloat()
        val tipRect = RectF(tipRectLeft, tipRectTop, tipRectRight, tipRectBottom)
        //三角形宽度
        val triangleWidth = XYDisplayUtil.dp2px(6).toFloat()
        //三角形底边的y坐标
        val triangleBottom = tipRect.bottom - XYDisplayUtil.dp2px(1)
        //画底部三角形的路径
        val trianglePath = Path()
        trianglePath.moveTo(centerX - triangleWidth, triangleBottom)
        trianglePath.lineTo(centerX, triangleBottom + tipHeight)
        trianglePath.lineTo(centerX + triangleWidth, triangleBottom)
        trianglePath.close()
        //保存现在的canvas
        canvas.save()
        //缩放这个画布
        canvas.scale(mScale, mScale, centerX, tipRect.bottom + tipHeight)
        //绘制一个背景色的矩形
        canvas.drawRoundRect(tipRect, rctRateText, rctRateText, mPaintTipBg)
        //绘制三角形
        canvas.drawPath(trianglePath, mPaintTipBg)
        val strCenterY = (tipRect.top + (tipRect.bottom - tipRect.top) / 2f)
        val strx = (centerX - strWidth / 2f)
        //绘制文字 位置为正中间
        canvas.drawText(bottomText, strx, XYTextFontUtils.getRealHeightY(strCenterY, mPaintTipsText), mPaintTipsText)
        L.v(TAG, "rect.top= ${rect.top}  tipRectTop= $tipRectTop   tipRectBottom=$tipRectBottom    arroBottom=$triangleBottom  centerY=$strCenterY  ")
        //恢复canvas
        canvas.restore()
    }

    /**
     * 绘制底部文字
     */
    private fun drawBottomDescText(canvas: Canvas, rect: RectF, xBottomText: String) {
        //先绘制底部文字
        val bottomSpcialHeight = XYTextFontUtils.getDistanceHeight(mPaintText) //上下距离
        val centerXText = (rect.left + rect.right) / 2f
        val yStartHeightBottomText = mHeight - bottomTextHeight //底部的距离
        val bottomTextWidth = mPaintText.measureText(xBottomText)
        canvas.drawText(xBottomText, centerXText - bottomTextWidth / 2f,
                XYTextFontUtils.getRealHeightY(yStartHeightBottomText + bottomSpcialHeight * 2, mPaintText) + XYDisplayUtil.dp2px(3), mPaintText)
    }

    /**
     * The coordinates are recorded for every action. The event is always passed on to super, so
     * normal dispatch still runs.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        //当前x坐标
        this.touchX = event?.x
        this.touchY = event?.y
        L.v(TAG, "坐标: ( $touchX, $touchY )   ")
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                //计算在哪个位置
                L.v(TAG, "按下的坐标: ( $touchX, $touchY )   ")
                var iii = 0
                // RectF.contains is half-open on the right and bottom, so a point on a shared edge
                // matches only the right-hand slot and at most one slot matches. No redraw is
                // requested here; the scale animator's updates redraw the view.
                for (rect in mClickRectList) {
                    if (rect.contains(touchX ?: 0f, touchY ?: 0f)) {
                        hasPress = true
                        pressedIndex = iii
                        PlayerUtils.playClickEffect()
                        startScaleAnim()
                    }
                    iii++
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // While nothing is pressed, move events just redraw. A pressed bar stays selected
                // until ACTION_UP or ACTION_CANCEL.
                if (!hasPress) {
                    invalidate()
                }
            }
            // Cancel is handled like up, so a gesture taken over by a parent still clears the
            // selection and the popup.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { //绘制返回原来的位置
                actionUp()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * 手指抬起
     */
    fun actionUp() {
        L.v(TAG, "抬起坐标 actionUp : ( $touchX, $touchY )   ")
        //标记释放
        hasPress = false
        pressedIndex = -1
        popupWindow?.dismiss()
        invalidate()
    }

    /**
     * 释放资源
     */
    public fun release() {
        isRunning = false
    }

    /**
     * 获取最大
     */
    private fun getMaxMinute(): Int {
        var xMax = 0
        //最大
        for (i in mValueList) {
            if (i > xMax) {
                xMax = i
            }
        }
        return xMax
    }

    /*
     * 开启动画
     */
    public fun startAnim() {
        val mHandler = Handler(Looper.getMainLooper())
        mHandler.postDelayed({
            if (mThread == null) {
                mThread = Thread(mLightRunnable)
                mThread?.start()
            } else {
                keepRunning()
            }
        }, 32)
    }

    /**
     * notify() requires holding mObject. The worker holds mObject for its whole loop and gives it
     * up only inside wait(), so this block waits until the worker is paused and then wakes it. It
     * also cancels any running startReadyAnim animator.
     */
    public fun keepRunning() {
        try {
            if (isPaused) {
                synchronized(mObject) {
                    isPaused = false
                    mAnimatorToRight?.cancel()
                    printLog("继续开始运行 keepRunning .........  ")
                    mObject.notify()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * 停止方法
     */
    public fun stopRunning() {
        if (!isPaused) {
            isPaused = true
        }
        printLog("准备执行暂停绿色的刷新.....")
    }

    /**
     * 输出LOG
     */
    public fun printLog(log: String) {
        if (debug) {
            L.v(TAG, log)
        }
    }

    /**
     * 手动释放资源
     */
    public fun releaseCover() {
        isRunning = false
        keepRunning()
    }

    /**
     * Monitor shared by the worker loop and keepRunning for pause and resume.
     */
    private val mObject = Object()

    /**
     * runnable
     */
    private val mLightRunnable = Runnable {
        try {
            synchronized(mObject) {
                while (isRunning) {
                    //睡眠
                    Thread.sleep(SLEEP_TIME)
                    //动画  执行
                    if (index < mRectList.size) {
                        //朝下走
                        val rect = synchronized(this@RecordCircleLineView) { mRectList.getOrNull(index) } ?: continue
                        val xHeight = rect.height()
                        val xTop = rect.bottom - (count * REFRESH_PIXEL)
                        count++
                        if (xTop >= xHeight) {
                            //说明当前的 矩阵列表已经创建
                            if (mRectAnimList.size > index) {
                                mRectAnimList[index].set(rect.left, xTop, rect.right, rect.bottom)
                            }
                            else {
                                val xAddRect = RectF(rect.left, xTop, rect.right, rect.bottom)
                                mRectAnimList.add(xAddRect)
                            }
                        } else {
                            count = 0
                            index++
                        }
                    } else {
                        //将 标记置为true
                        isPaused = true
                    }
                    if (isPaused) {
                        postInvalidate()
                        //暂停
                        mObject.wait()
                        printLog("已经暂停绿色的刷新了.....")
                    }
                    //刷新
                    postInvalidate()
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * 开始流动动画
     */
    public fun startReadyAnim() {
        mRunReadyAnim = true
        mAnimatorToRight = ValueAnimator.ofFloat(0f, 1f)
        //插值器
        mAnimatorToRight?.interpolator = AccelerateInterpolator()
        mAnimatorToRight?.duration = mDuration
        mAnimatorToRight?.addUpdateListener { animation ->
            this.mReadyDegree = animation?.animatedValue as Float
            //遍历所有的矩形的数据
            mRectAnimList.clear()
            for (i in mRectList) {
                val xAddRect = RectF()
                val xHeight = i.height()
                val xTop = i.bottom - xHeight * mReadyDegree
                xAddRect.set(i.left, xTop, i.right, i.bottom)
                mRectAnimList.add(xAddRect)
                Log.v(TAG, "顶部的距离:: $xTop")
            }
            invalidate()
        }
        mAnimatorToRight?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAnimRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAnimRunning = false
                mRunReadyAnim = false
            }
        })
        mAnimatorToRight?.start()
    }

    /**
     * 开始点击时的缩放动画
     */
    private fun startScaleAnim() {
        valueAnimateCenterToTop()
        mAnimCenterToTop?.start()
    }

    private fun valueAnimateCenterToTop() {
        if (mAnimCenterToTop == null) {
            mAnimCenterToTop = ValueAnimator.ofFloat(0.4f, 1f)
            mAnimCenterToTop?.addUpdateListener { animator ->
                mScale = animator.animatedValue as Float
                invalidate()
            }
            mAnimCenterToTop?.duration = 100
        }
    }

    /**
     * 获取周文字
     */
    private fun getWeekText(index: Int): String {
        return when (index) {
            0 -> "周一"
            1 -> "周二"
            2 -> "周三"
            3 -> "周四"
            4 -> "周五"
            5 -> "周六"
            6 -> "周日"
            else -> {
                "一"
            }
        }
    }
}
