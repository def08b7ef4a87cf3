/*
 * Exercises the paid features against AppServer, which setUp sets to answer unpaid: the VIP
 * product list and purchase, WeChat Pay results, the common settings fetch, and feedback. Server
 * answers arrive asynchronously, so waitFor polls a condition while letting the main looper run,
 * and toasts are read through ShadowToast or TestSupport.toast. setUp resets the user store and
 * the paid flag before every test, so VIP state from one test never reaches another.
 */
package com.pro.qianfuren

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.pro.qianfuren.TestSupport.click
import com.pro.qianfuren.TestSupport.idle
import com.pro.qianfuren.TestSupport.start
import com.pro.qianfuren.TestSupport.startNext
import com.pro.qianfuren.TestSupport.toast
import com.pro.qianfuren.base.newwork.VipQianFuRenBean
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.setting.FeedbackActivity
import com.pro.qianfuren.main.vip.VipActivity
import com.pro.qianfuren.widget.TitleBar
import com.pro.qianfuren.wxapi.WXPayEntryActivity
import com.pro.stub.server.AppServer
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipTest {

    @Before
    fun setUp() {
        TestSupport.userStore()
        AppServer.setPaid(false)
        ShadowChoreographer.setPaused(true) // MyActivity's endless button pulse runs only as the clock moves
    }

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Checks up to 250 times, sleeping 20 ms and calling idle(20) between checks, which is at
        // most 5 s of sleeping, and then fails with the awaited item's name.
        repeat(250) { if (cond()) return; Thread.sleep(20); idle(20) }
        fail("timed out waiting for $what")
    }

    /**
     * Matches either a custom toast whose tv_music view shows t, or a plain toast with that text.
     */
    private fun toasted(t: String) = ShadowToast.showedCustomToast(t, com.pro.common.R.id.tv_music) || ShadowToast.showedToast(t)

    private fun openVip(): VipActivity {
        val my = start(MyActivity::class.java)
        click(my.findViewById(R.id.round_rect_vip))
        // The cast throws if the VIP row opens any other activity.
        return startNext(my) as VipActivity
    }

    /** My -> VipActivity lists the server's products; buying asks the server, which answers unpaid: no VIP. */
    @Test
    fun vipProductsAndUnpaidPurchase() {
        val vip = openVip()
        val products = vip.findViewById<RecyclerView>(R.id.recycler_pay_info)
        waitFor("the products") { products.adapter!!.itemCount == 3 }
        // This extra idle lets the three rows bind before their prices are read.
        idle()
        val prices = (0 until 3).map { products.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_price).text.toString() }
        assertEquals(listOf("68", "25", "10"), prices)
        assertEquals(listOf("101", "102", "103"), VipQianFuRenBean.get()!!.data!!.map { it.pid })

        // Buying asks the server, which answers unpaid; the test expects a toast, the activity to
        // stay open and is_vip to stay empty.
        click(vip.findViewById(R.id.tv_submit))
        waitFor("the server's answer") { toasted("订单未支付") }
        assertFalse(vip.isFinishing)
        assertTrue(QianFuRenUser.get().is_vip.isNullOrEmpty())
    }

    /** WeChat Pay answering failure shows it; even a success answer is checked with the server, which says unpaid. */
    @Test
    fun weChatPayAnswers() {
        val vip = openVip()
        val failed = weChatAnswers(PayResp().apply { errCode = -1; errStr = "unpaid" }, WXPayEntryActivity::class.java)
        // The toast joins 支付失败, the error code and errStr.
        assertEquals("支付失败 -1  unpaid", toast())
        assertTrue(failed.isFinishing)

        // errCode 0 is WeChat's success code, yet the app still checks the order with the server,
        // which answers unpaid.
        weChatAnswers(PayResp().apply { errCode = 0 }, WXPayEntryActivity::class.java)
        waitFor("the server's check") { toasted("订单未支付") }
        assertFalse(vip.isFinishing)
        assertTrue(QianFuRenUser.get().is_vip.isNullOrEmpty())
    }

    /** the My screen fetches the common settings (/pro/art/setting) and reads both flags. */
    @Test
    fun commonSettingsFetch() {
        start(MyActivity::class.java)
        // The logged line carries the two setting flags read from the server's answer.
        waitFor("the settings") { ShadowLog.getLogsForTag("book_tag").any { it.msg == "set bean: 0   1" } }
    }

    /** FeedbackActivity (by intent): empty text refused; the text goes to /pro/art/feedback/insert. */
    @Test
    fun feedback() {
        // The count is taken first, so the check still holds when earlier tests have already sent
        // feedback to the same server.
        val before = AppServer.feedbacks().size
        val fb = start(FeedbackActivity::class.java)
        val send = fb.findViewById<TitleBar>(R.id.title_bar).rightTextView
        click(send)
        assertEquals("内容不能为空，请重新输入", toast())
        fb.findViewById<EditText>(R.id.edit_content).setText("希望增加导出功能")
        // The counter shows the 8 characters typed against the 500 limit.
        assertEquals("8/500", fb.findViewById<TextView>(R.id.text_counts).text.toString())
        click(send)
        waitFor("the feedback answer") { fb.isFinishing }
        assertEquals("已经收到您的宝贵意见，我们会第一时间处理！", toast())
        val sent = AppServer.feedbacks()
        assertEquals(before + 1, sent.size)
        val body = JsonParser.parseString(sent.last()).asJsonObject
        // Besides the typed text, the request body carries fixed title and type values.
        assertEquals(listOf("希望增加导出功能", "反馈内容", "意见反馈"), listOf("content", "title", "type").map { body[it].asString })
    }
}
