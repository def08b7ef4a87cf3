/*
 * Runs a test screen. Its buttons open other screens, slide a panel up or down, and write or read
 * sample Excel and CSV files in the app's inner cache. It also fills an orbit view with tags and
 * feeds a danmaku layer. onCreate wires the buttons, then init builds the orbits, the danmaku
 * manager and a polling thread, and the slide-down animation starts. The thread wakes every five
 * seconds and posts mock entries to the main thread, where send spreads them over the danmaku
 * lines with random delays. The volatile destroyed flag, set in onDestroy, ends that loop and
 * makes posts still queued return early.
 */
package com.pro.qianfuren.main.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.pro.common.base.CommonCallback
import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.danmaku.DanmakuManager
import com.pro.common.widget.danmaku.core.DanmakuData
import com.pro.common.widget.danmaku.core.IDanmakuView
import com.pro.qianfuren.App
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.excel.CsvUtil22
import com.pro.qianfuren.main.base.excel.ExcelSheet
import com.pro.qianfuren.main.base.excel.ExcelUtil
import com.pro.qianfuren.main.base.lab.LabExpandRecycleviewActivity
import com.pro.qianfuren.main.base.star.LandActivity
import com.pro.qianfuren.main.base.star.danmaku.YoungUserTypeAndTagsBean
import com.pro.qianfuren.widget.orbits.EchoTag
import com.pro.qianfuren.widget.orbits.OrbitData
import com.pro.qianfuren.widget.orbits.OrbitsView
import com.pro.qianfuren.widget.orbits.OvalTagDot
import com.pro.qianfuren.widget.orbits.SecondOrbit

import java.io.File
import java.io.IOException
import java.util.Arrays

/**
 * Single activity that owns the panel animators, the orbit data, the danmaku manager and the
 * polling thread's stop flag.
 */
