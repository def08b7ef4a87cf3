/*
 * Drives PublishComputePresenter key by key through a view that has no activity and ignores result
 * callbacks. It checks the expression string each key returns and the running value from
 * getLastResult. State carries from key to key until clearComputeData resets it, so every assert
 * depends on the keys typed before it.
 */
package com.pro.qianfuren

import androidx.fragment.app.FragmentActivity
import com.pro.qianfuren.main.publish.mvp.PublishComputePresenter
import com.pro.qianfuren.main.publish.mvp.PublishInterfaceContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The record keypad's arithmetic (PublishComputePresenter): adding and subtracting as keys are typed. */
@RunWith(RobolectricTestRunner::class)
class PublishComputeTest {

    @Test
    fun keypadArithmetic() {
        val p = PublishComputePresenter(object : PublishInterfaceContract.IView {
            override fun getRootActivity(): FragmentActivity? = null
            override fun showComputeResult() {}
        })
        // type sends each character of s as one key, with 'd' sent as the "del" key, and returns
        // only the last key's answer; for example, "45d" sends "4", "5" and "del", and the result
        // is what the presenter returned for "del".
        fun type(s: String) = s.map { p.handleResult(if (it == 'd') "del" else it.toString()) }.last()
        assertEquals("12+3", type("12+3"))
        assertEquals("15-", type("-"))          // a second operator evaluates the first
        assertEquals("15+", type("+"))          // a trailing operator is replaced
        assertEquals("15+2.25", type("2.25"))
        // The refused "9" leaves the expression at 15+2.25, so the next line sees 15 + 2.25 =
        // 17.25 and expects 17.2.
        assertEquals("invalidate", p.handleResult("9")) // two decimals at most
        assertEquals(17.2f, p.getLastResult())  // one decimal kept, cut not rounded
        p.clearComputeData()
        assertEquals("0.", type("."))
        assertEquals("invalidate", type("5."))  // one point an operand
        assertEquals("0.5+0.5", type("+0.5"))
        assertEquals(1f, p.getLastResult())
        p.clearComputeData()
        assertEquals("10000000-", type("9999999+1-")) // a sum past ten million in plain digits
        p.clearComputeData()
        assertEquals("5-8", type("5-8"))
        assertEquals(-3f, p.getLastResult())
        assertEquals("-3-", type("-"))
        // "-3-" followed by "7" evaluates -3 - 7 = -10.
        assertEquals(-10f, type("7").let { p.getLastResult() })
        p.clearComputeData()
        assertEquals("4", type("45d"))
        assertEquals(4f, type("+").let { p.getLastResult() }) // a trailing operator is dropped
        p.clearComputeData()
        // After a clear with no keys typed, the running value reads 0.
        assertEquals(0f, p.getLastResult())
    }
}
