/*
 * Draws a horizontal rounded bar: a filled background, a stroked border, and a filled progress
 * rectangle inset inside the border. onSizeChanged must run before drawing, because it lays out
 * both rectangles and the full progress length. The progress length in onDraw comes from mRightF,
 * mPercent and mState, which the setters and the two animators share. setPercentWithoutAnim draws
 * the percent at once. setLinePercentPreBack shrinks any bar already drawn to zero over 400 ms,
 * then grows it to the new percent over 1000 ms.
 */
package com.pro.qianfuren.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.qianfuren.R

class LineHorTwoProgressView : View {

    /**
     * In the normal state this holds an unscaled length that onDraw multiplies by mPercent. In the
     * back state it holds a length that is already scaled.
     */
    private var mRightF: Float = 0f
    private var mRectStrokePaint: Paint? = null
    private var mWidth: Float = 0f
    private var mRect: RectF? = null
    private var mRectRealProgressColor: Int = 0
    private var mRectFillBgColor: Int = 0
    private var mRectBgPaint: Paint? = null
    private var mRectProgress: RectF? = null
    private var mPaintProgress: Paint? = null
    private var mRectStrokeColor: Int = 0
    private var mEdgeStrokeWidth: Float = 0f
    private var mRectCorner: Float = 0f
    private var mAnimatorTop: ValueAnimator? = null
    private var mAnimatorBack: ValueAnimator? = null
    /**
     * The drawn length captured when a back run starts. The back animator scales it down to zero.
     */
    private var mOriginRight: Float = 0f

    /**
     * 0 makes onDraw pin mRightF to the full length. The percent setters set 1, which leaves
     * mRightF to the animators.
     */
    private var mType: Int = 0
    private var mPercent: Float = 0f
    /**
     * The percent in effect before the latest percent setter, used to work out how long the bar
     * was when a back run starts.
     */
    private var mPercentOld: Float = 0f
    private val STATE_RUNNING_NORMAL: Int = 0
    private val STATE_RUNNING_BACK: Int = 1
    private var mState = STATE_RUNNING_NORMAL
    private var mContext: Context? = null
    /**
     * Full progress length: the view width minus the stroke on both sides. Padding is not
     * subtracted.
     */
    private var mTotalLength: Float = 0f

    constructor(context: Context) : super(context) {
        this.mContext = context
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.mContext = context
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        this.mContext = context
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        // With null attrs, every read below falls back to its default: a 20dp corner, a 2dp stroke
        // and the given colors.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.LineHorTwoProgressView)
        mRectCorner = ta.getDimensionPixelSize(R.styleable.LineHorTwoProgressView_rect_corner, XYDisplayUtil.dp2px(20)).toFloat()
        mEdgeStrokeWidth = ta.getDimensionPixelSize(R.styleable.LineHorTwoProgressView_edge_stroke_width, XYDisplayUtil.dp2px(2)).toFloat()
        mRectStrokeColor = ta.getColor(R.styleable.LineHorTwoProgressView_rect_stroke_color, Color.parseColor("#c99bb3"))
        mRectFillBgColor = ta.getColor(R.styleable.LineHorTwoProgressView_rect_fill_bgcolor, Color.parseColor("#e0b6c7"))
        mRectRealProgressColor = ta.getColor(R.styleable.LineHorTwoProgressView_rect_real_progress_color, Color.parseColor("#f9e7a7"))

        // Every value is copied into fields first, so the TypedArray can be recycled here.
        ta.recycle()

        mRectStrokePaint = Paint()
        mRectStrokePaint?.isAntiAlias = true
        mRectStrokePaint?.color = mRectStrokeColor
        mRectStrokePaint?.strokeWidth = mEdgeStrokeWidth
        mRectStrokePaint?.style = Paint.Style.STROKE

        mRectBgPaint = Paint()
        mRectBgPaint?.isAntiAlias = true
        mRectBgPaint?.color = mRectFillBgColor
        mRectBgPaint?.style = Paint.Style.FILL

        mPaintProgress = Paint(Paint.ANTI_ALIAS_FLAG)
        mPaintProgress?.color = mRectRealProgressColor
        mPaintProgress?.style = Paint.Style.FILL

        mRect = RectF()
        mRectProgress = RectF()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w.toFloat()
        // Example: width 300 and stroke 6 give a full length of 288.
        mTotalLength = mWidth - mEdgeStrokeWidth * 2
        // The border stroke is centred on mRect's outline, so insetting it by half the stroke
        // keeps the whole border inside the view. Example: stroke 6 puts mRect from 3 to 297 on a
        // 300-wide view.
        var halfS = mEdgeStrokeWidth / 2
        mRect!!.left = paddingLeft.toFloat() + halfS
        mRect!!.top = paddingTop.toFloat() + halfS
        mRect!!.right = w.toFloat() - paddingRight.toFloat() - halfS
        mRect!!.bottom = h.toFloat() - paddingBottom.toFloat() - halfS

        // The progress rectangle is inset by the full stroke so the fill sits inside the border.
        // Its right edge is set in onDraw. Example: with no padding and stroke 6, it runs from 6
        // to at most 6 + 288 = 294.
        mRectProgress!!.left = paddingLeft.toFloat() + mEdgeStrokeWidth
        mRectProgress!!.top = paddingTop.toFloat() + mEdgeStrokeWidth
        mRectProgress!!.bottom = h.toFloat() - paddingBottom.toFloat() - mEdgeStrokeWidth
    }


