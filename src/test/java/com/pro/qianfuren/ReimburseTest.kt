package com.pro.qianfuren

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.reimburse.ReimburseHasFragment
import com.pro.qianfuren.main.reimburse.ReimburseNotFragment
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/**
 * A tall screen keeps every bill row laid out, so withText() finds rows without scrolling.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ReimburseTest {

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true) // else MyActivity's endless VIP pulse animation never lets the looper idle
        TestSupport.userStore()
        // Starting balances: account "0" has 100 and account "1" has 50.
        LocalPropertyManager.put(arrayListOf(account("0", "钱包", 100f), account("1", "招行", 50f)))
    }

    private fun account(id: String, title: String, price: Float) = CommonPropertyBean().also { it.id = id; it.title = title; it.price = price }

    private fun bills(vararg b: CommonBillItemBean) = LocalBillManager.put(arrayListOf(*b))

    private fun bill(id: String, title: String, price: Float, reimburse: Int, state: Int) = CommonBillItemBean().also {
        it.id = id; it.title = title; it.price = price; it.reimburse_has = reimburse; it.reimburse_state = state
        // Bill id n is dated n hours before now, so ids must be numeric. Every bill belongs to
        // account "1".
        it.property_id = "1"; it.time = "${System.currentTimeMillis() - 3600_000L * id.toInt()}"
    }

    private fun openReimburse(): FragmentActivity = TestSupport.start(MyActivity::class.java).let {
        TestSupport.click(it.findViewById(R.id.round_rect_reimburse_manager))
        TestSupport.startNext(it) as FragmentActivity
    }

    /**
     * Returns the fragment's view. It fails if that page's fragment has not been created.
     */
    private inline fun <reified F> page(a: FragmentActivity): View = a.supportFragmentManager.fragments.first { it is F }.view!!

    /** The check box of the bill row titled [title]. */
    private fun check(page: View, title: String): View {
        var v: View = TestSupport.withText(page, title)!!
        // Climbs until an ancestor holds rl_check, which is the row containing the title.
        while (v.findViewById<View>(R.id.rl_check) == null) v = v.parent as View
        return v.findViewById(R.id.rl_check)
    }

    private fun state(id: String) = LocalBillManager.get(id)!!.reimburse_state
    private fun balances() = LocalPropertyManager.getAll().map { it.price }

    @Test
    fun expenseIsReimbursedIntoTheChosenAccount() {
        bills(bill("0", "出差打车", 25.5f, 1, 0), bill("1", "午饭", 18f, 0, 0), bill("2", "酒店", 300f, 1, 1))
        val a = openReimburse()
        val not = page<ReimburseNotFragment>(a)
        // Only bills with reimburse_has 1 and reimburse_state 0 appear here. 午饭 isn't reimbursable
        // and 酒店 is already reimbursed.
        assertEquals(listOf("出差打车"), TestSupport.texts(not).filter { it in listOf("出差打车", "午饭", "酒店") })

        TestSupport.click(check(not, "出差打车"))
        val choose = TestSupport.dialog()!!.window!!.decorView
        var row: View = TestSupport.withText(choose, "钱包")!!
        while (row.id != R.id.rl_root) row = row.parent as View
        TestSupport.click(row)

        assertEquals(1, state("0"))
        // The 25.5 goes into the chosen account "0": 100 + 25.5 = 125.5.
        assertEquals(listOf(125.5f, 50f), balances())
        assertFalse(TestSupport.texts(not).contains("出差打车"))
        assertTrue(TestSupport.texts(page<ReimburseHasFragment>(a)).containsAll(listOf("出差打车", "酒店")))
    }

    @Test
    fun reimbursementIsUndoneAfterConfirming() {
        bills(bill("0", "出差打车", 25.5f, 1, 1), bill("1", "酒店", 300f, 1, 1))
        val a = openReimburse()
        TestSupport.click(a.findViewById(R.id.tv_title_normal))
        assertEquals(1, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        val has = page<ReimburseHasFragment>(a)
        TestSupport.click(check(has, "出差打车"))
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_submit))

        assertEquals(listOf(0, 1), listOf(state("0"), state("1")))
        // Undoing takes 25.5 from the bill's own account "1": 50 - 25.5 = 24.5. Only bill "0" goes
        // back to state 0.
        assertEquals(listOf(100f, 24.5f), balances())
        assertFalse(TestSupport.texts(has).contains("出差打车"))
        assertTrue(TestSupport.texts(page<ReimburseNotFragment>(a)).contains("出差打车"))
    }

    @Test
    fun closingTheChoiceOrCancellingChangesNothing() {
        bills(bill("0", "出差打车", 25.5f, 1, 0), bill("1", "酒店", 300f, 1, 1))
        val a = openReimburse()
        TestSupport.click(check(page<ReimburseNotFragment>(a), "出差打车"))
        // Closing the account choice without picking one must leave the bill unreimbursed.
        TestSupport.dialog()!!.cancel()
        TestSupport.idle()
        TestSupport.click(check(page<ReimburseHasFragment>(a), "酒店"))
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_cancel))

        assertEquals(listOf(0, 1), listOf(state("0"), state("1")))
        assertEquals(listOf(100f, 50f), balances())

        TestSupport.click(check(page<ReimburseNotFragment>(a), "出差打车"))
        // tv_no_property marks the bill reimbursed without changing any balance.
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_no_property))
        assertEquals(1, state("0"))
        assertEquals(listOf(100f, 50f), balances())
    }
}
