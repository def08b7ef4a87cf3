/*
 * Draws a money line chart over a fixed set of time slots (24 hours, 7 weekdays, the days of a
 * month, 15 days or 12 months), with six ¥ grid steps on the left and period labels along the
 * bottom. Callers pass values through setType. resize, which onSizeChanged also runs, turns them
 * into parallel per-slot lists of bar rects, centre x positions, pixel heights and tap areas.
 * onDraw reads these lists to join neighbouring slots with line segments. A touch down inside a
 * slot's tap area marks that slot as pressed and scales a tooltip into the top margin until
 * actionUp clears it. Separately, a worker thread and a ValueAnimator grow per-slot rects in
 * mRectAnimList; startAnim, stopRunning and keepRunning start, pause and resume the thread through
 * the mObject monitor and two volatile flags.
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
import com.pro.qianfuren.utils.QUtils

import java.util.Calendar

/**
 * Keeps all chart state in mutable fields, and resize rebuilds every geometry list. onDraw reads
 * the first slot rect, so resize must have produced at least one slot before the first draw.
 */
class RecordCircleZheXianView : View {

    private var mCenterX: Float = 0F
    private var mCenterY: Float = 0F
    private var mPaintBg: Paint? = null
    private var mPaintBottom: Paint? = null
    private var mPaintTop: Paint? = null
    /**
     * True from a touch down that lands in a tap area until actionUp. Together with pressedIndex
     * it decides which slot gets the tooltip in onDraw.
     */
    var hasPress = false
    private var mPaintTopClick: Paint? = null
    private var mPaintCircle: Paint? = null
    private var mPaintText: Paint? = null
    private var mPaintTips: Paint? = null
    private var mPaintHorizentalLine: Paint? = null
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * Bounds of the whole view, reset by each resize.
     */
    private var mBgRect: RectF? = null

    /**
     * One rect per slot, from the baseline up to the value's pixel height. The worker thread reads
     * it by index, so every clear and add happens under synchronized(mRectList).
     */
    private val mRectList = ArrayList<RectF>()
    /**
     * Horizontal centre of each slot, at the same index as mRectList; it is the x of each line
     * point.
     */
    private val mXList = ArrayList<Float>()
    /**
     * Pixel height of each slot's value above the baseline, clamped to zero. onDraw subtracts it
     * from the baseline to get each point's y.
     */
    private val mYHeightList = ArrayList<Float>()
    /**
     * Growing per-slot rects. The worker thread writes them one step at a time; the ready animator
     * rewrites all of them on each frame.
     */
    private val mRectAnimList = ArrayList<RectF>()
    /**
     * Tap area for each slot, spanning the slot's full width from the top of the view down to the
     * baseline.
     */
    private val mClickRectList = ArrayList<RectF>()

    /**
     * Left edge of the plot, about 13.7% of the width in from the left.
     */
    private var startx = 0F
    /**
     * Right edge of the plot, about 4.95% of the width in from the right.
     */
    private var endx = 0F
    /**
     * Height of the label band below the baseline, about 18.1% of the view height.
     */
    private var mBottomTextHeight = 0F

    /**
     * Vertical pixels between the top margin and the baseline; value heights are scaled into this
     * range.
     */
    private var mSurplusTotalHeight = 0F
    /**
     * One value per slot; resize reads one entry for each slot index.
     */
    private val mValueList = ArrayList<Float>()
    private var mCalendar: Calendar? = Calendar.getInstance()
    private lateinit var mContext: Context

    /**
     * Chooses the slot count through getTimes and the label style in onDraw and drawRecordTip3.
     */
    private var mType: Int = TYPE_WEEK
    /**
     * While this is true, resize replaces the values with zeros, so the first layout draws a flat
     * line. setType clears it.
     */
    private var mFirstLoad: Boolean = true
    private var mFixLineWidth: Int = XYDisplayUtil.dp2px(3)
    /**
     * Number of slots, recomputed by resize from mType and mCalendar.
     */
    private var mTimes = getTimes(mType, mCalendar)
    /**
     * Pixel spacing between the seven horizontal grid lines, which is one sixth of the usable
     * height.
     */
    private var mEachTopHeight = 0F
    /**
     * Top margin of 30 dp above the highest grid line; the tooltip is drawn inside it.
     */
    private var topStartHeight = XYDisplayUtil.dp2px(30)
    /**
     * Last touch position from dispatchTouchEvent. It is nullable because the event parameter is
     * nullable.
     */
    var x: Float? = 0f
    var y: Float? = 0f
    private var mAnimatorToRight: ValueAnimator? = null

    /**
     * Index of the pressed slot, or -1 when none. resize resets it because the slots are rebuilt.
     */
    var pressedIndex = -1