    override fun onDraw(canvas: Canvas) {

        // Only mode 0 pins mRightF to the full length. In the animated modes, mRightF is driven by
        // the animators and left untouched here.
        if (mType == 0)
            mRightF = mTotalLength

        // The background goes first so the border and the progress are painted over it.
        canvas.drawRoundRect(mRect!!, mRectCorner, mRectCorner, mRectBgPaint)

        canvas.drawRoundRect(mRect!!, mRectCorner, mRectCorner, mRectStrokePaint)

        //绘制真实的进度

        if (mState == STATE_RUNNING_NORMAL) {
            if (mPercent > 0)
                // mRightF is scaled by the percent. For example, mRightF=288 and mPercent=0.5 put
                // the right edge 144px past the left edge. A percent of zero or below gives an
                // empty bar.
                mRectProgress!!.right = mRectProgress!!.left + mRightF * mPercent
            else
                mRectProgress!!.right = mRectProgress!!.left
        } else if (mState == STATE_RUNNING_BACK) {
            // While running back, mRightF already holds a percent-scaled length from the back
            // animator, so it is not multiplied again.
            mRectProgress!!.right = mRectProgress!!.left + mRightF
        }
        // The progress is drawn last, on top of the background and border, with the same corner
        // radius.
        canvas.drawRoundRect(mRectProgress!!, mRectCorner, mRectCorner, mPaintProgress)
    }


    /**
     * Redraws without any animation. A null percent counts as 1. The bar shows mRightF times the
     * percent, so before any run or pinned draw, mRightF is 0 and the bar stays empty.
     */
    fun setLinePercent(percent: Float?) {
        mPercentOld = mPercent
        mPercent = percent ?: 1f
        mType = 1
        invalidate()
    }

    fun setLinePercentPreBack(percent: Float?) {
        mPercentOld = mPercent
        mPercent = percent ?: 1f
        mType = 1

        // mRightF > 0 means an earlier forward run has drawn progress. In that case the bar first
        // shrinks back, then grows to the new percent. Otherwise it grows from empty.
        if (mRightF > 0) {
            startBackAnim() //完成回退到 新的位置
        } else {
            invalidate()
            startAnim() //首次前进
        }
    }

    /**
     * The next onDraw pins mRightF to the full length, so the bar appears at once at full length
     * times the percent. mPercentOld is left unchanged.
     */
    fun setPercentWithoutAnim(percent: Float?) {
        mPercent = percent ?: 1f
        mType = 0
        invalidate()
    }

    /**
     * The normal state makes onDraw scale mRightF by mPercent. The animator and its listener are
     * created only once and reused on later calls. Example: at value 0.25 with a full length of
     * 288, mRightF is 72, and a percent of 0.5 draws 36px.
     */
    fun startAnim() {
        mState = STATE_RUNNING_NORMAL
        if (null == mAnimatorTop) {
            mAnimatorTop = ValueAnimator.ofFloat(0f, 1f)
            mAnimatorTop?.interpolator = NumberDynimcacInterpolator()
            mAnimatorTop?.duration = 1000

            mAnimatorTop?.addUpdateListener {
                var value: Float = it.animatedValue as Float
                // mRightF grows from 0 to the full length. onDraw then scales it by mPercent.
                mRightF = mTotalLength * value
                L.v("第一次前进的 :: $mRightF   ")
                invalidate()
            }
        }
        mAnimatorTop?.start()
    }

    fun startBackAnim() {
        // Example: mRightF 288 with an old percent of 0.5 gives a starting length of 144, which
        // then shrinks to 0.
        mOriginRight = mRightF * mPercentOld
        mState = STATE_RUNNING_BACK
        if (null == mAnimatorBack) {
            // The back animator is also built once. Its update and end listeners are therefore
            // attached only on the first call.
            mAnimatorBack = ValueAnimator.ofFloat(1f, 0f)
            mAnimatorBack?.interpolator = NumberDynimcacInterpolator()
            mAnimatorBack?.duration = 400

            mAnimatorBack?.addUpdateListener {
                var value: Float = it.animatedValue as Float
                // Example: with a starting length of 144, a value of 0.5 gives a length of 72.
                mRightF = mOriginRight * value
                L.v("回退的:: $mRightF    $mOriginRight")
                invalidate()
            }

            mAnimatorBack?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // mRightF is reset to 0 so the forward run starts from the left edge. With a
                    // zero percent the bar stays empty and no forward run starts.
                    if (mPercent > 0) {
                        mRightF = 0f
                        startAnim()
                    } else {
                        mRightF = 0f
                        mState = STATE_RUNNING_NORMAL
                    }
                }
            })
        }

        mAnimatorBack?.start()
    }

    fun setLineWidth(lineWidth: Float) {
        mPaintProgress?.strokeWidth = lineWidth
        invalidate()
    }

    /**
     * Overrides the progress color read from the attributes until it is set again.
     */
    fun setLineColor(color: Int) {
        mPaintProgress?.color = color
        invalidate()
    }

}