class StartRootActivity : AppCompatActivity() {
    private var TAG = "StarActivity"
    private var bottomAnim: ValueAnimator? = null
    private var orbitDatas: ArrayList<OrbitData> = ArrayList()
    var upAnim: ValueAnimator? = null
    /**
     * Negative panel offset in pixels. Both animations multiply their 0..1 value by it, so the
     * panel's top margin runs between 0 and minus 410dp.
     */
    var mHeight = -XYDisplayUtil.dp2pxF(410f)
    private var danmuManager: DanmakuManager? = null
    /**
     * Used as the manager's scroll duration and as the base that send scales each random delay by.
     */
    private val danmakuStayMill = 14000// 弹幕停留时间
    /**
     * Number of lines a batch may fill. It starts at 4, the getTotalLines callback in initDanmu
     * resets it, and send takes at most this many entries.
     */
    private var danmakuLines = 4
    private var mCurIndex: Int = 0
    /**
     * Written on the main thread in onDestroy and read by the polling thread, so it is volatile to
     * make the write visible there.
     */
    @Volatile
    private var destroyed = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_star)

        // Opens LandActivity with no extras, while the next button passes isDemo as false.
        findViewById<Button>(R.id.button).setOnClickListener {
            startActivity(Intent(this, LandActivity::class.java))
        }

        findViewById<Button>(R.id.button2).setOnClickListener {
            var intent = Intent(this, LandActivity::class.java)
            intent.putExtra("isDemo", false)
            startActivity(intent)
        }

        findViewById<Button>(R.id.btn_up)?.let {
            it.setOnClickListener {
                startUpAnim()
            }
        }
        findViewById<Button>(R.id.btn_bottom)?.let {
            it.setOnClickListener {
                startBottomAnim()
            }
        }

        findViewById<Button>(R.id.btn_read)?.let {
            it.setOnClickListener {
                readExcel()
            }
        }

        findViewById<Button>(R.id.btn_write)?.let {
            it.setOnClickListener {
                writeExcel()
            }
        }
        findViewById<Button>(R.id.btn_create_csv)?.let {
            it.setOnClickListener {
                createCsv()
            }
        }
        findViewById<Button>(R.id.btn_read_csv)?.let {
            it.setOnClickListener {
                readCsv()
            }
        }

        findViewById<Button>(R.id.btn_expand_recycleview)?.let {
            it.setOnClickListener {
                startActivity(Intent(this, LabExpandRecycleviewActivity::class.java))
            }
        }
        // Must come after setContentView, since it looks up the orbit view and the danmaku
        // container.
        init()
        // Plays the slide from minus 410dp back to 0 at once, so the panel ends at its resting
        // margin.
        startBottomAnim()
    }

    override fun onDestroy() {
        // Set before super so the polling thread and pending posts see it; the thread may still
        // sleep up to five seconds before its loop check stops it.
        destroyed = true
        super.onDestroy()
    }

    private fun createCsv() {
        val header = ArrayList<String>()
        header.add("id")
        header.add("name")

        val data = ArrayList<java.util.ArrayList<String>>()
        val rowdata1 = ArrayList<String>()
        rowdata1.add("69");
        rowdata1.add("张三");
        val rowdata2 = ArrayList<String>()
        rowdata2.add("89")
        rowdata2.add("李四")

        data.add(rowdata1);
        data.add(rowdata2);
        val innerCacheFilePath = XYFileUtil.getInnerCacheFilePath(App.instance, "heart.csv")
        // Reports whether heart.csv exists before writing, which tells a first run from an
        // overwrite.
        if (File(innerCacheFilePath).exists()){
            XYToastUtil.show("文件存在")
        }else{
            XYToastUtil.show("文件不存在")
        }

        // Success is judged only by whether the returned file exists afterwards.
        val createCSVFile = CsvUtil22.createCSVFile(header, data, innerCacheFilePath)
        if (createCSVFile.exists()){
            XYToastUtil.show("文件创建成功")
        }else{
            XYToastUtil.show("文件没有创建成功")
        }
    }

    private fun readCsv() {
        // Reads a fixed file name from the inner cache and only prints the result to standard
        // output.
        val readFile = CsvUtil22.readFile(XYFileUtil.getInnerCacheFilePath(App.instance, "1667483776265_账本2.xls"))
        val s = "读取的数据: $readFile"
        println(s)
    }

    private fun init() {
        val data = ArrayList<EchoTag>()
        for (i in 0..16) {
            val bean = EchoTag()
            bean.id = i
            bean.name = "名字$i"
            bean.value = (i * 10).toLong()
            data.add(bean)
        }
        initInterestTags(data)

        initDanmu()

        // Polling loop. It sleeps 5000ms, then posts to the main looper, so send and the danmaku
        // manager are only touched on the UI thread.
        Thread {
            while (!destroyed) {
                Thread.sleep(5000)
                Handler(Looper.getMainLooper()).post {
                    // Rechecked because the activity can be destroyed between the loop check and
                    // this post running.
                    if (destroyed) return@post
                    // Builds three entries per tick, each with an empty url and a nickname and
                    // content numbered 0 to 2.
                    val mockData = {
                        val list = arrayListOf<YoungUserTypeAndTagsBean.Data>()
                        for (i in 0..2) {
                            list.add(
                                YoungUserTypeAndTagsBean.Data().apply {
                                    url = ""
                                    nickname = "昵称$i"
                                    content = "内容$i"
                                }
                            )
                        }
                        list
                    }
                    // send keeps only the first danmakuLines of these three.
                    send(mockData())
                }
            }

        }.start()
    }

    private fun startUpAnim() {
        // Each click builds a fresh animator from 0 to 1, so the margin moves from 0 to mHeight.
        // At value 0.5 it is half of minus 410dp, about minus 205dp in pixels.
        // AccelerateInterpolator makes the move start slow and end fast.
        upAnim = ValueAnimator.ofFloat(0f, 1f);
        upAnim?.interpolator = AccelerateInterpolator()
        upAnim?.setDuration(1000)
        upAnim?.addUpdateListener {
            val value = it.getAnimatedValue() as Float
            val i = value * mHeight
            // The params are read on every frame and assigned back. Assigning them is what makes
            // the layout apply the new top margin.
            var params = findViewById<RelativeLayout>(R.id.ll_manifest)?.layoutParams as? RelativeLayout.LayoutParams
            params?.topMargin = i.toInt()
            findViewById<RelativeLayout>(R.id.ll_manifest)?.layoutParams = params
        }
        upAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator)
            {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator)
            {
                super.onAnimationEnd(animation)
            }
        })
        upAnim?.start()
    }

    /**
     * Returns the last animator made by startBottomAnim or given to the setter; each
     * startBottomAnim call replaces it.
     */
    fun getBottomAnim(): ValueAnimator? {
        return bottomAnim
    }

    /**
     * Stores the given animator, which a later startBottomAnim call overwrites.
     */
    fun setBottomAnim(bottomAnim: ValueAnimator?) {
        this.bottomAnim = bottomAnim
    }
    private fun startBottomAnim() {
        // Runs from 1 to 0, the reverse of startUpAnim, so the margin moves from mHeight back to
        // 0.
        bottomAnim = ValueAnimator.ofFloat(1f, 0f)
        bottomAnim?.interpolator = AccelerateInterpolator()
        bottomAnim?.setDuration(1000)
        bottomAnim?.addUpdateListener {
            val value = it.getAnimatedValue() as Float
            val i = value * mHeight
            var params =
                findViewById<RelativeLayout>(R.id.ll_manifest)?.layoutParams as? RelativeLayout.LayoutParams
            params?.topMargin = i.toInt()
            findViewById<RelativeLayout>(R.id.ll_manifest)?.layoutParams = params
        }
        bottomAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator)
            {
                super.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animator)
            {
                super.onAnimationEnd(animation)
            }
        })
        bottomAnim?.start()
    }

    /**
     * Reads excel.xlsx, the file writeExcel produces, and logs each row. If the file is missing it
     * shows a toast and returns early.
     */
    private fun readExcel() {
        try {
            val innerCacheFilePath = XYFileUtil.getInnerCacheFilePath(App.instance, "excel.xlsx")
            if (File(innerCacheFilePath).exists()) {
                XYToastUtil.show("文件存在")
            } else {
                XYToastUtil.show("文件不存在")
                return
            }
            val list = ExcelUtil.readExcelBody(innerCacheFilePath, 1)
            val resultObjectArrayList = ArrayList<Array<Any?>>()
            // Copies each row element by element into an Array<Any?> of the same length, so each
            // row can be logged with Arrays.toString.
            for (i in list){
                val arrayOfNulls1 = arrayOfNulls<Any>(i.size)
                run {
                    var i1 = 0
                    while (i1 < i.size) {
                        arrayOfNulls1[i1] = i[i1]
                        i1++
                    }
                }
                resultObjectArrayList.add(arrayOfNulls1)
            }

            for (arrayOfNulls in resultObjectArrayList) {     // 打印读取的数据
                L.v("excel的读取的数据:: " + Arrays.toString(arrayOfNulls))
            }

            // Eight header names for the sheets written to excel_2.xlsx.
            val headerNames =
                arrayOf("代理商ID", "代理商编码", "系统内代理商名称", "贷款代理商名称", "入网时长", "佣金账期", "佣金类型", "金额")
            val excelPath = XYFileUtil.getInnerCacheFilePath(App.instance, "excel_2.xlsx")
// 写入一个sheet页
            val excelSheet = ExcelSheet<Any?>()
            excelSheet.setHeaders(headerNames)
            excelSheet.sheetName = "按入网时间提取佣金数"
            excelSheet.dataset = list

            val excelSheet2 = ExcelSheet<Any?>()
            excelSheet2.setHeaders(headerNames)
            excelSheet2.sheetName = "按入网时间提取佣金数"
            excelSheet2.dataset = resultObjectArrayList

            val excelSheetList: MutableList<ExcelSheet<Any?>> = ArrayList()
            excelSheetList.add(excelSheet)
            // Writes the sheet list to excel_2.xlsx. An IOException from reading or writing is
            // caught below and only printed.
            ExcelUtil.exportExcel(excelSheetList, excelPath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds three sheets named by their index, each with the five headers and ten identical rows,
     * and exports them to excel.xlsx, the path readExcel reads.
     */
    private fun writeExcel() {
        val headerNames = arrayOf("姓名", "手机号码", "性别", "身份证号码", "家庭住址")
        val dataList: MutableList<ExcelSheet<Any?>> = ArrayList<ExcelSheet<Any?>>()
        // 写入一个sheet页
        for (i in 1..3) {
            val excelSheet = ExcelSheet<Any?>()
            val headerNames = headerNames
            val sheetName = "第" + i + "个sheet"
            val set: MutableList<List<Any?>> = java.util.ArrayList()
            for (j in 1..10) {
                val list: MutableList<Any?> = java.util.ArrayList()
                list.add("小明")
                list.add("18888888888")
                list.add("男")
                list.add("123123123123123123")
                list.add("广州市")
                set.add(list)
            }
            excelSheet.sheetName = sheetName
            excelSheet.setHeaders(headerNames)
            excelSheet.dataset = set
            dataList.add(excelSheet)
        }
        // 要保存的地址
        ExcelUtil.exportExcel(
            dataList,
            XYFileUtil.getInnerCacheFilePath(App.instance, "excel.xlsx")
        )
        println("-----end-----")
    }

    /**
     * Splits the tags into four orbits of four, taking list indexes 0-3, 4-7, 8-11 and 12-15. An
     * orbit whose slice is out of range gets an empty dot list but is still added; with 9 tags,
     * for example, the third and fourth orbits are empty. Tags after index 15 are ignored, so the
     * last of the 17 built in init is never shown.
     */
    private fun initInterestTags(list: List<EchoTag>) {
        L.i(TAG, "initInterestTags: list:" + list.size + ",data=" + list)
        orbitDatas.clear()
        val mTagsList1 = ArrayList<OvalTagDot.Data>()
        // Dot size, 7dp in pixels, passed as a float to every dot.
        val size = XYDisplayUtil.dp2px(7f)

        if (list.size >= 4) {
            val mList = list.subList(0, 4)
            L.i(TAG, "initInterestTags: mList1:" + mList.size + ",data=" + mList)
            // Each dot carries the tag's id, name and value as strings. The last float differs per
            // dot: 0.25 to 1 in the first and third orbits, 0.1 to 0.95 in the second and fourth.
            val dot6 = mList.get(0).let {
                OvalTagDot.Data(
                    it.id.toString(), it.name.toString(), it.value.toString(), "", null,
                    size.toFloat(), 0.25f
                )
            }

            val dot1 = mList.get(1).let {
                OvalTagDot.Data(
                    it.id.toString(), it.name.toString(), it.value.toString(), "", null,
                    size.toFloat(), 0.5f
                )
            }
            val dot2 = mList.get(2).let {
                OvalTagDot.Data(
                    it.id.toString(), it.name.toString(), it.value.toString(), "", null,
                    size.toFloat(), 0.75f
                )
            }

            val dot3 = mList.get(3).let {
                OvalTagDot.Data(
                    it.id.toString(), it.name.toString(), it.value.toString(), "", null,
                    size.toFloat(), 1f
                )
            }
            mTagsList1.add(dot6)
            mTagsList1.add(dot1)
            mTagsList1.add(dot2)
            mTagsList1.add(dot3)
        }
        // The four orbits differ in colour and in the two trailing arguments; the zeros are passed
        // as given.
        val orbitData: OrbitData =
            SecondOrbit().apply { init(OrbitData.OvalConfig(0, 0, 0, 0, 0, 0, 0f, "#CCCCCC", mTagsList1,2,true)) }

        val mTagsList2 = ArrayList<OvalTagDot.Data>()
        if (list.size >= 8) {
            val mList = list.subList(4, 8)
            L.i(TAG, "initInterestTags: mList2:" + mList.size + ",data=" + mList)
            val dot6 = OvalTagDot.Data(
                mList.get(0).id.toString(), mList.get(0).name.toString(),
                mList.get(0).value.toString(), "", null,
                size.toFloat(), 0.1f
            )

            val dot1 = OvalTagDot.Data(
                mList.get(1).id.toString(), mList.get(1).name.toString(),
                mList.get(1).value.toString(), "", null,
                size.toFloat(), 0.35f
            )
            val dot2 = OvalTagDot.Data(
                mList.get(2).id.toString(), mList.get(2).name.toString(),
                mList.get(2).value.toString(), "", null,
                size.toFloat(), 0.7f
            )

            val dot3 = OvalTagDot.Data(
                mList.get(3).id.toString(), mList.get(3).name.toString(),
                mList.get(3).value.toString(), "", null,
                size.toFloat(), 0.95f
            )
            mTagsList2.add(dot6)
            mTagsList2.add(dot1)
            mTagsList2.add(dot2)
            mTagsList2.add(dot3)
        }
        val orbitData2: OrbitData =
            SecondOrbit().apply { init(OrbitData.OvalConfig(0, 0, 0, 0, 0, 0, 0f, "#CCCCCC",  mTagsList2,3,false)) }
        val mTagsList3 = ArrayList<OvalTagDot.Data>()
        if (list.size >= 12) {
            val mList = list.subList(8, 12)
            L.i(TAG, "initInterestTags: mList3:" + mList.size + ",data=" + mList)
            val dot6 = OvalTagDot.Data(
                mList.get(0).id.toString(), mList.get(0).name.toString(),
                mList.get(0).value.toString(), "", null,
                size.toFloat(), 0.25f
            )

            val dot1 = OvalTagDot.Data(
                mList.get(1).id.toString(), mList.get(1).name.toString(),
                mList.get(1).value.toString(), "", null,
                size.toFloat(), 0.5f
            )
            val dot2 = OvalTagDot.Data(
                mList.get(2).id.toString(), mList.get(2).name.toString(),
                mList.get(2).value.toString(), "", null,
                size.toFloat(), 0.75f
            )

            val dot3 = OvalTagDot.Data(
                mList.get(3).id.toString(), mList.get(3).name.toString(),
                mList.get(3).value.toString(), "", null,
                size.toFloat(), 1f
            )
            mTagsList3.add(dot6)
            mTagsList3.add(dot1)
            mTagsList3.add(dot2)
            mTagsList3.add(dot3)
        }
        val orbitData3: OrbitData = SecondOrbit().apply { init(OrbitData.OvalConfig(0, 0, 0, 0, 0, 0, 0f, "#888888", mTagsList3,4,true)) }

        val mTagsList4 = ArrayList<OvalTagDot.Data>()
        if (list.size >= 16) {
            val mList = list.subList(12, 16)
            L.i(TAG, "initInterestTags: mList4:" + mList.size + ",data=" + mList)
            val dot6 = OvalTagDot.Data(
                mList.get(0).id.toString(), mList.get(0).name.toString(),
                mList.get(0).value.toString(), "", null,
                size.toFloat(), 0.1f
            )

            val dot1 = OvalTagDot.Data(
                mList.get(1).id.toString(), mList.get(1).name.toString(),
                mList.get(1).value.toString(), "", null,
                size.toFloat(), 0.35f
            )
            val dot2 = OvalTagDot.Data(
                mList.get(2).id.toString(), mList.get(2).name.toString(),
                mList.get(2).value.toString(), "", null,
                size.toFloat(), 0.7f
            )

            val dot3 = OvalTagDot.Data(
                mList.get(3).id.toString(), mList.get(3).name.toString(),
                mList.get(3).value.toString(), "", null,
                size.toFloat(), 0.95f
            )
            mTagsList4.add(dot6)
            mTagsList4.add(dot1)
            mTagsList4.add(dot2)
            mTagsList4.add(dot3)
        }

        val orbitData4: OrbitData = SecondOrbit().apply { init(OrbitData.OvalConfig(0, 0, 0, 0, 0, 0, 0f, "#777777", mTagsList4,5,true)) }

        // Added in this order, which is the order OrbitsView receives them in.
        orbitDatas.add(orbitData)
        orbitDatas.add(orbitData2)
        orbitDatas.add(orbitData3)
        orbitDatas.add(orbitData4)
        findViewById<OrbitsView>(R.id.orbitView).initData(
            orbitDatas
        )
        findViewById<OrbitsView>(R.id.orbitView).startAnim()
        // Maps a clicked dot back to an EchoTag built from its id, name and count.
        findViewById<OrbitsView>(R.id.orbitView).taglistener = (object :
            OrbitsView.OnClickTagListener {
            override fun onClick(data: OvalTagDot.Data) {
                L.i(TAG, "setOnSelectedInterestTagListener")
                val echoTag = EchoTag().apply {

                    // A non-numeric id makes toInt throw, so the id falls back to 0: "12" gives
                    // 12, "abc" gives 0.
                    id = try {
                        data?.id?.toInt()
                    }catch (e:Exception){
                        0
                    }
                    name = data?.tagName
                    value = data?.count?.toLong()
                }
            }

            // Only logs the press state.
            override fun onPressed(isPressed: Boolean) {
                L.d(TAG, "DisableParentScrollEvent::onPressed::${isPressed}")
            }
        })
    }

    private fun initDanmu() {
        // A repeat call releases the old manager before replacing it.
        danmuManager?.release()
        // The lambda creates one DanmuCreator per item from the application context rather than
        // the activity.
        danmuManager = DanmakuManager(applicationContext, findViewById<FrameLayout>(R.id.fl_container)) l@{
            applicationContext?.let {
                DanmuCreator(it)
            }
        }.apply {
            // Each entry scrolls for danmakuStayMill, with up to 120 scroll lines of 34dp each.
            config?.apply {
                durationScroll = danmakuStayMill
                maxScrollLine = 120
                lineHeight = XYDisplayUtil.dp2px(34f)
            }
        }
        danmuManager?.getTotalLines(object : CommonCallback<Int?> {
            override fun call(totalLines: Int?) {
                L.d(TAG, "initDanmu()::totalLines=$totalLines")
                // Clamps the reported line count: 6 gives 4, 3 stays 3, and 1, 0 or null give 2.
                danmakuLines = when {
                    (totalLines ?: 0) > 4 -> 4
                    (totalLines ?: 0) <= 1 -> 2
                    else -> totalLines ?: 0
                }
                L.d(TAG, "set danmakuLines = $danmakuLines")
            }
        })
    }

    private fun send(list: List<YoungUserTypeAndTagsBean.Data>?) {
        // Takes at most danmakuLines entries. A null list leaves users null, and nothing is sent.
        val users = list.let { list?.take(danmakuLines) }
        // One random value per line, read as a percentage of danmakuStayMill to set each entry's
        // delay. For example, 25 gives 14000 * 0.25 = 3500ms.
        val interval = DanmakuManager.getRandInts(danmakuLines)
        users?.let {
            for ((index, user) in it.withIndex()) {
                val time = (danmakuStayMill * (interval[index] / 100f)).toLong()

                // Posted on the app's shared handler. A null content becomes empty text.
                App.handler.postDelayed({
                    val danmakuData = DanmakuData().apply {
                        text = user.content.orEmpty()
                    }
                    danmuManager?.send(danmakuData)
                }, time)
            }
        }
    }

    /**
     * Item view the danmaku manager shows for one entry. It inflates layout_type_danmu into itself
     * and displays the entry's text.
     */
    class DanmuCreator : IDanmakuView<DanmakuData> {
        var view: View? = null
        var tvContent: TextView? = null

        /**
         * Every constructor ends in init, so the view is inflated whichever constructor is used.
         */
        constructor(context: Context) : super(context) {
            init()
        }

        constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
            init()
        }

        constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attr,
            defStyleAttr
        ) {
            init()
        }

        private fun init() {
            // The null check keeps the layout from being inflated twice into the same view.
            if (view == null) {
                view =
                    inflate(context, R.layout.layout_type_danmu, this@DanmuCreator)
            }
            tvContent = view?.findViewById(R.id.tv_content)
        }

        override fun setDanmaku(danmakuData: DanmakuData?) {
            // The entry is stored first, because the text is then read back through danmaku.
            mDanmaku = danmakuData
            tvContent?.text = danmaku?.text.orEmpty()

            tvContent?.setOnClickListener {
                tvContent?.text?.toString()?.let { it -> }
            }

        }

        override fun getDanmaku(): DanmakuData? {
            return mDanmaku
        }

        /**
         * Returns the width in pixels of the current text as drawn by the TextView's paint. If
         * tvContent is null it falls back to 32dp plus 20 pixels.
         */
        override fun getTextLength(): Int {
            return tvContent?.paint?.measureText(tvContent?.text.toString())?.toInt()
                ?: (XYDisplayUtil.dp2pxF(32f).toInt() + 20)
        }

        /**
         * Clears the text, the enter and exit listeners and the scroll offset after super.restore,
         * so a reused view keeps nothing of its last entry. It needs tv_content to have been
         * found, or the !! throws.
         */
        override fun restore() {
            super.restore()
            tvContent!!.text = ""
            clearOnEnterListeners()
            clearOnExitListeners()
            scrollX = 0
            scrollY = 0
        }
    }


}
