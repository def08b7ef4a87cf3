/*
 * Robolectric tests for the account screens: phone login, SMS registration, password reset and
 * binding, registration info, profile editing, logout, and WeChat login and bind. Each test starts
 * from TestSupport.userStore and drives the real activities by typing into fields, clicking and
 * following the activities they start. It then checks toasts, the stored user row and the locally
 * saved current user. Most tests make a fresh phone number with newPhone so accounts left by other
 * tests don't get in the way. row and registered call the login utility and then idle the looper,
 * so its callbacks finish before the test reads the result.
 */
package com.pro.qianfuren

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.smssdk.SMSSDK
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.user.UserBean
import com.pro.common.widget.contrarywind.view.WheelView
import com.pro.qianfuren.TestSupport.click
import com.pro.qianfuren.TestSupport.dialog
import com.pro.qianfuren.TestSupport.idle
import com.pro.qianfuren.TestSupport.start
import com.pro.qianfuren.TestSupport.startNext
import com.pro.qianfuren.TestSupport.toast
import com.pro.qianfuren.TestSupport.withText
import com.pro.qianfuren.main.base.network.CommonLoginUtil
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.main.login.LoginActivity
import com.pro.qianfuren.main.login.RegisterAndSetPasswdActivity
import com.pro.qianfuren.main.login.RegisterInfoActivity
import com.pro.qianfuren.main.my.MyActivity
import com.pro.qianfuren.main.userinfo.UserInfoActivity
import com.pro.qianfuren.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    @Before
    fun setUp() {
        TestSupport.userStore()
        ShadowChoreographer.setPaused(true) // MyActivity's endless button pulse runs only as the clock moves
    }

    /**
     * Appends nanoTime's last eight digits, zero-padded, to "139" to give an 11-digit number; a
     * remainder of 12345 gives "13900012345".
     */
    private fun newPhone() = "139" + (System.nanoTime() % 100_000_000).toString().padStart(8, '0')

    private fun type(a: Activity, id: Int, s: String) = a.findViewById<EditText>(id).setText(s)

    private fun submit(a: Activity) = click(a.findViewById(R.id.tv_submit))

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Returns the class name of the next activity the given one started, taking it off the
     * shadow's queue.
     */
    private fun nextName(a: Activity) = shadowOf(a).nextStartedActivity.component!!.className

    private fun waitFor(what: String, cond: () -> Boolean) {
        // Runs up to 250 rounds of a 20 ms sleep plus 20 ms of looper time, about five seconds of
        // real waiting. The sleep gives other threads time, while idle runs the main looper's
        // queued work.
        repeat(250) { if (cond()) return; Thread.sleep(20); idle(20) }
        fail("timed out waiting for $what")
    }

    /** Events also reach screens left open by earlier tests, which may toast after the one asserted. */
    private fun toasted(vararg t: String) =
        t.all { ShadowToast.showedCustomToast(it, com.pro.common.R.id.tv_music) || ShadowToast.showedToast(it) }

    /** The user row the Bmob stand-in holds for [phone]. */
    private fun row(phone: String): QianFuRenUser? {
        var found: QianFuRenUser? = null
        CommonLoginUtil.queryByPhone(phone) { found = it }
        // Runs the queued callback so found is set before returning. It stays null when no row has
        // this phone.
        idle()
        return found
    }

    private fun registered(phone: String, pwd: String = "pw1", local: Boolean = false): String {
        // With local set, the returned user is saved as the current one, so
        // fromMy(UserInfoActivity) finds a logged-in My screen. The !! fails the test if
        // registration returned no user.
        CommonLoginUtil.register(phone, pwd) { if (local) it!!.toLocal() }
        idle()
        return phone
    }

    /** Types the phone, asks for the SMS code and types the code that was sent. */
    private fun smsStep(a: Activity, phone: String) {
        type(a, R.id.edit_phone, phone)
        click(a.findViewById(R.id.tv_captcha))
        // getLastCode gives the code last sent to this phone, so it must come after tv_captcha has
        // asked for one.
        type(a, R.id.edit_captcha, SMSSDK.getLastCode(phone)!!)
    }

    /** My's top card: LoginActivity when logged out, UserInfoActivity when logged in. */
    private fun fromMy(expected: Class<*>): Activity {
        val my = start(MyActivity::class.java)
        click(my.findViewById(R.id.round_rect_top_info))
        // startNext gives the activity My started, and the assertion fails the test if it isn't
        // the expected screen.
        return startNext(my).also { assertEquals(expected, it.javaClass) }
    }

    /**
     * Looks up a view in the dialog currently showing; the test fails with an NPE when none is
     * showing.
     */
    private fun dialogView(id: Int): View = dialog()!!.findViewById(id)

    /** My -> LoginActivity: an unknown phone goes to register, a wrong password is refused, the right one logs in. */
    @Test
    fun loginWithPhoneAndPassword() {
        val login = fromMy(LoginActivity::class.java)
        type(login, R.id.edit_phone, newPhone())
        type(login, R.id.edit_password, "secret")
        submit(login)
        // An unknown phone gets a toast and a register screen with register_type_key 0, even
        // though a password was typed.
        assertEquals("还没有注册，请注册~", toast())
        val register = shadowOf(login).nextStartedActivity
        assertEquals(RegisterAndSetPasswdActivity::class.java.name, register.component!!.className)
        assertEquals(0, register.getIntExtra("register_type_key", -1))

        val phone = registered(newPhone(), "secret")
        type(login, R.id.edit_phone, phone)
        type(login, R.id.edit_password, "wrong")
        submit(login)
        assertEquals("密码错误", toast())
        // A wrong password leaves no user logged in.
        assertTrue(QianFuRenUser.get().objectId.isNullOrEmpty())

        type(login, R.id.edit_password, "secret")
        submit(login)
        assertEquals("登录成功", toast())
        // The logged-in user is the stored row for that phone, and the login screen closes in
        // favour of Main.
        assertEquals(row(phone)!!.objectId, QianFuRenUser.get().objectId)
        assertTrue(login.isFinishing)
        assertEquals(MainActivity::class.java.name, nextName(login))
    }

    /** Login -> register (type 0): a wrong SMS code is refused; the right one creates the user and opens Main. */
    @Test
    fun registerWithSmsCode() {
        val login = fromMy(LoginActivity::class.java)
        click(login.findViewById(R.id.tv_register))
        val reg = startNext(login)
        assertEquals("注册", text(reg, R.id.tv_title))
        val phone = newPhone()
        smsStep(reg, phone)
        type(reg, R.id.edit_password, "pw2")
        val code = SMSSDK.getLastCode(phone)!!
        // Adds one to the code modulo 10000 so it always differs: "0427" becomes "0428" and "9999"
        // becomes "0000".
        type(reg, R.id.edit_captcha, ((code.toInt() + 1) % 10000).toString().padStart(4, '0'))
        submit(reg)
        assertEquals("验证码错误，请重新输入", toast())
        // The refused code created no account.
        assertNull(row(phone))

        type(reg, R.id.edit_captcha, code)
        submit(reg)
        assertEquals("恭喜您，注册成功！", toast())
        assertEquals("pw2", row(phone)!!.pwd)
        assertEquals(phone, QianFuRenUser.get().phone)
        assertEquals(MainActivity::class.java.name, nextName(reg))

        // A second registration for the same phone fails and keeps the first password.
        val again = start(RegisterAndSetPasswdActivity::class.java)
        smsStep(again, phone)
        type(again, R.id.edit_password, "pw3")
        submit(again)
        assertEquals("注册失败，请检查网络或账号已存在~", toast())
        assertEquals("pw2", row(phone)!!.pwd)
    }

    /** forgot password (type 1): both entries must match, the phone must exist; then the password changes. */
    @Test
    fun forgotPassword() {
        val phone = registered(newPhone(), "old")
        val login = fromMy(LoginActivity::class.java)
        click(login.findViewById(R.id.tv_forget_password))
        val reset = startNext(login)
        assertEquals("重置密码", text(reset, R.id.tv_title))
        smsStep(reset, phone)
        type(reset, R.id.edit_password, "new1")
        type(reset, R.id.edit_again_password, "new2")
        submit(reset)
        assertEquals("两次输入的密码不一致，请重新输入", toast())
        type(reset, R.id.edit_again_password, "new1")
        submit(reset)
        assertTrue(toasted("修改成功！"))
        assertEquals("new1", row(phone)!!.pwd)
        assertTrue(reset.isFinishing)

        // Opens reset mode (type 1) directly, with a number that was never registered.
        val other = start(RegisterAndSetPasswdActivity::class.java, Intent().putExtra("register_type_key", 1))
        smsStep(other, newPhone())
        type(other, R.id.edit_password, "a")
        type(other, R.id.edit_again_password, "a")
        submit(other)
        assertEquals("此手机号还没有注册，请返回注册~", toast())
    }

    /** set the password from the profile (type 2); the waiting UserInfoActivity hears of the bind. */
    @Test
    fun setPasswordFromProfile() {
        val phone = registered(newPhone(), local = true)
        val info = fromMy(UserInfoActivity::class.java)
        click(info.findViewById(R.id.round_rect_phone))
        val bind = startNext(info)
        // The profile's phone row opens the same screen in mode 2, which shows the repeat-password
        // field.
        assertEquals(2, bind.intent.getIntExtra("register_type_key", -1))
        smsStep(bind, phone)
        type(bind, R.id.edit_password, "pw9")
        assertTrue(bind.findViewById<View>(R.id.edit_again_password).isShown)
        type(bind, R.id.edit_again_password, "pw9")
        submit(bind)
        assertEquals("pw9", row(phone)!!.pwd)
        assertEquals("pw9", QianFuRenUser.get().pwd)
        // The UserInfoActivity left open underneath shows the bound phone, so it received the
        // result while the bind screen was on top.
        assertEquals(phone, text(info, R.id.tv_phone))
        assertTrue(toasted("修改成功！", "绑定成功"))
    }

    /** register screen title -> RegisterInfoActivity: the location picker; a nickname is required, then saved with the picked sex and the birthday's age. */
    @Test
    fun completeRegistrationInfo() {
        val phone = registered(newPhone(), local = true)
        val reg = start(RegisterAndSetPasswdActivity::class.java)
        // Tapping the register screen's title opens RegisterInfoActivity.
        click(reg.findViewById(R.id.tv_title))
        val info = startNext(reg)
        assertTrue(info is RegisterInfoActivity)
        click(info.findViewById(R.id.rl_location)) // the picker lists the provinces of the config shipped with the app
        // Confirming without moving the wheels keeps the first entries, which the next line checks
        // as province followed by city.
        click(withText(dialog()!!.window!!.decorView, "确定"))
        assertEquals("北京北京", text(info, R.id.tv_location))
        // The config's city list also holds entries beyond the first province.
        assertTrue(XYConfigUtil.getCity()!!.any { it.text == "深圳" })
        click(info.findViewById(R.id.rl_sex_female))
        type(info, R.id.edit_nickname, "")
        submit(info)
        assertEquals("名称不能为空！", toast())
        type(info, R.id.edit_nickname, "小钱")
        submit(info)
        assertEquals("更新成功！", toast())
        val saved = row(phone)!!
        val age = (Calendar.getInstance().get(Calendar.YEAR) - 1996).toString() // the birthday shown before any pick
        // Height stays empty because none was picked.
        assertEquals(listOf("小钱", age, "", "女"), listOf(saved.nickname, saved.age, saved.height, saved.sexDesc))
        assertEquals("小钱", QianFuRenUser.get().nickname)
    }

    /** UserInfoActivity: nickname, slogan, sex, avatar and education are saved to Bmob and locally, and shown. */
    @Test
    fun editUserInfo() {
        val phone = registered(newPhone(), local = true)
        val info = fromMy(UserInfoActivity::class.java)
        // The nickname and slogan rows open the same edit dialog with the edit_nickname field, so
        // one loop fills both.
        for ((row, value) in listOf(R.id.round_rect_nickname to "阿福", R.id.round_rect_slogan to "天天记账")) {
            click(info.findViewById(row))
            (dialogView(R.id.edit_nickname) as EditText).setText(value)
            click(dialogView(R.id.tv_submit))
        }
        click(info.findViewById(R.id.round_rect_sex))
        click(dialogView(R.id.rl_sex_female))
        click(dialogView(R.id.tv_submit))
        click(info.findViewById(R.id.round_rect_head))
        val heads = dialogView(R.id.recyclerview) as RecyclerView
        // Adapter position 2 is the third avatar, which is stored as icon_user_info_header_3
        // below.
        click(heads.findViewHolderForAdapterPosition(2)!!.itemView.findViewById(R.id.rl_root))
        click(dialogView(R.id.tv_submit))
        // Only the last toast is checked; each earlier dialog saved on its own, as the stored row
        // shows.
        assertEquals("更新成功~", toast())

        val saved = row(phone)!!
        assertEquals(listOf("阿福", "天天记账", "女", "icon_user_info_header_3"),
            listOf(saved.nickname, saved.slogan, saved.sexDesc, saved.header_local))
        assertEquals("阿福", QianFuRenUser.get().nickname)
        assertEquals(listOf("阿福", "天天记账", "女"), listOf(R.id.tv_nickname, R.id.tv_slogan, R.id.tv_sex).map { text(info, it) })

        click(info.findViewById(R.id.round_rect_education)) // the picker lists the educations of the config shipped with the app
        pick("硕士")
        assertEquals("硕士", text(info, R.id.tv_education))
        // Education is saved both in the stored row and for the local current user.
        assertEquals("硕士" to "硕士", row(phone)!!.education to QianFuRenUser.get().education)
    }

    private fun pick(item: String) {
        val root = dialog()!!.window!!.decorView
        // Searches depth-first for the first WheelView in the dialog's view tree.
        fun wheel(v: View): WheelView? =
            v as? WheelView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { wheel(g.getChildAt(it)) } }
        val w = wheel(root)!!
        // Moves the wheel to the index whose adapter item equals the text. first throws, failing
        // the test, when no item matches.
        w.currentItem = (0 until w.itemsCount).first { w.adapter.getItem(it) == item }
        click(withText(root, "确定"))
    }

    /** Age and height pickers; an empty nickname is refused; the ID row copies only a shown ID (none is filled in). */
    @Test
    fun userInfoPickersAndRules() {
        val phone = registered(newPhone(), local = true)
        val info = fromMy(UserInfoActivity::class.java)
        click(info.findViewById(R.id.round_rect_age))
        pick("30岁")
        click(info.findViewById(R.id.round_rect_height))
        pick("170cm")
        val saved = row(phone)!!
        // Picking "30岁" and "170cm" stores only the numbers, while the screen shows them with
        // their units.
        assertEquals("30" to "170", saved.age to saved.height)
        assertEquals("30岁" to "170cm", text(info, R.id.tv_age) to text(info, R.id.tv_height))

        click(info.findViewById(R.id.round_rect_nickname))
        (dialogView(R.id.edit_nickname) as EditText).setText("")
        click(dialogView(R.id.tv_submit))
        assertEquals("请输入内容", toast())
        // The refused empty nickname is not written, and the row keeps its empty nickname.
        assertEquals("", row(phone)!!.nickname)

        click(info.findViewById(R.id.round_rect_id))
        // This user has no login ID to show, so the ID row only shows a toast.
        assertEquals("登录ID为空，请退出重新登录", toast())
    }

    /** log out after confirming; My shows the logged-out card again. */
    @Test
    fun logOut() {
        registered(newPhone(), local = true)
        val info = fromMy(UserInfoActivity::class.java)
        click(info.findViewById(R.id.tv_logout))
        // Cancelling the confirm dialog keeps the user logged in.
        click(dialogView(R.id.tv_cancel))
        assertFalse(QianFuRenUser.get().objectId.isNullOrEmpty())
        click(info.findViewById(R.id.tv_logout))
        click(dialogView(R.id.tv_submit))
        assertTrue(QianFuRenUser.get().objectId.isNullOrEmpty())
        assertTrue(info.isFinishing)
        // A fresh My screen shows the logged-out block.
        assertEquals(View.VISIBLE, start(MyActivity::class.java).findViewById<View>(R.id.rl_unlogin).visibility)
    }

    private fun weChatAnswers(code: String) = weChatAnswers(
        SendAuth.Resp().apply { this.code = code; errCode = 0; state = "wechat_sdk_demo_test" }, WXEntryActivity::class.java)

    /** WeChat login and bind: the code goes to the server stand-in; the user is saved and the waiting screen hears of it. */
    @Test
    fun weChatLoginAndBind() {
        val login = fromMy(LoginActivity::class.java)
        click(login.findViewById(R.id.rl_wechat))
        // Prefixing a fresh phone number makes each code distinct.
        weChatAnswers("code-" + newPhone())
        // The login answer is not finished when weChatAnswers returns, so the test polls until the
        // screen closes.
        waitFor("the login screen to close") { login.isFinishing }
        assertTrue(toasted("登录成功"))
        val user = UserBean.get()
        // WeChat login saves a user with an openid and a default nickname beginning with "微信用户".
        assertTrue(user.wxopenid!!.isNotEmpty() && user.nickname!!.startsWith("微信用户"))

        registered(newPhone(), local = true)
        val info = fromMy(UserInfoActivity::class.java)
        click(info.findViewById(R.id.round_rect_wechat))
        weChatAnswers("code-" + newPhone())
        // The profile's WeChat row shows the bound nickname once the bind answer has been handled.
        waitFor("the bind answer") { text(info, R.id.tv_wechat).startsWith("微信用户") }
    }
}

/**
 * WeChat answers [entry] with [resp] the way its OpenSDK channel sends an answer (checksummed intent, the WeChat
 * token, the response bundle), so the activity's handleIntent takes it as coming from WeChat.
 */
internal fun weChatAnswers(resp: BaseResp, entry: Class<out Activity>): Activity {
    val app = RuntimeEnvironment.getApplication()
    // resp.toBundle writes the response fields, and the token key is added to the same bundle.
    val bundle = android.os.Bundle().apply { resp.toBundle(this); putString("wx_token_key", "com.tencent.mm.openapi.token") }
    MMessageActV2.send(app, MMessageActV2.Args().apply {
        targetPkgName = app.packageName; targetClassName = entry.name; this.bundle = bundle; content = "weixin://sendresp"
    })
    // send starts the entry activity through the application. The intent it started is taken from
    // the shadow and launched with start, so the activity handles it.
    return start(entry, shadowOf(app).nextStartedActivity)
}
