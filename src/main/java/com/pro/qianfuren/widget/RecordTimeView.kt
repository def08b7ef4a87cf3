/*
 * Draws a bar chart of minutes per time slot (12 months, the days of a month, 7 weekdays or 24
 * hours), with a six-line scale on the left, slot labels underneath and a tip bubble over the bar
 * the user touches. onSizeChanged and setType both run resize, which turns the view size, the slot
 * count from getTimes and mMinuteList into bar rectangles (mRectList) and wider touch rectangles
 * (mClickRectList). onDraw and dispatchTouchEvent then only read those lists. A touch sets
 * pressedIndex and starts a short scale animation for the bubble, and actionUp clears it.
 * Separately, a ValueAnimator and a background thread each fill mRectAnimList from mRectList; the
 * thread steps through bars with index and count and is paused and resumed through isPaused and
 * mObject.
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
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYTextFontUtils
import com.pro.common.utils.player.PlayerUtils
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.common.utils.time.TimeUtil
import java.util.Date

/**
 * Every constructor ends in initPaint, so all paints exist before the first draw, which the !!
 * uses on them rely on.
 */
class RecordTimeView : View {


    /**
     * getTimes is shared by the init block and resize, so the slot count is derived the same way
     * at creation and on every recompute.
     */
    companion object {

        /**
         * 两次刷新时间间隔
         */
        const val SLEEP_TIME = 16L

        /**
         * 两次刷新绿色部分的移动象素
         */
        const val REFRESH_PIXEL = 20

        const val STATE_ADD = 0x00
        const val STATE_SMALLER = 0x01

        const val TAG = "BreathView"

        const val TYPE_YEAR=0

        const val TYPE_MONTH=1

        const val TYPE_WEEK=2

        const val TYPE_DAY=3

        /**
         * 获取一个类型（年月日）下应该显示的矩阵条的数量
         * @param type 类型
         * @param date 当前日期日历
         */
        fun getTimes(type:Int,date:Date):Int{

            // Twelve is the year count and also the result for any type value not matched below,
            // since the TYPE_YEAR branch leaves it unchanged.
            var defaultTimes=12

            when(type){

                TYPE_YEAR->{

                }

                TYPE_MONTH->{

                    // Month slots follow the length of the month that contains date, so bar widths
                    // change between months because resize divides the same span by this count.
                    val daysOfMonth=TimeCalendarUtil.getDaysOfMonth(date)

                    defaultTimes=daysOfMonth

                }

                TYPE_WEEK->{
                    defaultTimes=7
                }

                TYPE_DAY->{
                    defaultTimes=24
                }
            }

            // For example, TYPE_WEEK gives 7 and TYPE_DAY gives 24 whatever the date.
            return defaultTimes

        }

    }

    //debug
    var debug = true



    // 当前顶部矩阵位置
    var index: Int = 0

    // 当前矩阵刷新的步数 - 用于递增绿色填充
    var count: Int = 0


    /**
     * Length in milliseconds of the grow-from-bottom animation in startReadyAnim.
     */
    private var mDuration: Long = 600

    /**
     * 整个View背景画笔
     */
    private var mPaintBg: Paint? = null

    /**
     * 底部矩阵画笔
     */
    private var mPaintBottom: Paint? = null

    /**
     * 顶部矩阵画笔
     */
    private var mPaintTop: Paint? = null

    //最下面文字的高度
    var bottomTextHeight:Float=0F

    /**
     * 普通文本画笔
     */
    private var mPaintText: Paint? = null


    /**
     * 提示文本画笔
     */
    private var mPaintTips:Paint?=null

    /**
     * 水平分割线
     */
    private var mPaintHorizentalLine:Paint?=null

    /**
     * 顶部提示泡泡画笔
     */
    private var mPaintTipBg:Paint?=null

    /**
     * 顶部提示泡泡中文字画笔
     */
    private var mPaintTipsText:Paint?=null


    // View 宽度
    private var mWidth: Int= 0

    // View 高度
    private var mHeight: Int= 0

    // 背景区域
    private var mBgRect: RectF? = null

    // 矩阵集合
    private var mRectList:ArrayList<RectF> = arrayListOf()

