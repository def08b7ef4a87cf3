/*
 * Robolectric tests for the account screens reached from MyActivity. They cover the overview with
 * asset, liability and net-worth totals, creating an account from the type dialog, the create
 * checks, an account's bills grouped by day, and editing and then deleting an account. setUp
 * pauses the Choreographer, prepares the user store, stores an empty account list and deletes all
 * bills, so each test seeds its own data. Accounts are built from LocalPropertyStaticDatas' type
 * list by title, and a credit-card account holds a negative price.
 */
package com.pro.qianfuren

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.qianfuren.main.detail.DetailEditActivity
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.property.PropertyActivity
import com.pro.qianfuren.main.property.PropertyCreateActivity
import com.pro.qianfuren.main.property.PropertyDetailActivity
import com.pro.qianfuren.main.property.PropertyEditActivity
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.utils.local.LocalPropertyStaticDatas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * The tall screen qualifier lets the detail test read the RecyclerView's laid-out children
 * directly, without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class PropertyTest {

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true) // else MyActivity's endless VIP pulse animation never lets the looper idle
        TestSupport.userStore()
        // An empty list is stored so that getAll returns no accounts until a test puts some.
        LocalPropertyManager.put(arrayListOf())
        LocalBillManager.delete()
    }

    /**
     * The property list is opened through MyActivity's button, and the test fails on the cast if
     * another activity is started.
     */
    private fun openProperty() = TestSupport.start(MyActivity::class.java).let {
        TestSupport.click(it.findViewById(R.id.round_rect_property_manager))
        TestSupport.startNext(it) as PropertyActivity
    }

    /**
     * Climbs from the view showing text up through its parents until one has the given id. If the
     * text is absent the !! throws, and the loop ends only at a matching ancestor.
     */
    private fun row(root: View, text: String, id: Int): View {
        var v: View = TestSupport.withText(root, text)!!
        while (v.id != id) v = v.parent as View
        return v
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Throws NoSuchElementException if no static type has this title.
     */
    private fun type(title: String) = LocalPropertyStaticDatas.getCommonPropertyTypeList().first { it.title == title }

    private fun account(id: String, title: String, typeTitle: String, price: Float) =
        CommonPropertyBean().also { it.id = id; it.title = title; it.type = type(typeTitle); it.price = price }

    /** Picks the "信用卡" type in the list's add dialog and lands on the create screen. */
    private fun openCreate(list: PropertyActivity): Activity {
        TestSupport.click(list.findViewById(R.id.tv_submit))
        val types = TestSupport.dialog()!!.findViewById<RecyclerView>(R.id.recyclerview)
        // Scrolls to the credit-card type first so its row is bound before row() searches for its
        // text.
        types.scrollToPosition(LocalPropertyStaticDatas.getCommonPropertyTypeList().indexOfFirst { it.title == "信用卡" })
        TestSupport.idle()
        TestSupport.click(row(types, "信用卡", R.id.rl_round_rect))
        return TestSupport.startNext(list)
    }

    @Test
    fun overviewShowsAssetsLiabilitiesAndNetWorth() {
        // Assets are 1000 + 250.5 = 1250.5, liabilities are -300, and net worth is 1250.5 - 300 =
        // 950.5, as asserted below.
        LocalPropertyManager.put(arrayListOf(account("0", "钱包", "现金", 1000f), account("1", "招行", "信用卡", -300f),
            account("2", "余额", "支付宝", 250.5f)))
        val a = openProperty()
        assertEquals("¥ 1250.5", text(a, R.id.tv_total_budget_value))
        assertEquals("¥ -300", text(a, R.id.tv_fu_zhai_value))
        assertEquals("¥ 950.5", text(a, R.id.tv_jing_value))
        // Each account row reads as type title, a dash, then account title.
        assertTrue(TestSupport.texts(a.window.decorView).containsAll(listOf("现金-钱包", "信用卡-招行", "支付宝-余额")))
    }

    @Test
    fun accountIsCreatedFromTheTypeList() {
        LocalPropertyManager.put(arrayListOf(account("0", "钱包", "现金", 1000f)))
        val list = openProperty()
        val create = openCreate(list)
        // The chosen type reaches the create screen as a serializable extra, and the credit-card
        // type's id is "9".
        assertEquals("9", (create.intent.getSerializableExtra("key_common_property_type_bean") as CommonPropertyTypeBean).id)
        assertEquals("信用卡", text(create, R.id.tv_accout_title))
        create.findViewById<EditText>(R.id.edit_account_name).setText("招行")
        create.findViewById<EditText>(R.id.edit_money).setText("500")
        TestSupport.click(create.findViewById(R.id.tv_submit))

        assertTrue(create.isFinishing)
        assertEquals("创建成功", TestSupport.toast())
        // The only existing account is "0", so the new one is stored as "1".
        val saved = LocalPropertyManager.get("1")!!
        assertEquals(listOf("招行", "9"), listOf(saved.title, saved.type!!.id))
        // The 500 typed for a credit card is stored as -500.
        assertEquals(-500f, saved.price)
        // getLocalTypeList gives the types of the stored accounts in order: the seeded cash
        // account, then the new card.
        assertEquals(listOf("现金", "信用卡"), LocalPropertyManager.getLocalTypeList().map { it.title })
        assertTrue(TestSupport.texts(list.window.decorView).contains("信用卡-招行"))
        assertEquals("¥ -500", text(list, R.id.tv_fu_zhai_value))
        // The list refreshes after the create screen closes. Net worth is 1000 - 500 = 500.
        assertEquals("¥ 500", text(list, R.id.tv_jing_value))
    }

    @Test
    fun createRefusesMissingTypeNameOrAmount() {
        val list = openProperty()
        TestSupport.click(list.findViewById(R.id.tv_submit))
        // tv_add_property opens the create screen with no type chosen, and that screen's error
        // text differs from the typed screen's.
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_add_property))
        val untyped = TestSupport.startNext(list)
        TestSupport.click(untyped.findViewById(R.id.tv_submit))
        assertEquals("账户名不能为空", TestSupport.toast())

        val create = openCreate(list)
        TestSupport.click(create.findViewById(R.id.tv_submit))
        assertEquals("请输入账户名称", TestSupport.toast())
        create.findViewById<EditText>(R.id.edit_account_name).setText("招行")
        // The name is checked before the amount, so only the amount error shows once a name is
        // set.
        TestSupport.click(create.findViewById(R.id.tv_submit))
        assertEquals("金额不能为空", TestSupport.toast())
        assertFalse(create.isFinishing || untyped.isFinishing)
        // No refused submit stores an account or closes either screen.
        assertTrue(LocalPropertyManager.getAll().isEmpty())
    }

    @Test
    fun accountDetailListsItsBillsByDay() {
        LocalPropertyManager.put(arrayListOf(account("0", "钱包", "现金", 1000f), account("1", "招行", "信用卡", -300f)))
        val day = 24 * 3600_000L
        // Five days back at 10:00. A minute later is the same day and t0 + day is the next day, so
        // the bills fall on two dates.
        val t0 = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -5); set(Calendar.HOUR_OF_DAY, 10) }.timeInMillis
        fun bill(id: String, account: String, price: Float, time: Long, type: Int = 0) = CommonBillItemBean().also {
            it.id = id; it.property_id = account; it.price = price; it.time = "$time"; it.bill_type = type
            it.classic_first = CommonClassicBean().apply { title = "三餐" }
        }
        // Account "0" has 12 income and 30 expense on the first date and 8 expense on the next.
        // Account "1" has 99, which must not show.
        LocalBillManager.put(arrayListOf(bill("2", "0", 12f, t0 + 60_000, 1), bill("0", "0", 30f, t0), bill("1", "1", 99f, t0),
            bill("3", "0", 8f, t0 + day)))

        val list = openProperty()
        TestSupport.click(row(list.window.decorView, "现金-钱包", R.id.rl_round_rect))
        val detail = TestSupport.startNext(list)
        assertEquals("钱包", text(detail, R.id.tv_nickname))
        // The header shows the stored price, 1000, rather than a value worked out from the bills.
        assertEquals("¥ 1000.0", text(detail, R.id.tv_total_budget_value))
        val rv = detail.findViewById<RecyclerView>(R.id.recycler_view)
        val rows = (0 until rv.childCount).map { rv.getChildAt(it) }
        val f = SimpleDateFormat("yyyy-MM-dd")
        // Days are listed newest first, and the date is the part of tv_title before the first
        // space.
        assertEquals(listOf(f.format(t0 + day), f.format(t0)), rows.map { it.findViewById<TextView>(R.id.tv_title).text.split(" ")[0] })
        // The newer day totals 8. The older day totals 30 - 12 = 18, so the income bill is
        // subtracted.
        assertEquals(listOf("总计: ¥8", "总计: ¥18"), rows.map { it.findViewById<TextView>(R.id.tv_unit).text.toString() })
        assertFalse(TestSupport.texts(rv).contains("¥ 99"))
        // a bill row opens that bill's detail
        TestSupport.click(rows[0].findViewById<ViewGroup>(R.id.ll_container).getChildAt(0))
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(DetailEditActivity::class.java.name, next.component?.className)
        assertEquals("3", (next.getSerializableExtra("key_detail_bill_item_bean") as CommonBillItemBean).id)
    }

    @Test
    fun accountIsEditedThenDeleted() {
        LocalPropertyManager.put(arrayListOf(account("0", "钱包", "现金", 1000f), account("1", "零钱", "微信", 20f)))
        val list = openProperty()
        TestSupport.click(row(list.window.decorView, "现金-钱包", R.id.rl_round_rect))
        val detail = TestSupport.startNext(list) as PropertyDetailActivity
        TestSupport.click(detail.findViewById(R.id.tv_edit_button))
        val edit = TestSupport.startNext(detail) as PropertyEditActivity
        assertEquals("钱包", edit.findViewById<EditText>(R.id.edit_account_name).text.toString())
        // An empty amount is refused, with a message that ends in "~" unlike the create screen's.
        edit.findViewById<EditText>(R.id.edit_money).setText("")
        TestSupport.click(edit.findViewById(R.id.tv_submit))
        assertEquals("金额不能为空~", TestSupport.toast())
        edit.findViewById<EditText>(R.id.edit_account_name).setText("大钱包")
        edit.findViewById<EditText>(R.id.edit_money).setText("880.5")
        TestSupport.click(edit.findViewById(R.id.tv_submit))

        assertTrue(edit.isFinishing)
        assertEquals(listOf("大钱包", 880.5f), LocalPropertyManager.get("0")!!.let { listOf(it.title, it.price) })
        // The open detail screen shows the new name without being restarted.
        assertEquals("大钱包", text(detail, R.id.tv_nickname))
        assertTrue(TestSupport.texts(list.window.decorView).contains("现金-大钱包"))

        TestSupport.click(detail.findViewById(R.id.tv_edit_button))
        val again = TestSupport.startNext(detail)
        TestSupport.click(again.findViewById(R.id.tv_delete))
        // Deleting asks for confirmation, and the dialog's tv_submit confirms it.
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_submit))
        assertNull(LocalPropertyManager.get("0"))
        assertEquals(listOf("1"), LocalPropertyManager.getAll().map { it.id })
        // Both the edit and the detail screens close, and the other account "1" stays stored.
        assertTrue(again.isFinishing && detail.isFinishing)
        assertFalse(TestSupport.texts(list.window.decorView).contains("现金-大钱包"))
    }
}
