/*
 * Builds the "my" profile screen. On create it sets up the window, registers on the event bus and
 * wires click handlers that open other screens or flip two switch settings stored in SPFocusUser.
 * It also starts a looping pulse on the buy-VIP row. Each onResume re-reads the current user and
 * the locally stored bills, then shows either the logged-in block or the logged-out block and
 * feeds three animated counters. Views are looked up by id on each use, and every lookup is
 * null-safe, so a missing view is skipped rather than crashing.
 */
package com.pro.qianfuren.main.my

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.bean.LoginParamBean
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYBitmapUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.widget.FuCircleImageView
import com.pro.common.widget.SwitchButton
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.XYVipUtil
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.base.lab.widget.RoundRectWithDotLayout
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.main.books.BooksActivity
import com.pro.qianfuren.main.budget.BudgetActivity
import com.pro.qianfuren.main.classic.ClassicActivity
import com.pro.qianfuren.main.property.PropertyActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.reimburse.ReimburseActivity
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.layoutoperatimaze.LightningLayout
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.widget.NumberDynimacLayout
import com.pro.qianfuren.widget.TitleBar

import java.io.File
import java.util.ArrayList
import java.util.HashSet

import org.greenrobot.eventbus.Subscribe

class MyActivity : BaseActivity() {

    /**
     * Holds this activity itself, assigned in onCreate before the bus registration and init() that
     * read it; being lateinit, reading it earlier would throw.
     */
    private lateinit var mContext: FragmentActivity
    /**
     * Last image file resolved by showLocalHeader; left unchanged when that call gets a null Uri.
     */
    private var mFilePath: File? = null
    private var mParam: LoginParamBean = LoginParamBean()
    /**
     * Both animators are created lazily on their first start and then reused; each one's end
     * listener starts the other, which forms an endless cycle.
     */
    private var mBigAnim: ValueAnimator? = null
    private var mSmallAnim: ValueAnimator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // Keeps the screen from dimming or locking while this activity's window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(LightningLayout(this, R.layout.activity_my))
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // Assigned before register and init, both of which use mContext.
        mContext = this
        XYEventBusUtil.register(mContext)
        // Runs after setContentView so the findViewById calls inside it can find the inflated
        // views.
        init()