    /**
     * 是否暂停刷新线程
     */
    @Volatile
    private var isPaused: Boolean = false
    /* *
     * 是否处于运行状态中<br></br>
     *
     *
     * 某些特定情况下需要中止线程的时候使用
     */
    @Volatile
    private var isRunning = true

    /**
     * Ranges from 0 to 1 and scales each slot's height in startReadyAnim.
     */
    private var mReadyDegree: Float = 0F //从左到右,从上到下的 扫描进度
    /**
     * Number of 20-pixel steps the worker thread has taken in the current slot.
     */
    private var count: Int = 0
    /**
     * Slot the worker thread is currently growing. Once it passes the last slot, the thread
     * pauses.
     */
    private var index: Int = 0

    /**
     * Popup shown by drawPopWindowTip. actionUp or the popup's own click handler dismisses it.
     */
    var popupWindow: PopupWindow? = null
    /**
     * 获取数据,刷新图表
     *
     * @param type      当前的选择的type
     * @param data      数据 每月数据, 每周数据
     */
    fun setType(type: Int, data: ArrayList<Float>, calendar: Calendar?) {
        // Replaces the chart data. data must hold at least getTimes(type, calendar) entries,
        // because resize reads one value per slot. For example, TYPE_WEEK needs seven values, and
        // index 0 is labelled 周一.
        mType = type
        mCalendar = calendar
        mValueList.clear()
        mValueList.addAll(data)
        // Clearing this makes resize keep the new values instead of zero-filling them.
        mFirstLoad = false
        resize()
        invalidate()
    }


