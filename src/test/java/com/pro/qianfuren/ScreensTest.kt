package com.pro.qianfuren

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.pro.common.base.choosepicture.CameraActivity
import com.pro.common.base.choosepicture.ChoosePhotoActivity
import com.pro.common.base.choosepicture.LookPictureActivity
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.XYFileUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.base.ChartActivity2
import com.pro.qianfuren.base.ZhangDanActivity
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import com.pro.qianfuren.main.base.LabBaseActivity
import com.pro.qianfuren.main.base.StartRootActivity
import com.pro.qianfuren.main.base.lab.CanlendaActivity
import com.pro.qianfuren.main.base.lab.LabAnimActivity
import com.pro.qianfuren.main.base.lab.LabExpandRecycleviewActivity
import com.pro.qianfuren.main.base.lab.LabGoActivity
import com.pro.qianfuren.main.base.network.UserBmobActivity
import com.pro.qianfuren.main.base.star.LandActivity
import com.pro.qianfuren.main.bill.MonthBillRecordActivity
import com.pro.qianfuren.main.budget.BudgetEditActivity
import com.pro.qianfuren.main.datamanager.DataManagerActivity
import com.pro.qianfuren.main.detail.DetailCanlendaActivity
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.guide.GuideActivity
import com.pro.qianfuren.main.login.UpdateInfoActivity
import com.pro.qianfuren.main.login.unused.LoginActivityUnused
import com.pro.qianfuren.main.pay.PayActivity
import com.pro.qianfuren.main.property.PropertyTransferActivity
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.record.RecordSimpleActivity
import com.pro.qianfuren.main.setting.SettingActivity
import com.pro.qianfuren.utils.config.ConfigActivity
import com.pro.qianfuren.utils.local.LocalPropertyStaticDatas
import org.apache.poi.xssf.usermodel.XSSFWorkbook
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** K44 KRun's main, K45 the screens started by intent only. */
@RunWith(RobolectricTestRunner::class)
class ScreensTest {

    @Before
    fun setUp() {
        // Endless animations (My's pulsing button) would keep idle() busy: frames advance only with the test clock.
        ShadowChoreographer.setPaused(true)
        TestSupport.userStore()
    }

    /**
     * Captures everything printed while [block] runs, as UTF-8. System.out is restored even if
     * [block] throws.
     */
    private fun stdout(block: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val old = System.out
        System.setOut(PrintStream(out, true, "UTF-8"))
        try { block() } finally { System.setOut(old) }
        return out.toString("UTF-8")
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Up to 200 rounds, each sleeping 25 ms so other threads such as network callbacks can
        // finish, and idling 25 ms so posted work runs. That gives about 5 s.
        repeat(200) {
            if (cond()) return
            Thread.sleep(25)
            TestSupport.idle(25)
        }
        throw AssertionError("timed out: $what")
    }

    @Test
    fun kRunMainPrintsFontFileAndName() {
        // main is the package's top-level function.
        val out = stdout { main(arrayOf()) }
        assertTrue(out, out.contains("filename: DayangSenandung.ttf      name: DayangSenandung"))
    }

