/*
 * Robolectric tests for the statistics screens. They cover RecordActivity's month (totals, daily
 * line chart, category pie, list and income tab) and its edge cases, BillActivity's twelve-month
 * year view, and MyActivity's counters and click-sound and vibration switches. Bills are built
 * from a type (0 counts as expense and 1 as income in the assertions), a price, an optional
 * category title and an optional time. save gives them ids by position and stores them as the
 * whole list. day() builds noon on a chosen day of this month or an earlier one, so each bill
 * lands in a known month.
 */
package com.pro.qianfuren

import android.content.Intent
import android.net.Uri
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.PieChart
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.widget.SwitchButton
import com.pro.qianfuren.TestSupport.click
import com.pro.qianfuren.TestSupport.start
import com.pro.qianfuren.TestSupport.startNext
import com.pro.qianfuren.main.bill.BillActivity
import com.pro.qianfuren.main.bill.utils.BillUtil
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.main.record.RecordActivity
import com.pro.qianfuren.main.record.bean.RecordParam
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.widget.RecordCircleZheXianView
import com.pro.qianfuren.widget.mytimepicker.CommonSelectTimeDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class StatsTest {

    @Before
    fun setUp() = TestSupport.userStore()

    /**
     * The month is moved before the day is set, so day(1, 12) is the first of the month twelve
     * months back, outside this month's figures.
     */
    private fun day(d: Int, monthsBack: Int = 0): Calendar = Calendar.getInstance().apply {
        add(Calendar.MONTH, -monthsBack); set(Calendar.DAY_OF_MONTH, d); set(Calendar.HOUR_OF_DAY, 12)
    }

    private fun bill(type: Int, price: Float, classic: String?, at: Calendar?) = CommonBillItemBean().apply {
        // A null Calendar leaves the time blank, and the edge-case test shows such bills are left
        // out of the month statistics.
        bill_type = type; this.price = price; time = at?.timeInMillis?.toString() ?: ""
        if (classic != null) classic_first = CommonClassicBean().apply { title = classic }
    }

    /**
     * Ids are "0", "1" and so on by argument order, written onto the given beans.
     */
    private fun save(vararg bills: CommonBillItemBean) =
        LocalBillManager.put(ArrayList(bills.mapIndexed { i, b -> b.apply { id = "$i" } }))

    private fun text(a: android.app.Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * The pie values are fractions of the tab's total, for example 70 of 120 for "交通".
     */
    private fun pie(a: android.app.Activity) =
        a.findViewById<PieChart>(R.id.chart_pie).data.getDataSetByIndex(0).values.map { it.label to it.value }

    @Suppress("UNCHECKED_CAST")
    private fun line(a: android.app.Activity): List<Float> {
        // Reads the view's private mValueList field by reflection to get one value per day of the
        // month.
        val f = RecordCircleZheXianView::class.java.getDeclaredField("mValueList").apply { isAccessible = true }
        return f.get(a.findViewById(R.id.record_view_zhe_xian_real)) as List<Float>
    }

    private fun row(rv: RecyclerView, pos: Int): View {
        // Scrolls first so a holder is bound for pos, otherwise the !! throws.
        rv.scrollToPosition(pos); TestSupport.idle()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun rowText(rv: RecyclerView, pos: Int, vararg ids: Int) =
        row(rv, pos).let { v -> ids.map { v.findViewById<TextView>(it).text.toString() } }

    /** Main -> RecordActivity for this month: totals, line chart, pie by category, list; then the income tab. */
    @Test
    fun monthlyStatistics() {
        // This month's expenses are 30 + 20 on day 1 and 70 on day 2, with 300 income on day 1.
        // The 500 from twelve months back is excluded.
        save(bill(0, 30f, "餐饮", day(1)), bill(0, 20f, "餐饮", day(1)), bill(0, 70f, "交通", day(2)),
            bill(1, 300f, "工资", day(1)), bill(0, 500f, "餐饮", day(1, 12)))
        val main = start(MainActivity::class.java)
        click(main.findViewById(R.id.rl_book))
        val rec = startNext(main)
        assertTrue(rec is RecordActivity)
        // The balance is 300 - 120 = 180. Note that expend and income show two spaces after "¥"
        // while the balance shows one.
        assertEquals("¥ 180.0", text(rec, R.id.tv_money_amount))
        assertEquals("¥  -120.0", text(rec, R.id.tv_money_expend))
        assertEquals("¥  300.0", text(rec, R.id.tv_money_income))
        // The expense tab is open, so this counts the three expense bills only.
        assertEquals("共 3 笔", text(rec, R.id.tv_bill_times))
        val days = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        // Day 1 sums to 30 + 20 = 50 and day 2 to 70. Every other day of the month is 0.
        assertEquals(listOf(50f, 70f) + List(days - 2) { 0f }, line(rec))
        assertEquals("70", text(rec, R.id.tv_day_top))
        assertEquals("120", text(rec, R.id.tv_month_total))
        // The average is the month total divided by the number of days in the month, formatted by
        // QUtils.getSimplePrice.
        assertEquals(QUtils.getSimplePrice(120f / days), text(rec, R.id.tv_day_avg))
        // Slices come largest first.
        assertEquals(listOf("交通" to 70f / 120f, "餐饮" to 50f / 120f), pie(rec))
        assertEquals("支出统计", rec.findViewById<PieChart>(R.id.chart_pie).centerText)
        val list = rec.findViewById<RecyclerView>(R.id.recycler_view_detail)
        assertEquals(3, list.adapter!!.itemCount)
        assertEquals(listOf("交通", "¥ 70"), rowText(list, 0, R.id.tv_title, R.id.tv_percent))

        // Tapping the title switches to the income tab, and every figure below is recomputed for
        // income.
        click(rec.findViewById(R.id.tv_title_normal))
        assertEquals("共 1 笔", text(rec, R.id.tv_bill_times))
        assertEquals(listOf("工资" to 1f), pie(rec))
        assertEquals("收入统计", rec.findViewById<PieChart>(R.id.chart_pie).centerText)
        assertEquals("300", text(rec, R.id.tv_month_total))
        assertEquals(1, list.adapter!!.itemCount)
    }

    /** Bills without a time are skipped; a bill without a category counts but has no slice; the top day sums its bills; an empty month shows zeros; the month picker outlives a recreated screen. */
    @Test
    fun monthlyStatisticsEdgeCases() {
        // Day 3 has 40 with no category and 10 for "餐饮". The 99 has no time.
        save(bill(0, 40f, null, day(3)), bill(0, 10f, "餐饮", day(3)), bill(0, 99f, "餐饮", null))
        val rec = start(RecordActivity::class.java)
        assertEquals("¥  -50.0", text(rec, R.id.tv_money_expend))
        assertEquals("共 2 笔", text(rec, R.id.tv_bill_times))
        assertEquals("50", text(rec, R.id.tv_day_top)) // the best day's sum, not its largest bill
        // 10 / 50 = 0.2, so the 40 with no category stays in the total but gets no slice.
        assertEquals(listOf("餐饮" to 0.2f), pie(rec))

        // month is 3 for March while Calendar's month index is 2, so RecordParam counts months
        // from 1.
        val empty = RecordParam().apply { year = 2001; month = 3; calendar = Calendar.getInstance().apply { set(2001, 2, 1) } }
        val old = start(RecordActivity::class.java, android.content.Intent().putExtra("key_record_param", empty))
        assertEquals("¥ 0.0", text(old, R.id.tv_money_amount))
        // tv_date_day shows the month number of the parameter, 3 here.
        assertEquals("3", text(old, R.id.tv_date_day))
        assertEquals(View.VISIBLE, old.findViewById<View>(R.id.layout_empty).visibility)
        assertTrue(pie(old).isEmpty())

        // Opens the month picker, recreates the activity, then checks the picker dialog fragment
        // is restored.
        val screen = Robolectric.buildActivity(RecordActivity::class.java).setup()
        click(screen.get().findViewById(R.id.rl_right_calendar_button))
        screen.recreate()
        TestSupport.idle()
        assertTrue(screen.get().supportFragmentManager.fragments.any { it is CommonSelectTimeDialog })
    }

    /** Main -> BillActivity: 12 months of the year, December first; a month opens its RecordActivity. */
    @Test
    fun yearlyBills() {
        // March 5 of this year, and the same date one year earlier, whose 1000 income must not
        // reach this year's figures.
        val march = Calendar.getInstance().apply { set(Calendar.MONTH, 2); set(Calendar.DAY_OF_MONTH, 5) }
        val lastYear = (march.clone() as Calendar).apply { add(Calendar.YEAR, -1) }
        save(bill(0, 100f, "餐饮", march), bill(1, 300f, "工资", march), bill(1, 1000f, "工资", lastYear))
        val main = start(MainActivity::class.java)
        click(main.findViewById(R.id.rl_bill))
        val bills = startNext(main)
        assertTrue(bills is BillActivity)
        // The year's balance is 300 - 100 = 200.
        assertEquals("¥ 200", text(bills, R.id.tv_money_amount))
        assertEquals("¥ -100", text(bills, R.id.tv_money_expend))
        assertEquals("¥ 300", text(bills, R.id.tv_money_income))
        val rv = bills.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(12, rv.adapter!!.itemCount)
        // Months run December first, so March is at position 12 - 3 = 9.
        assertEquals(listOf("12月"), rowText(rv, 0, R.id.tv_title))
        assertEquals(listOf("3月", "-100", "300", "200"),
            rowText(rv, 9, R.id.tv_title, R.id.tv_consume_price, R.id.tv_income_price, R.id.tv_surplus_price))

        click(row(rv, 9).findViewById(R.id.rl_item_root))
        val rec = startNext(bills)
        val param = rec.intent.getSerializableExtra("key_record_param") as RecordParam
        // The month is passed on 1-based, as 3 for March.
        assertEquals(march.get(Calendar.YEAR) to 3, param.year to param.month)
        assertEquals("¥  -100.0", text(rec, R.id.tv_money_expend))
        val month = BillUtil().getByMonth(march.get(Calendar.YEAR), 3)
        // BillUtil gives the same month figures directly, with the expense total as a negative
        // number.
        assertEquals(-100f to 300f, month.totalConsume to month.totalIncome)
    }

    private fun number(a: android.app.Activity, id: Int): String {
        var v: View = a.findViewById(id)
        // Descends through first children down to the leaf, which must be a TextView or the cast
        // throws.
        while (v is ViewGroup) v = v.getChildAt(0)
        return (v as TextView).text.toString()
    }

    /** My screen counters (records, days, transfers) and the click-sound and vibration switches. */
    @Test
    fun myCountersAndSwitches() {
        // A mix of types 0, 1, 2 and 5 on days 1 to 3, plus one bill without a time. The three
        // counters below are checked against it.
        save(bill(0, 1f, "餐饮", day(1)), bill(1, 2f, "工资", day(1)), bill(2, 3f, null, day(2)),
            bill(5, 4f, null, day(3)), bill(0, 5f, "餐饮", null))
        // Paused for the same looper reason given in PropertyTest's setUp.
        ShadowChoreographer.setPaused(true)
        val my = start(MyActivity::class.java)
        assertEquals("3", number(my, R.id.dynimac_number_count))
        assertEquals("3", number(my, R.id.dynimac_number_hour))
        assertEquals("1", number(my, R.id.dynimac_number_day))

        // A real cache file is written so the header can be shown from a file Uri.
        val photo = java.io.File(my.cacheDir, "head.jpg").apply { writeText("jpg") }
        my.showLocalHeader(Uri.fromFile(photo))
        TestSupport.idle()
        // Drains every started activity and keeps the last one. It is a VIEW intent with a content
        // Uri, not the file Uri given.
        val viewer = generateSequence { shadowOf(my.application).nextStartedActivity }.last()
        assertEquals("content" to Intent.ACTION_VIEW, viewer.data!!.scheme to viewer.action)

        // An array is used so the listener lambda can increment the count.
        val plays = intArrayOf(0)
        ShadowMediaPlayer.setCreateListener { _, _ -> plays[0]++ }
        val sound = my.findViewById<SwitchButton>(R.id.switch_button_music_effect)
        assertFalse(sound.isOpened)
        click(my.findViewById(R.id.round_rect_music_effect))
        // Tapping the row turns the sound switch on and stores true under "set_up_music_effect".
        assertTrue(sound.isOpened && SPFocusUser.getBoolean("set_up_music_effect", false))
        click(sound)
        assertFalse(sound.isOpened || SPFocusUser.getBoolean("set_up_music_effect", true))
        // Only one MediaPlayer is created across the two sound taps.
        assertEquals(1, plays[0])

        val shock = my.findViewById<SwitchButton>(R.id.switch_button_shock)
        click(my.findViewById(R.id.round_rect_shock))
        assertTrue(shock.isOpened && SPFocusUser.getBoolean("set_up_shock", false))
        // Turning vibration on leaves the Vibrator shadow with the pattern 0, 50.
        assertArrayEquals(longArrayOf(0, 50), shadowOf(my.getSystemService(Vibrator::class.java)).pattern)
        click(shock)
        assertFalse(shock.isOpened || SPFocusUser.getBoolean("set_up_shock", true))
        // The vibration taps create no MediaPlayer once sound is off.
        assertEquals(1, plays[0])
        // A new MyActivity shows the stored off state of the vibration switch.
        assertFalse(start(MyActivity::class.java).findViewById<SwitchButton>(R.id.switch_button_shock).isOpened)
    }
}