    /**
     * Runs on mThread. Every SLEEP_TIME ms it grows the rect of slot index by one more 20-pixel
     * step and posts a redraw. When index passes the last slot, it pauses and waits on mObject.
     * The whole loop holds mObject's monitor, and it ends once isRunning is false or the thread is
     * interrupted.
     */
    private val mLightRunnable = Runnable {
        try {
            synchronized(mObject) {
                while (isRunning) {
                    Thread.sleep(SLEEP_TIME)
                    // Takes the same lock resize uses, so a concurrent clear cannot interleave
                    // with this read. getOrNull returns null past the last slot, which pauses the
                    // thread.
                    val rect = synchronized(mRectList) { mRectList.getOrNull(index) }
                    if (rect != null) {
                        val offSetY = rect.height()
                        // Example: for a rect with bottom 400 and height 100, counts 0 to 15 give
                        // tops 400, 380 … 100. At count 16 the top is 80, which is below 100, so
                        // the else branch moves on to the next slot.
                        val top = rect.bottom - count * 20 //粒子之间间距
                        count++
                        if (top >= offSetY) {
                            // Reuses the existing rect for this slot, or appends a new one.
                            // Appending keeps slot order because index only grows one at a time.
                            if (mRectAnimList.size > index) {
                                mRectAnimList[index].set(rect.left, top.toFloat(), rect.right, rect.bottom)
                            } else {
                                val tempTopRect = RectF()
                                tempTopRect.set(rect.left, top.toFloat(), rect.right, rect.bottom)
                                mRectAnimList.add(tempTopRect)
                            }
                        } else {
                            // The slot is finished, so the step counter restarts and the next slot
                            // begins.
                            count = 0
                            ++index
                        }
                    } else {
                        isPaused = true
                    }
                    // Checked after the step, so a stopRunning call takes effect after at most one
                    // more step.
                    if (isPaused) {
                        postInvalidate()
                        // wait releases mObject, so keepRunning can enter its synchronized block
                        // and notify. The postInvalidate just before it shows the final state
                        // first.
                        mObject.wait()
                        printLog("已经暂停绿色的刷新了.....")
                    }
                    // Uses postInvalidate because this code runs off the main thread.
                    postInvalidate()
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    /**
     * Monitor that the worker loop holds and waits on. keepRunning must hold it to call notify.
     */
    private val mObject = Object()
    private var debug: Boolean = true
    /**
     * Length in ms of the ready animation.
     */
    private var mDuration = 600L
    /**
     * Created and started once by startAnim; later calls resume this thread instead.
     */
    private var mThread: Thread? = null
    /**
     * Created lazily by startScaleAnim and reused for each press.
     */
    private var mAnimCenterToTop: ValueAnimator? = null
    /**
     * Tooltip scale. It stays 0 until the first press animation sets it to a value between 0.4 and
     * 1.
     */
    private var mScale = 0f
    private var mRunReadyAnim = false
    private var mAnimRunning = false
    private var mPaintTipsText: Paint? = null
    private var mPaintTipBg: Paint? = null


    /**
     * Each constructor keeps the context, which the popup layout is inflated from, and creates the
     * paints.
     */
    constructor(context: Context) : super(context) {
        this.mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init()
    }


    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.mContext = context
        init()

    }


    private fun init() {
        initPaint()
    }


    /**
     * Stores the new size and centre, then rebuilds all slot geometry for it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        this.mWidth = w
        this.mHeight = h
        mCenterX = mWidth / 2.0F
        mCenterY = mHeight / 2.0F
        resize()
    }

    /**
     * 设置数据 resize
     * 画面尺寸改变 resize
     */
    private fun resize() {
        // Example for a 1030×680 px view with seven slots: startx ≈ 141, endx ≈ 979, each slot ≈
        // 119.7 px wide, and the label band ≈ 123 px. If the 30 dp margin is 90 px, the usable
        // height is about 467 px.
        mTimes = getTimes(mType, mCalendar)
        synchronized(mRectList) { mRectList.clear() }
        mXList.clear()
        mYHeightList.clear()
        mClickRectList.clear()
        // Slot indexes may change, so any earlier press is dropped.
        pressedIndex = -1
        if (mFirstLoad) {
            mValueList.clear()
            if (mTimes > 0) {
                for (i in 1..mTimes) {
                    mValueList.add(0F)
                }
            }
        }
        mBgRect = RectF(0F, 0F, mWidth.toFloat(), mHeight.toFloat())
        startx = mWidth * 1f * 0.1368932f
        endx = mWidth - mWidth * 1f * 0.049514562f

        val spandingWeek = endx - startx
        L.v(TAG, "startx: $startx     endx: $endx   ")
        // All slots get an equal share of the plot width.
        val eachHorizentalWidth = 1f * spandingWeek / mTimes

        mBottomTextHeight = mHeight * 0.18088235f

        mSurplusTotalHeight = (mHeight - mBottomTextHeight - topStartHeight)
        val maxMinute = getMaxMinute()

        // The tallest value maps to the full usable height. When the largest value is below 6,
        // the height is split into 6 steps of 1, matching the y-axis labels drawn in onDraw.
        val eachValueHeight: Float = if (maxMinute >= 6) {
            // Example: a largest value of 300 and 467 px of usable height give about 1.56 px per
            // unit, so a value of 150 stands about 233 px above the baseline.
            1f * mSurplusTotalHeight / maxMinute
        } else {
            1f * mSurplusTotalHeight / 6
        }
        if (mTimes > 0) {
            for (i in 0 until mTimes) {
                val leftX = startx + i * eachHorizentalWidth
                var eachHeight = mValueList[i] * eachValueHeight
                // Negative values are drawn on the baseline instead of below it.
                if (eachHeight <= 0) {
                    eachHeight = 0F
                }
                mYHeightList.add(eachHeight)
                // Bar rect running from the value's top down to the baseline.
                val rect = RectF(
                    leftX,
                    mHeight - mBottomTextHeight - eachHeight,
                    leftX + eachHorizentalWidth,
                    mHeight - mBottomTextHeight
                )
                synchronized(mRectList) { mRectList.add(rect) }
                //第一步 构建 一个绿色格子的集合
                val centerX = leftX + eachHorizentalWidth / 2
                mXList.add(centerX)
                // The tap area reaches the top of the view, so a touch above a low point still
                // selects its slot.
                val rectTop = RectF(
                    leftX,
                    0F,
                    leftX + eachHorizentalWidth,
                    mHeight - mBottomTextHeight
                )
                mClickRectList.add(rectTop)
            }
        }
        // One sixth of the usable height, matching the six grid steps.
        mEachTopHeight = mSurplusTotalHeight / 6
    }

    /**
     * 画y轴刻度和水平线, 折线以及底部文字
     */
    override fun onDraw(canvas: Canvas) {

        // Gap between the y labels and the plot's left edge.
        val margin = XYDisplayUtil.dp2px(10)

        // The first slot's left edge and baseline anchor every y-axis label.
        val drawZeroYAxisRect = mRectList[0]
        //先画零点
        val paintWidth0 = mPaintText!!.measureText("0")
        val startX0 = drawZeroYAxisRect.left - paintWidth0 - margin
        val startY0 = drawZeroYAxisRect.bottom

        canvas.drawText(
            "0",
            startX0,
            XYTextFontUtils.getRealHeightY(startY0, mPaintText!!),
            mPaintText!!
        )

        val categoryCount = 6 // y轴类别个数, 切分成6份.

        val shouldSalayYPostion = getMaxMinute()

        var eachSalayYPostion = 0f
        // Example: a largest value of 4 gives steps of 1, labelled ¥0 to ¥6. A largest value of
        // 100 gives 16.67 per step, and truncation makes the labels ¥0, ¥16, ¥33, ¥50, ¥66, ¥83
        // and ¥100.
        if (shouldSalayYPostion < categoryCount) {
            eachSalayYPostion = 1f // 每一个刻度在y轴对应的数值
        } else {
            val everyScaleCount = shouldSalayYPostion.toFloat() / categoryCount
            eachSalayYPostion = 1f * everyScaleCount
        }

        // Seven lines, from the baseline (i = 0) up to the top of the usable height (i = 6), each
        // labelled with its truncated value.
        for (i in 0 until categoryCount + 1) {
            val startY = drawZeroYAxisRect.bottom - mEachTopHeight * i
            canvas.drawLine(startx, startY, endx, startY, mPaintHorizentalLine!!)

            //画y轴刻度
            val zeroPoint = "¥" + (eachSalayYPostion * i).toInt()
            val paintWidth = mPaintText!!.measureText(zeroPoint)
            val startX = drawZeroYAxisRect.left - paintWidth - margin
            canvas.drawText(zeroPoint, startX, XYTextFontUtils.getRealHeightY(startY, mPaintText!!), mPaintText!!)
        }


        // Each slot draws the segment to the next slot with a dot at both ends, then a dot on the
        // baseline under its own centre. The last slot has no next slot, so its value point comes
        // only from the previous segment.
        if (mTimes > 0) {
            for (index in 0 until mTimes) {
                val currentRect = mRectList[index]
                // Both branches draw the same line and dots; the pressed slot also gets the
                // tooltip on top.
                if (hasPress && pressedIndex == index) {
                    if (index + 1 < mTimes) {
                        val valueY = mXList[index]
                        val valueY1 = mHeight - mBottomTextHeight - mYHeightList[index]

                        val valueY2 = mXList[index + 1]
                        val valueY3 = mHeight - mBottomTextHeight - mYHeightList[index + 1]

                        canvas.drawLine(
                            valueY, valueY1,
                            valueY2, valueY3, mPaintTop!!
                        )
                        // 折线两端的点
                        canvas.drawCircle(valueY, valueY1, XYDisplayUtil.dp2pxF(2f), mPaintCircle!!)
                        canvas.drawCircle(valueY2, valueY3, XYDisplayUtil.dp2pxF(2f), mPaintCircle!!)
                    }
                    canvas.drawCircle(
                        mXList[index],
                        mHeight - mBottomTextHeight,
                        XYDisplayUtil.dp2pxF(2f),
                        mPaintCircle!!
                    )
                    drawRecordTip3(canvas, index, currentRect)
                } else {
                    if (index + 1 < mTimes) {
                        val valueY = mXList[index]
                        val valueY1 = mHeight - mBottomTextHeight - mYHeightList[index]

                        val valueY2 = mXList[index + 1]
                        val valueY3 = mHeight - mBottomTextHeight - mYHeightList[index + 1]

                        canvas.drawLine(
                            valueY, valueY1,
                            valueY2, valueY3, mPaintTop!!
                        )
                        // 折线两端的点
                        canvas.drawCircle(valueY, valueY1, XYDisplayUtil.dp2pxF(2f), mPaintCircle!!)
                        canvas.drawCircle(valueY2, valueY3, XYDisplayUtil.dp2pxF(2f), mPaintCircle!!)

                    }
                    canvas.drawCircle(
                        mXList[index],
                        mHeight - mBottomTextHeight,
                        XYDisplayUtil.dp2pxF(2f),
                        mPaintCircle!!
                    )
                }

                // Bottom labels depend on the type. TYPE_RECENT_15_DAY and unknown types get none.
                if (mType == TYPE_YEAR) {
                    drawBottomDescText(
                        canvas,
                        currentRect,
                        (index + 1).toString() + "月"
                    )// +1 是为了把角标+1
                } else if (mType == TYPE_MONTH) {//月
                    // Labels month/day on every 5th day (every 4th in February) plus the last day.
                    // Example: 31 days give 1, 6, 11, 16, 21, 26 and 31; a 28-day February gives
                    // 1, 5, 9, 13, 17, 21, 25 and 28.
                    val month = (mCalendar ?: Calendar.getInstance()).get(Calendar.MONTH) + 1
                    var flag = 5
                    if (month == 2)
                        flag = 4
                    if (index % flag == 0 || index == mRectList.size - 1)
                        drawBottomDescText(
                            canvas,
                            currentRect,
                            month.toString() + "/" + (index + 1).toString()
                        )
                } else if (mType == TYPE_WEEK) {
                    val str = getWeekText(index)
                    drawBottomDescText(
                        canvas,
                        currentRect,
                        str
                    )
                } else if (mType == TYPE_DAY) {
                    // Hour labels go on every 4th slot plus the last, for the numbers 1, 5, 9, 13,
                    // 17, 21 and 24.
                    if (index % 4 == 0 || index == mRectList.size - 1) {
                        val time = (index + 1).toString()
                        drawBottomDescText(
                            canvas,
                            currentRect,
                            TimeUtil.getTwoCharTime(time.toLong()) + ":00"
                        )
                    }
                }
            }
        }
    }


    /**
     * Draws the pressed slot's tooltip, a rounded box with a downward arrow, in the top margin
     * above the slot's centre. It is scaled by mScale around the arrow tip, so it grows out from
     * that point.
     */
    private fun drawRecordTip3(canvas: Canvas, index: Int, rect: RectF) {
        // The slot's period, named as the bottom labels name it.
        val tips = when (mType) {
            TYPE_YEAR -> "${index + 1}月"
            TYPE_WEEK -> getWeekText(index)
            TYPE_DAY -> TimeUtil.getTwoCharTime((index + 1).toLong()) + ":00"
            else -> "${mCalendar?.get(Calendar.MONTH)?.plus(1)}.${index + 1}"
        }

        // For example, "周三 ¥" followed by QUtils.getSimplePrice of the slot's value.
        var value = "$tips ¥" + QUtils.getSimplePrice(mValueList[index])
        val arrowHeight = XYDisplayUtil.dp2px(5)

        val centerX = (rect.left + rect.right) / 2
        val textWidth = mPaintTipsText!!.measureText(value)
        val rectHeight = XYTextFontUtils.getTextHeight(mPaintTipsText!!)
        // The box is 1.5 text heights tall, and its bottom ends arrowHeight plus 6 dp above the
        // top grid line, which leaves room for the arrow below it.
        val rectTop: Float = topStartHeight - rectHeight * 1.5f - arrowHeight - XYDisplayUtil.dp2px(6f)
        L.v(TAG, "提示的高度: $rectTop   $rectHeight    $arrowHeight")
        val rectBottom: Float = rectTop + rectHeight * 1.5f
        val textStartX = centerX - textWidth / 2
        val roundRadius = XYDisplayUtil.dp2px(4).toFloat()
        val arrowWidth = XYDisplayUtil.dp2px(6).toFloat()

        // The box is as wide as the text plus 6 dp on each side, centred on the slot.
        val tipsRect =
            RectF(centerX - arrowWidth - textWidth / 2, rectTop, centerX + arrowWidth + textWidth / 2, rectBottom)

        val arroHalfWidth = XYDisplayUtil.dp2px(6).toFloat()
        // The arrow base starts 1 dp inside the box, so the two shapes overlap rather than meet at
        // an edge.
        val arroBottom = tipsRect!!.bottom - XYDisplayUtil.dp2px(1)
        val path = Path()
        path.moveTo(centerX - arroHalfWidth, arroBottom)
        path.lineTo(centerX, arroBottom + arrowHeight.toFloat())
        path.lineTo(centerX + arroHalfWidth, arroBottom)
        path.close()

        // save and restore keep the scale from affecting later drawing.
        canvas.save()
        val pivotY = tipsRect!!.bottom + arrowHeight.toFloat()
        canvas.scale(mScale, mScale, centerX.toFloat(), pivotY)
        canvas.drawRoundRect(tipsRect!!, roundRadius, roundRadius, mPaintTipBg!!) // 中间方块
        canvas.drawPath(path, mPaintTipBg!!) // 外面三角形

        // Vertical centre of the box, used to centre the text baseline.
        val centerY = tipsRect!!.top + (tipsRect!!.bottom - tipsRect!!.top) / 2

        canvas.drawText(value, textStartX.toFloat(), XYTextFontUtils.getRealHeightY(centerY, mPaintTipsText!!), mPaintTipsText!!)

        L.v(TAG, "rect.top= ${rect.top}  tipRectTop= $rectTop   tipRectBottom=$rectBottom    arroBottom=$arroBottom  centerY=$centerY  ")
        canvas.restore()
    }


    /**
     * Shows an inflated PopupWindow above this view near a slot, instead of drawing on the canvas.
     * It returns at once while a popup is showing, so no second popup is created then.
     */
    private fun drawPopWindowTip(canvas: Canvas, index: Int, rect: RectF) {
        var shownWindow = popupWindow
        if (shownWindow != null && shownWindow!!.isShowing()) {
            return
        }
        // The slot centre shifted 16 dp to the right.
        val centerX = (rect.left + rect.right) / 2 + XYDisplayUtil.dp2px(16)

        val contentView = LayoutInflater.from(mContext).inflate(R.layout.item_pop_window_home_more, null)
        popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow!!.animationStyle = R.style.popwin_anim_center_style
        // Measuring with zero specs (UNSPECIFIED) gives the content's natural size, which is
        // needed below to centre and lift the popup.
        contentView.measure(0, 0)
        // Tapping ll_music dismisses the popup.
        contentView?.findViewById<LinearLayout>(R.id.ll_music)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                val shownWindow = popupWindow
                if (shownWindow != null) {
                    popupWindow?.dismiss()
                }
            }
        })
        val contentViewWidth = contentView.measuredWidth
        val contentViewHeiht = contentView.measuredHeight
        L.v(
            TAG,
            "pop 宽：$contentViewWidth   高：$contentViewHeiht   真正的x坐标： $centerX"
        )
        // Gives tv_tips a 10 dp left margin. The cast requires its parent to be a RelativeLayout.
        val params = contentView?.findViewById<TextView>(R.id.tv_tips)?.layoutParams as RelativeLayout.LayoutParams
        params?.setMargins(XYDisplayUtil.dp2px(10), 0, 0, 0)
        contentView?.findViewById<TextView>(R.id.tv_tips)?.setLayoutParams(params)
        contentView?.findViewById<TextView>(R.id.tv_tips)?.requestLayout()
        val start = IntArray(2)
        getLocationOnScreen(start)
        // x centres the popup on the shifted slot centre, and y puts its bottom edge at this
        // view's top on screen.
        popupWindow?.showAtLocation(this, Gravity.NO_GRAVITY, (centerX - contentViewWidth / 2).toInt(), start[1] - contentViewHeiht )
    }