    @Test
    fun screensStartedByIntentOpenAndRunTheirCode() {
        val account = CommonPropertyBean().apply {
            id = "1"; title = "现金"; price = 100f; type = LocalPropertyStaticDatas.getCommonPropertyTypeList()[0]
        }
        // Each screen with the extras it needs to start. Screens missing theirs could finish or
        // fail at once.
        val screens: List<Pair<Class<out Activity>, Intent.() -> Unit>> = listOf(
            SettingActivity::class.java to {}, GuideActivity::class.java to {}, ConfigActivity::class.java to {},
            StartRootActivity::class.java to {}, LandActivity::class.java to { putExtra("isDemo", false) },
            LabGoActivity::class.java to {}, LabAnimActivity::class.java to {}, LabExpandRecycleviewActivity::class.java to {},
            CanlendaActivity::class.java to {}, LabBaseActivity::class.java to {}, DetailCanlendaActivity::class.java to {},
            MonthBillRecordActivity::class.java to {}, ChartActivity2::class.java to {}, ZhangDanActivity::class.java to {},
            RecordSimpleActivity::class.java to {}, DataManagerActivity::class.java to {},
            PropertyTransferActivity::class.java to { putExtra("key_common_property_bean", account) },
            BudgetEditActivity::class.java to {
                putExtra("key_common_property_bean", account)
                putExtra("key_budget_bill_wrapper_bean", CommonDetailBillBeanWrapper())
            },
            UpdateInfoActivity::class.java to {}, PayActivity::class.java to {}, LoginActivityUnused::class.java to {},
            UserBmobActivity::class.java to {},
            ChoosePhotoActivity::class.java to { putExtra("type", "photo"); putExtra("image_counts", 1) },
            CameraActivity::class.java to {},
            LookPictureActivity::class.java to { putStringArrayListExtra("imgList", arrayListOf(UserBean.get().header)) }
        )
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        for ((cls, extras) in screens) {
            val a = TestSupport.start(cls, Intent(app, cls).apply(extras))
            // A started screen must stay open and inflate some content.
            assertFalse(cls.simpleName, a.isFinishing)
            assertTrue(cls.simpleName, a.findViewById<ViewGroup>(android.R.id.content).childCount > 0)
            if (a is GuideActivity) {
                // The guide has 4 pages, and its submit button goes on to MainActivity.
                assertEquals(4, a.findViewById<ViewPager>(R.id.view_pager).adapter!!.count)
                TestSupport.click(a.findViewById(R.id.tv_submit))
                assertEquals(MainActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun settingDeletesAccountOnlyAfterCountdown() {
        // The phone number varies with nanoTime, so each run registers a new user.
        val param = LoginQianFuRenParamBean().apply { phone = "1390000${System.nanoTime() % 10000}"; pwd = "abc123"; opt = "2"; type = "1" }
        UrlManager.post(UrlManager.REAL_URL_LOGIN, XYGsonUtil.getInstance().toJson(param), object : UrlManager.ResCallBack {
            // On success the returned user is stored locally, which sets UserBean's uid.
            override fun success(string: String?) { XYConfigUtil.getResponseUserBean(string)?.data?.toLocal() }
            override fun fail(code: Int, message: String?) {}
        })
        waitFor("registered") { !UserBean.get().uid.isNullOrEmpty() }

        val setting = TestSupport.start(SettingActivity::class.java)
        TestSupport.click(setting.findViewById(R.id.title_bar_right_text))
        val submit = TestSupport.dialog()!!.findViewById<TextView>(R.id.tv_submit)
        assertEquals("继续注销", submit.text.toString())
        // After 1 s the button shows a countdown and stays disabled.
        TestSupport.idle(1000)
        assertTrue(submit.text.startsWith("确定注销 ("))
        assertFalse(submit.isEnabled)
        // After the countdown it reads "确定" and can be pressed.
        TestSupport.idle(10000)
        assertEquals("确定", submit.text.toString())
        assertTrue(submit.isEnabled)
        TestSupport.click(submit)
        // The delete request is asynchronous, so the test waits for the screen to close.
        waitFor("deleted") { setting.isFinishing }
        assertEquals("注销成功了，欢迎再次注册钱夫人", TestSupport.toast())
        // A deleted account also clears the local user.
        assertTrue(UserBean.get().uid.isNullOrEmpty())
    }

    @Test
    fun startRootWritesAndReadsExcelAndCsv() {
        val a = TestSupport.start(StartRootActivity::class.java)
        fun path(name: String) = XYFileUtil.getInnerCacheFilePath(a, name)
        TestSupport.click(a.findViewById(R.id.btn_read))
        // Reading before anything is written reports the file as missing.
        assertEquals("文件不存在", TestSupport.toast())

        TestSupport.click(a.findViewById(R.id.btn_write))
        // use closes the workbook. lastRowNum is 0-based, so 10 means 11 rows.
        XSSFWorkbook(File(path("excel.xlsx"))).use {
            assertEquals(3, it.numberOfSheets)
            assertEquals(10, it.getSheetAt(0).lastRowNum)
            assertEquals("小明", it.getSheetAt(2).getRow(10).getCell(0).stringCellValue)
        }
        TestSupport.click(a.findViewById(R.id.btn_read))
        assertEquals("文件存在", TestSupport.toast())
        // After reading, excel_2.xlsx holds a header row and 10 data rows.
        XYFileUtil.getInnerCacheFilePath(a, "excel_2.xlsx").let { p ->
            XSSFWorkbook(File(p)).use {
                val sheet = it.getSheetAt(0)
                assertEquals("代理商ID", sheet.getRow(0).getCell(0).stringCellValue)
                assertEquals(10, sheet.lastRowNum)
                assertEquals("18888888888", sheet.getRow(1).getCell(1).stringCellValue)
            }
        }

        TestSupport.click(a.findViewById(R.id.btn_create_csv))
        assertEquals("文件创建成功", TestSupport.toast())
        // The CSV holds a header line and two records.
        assertEquals(listOf("id,name", "69,张三", "89,李四"), File(path("heart.csv")).readLines())
        // Reading the CSV prints its data rather than showing a toast.
        val out = stdout { TestSupport.click(a.findViewById(R.id.btn_read_csv)) }
        assertTrue(out, out.contains("读取的数据: "))
    }
}
