package com.pro.qianfuren.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.pro.qianfuren.MainActivity
import com.pro.qianfuren.main.budget.BudgetCreateActivity
import com.pro.qianfuren.main.budget.BudgetDetailActivity
import com.pro.qianfuren.main.budget.BudgetEditActivity
import com.pro.qianfuren.main.budget.bean.CommonBudgetClassicBean
import com.pro.qianfuren.main.classic.ClassicActivity
import com.pro.qianfuren.main.detail.DetailBackMoneyActivity
import com.pro.qianfuren.main.detail.DetailEditActivity
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.guide.GuideActivity
import com.pro.qianfuren.main.login.LoginActivity
import com.pro.qianfuren.main.login.RegisterAndSetPasswdActivity
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.main.record.RecordActivity
import com.pro.qianfuren.main.record.bean.RecordParam
import com.pro.qianfuren.main.setting.FeedbackActivity
import com.pro.qianfuren.main.setting.SettingPasswordActivity
import com.pro.qianfuren.main.setting.SettingPasswordLockActivity
import com.pro.qianfuren.main.setting.SettingPrivacyActivity
import com.pro.qianfuren.main.userinfo.UserInfoActivity
import com.pro.qianfuren.main.vip.VipActivity
import com.pro.qianfuren.utils.config.ConfigActivity

/**
 * 页面跳转
 */
object JumpUtils {

    private fun start(context: Context?, intent: Intent) {
        if (context == null) return
        // Outside an activity a new task is needed to start one.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun start(context: Context?, cls: Class<out Activity>) {
        // Checked here because building the Intent needs a context.
        if (context == null) return
        start(context, Intent(context, cls))
    }

    /** 首页：已在栈中时回到它并关闭其上的页面 */
    @JvmStatic
    fun goMainActivity(context: Context?) {
        if (context == null) return
        val intent = Intent(context, MainActivity::class.java)
        // SINGLE_TOP hands the intent to the existing instance instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        start(context, intent)
    }

    @JvmStatic
    fun goRecordActivity(context: Context?, param: RecordParam?) {
        if (context == null) return
        val intent = Intent(context, RecordActivity::class.java)
        // param may be null; the extra is then null too.
        intent.putExtra("key_record_param", param)
        start(context, intent)
    }

    /** 记一笔：带上要修改的账单和是否为账户转账 */
    @JvmStatic
    fun goPublishActivity(context: Context?, param: PublishParam?) {
        if (context == null) return
        val intent = Intent(context, PublishActivity::class.java)
        // Added only when editing; a new bill is published without this extra.
        if (param?.bill_item != null) intent.putExtra("key_detail_bill_item_bean", param.bill_item)
        // The transfer flag is 0 when param or its value is null.
        intent.putExtra("key_property_transfer", param?.is_property_transfer ?: 0)
        start(context, intent)
    }

    @JvmStatic
    fun goSettingPasswordLockActivity(context: Context?) = start(context, SettingPasswordLockActivity::class.java)

    @JvmStatic
    fun goSettingPasswordActivity(context: Context?) = start(context, SettingPasswordActivity::class.java)

    @JvmStatic
    fun goFeedback(context: Context?) = start(context, FeedbackActivity::class.java)

    @JvmStatic
    fun goGuide(context: Context?) = start(context, GuideActivity::class.java)

    /** 隐私政策 */
    @JvmStatic
    fun goPrivacy(context: Context?) = goPrivacyText(context, 0)

    /** 用户协议 */
    @JvmStatic
    fun goUserLegal(context: Context?) = goPrivacyText(context, 1)

    private fun goPrivacyText(context: Context?, type: Int) {
        if (context == null) return
        val intent = Intent(context, SettingPrivacyActivity::class.java)
        // 0 opens on the privacy text and 1 on the user agreement.
        intent.putExtra("key_focus_privacy_text", type)
        start(context, intent)
    }

    @JvmStatic
    fun goLogin(context: Context?) = start(context, LoginActivity::class.java)

    @JvmStatic
    fun goUserInfo(context: Context?) = start(context, UserInfoActivity::class.java)

    @JvmStatic
    fun goVIP(context: Context?) = start(context, VipActivity::class.java)

    /** type：0 注册，1 忘记密码，2 从个人资料修改 */
    @JvmStatic
    fun goRegisterAndSetPasswrod(context: Context?, type: Int) {
        if (context == null) return
        val intent = Intent(context, RegisterAndSetPasswdActivity::class.java)
        // The target activity reads this key to pick its mode; keep the values 0, 1 and 2 in step
        // with it.
        intent.putExtra("register_type_key", type)
        start(context, intent)
    }

    @JvmStatic
    fun goBudgetCreate(context: Context?) = start(context, BudgetCreateActivity::class.java)

    @JvmStatic
    fun goBudgetDetail(context: Context?, bean: CommonBudgetClassicBean?) {
        if (context == null) return
        val intent = Intent(context, BudgetDetailActivity::class.java)
        intent.putExtra("key_budget_classic_child_bean", bean)
        start(context, intent)
    }

    @JvmStatic
    fun goBudgetEdit(context: Context?, bean: CommonDetailBillBeanWrapper?) {
        if (context == null) return
        val intent = Intent(context, BudgetEditActivity::class.java)
        intent.putExtra("key_budget_bill_wrapper_bean", bean)
        start(context, intent)
    }

    @JvmStatic
    fun goDetailEditActivity(context: Context?, bean: CommonBillItemBean?) {
        if (context == null) return
        val intent = Intent(context, DetailEditActivity::class.java)
        // Same key that PublishConsumeFragment reads for the edited bill.
        intent.putExtra("key_detail_bill_item_bean", bean)
        start(context, intent)
    }

    @JvmStatic
    fun goDetailBackMoneyActivity(context: Context?, bean: CommonBillItemBean?) {
        if (context == null) return
        val intent = Intent(context, DetailBackMoneyActivity::class.java)
        // The bill travels under the same key as the other bill pages use.
        intent.putExtra("key_detail_bill_item_bean", bean)
        start(context, intent)
    }

    /** 分类管理 */
    @JvmStatic
    fun goClassicManagerActivity(context: Context?) = start(context, ClassicActivity::class.java)

    @JvmStatic
    fun goConfigActivity(context: Context?) = start(context, ConfigActivity::class.java)
}