    /**
     * Same box and arrow as drawRecordTip3, but it shows the raw value followed by 分, such as
     * "12.0分". It sits 6 dp lower, with its bottom arrowHeight above the top grid line.
     */
    private fun drawRecordTip2(canvas: Canvas, index: Int, rect: RectF) {
        var value = "${mValueList[index]}分"
        val arrowHeight = XYDisplayUtil.dp2px(5)

        val centerX = (rect.left + rect.right) / 2
        val textWidth = mPaintTipsText!!.measureText(value)
        val rectHeight = XYTextFontUtils.getTextHeight(mPaintTipsText!!)
        val rectTop: Float = topStartHeight - rectHeight * 1.5f - arrowHeight
        L.v(TAG, "提示的高度: $rectTop   $rectHeight    $arrowHeight")
        val rectBottom: Float = rectTop + rectHeight * 1.5f
        val textStartX = centerX - textWidth / 2
        val roundRadius = XYDisplayUtil.dp2px(4).toFloat()
        val arrowWidth = XYDisplayUtil.dp2px(6).toFloat()

        val tipsRect =
            RectF(centerX - arrowWidth - textWidth / 2, rectTop, centerX + arrowWidth + textWidth / 2, rectBottom)

        val arroHalfWidth = XYDisplayUtil.dp2px(6).toFloat()
        val arroBottom = tipsRect!!.bottom - XYDisplayUtil.dp2px(1)
        val path = Path()
        path.moveTo(centerX - arroHalfWidth, arroBottom)
        path.lineTo(centerX, arroBottom + arrowHeight.toFloat())
        path.lineTo(centerX + arroHalfWidth, arroBottom)
        path.close()

        canvas.save()
        val pivotY = tipsRect!!.bottom + arrowHeight.toFloat()
        canvas.scale(mScale, mScale, centerX.toFloat(), pivotY)
        canvas.drawRoundRect(tipsRect!!, roundRadius, roundRadius, mPaintTipBg!!) // 中间方块
        canvas.drawPath(path, mPaintTipBg!!) // 外面三角形

        val centerY = tipsRect!!.top + (tipsRect!!.bottom - tipsRect!!.top) / 2
        canvas.drawText(
            value,
            textStartX.toFloat(),
            XYTextFontUtils.getRealHeightY(centerY, mPaintTipsText!!),
            mPaintTipsText!!
        )
        L.v(
            TAG,
            "rect.top= ${rect.top}  tipRectTop= $rectTop   tipRectBottom=$rectBottom    arroBottom=$arroBottom  centerY=$centerY  "
        )
        canvas.restore()

    }

