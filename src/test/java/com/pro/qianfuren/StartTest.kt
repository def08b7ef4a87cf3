package com.pro.qianfuren

import android.app.Activity
import android.graphics.drawable.BitmapDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.ImageView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.mob.MobSDK
import com.pro.common.widget.SwitchButton
import com.pro.qianfuren.base.legal.LegalInitManager
import com.pro.qianfuren.main.bill.BillActivity
import com.pro.qianfuren.main.detail.DetailActivity
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.record.RecordActivity
import com.pro.qianfuren.main.record.bean.RecordParam
import com.pro.qianfuren.main.setting.SettingPasswordActivity
import com.pro.qianfuren.main.setting.SettingPasswordLockActivity
import com.pro.qianfuren.main.setting.SettingPrivacyActivity
import com.pro.qianfuren.utils.local.SPSys
import com.pro.qianfuren.utils.local.SPUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.util.Calendar

/** A1-A4: start and consent, PIN lock, home hub, agreement and privacy pages. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * Key the consent dialog writes on agree. Reads default to false, so a missing key counts as
     * not agreed.
     */
    private val agreeKey = "sp_sys_has_agree_legal"

    @Before
    fun setUp() {
        // Endless animations (My's pulsing button) would keep idle() busy: frames advance only with the test clock.
        ShadowChoreographer.setPaused(true)
        // Every test starts with the user store loaded and the server listening, as MainActivity
        // and its calls expect.
        TestSupport.userStore()
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Starts through the launcher intent, so the test follows whichever activity the manifest
        // marks as entry.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return TestSupport.start(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** As in a fresh process: the SDK stand-ins not yet granted, the consent queue not yet run. */
    private fun freshProcess() {
        // Withdraws the policy grant and clears LegalInitManager's static init flag (null
        // receiver: a static field), so the consent queue runs again whatever an earlier test did.
        MobSDK.submitPolicyGrantResult(false)
        LegalInitManager::class.java.getDeclaredField("init").apply { isAccessible = true }.setBoolean(null, false)
    }

    /**
     * ShadowLog keeps every Log call, so any line under these tags means that SDK was started.
     */
    private fun buglyStarted() = ShadowLog.getLogsForTag("CrashReport").isNotEmpty()
    private fun talkingDataStarted() = ShadowLog.getLogsForTag("TalkingDataSDK").isNotEmpty()

    @Test
    fun firstStartAsksConsentAgreeRunsSdksAndOpensMain() {
        freshProcess()
        val welcome = launch()
        assertTrue(welcome is WelcomeActivity)
        // The dialog is posted with a delay: nothing shows at once, and it shows within 150 ms.
        assertNull(TestSupport.dialog())
        TestSupport.idle(150)
        val dlg = TestSupport.dialog()!!
        // Back must not dismiss consent, and nothing may start before the user agrees.
        dlg.onBackPressed()
        assertTrue(dlg.isShowing)
        assertFalse(MobSDK.isPolicyGranted() || buglyStarted() || talkingDataStarted())

        TestSupport.click(dlg.findViewById(R.id.tv_submit))
        assertEquals(true, SPSys.getBoolean(agreeKey, false))
        assertTrue(MobSDK.isPolicyGranted() && buglyStarted() && talkingDataStarted())
        assertTrue(welcome.isFinishing)
        val main = TestSupport.startNext(welcome)
        assertTrue(main is MainActivity && !main.isFinishing)

        // A second start with consent stored shows no dialog even after 500 ms and goes straight
        // on to MainActivity.
        val again = launch()
        TestSupport.idle(500)
        assertNull(TestSupport.dialog())
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }

    @Test
    fun disagreeClosesAndRunsNoSdk() {
        freshProcess()
        val welcome = launch()
        TestSupport.idle(150)
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_cancel))
        // Gives the finish time to run before the checks.
        TestSupport.idle(200)
        assertTrue(welcome.isFinishing)
        assertEquals(false, SPSys.getBoolean(agreeKey, false))
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertFalse(MobSDK.isPolicyGranted() || buglyStarted() || talkingDataStarted())
    }

    /**
     * Indexed by digit: keys[c - '0'] maps '0'..'9' to 0..9, and any other character is out of
     * range.
     */
    private val keys = intArrayOf(R.id.image_num_0, R.id.image_num_1, R.id.image_num_2, R.id.image_num_3, R.id.image_num_4,
        R.id.image_num_5, R.id.image_num_6, R.id.image_num_7, R.id.image_num_8, R.id.image_num_9)

    /** Keys drop presses within 100 ms of the last one (real time), as a hand would not press that fast. */
    private fun type(a: Activity, pin: String) = pin.forEach {
        // Longer than the keys' 100 ms guard, so every press counts. Each digit therefore costs
        // real time.
        Thread.sleep(110)
        TestSupport.click(a.findViewById(keys[it - '0']))
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    private fun openMy(): Activity {
        val main = TestSupport.start(MainActivity::class.java)
        TestSupport.click(main.findViewById(R.id.rl_me))
        return TestSupport.startNext(main)
    }

    @Test
    fun pinSetFromMyLocksMainUntilRightPinAndCanBeTurnedOff() {
        val my = openMy()
        TestSupport.click(my.findViewById(R.id.round_rect_password_protection))
        val setting = TestSupport.startNext(my) as SettingPasswordActivity
        TestSupport.click(setting.findViewById(R.id.switch_button_music_effect))
        type(setting, "1234")
        assertEquals("请再次输入密码", text(setting, R.id.tv_password_desc))
        type(setting, "1243")
        // The mismatch keeps the first entry: retyping "1234" below completes the setup, and the
        // switch stays 0 until then.
        assertEquals("前后密码不一致，请重新输入，或者重置重新输入密码", text(setting, R.id.tv_password_desc))
        assertEquals(0, SPUser.getInt("sp_user_local_user_password_switch", 0))
        type(setting, "1234")
        assertEquals("密码设置成功", TestSupport.toast())
        assertTrue(setting.isFinishing)
        assertEquals("1234", SPUser.getString("sp_user_local_user_password_content"))
        assertEquals(1, SPUser.getInt("sp_user_local_user_password_switch", 0))

        // With the switch at 1, MainActivity asks for the lock screen at once.
        val lock = TestSupport.startNext(TestSupport.start(MainActivity::class.java)) as SettingPasswordLockActivity
        type(lock, "123")
        assertEquals("3", text(lock, R.id.tv_password_2))
        // The fourth digit makes "1235", a wrong PIN: the slots clear and the lock stays.
        type(lock, "5")
        assertEquals("", text(lock, R.id.tv_password_0))
        // Back cannot leave the lock screen.
        lock.onBackPressed()
        assertFalse(lock.isFinishing)
        type(lock, "1234")
        assertTrue(lock.isFinishing)

        // The same switch turns the lock off, and afterwards MainActivity starts nothing.
        TestSupport.click(my.findViewById(R.id.round_rect_password_protection))
        val again = TestSupport.startNext(my)
        val switch = again.findViewById<SwitchButton>(R.id.switch_button_music_effect)
        assertTrue(switch.isOpened)
        TestSupport.click(switch)
        assertEquals(0, SPUser.getInt("sp_user_local_user_password_switch", 0))
        assertNull(shadowOf(TestSupport.start(MainActivity::class.java)).nextStartedActivity)
    }

    @Test
    fun homeButtonsOpenTheirScreensAndBackAsksFirst() {
        val main = TestSupport.start(MainActivity::class.java)
        assertEquals("菜单", main.findViewById<TextView>(R.id.image_menu).text.toString())
        val targets = listOf(R.id.rl_homepage to DetailActivity::class.java, R.id.rl_book to RecordActivity::class.java,
            R.id.image_float_button to PublishActivity::class.java, R.id.rl_bill to BillActivity::class.java,
            R.id.rl_me to MyActivity::class.java)
        for ((id, cls) in targets) {
            TestSupport.click(main.findViewById(id))
            // startNext consumes the intent it reads, so each round sees only the screen its own
            // click asked for.
            val next = TestSupport.startNext(main)
            assertEquals(cls, next.javaClass)
            assertFalse(next.isFinishing)
            // The first tag icon must have loaded as a bitmap.
            if (next is PublishActivity) assertTrue(next.findViewById<ImageView>(R.id.image_tag0).drawable is BitmapDrawable)
        }
        val now = Calendar.getInstance()
        // RecordParam months run 1..12 while Calendar.MONTH runs 0..11: March is MONTH 2 and
        // param.month 3.
        TestSupport.click(main.findViewById(R.id.rl_book))
        val param = shadowOf(main).nextStartedActivity.getSerializableExtra("key_record_param") as RecordParam
        assertEquals(now.get(Calendar.YEAR), param.year)
        assertEquals(now.get(Calendar.MONTH) + 1, param.month)

        // Back asks for confirmation: cancel keeps MainActivity, submit finishes it.
        main.onBackPressed()
        assertTrue(TestSupport.texts(TestSupport.dialog()!!.window!!.decorView).contains("确定退出？"))
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_cancel))
        assertFalse(main.isFinishing)
        main.onBackPressed()
        TestSupport.click(TestSupport.dialog()!!.findViewById(R.id.tv_submit))
        assertTrue(main.isFinishing)
    }

    /**
     * Agreement and privacy share SettingPrivacyActivity and differ only in title and asset. The
     * asset file itself must carry the same title.
     */
    private fun assertPage(page: Activity, title: String, asset: String) {
        assertTrue(page is SettingPrivacyActivity && !page.isFinishing)
        assertTrue(TestSupport.texts(page.window.decorView).contains(title))
        assertEquals("file:///android_asset/$asset", shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        assertTrue(page.assets.open(asset).reader().readText().contains("<title>$title</title>"))
    }

    @Test
    fun agreementAndPrivacyPagesShowTheLocalText() {
        // Consent is not stored here, so the welcome dialog shows and its link text can be tapped.
        val welcome = launch()
        TestSupport.idle(150)
        val desc = TestSupport.dialog()!!.findViewById<TextView>(R.id.tv_desc)
        val text = desc.text as Spanned
        // Only the first character of the link is probed. single() fails if no span, or several
        // spans, cover it.
        val start = text.indexOf("《用户服务协议》")
        text.getSpans(start, start + 1, ClickableSpan::class.java).single().onClick(desc)
        assertPage(TestSupport.startNext(welcome), "用户协议", "user_xieyi.html")

        val my = openMy()
        TestSupport.click(my.findViewById(R.id.round_rect_privacy))
        assertPage(TestSupport.startNext(my), "隐私政策", "user_yinsi.html")
    }
}
