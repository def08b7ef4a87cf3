/*
 * Exercises recording, listing, editing, refunding, deleting and transferring bills through the
 * real screens under Robolectric, then checks the local stores directly. Helpers seed bills,
 * accounts and books by reading a store's whole list, appending a bean with the id from
 * getValidateID and writing the list back with put. Screens are driven by tapping the numeric
 * keypad, picking rows or wheels in dialogs and reading text views. Each test works relative to
 * what the store already holds, comparing counts and totals with values read before it acts.
 */
package com.pro.qianfuren

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pro.common.widget.contrarywind.view.WheelView
import com.pro.qianfuren.TestSupport.click
import com.pro.qianfuren.TestSupport.dialog
import com.pro.qianfuren.TestSupport.idle
import com.pro.qianfuren.TestSupport.start
import com.pro.qianfuren.TestSupport.startNext
import com.pro.qianfuren.TestSupport.toast
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.main.budget.BudgetDetailActivity
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.main.detail.DetailActivity
import com.pro.qianfuren.main.detail.DetailBackMoneyActivity
import com.pro.qianfuren.main.detail.DetailEditActivity
import com.pro.qianfuren.main.property.PropertyActivity
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.publish.PublishConsumeFragment
import com.pro.qianfuren.main.publish.PublishIncomeFragment
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Tests need the current book to have at least two expense categories and one income category,
 * since they index classics(0)[1] and classics(1)[0].
 */
@RunWith(RobolectricTestRunner::class)
class BillsTest {

    @Before
    fun setUp() = TestSupport.userStore()