    /**
     * Centres text under a slot. The baseline comes from the top of the label band plus two text
     * heights and 3 dp.
     */
    private fun drawBottomDescText(canvas: Canvas, rect: RectF, text: String) {
        val centerX = (rect.left + rect.right) / 2
        val startY = mHeight - mBottomTextHeight
        val textHeight = XYTextFontUtils.getDistanceHeight(mPaintText!!)
        val textWidth = mPaintText!!.measureText(text)

        canvas.drawText(
            text, centerX - textWidth / 2,
            XYTextFontUtils.getRealHeightY(startY + textHeight * 2, mPaintText!!) + XYDisplayUtil.dp2px(3), mPaintText!!
        )
    }

    /**
     * Records the position of each event. On a touch down it marks the slot whose tap area holds
     * the point, plays the click sound and starts the scale animation, which drives the redraws.
     * RectF.contains excludes the right edge, so adjacent slots never both match. Touch up is not
     * handled here; actionUp must be called to clear the press. Every event still goes on to the
     * default dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        this.x = ev?.x
        this.y = ev?.y
        L.v(TAG, "坐标: ( ${x}, $y )   ")
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                L.v(TAG, "按下的坐标: ( ${x}, $y )   ")
                // Counts up with each rect, so it matches the rect's position in mClickRectList.
                var index = -1
                for (rect in mClickRectList) {
                    index++
                    val isContain = rect.contains(x ?: 0f, y ?: 0f)
                    if (isContain) {
                        hasPress = true
                        pressedIndex = index
                        PlayerUtils.playClickEffect()
                        startScaleAnim()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
            }
            // While nothing is pressed, moves only trigger a redraw.
            MotionEvent.ACTION_MOVE -> {
                if (!hasPress)
                    invalidate()
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Clears the press, dismisses any popup and redraws, so the tooltip disappears.
     */
    fun actionUp() {
        L.v(TAG, "抬起坐标 actionUp : ( ${x}, $y )   ")
        hasPress = false
        pressedIndex = -1
        if (popupWindow != null) {
            popupWindow?.dismiss()
        }
        invalidate()

    }