        XYVipUtil.getCommonSetting()
    }

    @Subscribe
    fun onEvent(bean: EventLogin) {
    }

    /**
     * Refreshing here rather than only in onCreate makes the header and counters current again
     * after returning from login, user info or bill screens.
     */
    override fun onResume() {
        super.onResume()
        refreshTopUserInfo()
        refreshTopRecord()

        findViewById<TitleBar>(R.id.title_bar)?.setTitle("我的")
    }


    private fun init() {

        /** 预览动画 */
        startBigAnim()

        // The info card and the avatar share one rule: an empty objectId means no logged-in user,
        // so they open login; otherwise they open user info.
        findViewById<RoundRectWithDotLayout>(R.id.round_rect_top_info)?.setOnClickListener {
            // 编辑或登录
            var user = QianFuRenUser.get()
            if (TextCheckUtil.isEmpty(user?.objectId)) {
                JumpUtils.goLogin(mContext)
            } else {
                JumpUtils.goUserInfo(mContext)
            }
        }

        findViewById<FuCircleImageView>(R.id.image_header)?.setOnClickListener {
            // 头像点击
            var user = QianFuRenUser.get()
            if (TextCheckUtil.isEmpty(user?.objectId)) {
                JumpUtils.goLogin(mContext)
            } else {
                JumpUtils.goUserInfo(mContext)
            }
        }

        // This row and the buy-VIP row below both open the same VIP screen.
        findViewById<RoundRectWithDotLayout>(R.id.round_rect_vip)?.setOnClickListener {
            // VIP 介绍
            JumpUtils.goVIP(mContext)
        }


        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_buy_vip)?.setOnClickListener {
            // 购买VIP
            JumpUtils.goVIP(mContext)
        }


        // These rows start their screens with plain Intents, while other rows go through JumpUtils
        // helpers.
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_acouont_book)?.setOnClickListener {
            // 跳转到账本
            startActivity(Intent(mContext, BooksActivity::class.java))
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_property_manager)?.setOnClickListener {
            // 资产管理
            startActivity(Intent(mContext, PropertyActivity::class.java))
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_budget_manager)?.setOnClickListener {
            // 预算开支
            startActivity(Intent(mContext, BudgetActivity::class.java))
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_reimburse_manager)?.setOnClickListener {
            // 报销管理
            startActivity(Intent(mContext, ReimburseActivity::class.java))
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_publish_classic_manager)?.setOnClickListener {
            // 我发表的语录
            startActivity(Intent(mContext, ClassicActivity::class.java))
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_import_account_book)?.setOnClickListener {
            // 导入账单
        }


        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_export_bill_excel)?.setOnClickListener {
            // 导出账单为EXCEL
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_search_bill)?.setOnClickListener {
            // 账单搜索
        }

        /** -----------安全区-------------- */
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_password_protection)?.setOnClickListener {
            // 密码保护
            JumpUtils.goSettingPasswordActivity(mContext)
        }


        /** -----------法律左右-------------- */
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_user_xieyi)?.setOnClickListener {
            // 协议
            JumpUtils.goUserLegal(mContext)
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_privacy)?.setOnClickListener {
            // 隐私
            JumpUtils.goPrivacy(mContext)
        }


        /** -----------装饰门面-------------- */
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_dress)?.setOnClickListener {
            // 装扮
        }

        // 音效是否打开
        val setUpMusicEffectOpened = SPFocusUser.getBoolean("set_up_music_effect", false)
        // Initial switch state comes from the stored flag, which defaults to false when the key
        // has never been written.
        findViewById<SwitchButton>(R.id.switch_button_music_effect)?.responseClickWhenClose = true
        findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOpened(setUpMusicEffectOpened)
        // The row click re-reads the stored flag instead of the value captured above, because that
        // value goes stale after any toggle; it writes the inverse and then moves the switch to
        // match. Example: stored true gives false written and a closed switch.
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_music_effect)?.setOnClickListener {
            // 音效
            val setUpMusicEffectOpened = SPFocusUser.getBoolean("set_up_music_effect", false)
            SPFocusUser.putBoolean("set_up_music_effect", !setUpMusicEffectOpened)

            findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOpened(!setUpMusicEffectOpened)
        }


        // A click on the switch itself stores the switch's current isOpened state; if the switch
        // view is not found, false is stored.
        findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                val setting = findViewById<SwitchButton>(R.id.switch_button_music_effect)
                val opened = setting != null && setting.isOpened
                SPFocusUser.putBoolean("set_up_music_effect", opened)
            }
        })


        // 震动是否打开
        val setUpshockOpened = SPFocusUser.getBoolean("set_up_shock", false)
        findViewById<SwitchButton>(R.id.switch_button_shock)?.responseClickWhenClose = true
        findViewById<SwitchButton>(R.id.switch_button_shock)?.setOpened(setUpshockOpened)
        // Same flip-and-sync rule as the sound row, except QUtils.startShock runs after every
        // flip, whether the new value is on or off.
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_shock)?.setOnClickListener {
            // 震动
            val setUpShockOpened = SPFocusUser.getBoolean("set_up_shock", false)
            SPFocusUser.putBoolean("set_up_shock", !setUpShockOpened)

            findViewById<SwitchButton>(R.id.switch_button_shock)?.setOpened(!setUpShockOpened)


            QUtils.startShock()
        }

        // Mirrors the sound switch: it stores isOpened, or false when the view is absent.
        findViewById<SwitchButton>(R.id.switch_button_shock)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                val setting = findViewById<SwitchButton>(R.id.switch_button_shock)
                val opened = setting != null && setting.isOpened
                SPFocusUser.putBoolean("set_up_shock", opened)
            }
        })



        findViewById<RoundRectOnlyLineLayout>(R.id.round_exchange_rate)?.setOnClickListener {
            // 汇率换算
        }

        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_house_money)?.setOnClickListener {
            // 存房租
        }



    }


    /** 刷新用户的头像、昵称、ID等信息 */
    fun refreshTopUserInfo() {
        // Logged-in state is decided only by whether objectId is empty; the rest of the user
        // fields fall back one by one when empty.
        var user = QianFuRenUser.get()
        if (!TextCheckUtil.isEmpty(user?.objectId)) {
            findViewById<LinearLayout>(R.id.ll_userinfo)?.setVisibility(View.VISIBLE)
            findViewById<RelativeLayout>(R.id.rl_unlogin)?.setVisibility(View.GONE)

            // 设置头像、昵称
            if (!TextCheckUtil.isEmpty(user?.header_local)) {
                // A non-empty header_local name is turned into a drawable resource id by QUtils;
                // otherwise the app icon is shown.
                findViewById<FuCircleImageView>(R.id.image_header)?.setImageResource(QUtils.getImageResourceId(user?.header_local))
            } else {
                findViewById<FuCircleImageView>(R.id.image_header)?.setImageResource(R.drawable.icon_app)
            }

            // 昵称
            if (!TextCheckUtil.isEmpty(user?.nickname)) {
                findViewById<TextView>(R.id.tv_nickname)?.setText(user?.nickname)
            } else findViewById<TextView>(R.id.tv_nickname)?.setText("钱夫人")

            // ID
            if (!TextCheckUtil.isEmpty(user?.id?.toString())) {
                findViewById<TextView>(R.id.tv_id)?.setText("ID: " + user?.id)
            } else findViewById<TextView>(R.id.tv_id)?.setText("ID: 0")

            // 描述
            var description: String? = user?.sexDesc
            if ((user?.intAge ?: 0) > 0) {
                description = description + " | " + user?.age
            }
            if ((user?.intHeight ?: 0) > 0) {
                description = description + " | " + user?.height + "cm"
            }

            findViewById<TextView>(R.id.tv_desc)?.setText(description)



        } else {
            // The avatar is reset here so a previous user's image does not stay visible after
            // logout.
            findViewById<FuCircleImageView>(R.id.image_header)?.setImageResource(R.drawable.icon_app)

            findViewById<LinearLayout>(R.id.ll_userinfo)?.setVisibility(View.GONE)
            findViewById<RelativeLayout>(R.id.rl_unlogin)?.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Replaced with a fresh list from LocalBillManager on every refreshTopRecord call.
     */
    private var mAllBill: ArrayList<CommonBillItemBean>? = null

    /** 刷新记账数目等信息 */
    fun refreshTopRecord() {
        // 获取所有的账单，并遍历
        mAllBill = LocalBillManager.getAll()

        L.v("账单的大小:: " + mAllBill?.size)
        // recordCount counts bills of type 0, 1 or 2, hourCount collects distinct yyyy-MM-dd
        // dates, and dayCount counts bills of type 2.
        var recordCount = 0
        var hourCount = HashSet<String>()
        var dayCount = 0  // 按照天算
        mAllBill?.apply {
            for (j in 0 until this.size) {
                // Bills with an empty time are logged and add to none of the three counts.
                if (TextCheckUtil.isEmpty(this[j]?.time)) {
                    L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                } else {
                    // 从以前的时间戳中拿出来的毫秒，是完整的时间
                    val time = this[j]?.time?.toLong() ?: System.currentTimeMillis()
                    // Formatting to a day makes bills from the same date collapse into one set
                    // entry. Example: three bills on one date, two of them type 2, give 1 date,
                    // dayCount 2 and recordCount 3.
                    val day = TimeFormatUtil.getTime(time, "yyyy-MM-dd")

                    if (this[j]?.bill_type == 2) {
                        dayCount++
                    }

                    // 记录出现过的日期
                    hourCount.add(day)

                    // 记一笔+1
                    if (this[j]?.bill_type == 2 || this[j]?.bill_type == 0 || this[j]?.bill_type == 1) {
                        recordCount++
                    }


                }
            }
        }


        // 3个动态数字
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_day)?.setNumber(dayCount)
        // Each counter is given its value and then animated, so the animation plays again on every
        // resume.
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_day)?.startAnim()

        findViewById<NumberDynimacLayout>(R.id.dynimac_number_hour)?.setNumber(hourCount.size)
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_hour)?.startAnim()

        findViewById<NumberDynimacLayout>(R.id.dynimac_number_count)?.setNumber(recordCount)
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_count)?.startAnim()
    }


    /** 以本地图片方式显示头像 */
    fun showLocalHeader(fileUri: Uri?) {
        // A null Uri shows a toast and returns before any file or display work.
        if (fileUri == null) {
            XYToastUtil.show("获取图片失败，请重新选择或选择其他图片")
            return
        }

        if (fileUri?.toString()?.contains("file://") ?: false) {
            // URI 是已经真实的图片地址
            mFilePath = File(fileUri?.toString()!!.replace("file://", ""))
        } else {
            // URI 需要转换成真实的图片
            mFilePath = File(XYBitmapUtils.getPath(mContext, fileUri))
        }


        // Whether the file exists only decides which log line is written; the open below is posted
        // to the main looper in both cases.
        if (mFilePath?.exists() ?: false) {
            Logger_v_exists()
        } else {
            // 文件不存在
            L.v("book_tag", "----------- 文件不存在！ ")
        }


        // 以本地图片的方式显示
        Handler(Looper.getMainLooper()).post {
            // 显示该图片
            XYBitmapUtils.openImage(mFilePath?.absolutePath)
        }
    }

    private fun Logger_v_exists() {
        L.v("book_tag", "----------- 文件存在~ ")
    }


    /**
     * 动画
     */

    /**
     * 大
     */
    fun startBigAnim() {
        // Built only once, so later calls just restart the same animator and its listeners are
        // never added twice.
        if (mBigAnim == null) {
            // Scales from 1 to 1.1 over 1000 ms with an accelerating curve; the small animator
            // reverses this from 1.1 to 1.
            mBigAnim = ValueAnimator.ofFloat(1f, 1.1f)
            mBigAnim?.interpolator = AccelerateInterpolator()
            mBigAnim?.duration = 1000L

            mBigAnim?.addUpdateListener { valueAnimator ->
                var f = valueAnimator.animatedValue as Float

                // X and Y get the same factor, so the row grows evenly around its pivot.
                findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_buy_vip)?.setScaleX(f)
                findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_buy_vip)?.setScaleY(f)
            }

            mBigAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Starting the shrink here, together with the shrink's end starting this grow,
                    // gives a two-second pulse that repeats until onDestroy removes the listeners.
                    startSmallAnim()
                }
            })
        }

        mBigAnim?.start()
    }

    /**
     * 小
     */
    fun startSmallAnim() {
        // Lazily built and reused, the same way as the grow animator.
        if (mSmallAnim == null) {
            mSmallAnim = ValueAnimator.ofFloat(1.1f, 1f)
            mSmallAnim?.interpolator = AccelerateInterpolator()
            mSmallAnim?.duration = 1000L

            mSmallAnim?.addUpdateListener { valueAnimator ->
                var f = valueAnimator.animatedValue as Float

                findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_buy_vip)?.setScaleX(f)
                findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_buy_vip)?.setScaleY(f)
            }

            mSmallAnim?.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    super.onAnimationStart(animation)
                }

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Closes the loop back to the grow animation.
                    startBigAnim()
                }
            })
        }

        mSmallAnim?.start()
    }




    override fun onDestroy() {
        XYEventBusUtil.unregister(mContext)
        // Listeners are removed before cancel because ValueAnimator.cancel also delivers
        // onAnimationEnd, which would otherwise start the other animator again.
        mBigAnim?.removeAllListeners()
        mSmallAnim?.removeAllListeners()
        mBigAnim?.cancel()
        mSmallAnim?.cancel()
        super.onDestroy()
    }

}