    @Test
    fun recordExpenseAndIncome() {
        // The main screen's float button opens PublishActivity on the expense page.
        val a = fromMain(R.id.image_float_button) as PublishActivity
        val book = addBook()
        val acc = addAccount(20f)
        val before = LocalBillManager.getAll().size
        val consume = classics(0)[0]
        // Picks the first category of the expense page, which the test expects to be
        // classics(0)[0].
        pickClassic(a, PublishConsumeFragment::class.java)
        // The keypad shows the expression as typed; the saved price is its sum, 12 + 3.5 = 15.5.
        keys(a, "12+3.5")
        assertEquals("12+3.5", text(a, R.id.tv_show))
        click(a.findViewById(R.id.tv_book_name))
        // Book and account are chosen by their position in the store's full list, relying on the
        // dialogs listing them in that order.
        pickRow(LocalBookManager.getAll()!!.indexOfFirst { it.id == book.id })
        click(a.findViewById(R.id.tv_property_name))
        pickAccount(acc)
        click(a.findViewById(R.id.tv_time))
        // Year wheel index 30, counted from 2000, gives 2030.
        pickYear(30)
        click(a.findViewById(R.id.tv_reimburse))
        a.findViewById<EditText>(R.id.edit_content).setText("早餐")
        // The discount amount 3 is typed into the dialog's edit_nickname field.
        click(a.findViewById(R.id.tv_discount))
        dialog()!!.findViewById<EditText>(R.id.edit_nickname).setText("3")
        click(dialog()!!.findViewById(R.id.tv_submit))
        // tv_num_again saves the bill and keeps the screen open for another one.
        tap(a.findViewById(R.id.tv_num_again))
        assertEquals("已成功记录一条账单", toast())
        assertTrue(!a.isFinishing)
        val bills = LocalBillManager.getAll()
        assertEquals(before + 1, bills.size)
        bills.last().run {
            // Expected: type 0, the picked category, price 15.5, the chosen book and account, both
            // flags 1, discount 3, a title of 优惠- plus the category title, and the remark.
            assertEquals(listOf(0, consume.id, 15.5f, book.id, acc.id, 1, 1, 3f, "优惠-" + consume.title, "早餐"),
                listOf(bill_type, classic_first?.id, price, book_id, property_id, reimburse_has, discount_has, discount_price, title, remark))
            assertEquals(2030, year(time))
        }
        // again: the income page, a new category and amount
        click(a.findViewById(R.id.tv_title_normal))
        assertEquals(1, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val income = classics(1)[0]
        pickClassic(a, PublishIncomeFragment::class.java)
        // A long press on delete clears the expression before 8 is typed.
        a.findViewById<View>(R.id.image_num_del).performLongClick()
        keys(a, "8")
        // image_num_save saves and closes the screen, unlike tv_num_again.
        tap(a.findViewById(R.id.image_num_save))
        assertTrue(a.isFinishing)
        val after = LocalBillManager.getAll()
        assertEquals(before + 2, after.size)
        after.last().run {
            // The income bill takes the id after the first bill's, e.g. 41 then 42.
            assertEquals(listOf(1, income.id, 8f, (bills.last().id!!.toInt() + 1).toString()), listOf(bill_type, classic_first?.id, price, id))
        }
        // an income bill opens for editing on the income page
        val edit = start(PublishActivity::class.java, Intent().putExtra("key_detail_bill_item_bean", after.last()))
        assertEquals(1, edit.findViewById<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun saveWithoutCategoryIsRefused() {
        // An amount with no category chosen is refused with a toast; no bill is stored and the
        // screen stays open.
        val a = start(PublishActivity::class.java)
        val before = LocalBillManager.getAll().size
        keys(a, "9")
        tap(a.findViewById(R.id.image_num_save))
        assertEquals("请选择分类", toast())
        assertEquals(before, LocalBillManager.getAll().size)
        assertTrue(!a.isFinishing)
    }

    @Test
    fun detailListThenEditAndDelete() {
        // rl_homepage on Main opens DetailActivity, whose totals are read first so later checks
        // are relative to them.
        val d = fromMain(R.id.rl_homepage) as DetailActivity
        val (bal, exp, inc) = totals(d)
        // two days of this month other than today, and one bill of another month that the screen leaves out
        val now = Calendar.getInstance()
        val ym = SimpleDateFormat("yyyy-MM").format(now.time)
        // Uses days 01 and 02 when today is after the 2nd, e.g. on the 15th; on the 1st or 2nd it
        // uses 27 and 28, so neither day is today.
        val (d1, d2) = if (now[Calendar.DAY_OF_MONTH] > 2) "$ym-01" to "$ym-02" else "$ym-27" to "$ym-28"
        seed(0, 30f, "$d1 10:00")
        seed(1, 50f, "$d2 09:00")
        val e = seed(0, 12.5f, "$d2 18:00", remark = "晚饭", bookId = addBook().id)
        // A 2099 bill lies outside the month shown and must change neither totals nor rows.
        seed(0, 100f, "2099-06-02 10:00")
        click(d.findViewById(R.id.image_user_info_decoration))
        // Totals are read again after the click on image_user_info_decoration.
        val (bal2, exp2, inc2) = totals(d)
        // Net change is +50 − 30 − 12.5 = +7.5 on the balance. The expense figure moves by −42.5,
        // so expenses appear as negative numbers; the tolerance absorbs float and display
        // rounding.
        assertEquals(bal + 7.5f, bal2, 0.011f)
        assertEquals(exp - 42.5f, exp2, 0.011f)
        assertEquals(inc + 50f, inc2, 0.011f)
        val rv = d.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = (0 until rv.adapter!!.itemCount).map { text(row(rv, it), R.id.tv_title) }
        assertTrue(rows.none { it.startsWith("2099-06-02") })
        // Days are listed newest first, so d2's row sits directly above d1's.
        val (i2, i1) = rows.indexOfFirst { it.startsWith(d2) } to rows.indexOfFirst { it.startsWith(d1) }
        assertEquals(i2 + 1, i1)
        // Day totals are 50 − 12.5 = 37.5 for d2 and −30 for d1.
        assertEquals("总计: ¥37.5", text(row(rv, i2), R.id.tv_unit))
        assertEquals("总计: ¥-30", text(row(rv, i1), R.id.tv_unit))
        val day = row(rv, i2).findViewById<ViewGroup>(R.id.ll_container)
        // Within a day, the 18:00 bill comes before the 09:00 one.
        assertEquals(listOf("¥ 12.5", "¥ 50"), (0 until day.childCount).map { text(day.getChildAt(it), R.id.tv_right_top) })
        // modify: the publish screen opens on the bill and saving updates it
        click(day.getChildAt(0))
        click(dialog()!!.findViewById(R.id.tv_modify))
        val p = startNext(d) as PublishActivity
        assertEquals("12.5", text(p, R.id.tv_show))
        p.findViewById<View>(R.id.image_num_del).performLongClick()
        keys(p, "25")
        tap(p.findViewById(R.id.image_num_save))
        assertTrue(p.isFinishing)
        val edited = LocalBillManager.get(e.id)!!
        // Only the price changes: type, category, remark and book are kept, and update_at is
        // rewritten.
        assertEquals(listOf(25f, 0, e.classic_first?.id, "晚饭", e.book_id), listOf(edited.price, edited.bill_type, edited.classic_first?.id, edited.remark, edited.book_id))
        assertTrue(edited.update_at != e.update_at)
        // delete after confirming
        val day2 = row(rv, i2).findViewById<ViewGroup>(R.id.ll_container)
        assertEquals("¥ 25", text(day2.getChildAt(0), R.id.tv_right_top))
        click(day2.getChildAt(0))
        click(dialog()!!.findViewById(R.id.tv_del))
        click(dialog()!!.findViewById(R.id.tv_submit))
        assertEquals("成功删除", toast())
        assertNull(LocalBillManager.get(e.id))
        // Only the 50 income bill remains in d2's row.
        assertEquals(1, row(rv, i2).findViewById<ViewGroup>(R.id.ll_container).childCount)
    }

    @Test
    fun billDetailRefundEditAndDelete() {
        // An account with a 0 balance, which later receives the refund.
        val acc = addAccount(0f)
        val cat = classics(0)[1]
        // A 2098 bill of the second expense category paid from acc, so it shows in that category's
        // budget detail.
        val bill = seed(0, 12f, "2098-07-01 10:00", cat.id, acc.id, "午饭")
        val param = CommonBudgetClassicBean().apply { type = cat }
        // The budget screen lists bills of the category in param.type; the first row's first bill
        // opens DetailEditActivity.
        val budget = start(BudgetDetailActivity::class.java, Intent().putExtra("key_budget_classic_child_bean", param))
        click(row(budget.findViewById(R.id.recycler_view), 0).findViewById<ViewGroup>(R.id.ll_container).getChildAt(0))
        val d = startNext(budget) as DetailEditActivity
        // tv_accout_title shows the account type title 现金 set by addAccount, not the account's own
        // title.
        assertEquals(listOf(cat.title, "12", LocalBookManager.getCurSelectedBook()?.title, "2098-07-01 10:00", "午饭", "现金"),
            listOf(R.id.tv_budget_classic_title, R.id.tv_money_price, R.id.tv_book_name, R.id.tv_time, R.id.edit_remark, R.id.tv_accout_title).map { text(d, it) })
        // refund: amount, account and time
        click(d.findViewById(R.id.tv_back_money))
        val r = startNext(d) as DetailBackMoneyActivity
        r.findViewById<EditText>(R.id.edit_price).setText("3x5")
        click(r.findViewById(R.id.tv_submit))
        // A non-numeric amount is refused, and the bill keeps refund_has 0.
        assertEquals("含有非法字符，只能输入数字或者小数", toast())
        assertEquals(0, LocalBillManager.get(bill.id)!!.refund_has)
        r.findViewById<EditText>(R.id.edit_price).setText("5.5")
        click(r.findViewById(R.id.rl_account))
        pickAccount(acc)
        click(r.findViewById(R.id.rl_time))
        // Wheel index 35 gives a refund year of 2035.
        pickYear(35)
        click(r.findViewById(R.id.tv_submit))
        LocalBillManager.get(bill.id)!!.run {
            // A saved refund sets the flag, amount and account, and rewrites the title as 退款- plus
            // the category title.
            assertEquals(listOf(1, 5.5f, acc.id, "退款-" + cat.title), listOf(refund_has, refund_price, refund_property_id, title))
            assertEquals(2035, year(refund_time))
        }
        // edit opens the publish screen on this bill
        click(d.findViewById(R.id.tv_submit))
        // Edit only starts PublishActivity with this bill; the test checks the intent without
        // launching it.
        val next = shadowOf(d).nextStartedActivity
        assertEquals(PublishActivity::class.java.name, next.component?.className)
        assertEquals(bill.id, (next.getSerializableExtra("key_detail_bill_item_bean") as CommonBillItemBean).id)
        // delete after confirming
        click(d.findViewById(R.id.tv_delete))
        // Deleting after confirmation removes the bill and finishes the detail screen.
        click(dialog()!!.findViewById(R.id.tv_submit))
        assertNull(LocalBillManager.get(bill.id))
        assertTrue(d.isFinishing)
    }

    @Test
    fun transferBetweenAccounts() {
        // Balances of 100 and 10 give the worked numbers below.
        val out = addAccount(100f)
        val into = addAccount(10f)
        val before = LocalBillManager.getAll().size
        val prop = start(PropertyActivity::class.java)
        click(prop.findViewById(R.id.tv_transfer))
        val a = startNext(prop) as PublishActivity
        // The transfer button opens PublishActivity on page 2.
        assertEquals(2, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val save = a.findViewById<View>(R.id.image_num_save)
        // Checks run in this order: source account, target account, same account, then the amount
        // against the source balance.
        tap(save)
        assertEquals("请选择转出账户", toast())
        click(a.findViewById(R.id.rl_account_out))
        pickAccount(out)
        tap(save)
        assertEquals("请选择转入账户", toast())
        click(a.findViewById(R.id.rl_account_in))
        pickAccount(out)
        tap(save)
        assertEquals("转入、转出账户不能相同，请重新选择", toast())
        click(a.findViewById(R.id.rl_account_in))
        pickAccount(into)
        keys(a, "150")
        tap(save)
        // 150 exceeds the source balance of 100, so nothing is stored.
        assertEquals("转出金额不能大于现有账户余额", toast())
        assertEquals(before, LocalBillManager.getAll().size)
        a.findViewById<View>(R.id.image_num_del).performLongClick()
        keys(a, "30")
        tap(save)
        assertEquals("成功记录一条转账信息", toast())
        // Moving 30 gives 100 − 30 = 70 and 10 + 30 = 40.
        assertEquals(listOf(70f, 40f), listOf(LocalPropertyManager.get(out.id)?.price, LocalPropertyManager.get(into.id)?.price))
        val bills = LocalBillManager.getAll()
        assertEquals(before + 1, bills.size)
        bills.last().run {
            // A transfer is stored as bill_type 2, with both accounts and a fixed come_from label.
            assertEquals(listOf("转账", 2, 30f, out.id, into.id, "记一笔页面-转账"),
                listOf(title, bill_type, price, outerPropertyBean?.id, innerPropertyBean?.id, come_from))
        }
        assertTrue(a.isFinishing)
        // editing the transfer to 50 first gives the 30 back
        val edit = start(PublishActivity::class.java, Intent().putExtra("key_detail_bill_item_bean", bills.last()))
        edit.findViewById<View>(R.id.image_num_del).performLongClick()
        keys(edit, "50")
        tap(edit.findViewById(R.id.image_num_save))
        assertEquals(listOf(50f, 60f), listOf(LocalPropertyManager.get(out.id)?.price, LocalPropertyManager.get(into.id)?.price))
    }

    @Test
    fun billStoreIds() {
        // A null or empty list gives id 0; a list holding id 7 gives 8.
        assertEquals("0", LocalBillManager.getValidateID(null))
        assertEquals("0", LocalBillManager.getValidateID(arrayListOf()))
        assertEquals("8", LocalBillManager.getValidateID(arrayListOf(CommonBillItemBean().apply { id = "7" })))
        val x = seed(0, 1f, "2097-01-01 10:00")
        val y = seed(1, 2f, "2097-01-01 11:00")
        // Bills seeded one after another get consecutive ids.
        assertEquals((x.id!!.toInt() + 1).toString(), y.id)
        LocalBillManager.delete(x.id)
        assertNull(LocalBillManager.get(x.id))
        assertEquals(2f, LocalBillManager.get(y.id)?.price)
        // After x is deleted, y is the last bill, so the next id is y + 1.
        assertEquals((y.id!!.toInt() + 1).toString(), LocalBillManager.getValidateID(LocalBillManager.getAll()))
    }

    // ---- helpers ----

    private val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm")

    /**
     * Writes a bill straight into the store, skipping the screens. It reads the list, takes the
     * next id from it before appending, then writes the whole list back with put. propertyId
     * defaults to an empty string and bookId to the selected book.
     */
    private fun seed(type: Int, price: Float, time: String, classicId: String? = null, propertyId: String? = "",
                     remark: String = "", bookId: String? = LocalBookManager.getCurSelectBookId()): CommonBillItemBean {
        val all = LocalBillManager.getAll()
        val classics = classics(type)
        val bean = CommonBillItemBean().apply {
            id = LocalBillManager.getValidateID(all)
            bill_type = type
            this.price = price
            // Falls back to the type's first category when classicId is null or not found;
            // classics[0] throws if the type has none.
            classic_first = classics.firstOrNull { it.id == classicId } ?: classics[0]
            // fmt parses yyyy-MM-dd HH:mm in the default time zone, and the instant is stored as
            // epoch milliseconds in a string; update_at copies the same value.
            this.time = fmt.parse(time)!!.time.toString()
            book_id = bookId
            property_id = propertyId
            this.remark = remark
            update_at = this.time
        }
        all.add(bean)
        LocalBillManager.put(all)
        return bean
    }

    private fun addAccount(price: Float): CommonPropertyBean {
        val all = LocalPropertyManager.getAll()
        val bean = CommonPropertyBean().apply {
            id = LocalPropertyManager.getValidateID(all)
            // The title is 账户 plus the new id, and the type title 现金 is what DetailEditActivity
            // shows.
            title = "账户$id"
            this.price = price
            type = CommonPropertyTypeBean().apply { title = "现金" }
        }
        all.add(bean)
        LocalPropertyManager.put(all)
        return bean
    }

    private fun addBook(): CommonBookBean {
        // getAll() must return non-null here; the new book is added to the list but not selected.
        val all = LocalBookManager.getAll()!!
        val bean = CommonBookBean().apply { id = LocalBookManager.getValidateID(all); title = "账本$id" }
        all.add(bean)
        LocalBookManager.put(all)
        return bean
    }

    private fun pickClassic(a: PublishActivity, cls: Class<out PublishConsumeFragment>) {
        // Matches the fragment class exactly, because the parameter type shows
        // PublishIncomeFragment is a PublishConsumeFragment, and an is-check would match both.
        val f = a.supportFragmentManager.fragments.first { it.javaClass == cls }
        // Clicks ll_0 in the first row, the first category on that page.
        click(row(f.requireView().findViewById(R.id.recycler_view), 0).findViewById(R.id.ll_0))
        idle(1200)
    }

    private fun keys(a: Activity, s: String) {
        // Maps signs to view id names; digits map to themselves, so 12+3.5 taps image_num_1,
        // image_num_2, image_num_add, image_num_3, image_num_point and image_num_5.
        val names = mapOf('+' to "add", '-' to "sub", '.' to "point")
        // getIdentifier looks ids up by name at run time, so only digits and the three mapped
        // signs have keys.
        s.forEach { tap(a.findViewById(a.resources.getIdentifier("image_num_" + (names[it] ?: it), "id", a.packageName))) }
    }

    /** The keypad and save buttons drop a second click within 100 ms (real time). */
    private fun tap(v: View) {
        // 110 ms is just over the 100 ms window.
        Thread.sleep(110)
        click(v)
    }

    private fun fromMain(button: Int): Activity {
        val main = start(MainActivity::class.java)
        // Drains everything Main started on launch, so startNext returns the screen the button
        // opens.
        while (shadowOf(main).nextStartedActivity != null) Unit
        click(main.findViewById(button))
        return startNext(main)
    }

    private fun classics(type: Int) = LocalClassicManager.getAll(LocalBookManager.getCurSelectBookId(), type)

    /** Sets the year wheel of the time picker showing now (first year 2000) and confirms. */
    private fun pickYear(index: Int) {
        val root = dialog()!!.window!!.decorView
        // The first WheelView found depth first is taken as the year wheel.
        all(root, WheelView::class.java)[0].currentItem = index
        click(TestSupport.withText(root, "确定"))
    }

    /**
     * Rows are addressed by the account's position in the store's list.
     */
    private fun pickAccount(acc: CommonPropertyBean) = pickRow(LocalPropertyManager.getAll().indexOfFirst { it.id == acc.id })

    /** Clicks row [pos] of the list in the dialog showing now. */
    private fun pickRow(pos: Int) {
        val rv = all(dialog()!!.window!!.decorView, RecyclerView::class.java)[0]
        // Clicks the first view in the row, root first, that has a click listener.
        click(all(row(rv, pos), View::class.java).first { it.hasOnClickListeners() })
    }

    private fun row(rv: RecyclerView, pos: Int): View {
        // Scrolls and idles so the row is laid out and bound; findViewHolderForAdapterPosition
        // returns null for a row that is not bound, which fails the !!.
        rv.scrollToPosition(pos)
        idle()
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    /**
     * Reads the calendar year in the default time zone from a millisecond string; null fails.
     */
    private fun year(ms: String?) = Calendar.getInstance().apply { timeInMillis = ms!!.toLong() }[Calendar.YEAR]

    /**
     * The order is balance, expense, income, each with the ¥ prefix stripped before parsing.
     */
    private fun totals(d: Activity) =
        listOf(R.id.tv_money_amount, R.id.tv_money_expend, R.id.tv_money_income).map { text(d, it).removePrefix("¥ ").toFloat() }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * Returns root and every descendant that is an instance of cls, depth first, each parent
     * before its children.
     */
    private fun <T : View> all(root: View, cls: Class<T>): List<T> {
        val out = ArrayList<T>()
        if (cls.isInstance(root)) out.add(cls.cast(root)!!)
        if (root is ViewGroup) for (i in 0 until root.childCount) out.addAll(all(root.getChildAt(i), cls))
        return out
    }
}