    /**
     * Makes the worker loop exit at its next check. A thread already waiting stays waiting until
     * it is notified, which releaseCover does.
     */
    public fun release() {
        isRunning = false
    }

    /**
     * Largest value, or 0 when the list is empty or holds no positive value. It feeds both the bar
     * scale in resize and the y labels in onDraw.
     */
    private fun getMaxMinute(): Float {
        var maxValue = 0F
        for (value in mValueList) {
            if (value > maxValue) {
                maxValue = value
            }
        }
        return maxValue
    }

    /**
     * After 32 ms on the main thread, the first call starts the worker and later calls resume it
     * through keepRunning.
     */
    fun startAnim() {
        Handler(Looper.getMainLooper()).postDelayed({
            if (mThread == null) {
                mThread = Thread(mLightRunnable)
                mThread!!.start()
            } else {
                keepRunning()
            }

        }, 32)
    }

    /**
     * Wakes a paused worker. notify must be called while holding mObject, so clearing the flag and
     * notifying both happen inside it; the ready animator is also cancelled. index is not reset
     * here, so a worker that paused past the last slot pauses again at once unless setIndex
     * rewinds it.
     */
    fun keepRunning() {
        try {
            if (isPaused) {
                synchronized(mObject) {
                    isPaused = false
                    if (mAnimatorToRight != null) {
                        mAnimatorToRight?.cancel()
                    }
                    printLog("继续开始运行 keepRunning .........  ")
                    mObject.notify()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Only raises the flag; the worker pauses after its current step.
     */
    fun stopRunning() {
        if (!isPaused) {
            isPaused = true
        }
        printLog("准备执行暂停绿色的刷新.....")

    }

    /**
     * Exposes the worker's slot index; a new value set through setIndex is read on the worker's
     * next step.
     */
    fun getIndex(): Int {
        return index
    }

    fun setIndex(index: Int) {
        this.index = index
    }

    fun getCount(): Int {
        return count
    }

    /**
     * Sets the step counter within the current slot, which decides how far up the next step places
     * the rect's top.
     */
    fun setCount(count: Int) {
        this.count = count
    }

    fun getDebug(): Boolean {
        return debug
    }

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }


    /**
     * Logs only while debug is true, which is the default.
     */
    fun printLog(log: String) {
        if (debug) {
            L.v(TAG, log)
        }
    }

    /**
     * Stops the worker and wakes it if it is paused, so it leaves its loop and ends.
     */
    fun releaseCover() {
        isRunning = false
        keepRunning()
    }

    /**
     * Creates every paint once, with fixed colours. mPaintTop draws the line segments 4 px wide
     * with round caps, and mPaintCircle draws the dots.
     */
    private fun initPaint() {


        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBg!!.color = Color.parseColor("#ffffff")
        mPaintBg!!.style = Paint.Style.FILL

        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintBottom!!.color = Color.parseColor("#8dc4fa")
        mPaintBottom!!.style = Paint.Style.FILL

        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTop!!.color = Color.parseColor("#b8708a")
        mPaintTop!!.style = Paint.Style.FILL
        mPaintTop!!.strokeWidth = 4f
        mPaintTop!!.strokeCap = Paint.Cap.ROUND

        mPaintTopClick = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTopClick!!.color = Color.RED
        mPaintTopClick!!.style = Paint.Style.FILL
        mPaintTopClick!!.strokeWidth = mFixLineWidth.toFloat()
        mPaintTopClick!!.strokeCap = Paint.Cap.ROUND

        mPaintCircle = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintCircle!!.color = Color.parseColor("#b8708a")
        mPaintCircle!!.style = Paint.Style.FILL
        mPaintCircle!!.strokeWidth = XYDisplayUtil.dp2pxF(1f)

        // Paint for the axis and bottom label text, 10 dp.
        mPaintText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintText!!.color = Color.parseColor("#606060")
        mPaintText!!.textSize = XYDisplayUtil.dp2pxF(10f)

        mPaintTips = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTips!!.color = Color.parseColor("#606060")
        mPaintTips!!.textSize = XYDisplayUtil.dp2pxF(8f)

        mPaintHorizentalLine = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintHorizentalLine!!.color = Color.parseColor("#e7e7e7")
        mPaintHorizentalLine!!.strokeWidth = 1f

        // Fill for the tooltip box and arrow; mPaintTipsText draws the text on it.
        mPaintTipBg = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTipBg!!.color = Color.parseColor("#d86f82")
        mPaintTipBg!!.style = Paint.Style.FILL

        mPaintTipsText = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintTipsText!!.color = Color.parseColor("#fcf1f4")
        mPaintTipsText!!.textSize = XYDisplayUtil.dp2pxF(8f)
    }


    /**
     * 初始化准备动画
     * @setInterpolator  动画的播放效果，就是一种速度渐变的过程
     */
    public fun startReadyAnim() {
        // Runs a 600 ms accelerating animation from 0 to 1 that rebuilds mRectAnimList on every
        // frame. Each rect rises from the baseline by that fraction of its slot's height; for
        // example, a 200 px rect at 0.5 spans the lower 100 px. mRunReadyAnim and mAnimRunning
        // stay true until the animation ends.
        this.mRunReadyAnim = true
        mAnimatorToRight = ValueAnimator.ofFloat(0.0f, 1.0f)
        mAnimatorToRight?.interpolator = AccelerateInterpolator()// 加速插补器
        mAnimatorToRight?.duration = mDuration

        mAnimatorToRight?.addUpdateListener {
            val value = it.animatedValue as Float
            mReadyDegree = value
            mRectAnimList.clear()
            for (rect in mRectList) {
                val tempTopRect = RectF()
                val pixelCount = rect.height()
                val top = rect.bottom - pixelCount * mReadyDegree
                tempTopRect.set(rect.left, top, rect.right, rect.bottom)
                mRectAnimList.add(tempTopRect)
                Log.v(TAG, "顶部的距离:: $top")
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
     * Scales the tooltip from 0.4 to 1 in 100 ms, redrawing on each frame. The animator is created
     * once and restarted on each press.
     */
    private fun startScaleAnim() {
        // 缩放的动画，
        if (mAnimCenterToTop == null) {
            mAnimCenterToTop = ValueAnimator.ofFloat(0.4f, 1.0f)
            mAnimCenterToTop?.addUpdateListener {
                val value = it.animatedValue as Float
                mScale = value
                invalidate()
            }
            mAnimCenterToTop?.duration = 100L
        }
        mAnimCenterToTop?.start()
    }

    /**
     * Maps slots 0–6 to weekday labels starting at 周一 and ending at 周日; any other index gets a
     * single-character fallback.
     */
    private fun getWeekText(i: Int): String {
        when (i) {
            0 -> {
                return "周一"
            }
            1 -> {
                return "周二"
            }
            2 -> {
                return "周三"
            }
            3 -> {
                return "周四"
            }
            4 -> {
                return "周五"
            }
            5 -> {
                return "周六"
            }
            6 -> {
                return "周日"
            }
            else -> {
                return "一"
            }
        }
    }

    /**
     * Type constants select the slot count and the labels; TAG tags every log line.
     */
    companion object {

        const val TYPE_DAY = 3
        const val TYPE_WEEK = 2//周
        const val TYPE_MONTH = 1
        const val TYPE_RECENT_15_DAY = 4
        const val TYPE_YEAR = 0//年
        const val TAG = "BreathView"
        const val STATE_ADD = 0/* 状态:添加 */
        const val STATE_SMALLER = 1 /* 状态:回退 */
        /**
         * One worker step every 16 ms, about 60 steps per second.
         */
        const val SLEEP_TIME: Long = 16 //16毫秒为一帧,这样能够满足流畅度要求
        const val REFRESH_PIXEL = 20 //刷新的粒度(粒子之间的间距)

        /**
         * Slot count per type: 12 months, the days of the calendar's month (30 when no calendar is
         * given), 7 weekdays, 15 days, 24 hours, and 12 for any other type.
         */
        fun getTimes(type: Int, calendar: Calendar?): Int {
            return when (type) {
                TYPE_YEAR -> 12
                TYPE_MONTH -> {
                    if (calendar != null) {
                        TimeCalendarUtil.getDaysOfMonth(calendar)
                    } else {
                        30
                    }
                }
                TYPE_WEEK -> 7
                TYPE_RECENT_15_DAY -> 15
                TYPE_DAY -> 24
                else -> 12
            }
        }


    }
}
