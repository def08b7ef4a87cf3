/*
 * Robolectric tests for monthly budgets, reached from the My screen, and for the
 * LocalBudgetManager store behind them. setUp clears stored budgets and bills and records the
 * selected book id. mine reads back only that book's budgets, so each test starts from an empty
 * budget list. Amounts are entered through the keypad dialog, rows are found by their text with
 * row, and results are checked both in the store and in the texts shown on screen. The tall screen
 * qualifier gives the lists room to lay out the rows the tests read from their children.
 */
package com.pro.qianfuren

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.qianfuren.main.budget.BudgetActivity
import com.pro.qianfuren.main.budget.BudgetDetailActivity
import com.pro.qianfuren.main.budget.bean.CommonBudgetBean
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBudgetManager
import com.pro.qianfuren.widget.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.text.SimpleDateFormat
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class BudgetTest {
    /**
     * The selected book's id, read after setUp has cleared the stores.
     */
    private lateinit var book: String

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true) // else MyActivity's endless VIP pulse animation never lets the looper idle
        TestSupport.userStore()
        LocalBudgetManager.delete()
        LocalBillManager.delete()
        book = LocalBookManager.getCurSelectBookId()
    }

    private fun openBudget() = TestSupport.start(MyActivity::class.java).let {
        TestSupport.click(it.findViewById(R.id.round_rect_budget_manager))
        TestSupport.startNext(it) as BudgetActivity
    }

    /** Types [digits] (no key twice in a row) on the open keypad dialog and saves. */
    private fun keypad(digits: String) {
        val d = TestSupport.dialog()!!
        val ids = listOf(R.id.image_num_0, R.id.image_num_1, R.id.image_num_2, R.id.image_num_3, R.id.image_num_4,
            R.id.image_num_5, R.id.image_num_6, R.id.image_num_7, R.id.image_num_8, R.id.image_num_9)
        // Each character minus '0' indexes ids, so "520" taps 5, 2 and 0.
        digits.forEach { TestSupport.click(d.findViewById(ids[it - '0'])) }
        TestSupport.click(d.findViewById(R.id.image_num_save))
    }

    private fun row(root: View, text: String, id: Int): View {
        var v: View = TestSupport.withText(root, text)!!
        // Climbs from the view with the text to its first ancestor with the id. The text must lie
        // inside such a view, or the cast fails once a parent is not a View.
        while (v.id != id) v = v.parent as View
        return v
    }

    private fun mine() = LocalBudgetManager.getAll().filter { it.book_id == book }

    private fun classic(title: String) = CommonClassicBean().apply { this.title = title }

    /**
     * Stores one budget for the current month in the selected book, with a total of 300 and one
     * category entry per pair.
     */
    private fun monthBudget(vararg cats: Pair<String, Float>) = LocalBudgetManager.put(arrayListOf(CommonBudgetBean().apply {
        book_id = book
        time = System.currentTimeMillis()
        total_price = 300f
        cats.forEach { (t, p) -> budget_classic_list!!.add(CommonBudgetClassicBean().apply { type = classic(t); price = p }) }
    }))

    @Test
    fun monthlyTotalIsSetByKeypadForThePickedMonth() {
        val a = openBudget()
        TestSupport.click(a.findViewById(R.id.rl_total))
        keypad("520")
        assertEquals("¥ 520.0", a.findViewById<TextView>(R.id.tv_total_budget_value).text.toString())

        val month = a.mSelectedCalendar!!.get(Calendar.MONTH) + 1
        // Always a month other than the current one: January, or March when it is now January.
        val picked = if (month == 1) 3 else 1
        TestSupport.click(a.findViewById(R.id.rl_right_calendar_button))
        val sheet = TestSupport.dialog()!!.window!!.decorView
        TestSupport.click(row(sheet, "${picked}月", R.id.ll_root))
        TestSupport.click(sheet.findViewById(R.id.tv_submit))
        val year = a.mSelectedCalendar!!.get(Calendar.YEAR)
        assertTrue(TestSupport.texts(a.window.decorView).contains("${year}年${picked}月预算"))
        assertEquals("¥ 0", a.findViewById<TextView>(R.id.tv_total_budget_value).text.toString()) // no budget there yet
        TestSupport.click(a.findViewById(R.id.rl_total))
        keypad("360")

        val ym = SimpleDateFormat("M")
        // Budgets are numbered in creation order: the current month's gets id 0 and the picked
        // month's gets id 1.
        assertEquals(listOf("0" to "$month", "1" to "$picked"), mine().map { it.id to ym.format(it.time) })
        assertEquals(listOf(520f, 360f), mine().map { it.total_price })
        // The book's budget_map maps the picked month's key to that budget's id.
        assertEquals("1", LocalBookManager.getCurSelectedBook()!!.budget_map!![LocalBookManager.getKey(a.mSelectedCalendar!!.timeInMillis)])
    }

    @Test
    fun categoryBudgetNeedsCategoryAndAmountAndNoCategoryTwice() {
        val budget = openBudget()
        // Opens the new-category screen, taps a category, types the amount when one is given and
        // taps save. A finishing screen means the budget was saved.
        fun create(title: String, amount: String?): Activity {
            TestSupport.click(budget.findViewById(R.id.tv_submit))
            val c = TestSupport.startNext(budget)
            TestSupport.click(row(c.window.decorView, title, R.id.ll_root))
            if (amount != null) {
                TestSupport.click(c.findViewById(R.id.rl_date_range))
                keypad(amount)
            }
            TestSupport.click(c.findViewById<TitleBar>(R.id.title_bar).rightButton)
            return c
        }
        TestSupport.click(budget.findViewById(R.id.tv_submit))
        val empty = TestSupport.startNext(budget)
        // Saving with no category chosen is refused.
        TestSupport.click(empty.findViewById<TitleBar>(R.id.title_bar).rightButton)
        assertEquals("请选择分类", TestSupport.toast())
        assertFalse(create("三餐", null).isFinishing)
        assertEquals("请输入金额", TestSupport.toast())

        assertTrue(create("三餐", "30").isFinishing)
        assertTrue(create("交通", "45").isFinishing)
        // A second 三餐 entry is refused and the screen stays open.
        assertFalse(create("三餐", "12").isFinishing)
        assertEquals("该分类已经存在", TestSupport.toast())

        // Both categories go into the month's single budget.
        assertEquals(1, mine().size)
        assertEquals(listOf("三餐" to 30f, "交通" to 45f), mine()[0].budget_classic_list!!.map { it.type!!.title to it.price })
        assertTrue(TestSupport.texts(budget.window.decorView).containsAll(listOf("三餐", "¥ 30", "交通", "¥ 45")))
    }

    @Test
    fun categoryBudgetIsModifiedOrDeletedFromItsMenu() {
        monthBudget("三餐" to 100f, "交通" to 50f)
        val a = openBudget()
        row(a.window.decorView, "三餐", R.id.rl_round_rect).performLongClick()
        // Lets the long-press menu dialog show before the test looks it up.
        TestSupport.idle()
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_modify))
        keypad("85")
        // Only the modified category's price changes, and the order is kept.
        assertEquals(listOf(85f, 50f), mine()[0].budget_classic_list!!.map { it.price })
        assertTrue(TestSupport.texts(a.window.decorView).contains("¥ 85"))

        row(a.window.decorView, "交通", R.id.rl_round_rect).performLongClick()
        TestSupport.idle()
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_delete))
        assertEquals(listOf("三餐"), mine()[0].budget_classic_list!!.map { it.type!!.title })
        assertFalse(TestSupport.texts(a.window.decorView).contains("交通"))
    }

    @Test
    fun categoryDetailListsThatCategorysExpensesByDay() {
        monthBudget("三餐" to 100f)
        val day = 24 * 3600_000L
        // Three days back at 10:00, so t0 + 60_000 and t0 + 120_000 fall on the same day as t0,
        // and t0 + day falls on the next day.
        val t0 = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -3); set(Calendar.HOUR_OF_DAY, 10) }.timeInMillis
        fun bill(id: String, title: String, price: Float, time: Long) = CommonBillItemBean().also {
            it.id = id; it.bill_type = 0; it.classic_first = classic(title); it.price = price; it.time = "$time"
        }
        // Only 三餐 expenses count: 交通 is another category, and 工资 has bill_type 1.
        LocalBillManager.put(arrayListOf(bill("0", "三餐", 20f, t0), bill("1", "交通", 99f, t0), bill("2", "三餐", 15f, t0 + 60_000),
            bill("3", "三餐", 10f, t0 + day), bill("4", "工资", 50f, t0 + 120_000).apply { bill_type = 1 }))

        val a = openBudget()
        TestSupport.click(row(a.window.decorView, "三餐", R.id.rl_round_rect))
        val detail = TestSupport.startNext(a) as BudgetDetailActivity
        assertEquals("三餐", detail.findViewById<TextView>(R.id.tv_classic_name).text.toString())
        assertEquals("¥ 100", detail.findViewById<TextView>(R.id.tv_total_budget_value).text.toString())
        val list = detail.findViewById<RecyclerView>(R.id.recycler_view)
        val f = SimpleDateFormat("yyyy-MM-dd")
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        // Days are listed newest first.
        assertEquals(listOf(f.format(t0 + day), f.format(t0)), rows.map { it.findViewById<TextView>(R.id.tv_title).text.split(" ")[0] })
        // The t0 + day row totals its one ¥10 bill; the t0 row totals 20 + 15 = 35.
        assertEquals(listOf("总计: ¥10", "总计: ¥35"), rows.map { it.findViewById<TextView>(R.id.tv_unit).text.toString() })
        assertEquals(listOf(1, 2), rows.map { TestSupport.texts(it.findViewById(R.id.ll_container)).count { t -> t.startsWith("¥") } })
    }

    @Test
    fun budgetStoreFindsBookAndMonthAndNumbersIds() {
        val now = Calendar.getInstance()
        val before = (now.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        fun b(id: String, bookId: String, c: Calendar) = CommonBudgetBean().also { it.id = id; it.book_id = bookId; it.time = c.timeInMillis }
        // An empty list gives id "0".
        assertEquals("0", LocalBudgetManager.getValidateID(LocalBudgetManager.getAll()))
        LocalBudgetManager.put(arrayListOf(b("0", book, before), b("1", "other", now), b("2", book, now)))
        val all = LocalBudgetManager.getAll()
        // Budget "1" is in this month but belongs to another book, so the lookup by book and month
        // gives "2".
        assertEquals("2", LocalBudgetManager.getBudgetBean(book, now, all)!!.id)
        assertEquals("0", LocalBudgetManager.getBudgetBean(book, before, all)!!.id)
        // No budget exists a year back, so the lookup gives null.
        assertNull(LocalBudgetManager.getBudgetBean(book, (now.clone() as Calendar).apply { add(Calendar.YEAR, -1) }, all))
        // With ids 0, 1 and 2 stored, the next id is "3".
        assertEquals("3", LocalBudgetManager.getValidateID(all))
        LocalBudgetManager.delete("1")
        // Deleting by id removes only that budget and keeps the rest in order.
        assertEquals(listOf("0", "2"), LocalBudgetManager.getAll().map { it.id })
    }
}