    // 动画中的矩阵集合
    private var mRectAnimList:ArrayList<RectF> = arrayListOf()

    //点击区域集合
    private var mClickRectList:ArrayList<RectF> = arrayListOf()

    //每个矩阵对应的分钟数
    private var mMinuteList:ArrayList<Int> = arrayListOf()

    //当前日期
    private var mDate= Date()

    //当前类型 年 月 周 日
    private var mType=TYPE_WEEK

    //是否是第一次加载
    private var mFirstLoad:Boolean=true

    //顶部预留给提示气泡的高度
    var topStartHeight: Int = XYDisplayUtil.dp2px(30)

    //是否有点击
    var hasPress:Boolean=false

    //当前类型下显示的矩阵数量
    private var mTimes=0


    /**
     * Runs before any constructor body, so mTimes is 7 for the default week type until setType or
     * onSizeChanged recomputes it.
     */
    init {

        mTimes= getTimes(mType, mDate)

    }


    /**
     * Property initializers, including mContext = null further down, run before these bodies, so
     * the assignment made here is kept.
     */
    constructor(context: Context) : super(context) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        mContext = context
        init()

    }

    private var mContext: Context? = null

    /**
     * Only paints are set up here; no bar geometry exists until onSizeChanged calls resize.
     */
    private fun init() {

        initPaint()

    }

    /**
     * 设置外部提供的数据
     * @param type 类型 年 月 周 日
     */
    fun setType(type:Int,data:ArrayList<Int>,date:Date){

        // Precondition: data must hold at least getTimes(type, date) values, because resize reads
        // mMinuteList[i] for each slot; any extra values are kept but not drawn.
        mType=type

        mDate=date

        //使用新的数据
        mMinuteList.clear()

        // The values are copied into the view's own list, so later adds or removes on the caller's
        // list do not reach the chart until setType is called again.
        mMinuteList.addAll(data)

        // This flag is never set back to true, so from here on resize stops replacing the data
        // with zeros.
        mFirstLoad=false

        //重新计算
        resize()

        // resize also resets pressedIndex to -1, so a bubble shown before the new data disappears
        // on this redraw.
        invalidate()

    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        //整个控件背景画笔
        mPaintBg = Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintBg!!.color = Color.parseColor("#ffffff")

        mPaintBg!!.style = Paint.Style.FILL

        //矩阵底部画笔
        mPaintBottom = Paint(Paint.ANTI_ALIAS_FLAG)

        // This lighter fill is used in onDraw for the touched bar; every other bar uses mPaintTop.
        mPaintBottom!!.color = Color.parseColor("#8dc4fa")

        mPaintBottom!!.style = Paint.Style.FILL

        //矩阵顶部画笔
        mPaintTop = Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintTop!!.color = Color.parseColor("#65a0f8")

        mPaintTop!!.style = Paint.Style.FILL

        //普通文本画笔
        mPaintText=Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintText?.color= Color.parseColor("#606060")

        mPaintText?.textSize=XYDisplayUtil.dp2pxF(10f)

        //时间提示文本画笔
        mPaintTips=Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintTips?.color= Color.parseColor("#606060")

        mPaintTips?.textSize=XYDisplayUtil.dp2pxF(8f)

        //水平分割线画笔
        mPaintHorizentalLine=Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintHorizentalLine?.color=Color.parseColor("#e7e7e7")

        mPaintHorizentalLine?.strokeWidth=1f

        //顶部提示泡泡画笔
        mPaintTipBg= Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintTipBg?.color= Color.parseColor("#65a0f8")

        mPaintTipBg!!.style= Paint.Style.FILL

        //提示泡泡图中文字画笔
        mPaintTipsText=Paint(Paint.ANTI_ALIAS_FLAG)

        mPaintTipsText?.color= Color.parseColor("#ffffff")

        mPaintTipsText?.textSize=XYDisplayUtil.dp2pxF(8f)

    }

    // View 中心x
    private var mCenterX: Float = 0f
    // View 中心y
    private var mCenterY: Float = 0f
    private var mRadius: Float = 0f
    // 提示气泡缩放比例
    private var mScale: Float = 0f
    private var mMinRadius: Float = 0f
    private var mMaxRadius : Float = 0f
    private var mStep: Float = 0f

    // 准备动画是否正在运行
    private var mRunReadyAnim: Boolean = false
    // 准备动画进度
    private var mReadyDegree = 0F
    private var mAnimatorToRight : ValueAnimator? = null

    private var mAnimRunning :Boolean = false

    /**
     * The framework calls this on layout and on every size change, and rebuilding the bars here
     * keeps their pixel positions in step with the new width and height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {

        super.onSizeChanged(w, h, oldw, oldh)

        mWidth = w

        mHeight = h

        mCenterX = w / 2.0f

        mCenterY = h / 2.0f

        //计算矩阵
        resize()

    }

    //开始绘制的x
    var startx:Float=0F

    //结束绘制的x
    var endx:Float=0F

    /**
     * 盒子总高度(不包括底部的文字)
     */
    var suplusTotalHeight:Float=0F

    /**
     * 每个水平分格的高度（盒子总高度的1/6）
     */
    var eachTopHeight:Float=0F

    /**
     * The running maximum starts at 0, so an empty list or one with no positive value returns 0,
     * and negative minutes never lower the scale.
     */
    private fun getMaxMinute():Int{

        var maxHeight:Int=0

        mMinuteList.forEach {

            if(it>maxHeight){
                maxHeight=it
            }
        }

        return maxHeight

    }


    /**
     * 根据类型和分钟数据计算每个矩阵及其点击区域
     */
    private fun resize() {

        //重新计算矩阵的数量
        mTimes= getTimes(mType, mDate)

        // Both lists are rebuilt from scratch, so their sizes equal mTimes and their indices match
        // mMinuteList slot for slot.
        mRectList.clear()

        mClickRectList.clear()

        // A pressed index from the old layout may point past the new bar count, so the highlight
        // is dropped on every recompute.
        pressedIndex=-1

        // Before setType has run there is no data, so mMinuteList is filled with mTimes zeros to
        // give each slot a value to read; every bar then gets the 2dp minimum height.
        if(mFirstLoad){
            //也就是创建之后的第一次加载数据
            mMinuteList.clear()

            for(i in 0 until mTimes){
                mMinuteList.add(0)
            }

        }

        mBgRect = RectF(0f,0f,mWidth.toFloat(),mHeight.toFloat())

        //计算开始绘制的位置  结束绘制的位置
        startx=mWidth*1.0f*0.1368932f

        // Bars span from about 13.7% of the width to 51/1030 of the width short of the right edge,
        // which leaves room at the left for the scale labels. A width of 1030px gives startx ≈
        // 141.0 and endx = 979.
        endx=mWidth-mWidth*1.0f*(51/1030f)

        //矩阵宽度与间隔宽度的比例
        val splitVerticalLineWidth=1.4f

        //间隔宽度
        val splitAreaWidth=(endx-startx)/(mTimes*splitVerticalLineWidth+(mTimes-1))

        //每根矩阵的宽
        val eachRectWidth=splitAreaWidth*splitVerticalLineWidth

        L.v(com.pro.qianfuren.widget.RecordTimeView.Companion.TAG,"startx: "+ startx +"     endx: "+ endx +"   ")

        //计算底部文字的高度
        bottomTextHeight=mHeight*1.0f*0.18088235f

        //盒子高度 = 总高度 - 底部文字高度 - 顶部预留高度
        suplusTotalHeight=mHeight-bottomTextHeight-topStartHeight

        // Example at 680px height with a 90px top reserve: bottomTextHeight = 123 and the box is
        // 467px high. A maximum of 120 minutes gives 3.89px per minute, so a 60-minute slot is
        // drawn 233.5px tall and the largest bar reaches the box top.
        var maxMinute=getMaxMinute()

        // Below 6 minutes the divisor is held at 6 so the scale matches the 1..6 axis labels and
        // eachMinuteHeight stays finite; with all values zero every bar falls to the 2dp stub below.
        if(maxMinute<6){
            maxMinute=6
        }

        //算出一个分钟有多少像素
        val eachMinuteHeight=suplusTotalHeight*1.0f/maxMinute

            // The span holds mTimes bars of 1.4 gaps each plus mTimes−1 gaps. For 7 slots over
            // 838px one gap is 838/15.8 ≈ 53.0px and one bar ≈ 74.3px, so bar i starts at startx +
            // i·127.3.
            for(i in 0 until mTimes){

                //矩阵起始x
                val left=startx+i*(eachRectWidth+splitAreaWidth)

                //右边x
                val right=left+eachRectWidth

                // Precondition: mMinuteList has an entry for every i up to mTimes−1.
                var minute=mMinuteList[i]*eachMinuteHeight

                // Zero or negative minutes become a 2dp stub, so every slot shows something above
                // the baseline.
                if(minute<=0){

                    minute= XYDisplayUtil.dp2pxF(2f)
                }

                // All bars share this baseline, which is the top of the label strip.
                val bottom =mHeight-bottomTextHeight
                val bottomRect= RectF(left,bottom-minute,right,bottom)

                mRectList.add(bottomRect)

                // Half a gap on each side makes neighbouring touch areas meet exactly.
                // RectF.contains counts the left edge but not the right, so a point on the border
                // belongs to one slot only.
                val maxExtraWidth=splitAreaWidth/2

                //点击区域左右各扩展半个间隔
                val maxLeft=left-maxExtraWidth
                val maxRight=right+maxExtraWidth
                // Touch areas run from the very top of the view, so touching the empty space above
                // a short bar, including the bubble strip, still selects that bar.
                val maxTop=0f

                val maxBottom=mHeight-bottomTextHeight

                val clickRect=RectF(maxLeft,maxTop,maxRight,maxBottom)

                mClickRectList.add(clickRect)

            }


        // Six equal bands fill the box, so the sixth scale line in onDraw sits at the box top, the
        // height that a maximum of 6 or more reaches.
        eachTopHeight= suplusTotalHeight/6

    }



    /**
     * Each frame draws the zero label, six grid lines with their labels, and then each bar with
     * its bubble and slot label. The first bar anchors all scale text, so resize must have
     * produced at least one bar first.
     */
    override fun onDraw(canvas: Canvas) {

        val dpValue10=XYDisplayUtil.dp2px(10)

        //绘制0
        val rect0Zero=mRectList[0]

        val textWidth0=mPaintText!!.measureText("0")

        // The label's width is subtracted before the 10dp offset, so its right edge sits 10dp left
        // of the first bar.
        val left0=rect0Zero.left-textWidth0

        val realHeightTextY= XYTextFontUtils.getRealHeightY(rect0Zero.bottom,mPaintText!!)

        canvas.drawText("0",left0-dpValue10,realHeightTextY,mPaintText)

        //从1-6
        //每条水平线代表的分钟数，最小为1
        val maxMinuteNumber=getMaxMinute()

        // Each grid step stands for max/6 minutes, or 1 minute when the maximum is below 6,
        // matching the divisor that resize uses.
        val averageNumber=if(maxMinuteNumber<6) 1f else maxMinuteNumber*1.0f/6

        run BottomTextY@{
            var leftText=1
            //从1-6依次绘制每条水平线及刻度
            for(i in leftText until 7){

                // Six lines at eachTopHeight spacing span the whole box height, so line 6 lies at
                // the top of the scale.
                val bottomY=rect0Zero.bottom-eachTopHeight*i

                //绘制线
                canvas.drawLine(startx,bottomY,endx,bottomY,mPaintHorizentalLine)

                val tips=(i*averageNumber).toInt().toString()

                val textTipsWidth=mPaintText!!.measureText(tips)

                // As with the zero, each label's right edge ends 10dp left of the first bar.
                val textTipsX=rect0Zero.left-textTipsWidth-dpValue10

                val textTipsY=XYTextFontUtils.getRealHeightY(bottomY,mPaintText!!)

                canvas.drawText(tips,textTipsX,textTipsY,mPaintText)

                if(i>=6){
                    return@BottomTextY
                }
            }
        }

        val rectRadius = XYDisplayUtil.dp2px(2).toFloat()

        if(mTimes>0){

            mRectList.forEachIndexed { index, rect ->

                if(hasPress&&pressedIndex==index){
                    //绘制被点击的高亮的矩阵

                    canvas.drawRoundRect(rect,rectRadius,rectRadius,mPaintBottom)

                    // The bubble shows mMinuteList[index], the same slot this bar was built from,
                    // and appears only while hasPress is set and the index matches.
                    drawRecordTip2(canvas,index,rect)

                }else{

                    canvas.drawRoundRect(rect,rectRadius,rectRadius,mPaintTop)
                }

                //底部描述
                when(mType){
                    //年
                    TYPE_YEAR->{
                        // Year slots are labelled 1月 to 12月 from the index.
                        drawBottomDescText(canvas,rect,"${index+1}月")
                    }
                    //月
                    TYPE_MONTH->{
                        val month=TimeCalendarUtil.getNowMonth(mDate)

                        val DEFAULT=5

                        val MONTH_2=4

                        // Labels appear every fifth day, or every fourth when getNowMonth returns
                        // 2, plus on the last day. For a 31-day month, indices 0, 5 … 30 give days
                        // 1, 6, 11, 16, 21, 26 and 31.
                        val daysOfMonth=if(month==2) MONTH_2 else DEFAULT

                        if(index%daysOfMonth==0||index==mRectList.size-1){
                            drawBottomDescText(canvas,rect,"$month/${index+1}")
                        }

                    }
                    //周
                    TYPE_WEEK->{
                        // Index 0 is labelled 周一, so data slot 0 is shown as Monday.
                        drawBottomDescText(canvas,rect,getWeekText(index))
                    }
                    //日
                    TYPE_DAY->{
                        // Hour labels appear every fourth slot plus the last one: 1, 5, 9, 13, 17,
                        // 21 and 24, each passed through getTwoCharTime with ":00" added.
                        if(index%4==0||index==mRectList.size-1){
                            val tips=(index+1).toString()
                            drawBottomDescText(canvas,rect,TimeUtil.getTwoCharTime(tips.toLong())+":00")
                        }
                    }
                }

            }
        }

    }

    //绘制周期记录的提示气泡
    private fun drawRecordTip(canvas: Canvas,index: Int,rect: RectF){

        // Only the minute text is drawn, centered over the bar. The point handed to getRealHeightY
        // is rect.top minus five getDistanceHeight units (one in textTipsY and four more in the
        // call), so the text floats above the bar.
        val textTips=mMinuteList[index].toString()+"分"

        val centerTipsTextWidth=(rect.left+rect.right)/2

        val distanceHeight=XYTextFontUtils.getDistanceHeight(mPaintTips!!)

        val textTipsY=rect.top-distanceHeight

        val textWidth=mPaintTips!!.measureText(textTips)

        val textXy=centerTipsTextWidth-textWidth/2

        canvas.drawText(textTips, textXy,XYTextFontUtils.getRealHeightY(textTipsY-distanceHeight*4,mPaintTips!!),mPaintTips)


    }

    //绘制周期记录的提示气泡 第二种
    private fun drawRecordTip2(canvas: Canvas,index: Int,rect: RectF){

        // The bubble's x follows the bar center, but its y depends only on topStartHeight and the
        // text height, so every bubble sits at the same height whatever the bar's value.
        val textTips=mMinuteList[index].toString()+"分"

        val arrowWidth=XYDisplayUtil.dp2px(5)

        val arrowHeight=arrowWidth

        val centerTipsTextWidth=(rect.left+rect.right)/2

        val textTipsWidth=mPaintTipsText!!.measureText(textTips)

        val textTipsHeight=XYTextFontUtils.getTextHeight(mPaintTipsText!!)

        //即将绘制的矩形高度
        val insertRectHeight=1.5f*textTipsHeight

        //提示框顶部 = 顶部预留高度 - 提示框高度 - 箭头高度
        val surplusHeight = topStartHeight.toFloat()-insertRectHeight-arrowHeight

        L.v(TAG,"提示的高度: "+surplusHeight+"   "+textTipsHeight+"    "+arrowWidth)

        // The box is 1.5 text heights tall, and the box plus arrow end near topStartHeight. With
        // 1dp = 3px, a 90px reserve, a 20px text height and a 15px arrow, the box spans 45 to 75.
        val tipRectTop=surplusHeight

        val tipRectBottom=tipRectTop+insertRectHeight


        val textXy=centerTipsTextWidth-textTipsWidth/2

        val cornorPadding=4

        val cornorSide= XYDisplayUtil.dp2px(cornorPadding) //圆角的边

        val arroPadding=XYDisplayUtil.dp2px(6)//箭头在最左或最右的x轴padding

        val rectTipsWidth=XYDisplayUtil.dp2px(6)

        // The box is the text width plus 6dp of padding on each side, centered on the bar.
        val rectTips=RectF(centerTipsTextWidth-rectTipsWidth-textTipsWidth/2,tipRectTop,centerTipsTextWidth+rectTipsWidth+textTipsWidth/2,tipRectBottom)//方框

        // The arrow base starts 1dp inside the box bottom, so the triangle overlaps the box and no
        // gap shows between them.
        val arroBottom=rectTips.bottom-XYDisplayUtil.dp2px(1)

        val path= Path()

        // The triangle base is 12dp wide (6dp on each side of the center), and its apex is
        // arrowHeight below the base.
        path.moveTo(centerTipsTextWidth-arroPadding,arroBottom)

        path.lineTo(centerTipsTextWidth,arroBottom+arrowHeight)

        path.lineTo(centerTipsTextWidth+arroPadding,arroBottom)

        path.close()

        // save and restore keep the scale off everything drawn after the bubble, such as the later
        // bars and labels in onDraw's loop.
        canvas.save()

        val bottomCenterX=rectTips.bottom+arrowHeight

        // The pivot lies arrowHeight under the box bottom, 1dp below the arrow tip, so during the
        // 0.4 to 1 animation the bubble seems to grow out of its arrow.
        canvas.scale(mScale,mScale,centerTipsTextWidth,bottomCenterX.toFloat())

        canvas.drawRoundRect(rectTips,cornorSide.toFloat(),cornorSide.toFloat(),mPaintTipBg)

        canvas.drawPath(path,mPaintTipBg)

        val centerY=rectTips.top+(rectTips.bottom-rectTips.top)/2

        canvas.drawText(textTips,textXy,XYTextFontUtils.getRealHeightY(centerY,mPaintTipsText!!)
            ,mPaintTipsText)

        L.v(TAG,"rect.top= ${rect.top}"+
                "  tipRectTop= ${tipRectTop}"+
                "   tipRectBottom=${tipRectBottom}"
                +"    arroBottom="+arroBottom+"  centerY="+centerY+"  ")

        canvas.restore()


    }

    //绘制底部的描述性文字
    private fun drawBottomDescText(canvas: Canvas, rect: RectF, text: String){

        // Labels are centered under their bar, and their y depends only on the label strip, so
        // every label in a row shares one baseline.
        val centerx=(rect.left+rect.right)/2

        val y= mHeight-bottomTextHeight

        val distanceHeight=XYTextFontUtils.getDistanceHeight(mPaintText!!)

        val textWidth=mPaintText!!.measureText(text)

        canvas.drawText(text,centerx-textWidth/2,
            XYTextFontUtils.getRealHeightY(y+distanceHeight*2,mPaintText!!)+XYDisplayUtil.dp2px(3),
            mPaintText)


    }


    /**
     * These are the last touch coordinates; they are null only for a null event, which the hit
     * test treats as 0.
     */
    var x:Float?=0f
    var y:Float?=0f


    //当前按下的index
    var pressedIndex:Int=-1


    /**
     * 处理触摸事件，按下时记录被点击的矩阵
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {

        x=event?.x

        y=event?.y


        L.v(TAG,"坐标: ( "+x+", "+y+" )   ")
        when(event?.action){

            MotionEvent.ACTION_DOWN->{

                L.v(TAG,"按下的坐标: ( "+x+", "+y+" )   ")

                // Neighbouring areas share only a border, so at most one slot matches. A touch in
                // the label strip or beside the chart matches none and leaves any earlier
                // selection as it was.
                mClickRectList.forEachIndexed { index, rectF ->



                    val pointx=x?:0F

                    val pointy=y?:0F

                    if(rectF.contains(pointx,pointy)){
                        //获取点击的是第几个

                        hasPress=true

                        pressedIndex=index

                        PlayerUtils.playClickEffect()

                        // Restarting the scale animation from 0.4 also triggers the redraws, so no
                        // invalidate is needed here.
                        startScaleAnim()
                    }
                }

            }

            // Moving never changes the selection; it only redraws while nothing is pressed.
            MotionEvent.ACTION_MOVE->{

                //如果之前没按下过的话 刷新

                if (!hasPress) {

                    invalidate()
                }
            }
        }



        // Returning true keeps this view receiving the rest of each gesture. ACTION_UP is not
        // handled here, so clearing the highlight depends on a caller invoking actionUp.
        return true
    }

    //抬起坐标
    fun actionUp(){
        L.v(TAG,"抬起坐标 actionUp : ( "+x+", "+y+" )   ")

        // Both values are cleared because onDraw shows a bubble only when hasPress is true and
        // pressedIndex matches a bar.
        hasPress=false

        pressedIndex=-1

        invalidate()
    }


    // 线程标识
    @Volatile private var isRunning = true

    // 线程暂停标志
    @Volatile private var isPaused = false

    // 变化动画状态
    private var mState: Int = 0

    /**
     * startAnim creates this thread once and never resets it, so later startAnim calls only resume
     * it.
     */
    private var mThread: Thread? = null

    // 同步锁
    private val mObject = Object()

    /**
     * Every SLEEP_TIME (16ms) the current bar's animated edge rises REFRESH_PIXEL (20px). For a
     * bar with bottom 557 and height 233, edges 557 down to 237 are set over 17 steps; at step 18
     * the edge is 217, below 233, so count resets and index moves to the next bar.
     */
    private val mLightRunnable = Runnable {

        // The lock is held for the whole loop, sleeps included, and is released only inside wait.
        // keepRunning's synchronized block therefore blocks until this thread pauses.
        try {
            // 同步，刷新运行和暂停状态
            synchronized(mObject) {

                while (isRunning) {
                    Thread.sleep(SLEEP_TIME)

                    // 每次将当前矩阵的绿色部分上移 REFRESH_PIXEL 像素
                    if (index < mRectList.size) {

                        val rectF = mRectList[index]

                        val height = rectF.height()


                        val bottom = rectF.bottom - count * REFRESH_PIXEL
                        count++
                        if (bottom >= height) {

                            // An existing rectangle for this slot, from startReadyAnim or an
                            // earlier pass, is reused. A new one lands at position index only when
                            // the list already holds exactly index entries.
                            if (mRectAnimList.size > index) {
                                mRectAnimList[index].set(rectF.left, bottom, rectF.right, rectF.bottom)

                            } else {
                                val animRect = RectF()
                                animRect.set(rectF.left, bottom, rectF.right, rectF.bottom)

                                mRectAnimList.add(animRect)

                            }

                        } else {
                            count = 0
                            index++
                        }
                    } else {
                        // Once the last bar is done, the thread parks itself.
                        isPaused = true
                    }

                    // 如果当前已暂停，则停止刷新
                    if (isPaused) {
                        // A final redraw is posted before waiting, so the last frame reaches the
                        // screen.
                        postInvalidate()
                        // wait releases mObject until keepRunning calls notify; an
                        // InterruptedException ends the thread through the catch below.
                        mObject.wait()
                        printLog("已经暂停绿色的刷新了.....")
                    }
                    // This runs on the background thread, hence postInvalidate rather than
                    // invalidate.
                    postInvalidate()
                }
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }


    /**
     * 延时启动绿色刷新线程，已启动过则继续运行
     */
    fun startAnim() {
        // The work is posted to the main looper 32ms later, so mThread is created and checked on
        // the main thread.
        val handler = Handler(Looper.getMainLooper())
        val run = Runnable {
            if (mThread == null) {
                mThread = Thread(mLightRunnable)
                (mThread as Thread).start()
            } else {
                // A later call resumes a paused thread; if the thread is not paused, keepRunning
                // does nothing.
                keepRunning()
            }
        }
        handler.postDelayed(run, 32)
    }


    /**
     * 继续运行
     */
    fun keepRunning() {
        try {
            if (isPaused) {
                // 同步，唤醒线程继续执行（必须在同步模块内、互斥、wait和notify才能调用）
                synchronized(mObject) {
                    isPaused = false

                    // Resuming also cancels the grow animation from startReadyAnim, since both
                    // write mRectAnimList.
                    mAnimatorToRight?.cancel()

                    printLog("继续开始运行 keepRunning .........  ")
                    // notify must be called while holding mObject. It wakes the waiting thread,
                    // which rechecks isRunning on its next loop.
                    mObject.notify()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    /**
     * 暂停绿色平铺的逻辑
     */
    fun stopRunning() {
        // Only the flag is set, without the lock. The thread sees it after its current step, posts
        // a redraw and waits.
        if (!isPaused) {
            isPaused = true
        }
        printLog("准备执行暂停绿色的刷新.....")
    }

    /**
     * Logs only while debug is true.
     */
    fun printLog(log: String){

        if(debug){

            L.v(TAG,log)
        }
    }


    /**
     * 释放绿色变化动画
     */
    fun releaseCover() {
        // 释放绿色动画
        isRunning = false
        // isRunning is cleared first so that the woken thread leaves its loop instead of going on;
        // a thread that is not paused ends at its next check.
        keepRunning()
    }


    /**
     * 执行第一个初始化，绿色平铺
     */
    fun startReadyAnim() {
        mRunReadyAnim = true

        // A new animator is made on every call, and mAnimatorToRight then refers only to the
        // latest one, which is the one keepRunning cancels.
        mAnimatorToRight = ValueAnimator.ofFloat(0F, 1F)
        mAnimatorToRight?.setInterpolator(AccelerateInterpolator())
        mAnimatorToRight?.setDuration(mDuration)
        mAnimatorToRight?.addUpdateListener { animation ->
            mReadyDegree = animation.getAnimatedValue() as Float

            // 清除
            mRectAnimList.clear()

            // Each frame rebuilds every animated bar at the current fraction of its full height,
            // anchored at its bottom; at 0.5 a 200px bar is 100px tall. AccelerateInterpolator
            // makes the growth slow at first.
            mRectList.forEachIndexed { index, rectF ->

                val rectAnim=RectF()
                val height2=rectF.height()*mReadyDegree
                //从底部增长到全屏
                val top2=rectF.bottom-height2
                rectAnim.set(rectF.left,top2,rectF.right,rectF.bottom)

                mRectAnimList.add(rectAnim)
                Log.v(TAG,"顶部的距离:: "+(top2))

            }

            invalidate()

        }
        //记录动画运行状态
        mAnimatorToRight?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                mAnimRunning = true
            }

            // This also runs after cancel, so mRunReadyAnim is cleared however the animation
            // stops.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                mAnimRunning = false
                mRunReadyAnim = false
            }
        })


        mAnimatorToRight?.start()
    }


    fun release(){

        // isRunning is cleared without notify, so a thread already waiting in mObject.wait stays
        // there until keepRunning is called.
        isRunning = false

    }

    /**
     * 点击后提示气泡的缩放动画
     */
    private var mAnimCenterToTop : ValueAnimator? = null

    /**
     * One animator is kept and reused, and calling start again restarts it from 0.4, so each new
     * touch replays the pop-in.
     */
    private fun startScaleAnim(){
        if (mAnimCenterToTop == null) {
            mAnimCenterToTop = ValueAnimator.ofFloat(0.4f, 1f)
            mAnimCenterToTop?.addUpdateListener { animation ->
                mScale = animation.animatedValue as Float
                invalidate()
            }
            // The bubble grows from 40% to full size in 100ms, with each frame writing mScale and
            // redrawing.
            mAnimCenterToTop?.duration = 100

        }
        mAnimCenterToTop?.start()
    }

    /**
     * 获取星期
     */
    private fun getWeekText(index:Int):String{

        // Any index outside 0..6 returns this fallback text.
        var weekday="一"

        when(index){
            0->{
                //周一
                weekday="周一"
            }

            1->{
                weekday="周二"
            }
            2->{
                weekday="周三"
            }
            3->{
                weekday="周四"
            }
            4->{
                weekday="周五"
            }
            5->{
                weekday="周六"
            }
            6->{
                weekday="周日"
            }

        }

        return weekday
    }


}
