/*
 * Shows a consent dialog whose description mixes plain text with two colored, clickable agreement
 * links built through MagicTextViewUtil, and reports the user's choice through Callback. Both
 * buttons call the callback first and then dismiss the dialog. Back presses and outside touches
 * are ignored, so a button is the only way to close it. The companion builder supplies the layout
 * and sizing the dialog expects.
 */
package com.pro.qianfuren.base.legal

import android.graphics.Color
import android.view.KeyEvent
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.MagicTextViewUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

/**
 * mCallback may be null; the buttons then just dismiss without reporting anything.
 */
class LegalDialog  constructor(
    private var mContext: FragmentActivity,
    private var mDlgBuilder: MyAbsDialogBuilder,
    private var mCallback: Callback?
) : MyAbsDialog(mContext, mDlgBuilder) {

    /**
     * Each method receives this dialog and is called while it is still showing, just before
     * dismiss.
     */
    interface Callback {
        fun onNegativeBtnClick(tipsDialog: LegalDialog)
        fun onPositiveBtnClick(tipsDialog: LegalDialog)
    }

    override fun initView() {
        // Eight spaces are prepended to each paragraph as a first-line indent.
        val sp = "        "
        // Text before the two agreement links
        val desc= sp + "亲爱的用户，感谢您使用钱夫人记账，" + "我们非常重视与保障您的个人信息，根据国家相关法律法规要求，我们制定了"+
                "用户协议和隐私政策，请您在同意之前仔细阅读并充分理解相关条款，我们希望通过"

        // The !! throws if getInstance returns null. Segments appear in append order, so the two
        // links sit between the surrounding text pieces.
        MagicTextViewUtil.getInstance(findViewById(R.id.tv_desc))!!
            .append(desc)
            .append("《用户服务协议》", Color.parseColor("#4076f6"), false, object : MagicTextViewUtil.OnTextClickListener {
                override fun onClick(text: String) {
                    // Each link passes the hosting activity to JumpUtils; the clicked text
                    // argument is ignored.
                    JumpUtils.goUserLegal(mContext)
                }
            })
            .append("和")
            .append("《用户隐私政策》", Color.parseColor("#4076f6"), false, object : MagicTextViewUtil.OnTextClickListener {
                override fun onClick(text: String) {
                    JumpUtils.goPrivacy(mContext)
                }
            })
            .append("帮助您了解我们如何收集、使用您的相关信息。\n"+sp +
                        "请您知悉，您同意后代表您已了解应用提供的相关功能，以及功能运行所需的必要个人信息，我们收集您的非必要个人信息时，将会根据您使用过程中的授权情况另行征求您的同意。如您已充分阅读上述文件并点击\"同意\"按钮，代表您已同意上述协议及以下约定：\n" +sp +

                        "1. 在您使用本产品过程中，在经您明示授权的前提下，为了您使用严格计时模式，我们会申请悬浮窗权限，会强制您专注，只有点击退出任务后才能使用手机；为了您能更便捷的复制我们的联系方式，我们将申请您的剪切板权限；为了获取更好的用户体验，我们会借助第三方sdk bugly来进行异常上报，帮助我们快速发现并解决异常，进而提供更稳定的App体验。Bugly会采集手机型号、手机品牌、Android系统版本、Android系统api等级、厂商系统版本、cpu架构类型、设备是否Root、磁盘空间占用大小、sdcard占用大小、内存空间占用大小、网络类型、应用当前正在运行的进程名和PID，用于统计收集崩溃信息。\n" +sp +

                        "2. 为了您更方便的向我们反馈，在您点击\"QQ\"的联系方式条目时，我们会将联系方式写入到剪切板，以方便在输入的时候粘贴剪切板内容即可。我们只有在您点击\"QQ\"联系方式的条目的时候才会将联系方式写入到剪切板，其他任何情况都不会调用剪切板的任何读写操作。\n" +sp +

                        "3. 为了方便您使用微信的登录/支付/分享功能，我们集成了微信登录、支付及分享sdk，微信登录、支付及分享sdk是非常稳定和安全的sdk，为了履行法律法规规定的反洗钱、反电诈网络诈骗、风险管理等法定义务，以及为提高您使用我们服务的安全性，更好地预防交易和资金风险，我们会在您使用财付通服务的过程中收集或通过微信、QQ软件或与您交易的商家收集您使用服务相关的设备、系统网络及操作行为等信息，收集的信息类型有安装微信APP的状态、支付受理终端信息、唯一设备识别码设备的MAC地址、硬件设备型号、终端系统类型、软件安装信息、软件版本信息、软件语言设置信息、IP地址、移动网络信息Wi-Fi信息、设备位置信息、地理位置、网络日志、网络使用习惯、使用财付通服务的操作行为记录、设备信息(IMEI、IMSI、SIM卡序列号)；\n" +sp +

                        "4. 为了获取手机短信验证码，我们集成了SMSSDK，当您使用本平台的短信/认证服务验证您的正式身份时，需要您终端用户主动向SDK提供终端用户的手机号码或授权MobTech获取设备标识等相关信息，以便我们能向您的终端用户推送相关短信的准确性，会收集您的系统运行信息、网络状态信息、国际移动设备识别码(IMEI)、匿名设备标识符(OAID)、国际移动用户识别码(IMSI)、基站信息、地理位置信息、手机号码、日志信息、应用列表信息、应用活跃状态；\n" +sp +

                        "5. 为了数据统计和分析，我们集成了TalkingData SDK，为了保证统计信息的准确性，会获取多维度的统计信息，我们收集的信息会采用加密技术对数据进行传输，采用去标识匿名化方式对信息进行脱敏，收集的信息包括: 设备品牌、设备型号、系统版本号、应用列表信息、wifi信息、基站信息、地理位置信息、应用程序包名、应用程序版本号、MAC地址、唯一设备识别码(IMEI/MEID/ANDROID ID/GUID、SIM卡ISIM或ICCID信息)、日志信息、IP地址、ADID、Android匿名设备标识符(OAID/VAID/AAID)、设备序列号、平台信息、终端制造商、应用分发渠道、应用进程信息、语言所在地、硬盘信息、CPU和电池使用情况；\n" +sp +

                        "6. 在您同意上述文件及协议后，我们将在适当场景进行集成SDK的初始化工作，我们的SDK合作方将会收集您的个人信息并提供相关的服务功能。")
            .show()
        // Looked up as nullable, so a layout without this id leaves the button unwired instead of
        // failing.
        val mTvSubmit = findViewById<TextView?>(R.id.tv_submit)
        mTvSubmit?.setOnClickListener {
            // The callback runs before dismiss, so it sees the dialog still open.
            mCallback?.onPositiveBtnClick(this)
            dismiss()
        }

        val mTvCancel = findViewById<TextView?>(R.id.tv_cancel)
        mTvCancel?.setOnClickListener {
            mCallback?.onNegativeBtnClick(this)
            dismiss()
        }
        // Together with the blocked back key, this leaves the two buttons as the only exits.
        setCanceledOnTouchOutside(false)
    }

    /**
     * Returning true consumes the back key; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        //拦截返回键，不响应返回操作
        if (keyCode == KeyEvent.KEYCODE_BACK) return true
        return super.onKeyDown(keyCode, event)
    }

    //拦截系统返回按钮，不响应
    override fun onBackPressed() {
    }

    companion object {
        /**
         * A getter, so the configuration chain is evaluated again on each access.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.Companion.builder
                .setLayoutId(R.layout.dialog_legal)
                .setWidthPercent(0.8f)
                .setLocation(4)
    }
}
