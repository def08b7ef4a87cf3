/*
 * Shows and edits the signed-in user's profile: avatar, nickname, slogan, sex, height, age and
 * education, plus copying the login ID, phone and WeChat binding, and logout. onCreate loads the
 * stored QianFuRenUser into mUser, sets a click listener on each row in init, then fills the
 * screen through refreshData. Each editor dialog or picker puts the one changed field into the
 * shared mMap and calls updateInfo. updateInfo sends mUser with mMap and, on a non-null reply,
 * stores the reply locally and hands it back to refreshData. Phone and WeChat binding finish
 * outside this screen and report back through EventBus events, so the activity registers on create
 * and unregisters on destroy.
 */
package com.pro.qianfuren.main.userinfo

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Window
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.base.config.OptionBean
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.utils.L
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYSoftKeyUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.TextCheckUtil
import com.pro.common.widget.FuCircleImageView
import com.pro.common.widget.timepickerview.SingleOptionsPickerQianFuRen
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import com.pro.qianfuren.main.base.event.EventPhoneBind
import com.pro.qianfuren.main.base.event.EventWXBind
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.base.network.CommonLoginUtil
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.main.userinfo.bean.UserInfoHeaderBean
import com.pro.qianfuren.main.userinfo.bean.UserInfoParam
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.rsa.Base64
import com.pro.qianfuren.widget.CommonDlgProxy
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils

import java.io.UnsupportedEncodingException

import org.greenrobot.eventbus.Subscribe
import org.json.JSONException

/**
 * mUser is the working copy that the editors write into. The m* string fields hold the texts last
 * shown by refreshData, and the pickers read them back to choose their preselection.
 */
class UserInfoActivity : BaseActivity() {

    private var mContext: FragmentActivity? = null
    private var mUser: QianFuRenUser? = null
    private var mNickName: String? = ""
    /**
     * refreshData replaces these starting values during onCreate.
     */
    private var mAge: String? = ""
    private var mEducation: String? = "本科"
    private var mSex: String? = "男"
    private var mHeight: String? = "160cm"
    private var mSolgan: String? = ""//签名

    /**
     * Only showEducation fills this bean, and the education and height pickers log it. Requests
     * are built from mMap instead.
     */
    private var mParam = LoginQianFuRenParamBean()

    private var mNickNameDlg: UserInfoEditDialog? = null
    private var mSlogonDlg: UserInfoEditSloganDialog? = null
    private var mDestroyDlg: com.pro.common.dialog.CommonFanqieDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature must run before any content is set, so it comes before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_user_info)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // mContext is assigned before EventBus registration and before init, whose listeners
        // dereference it with !!.
        mContext = this
        XYEventBusUtil.register(mContext)
        // mUser must be loaded before refreshData, which reads every displayed value from it. A
        // null user leaves age and height empty.
        mUser = QianFuRenUser.get()
        init()
        refreshData(mUser)
    }

    private fun init() {
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_head)?.setOnClickListener {
            // Choosing an avatar sends only its icon under key 6 and does not touch mUser, so the
            // picture changes only when the server reply reaches refreshData. The dialog closes as
            // soon as the request starts. A selection with an empty icon leaves the dialog open.
            bottomDialog = UserInfoChooseHeaderDialog(mContext!!, object : CommonSelectCallBack<UserInfoHeaderBean> {
                override fun onSelect(position: Int?, bean: UserInfoHeaderBean?) {
                    bean?.icon?.run {
                        if (!TextCheckUtil.isEmpty(this)) {
                            mMap.clear()
                            mMap.put(6, this)
                            updateInfo {
                                refreshData(it)
                            }
                            bottomDialog?.dismiss()
                        }
                    }
                }
            })
            bottomDialog?.show()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_nickname)?.setOnClickListener {
            showNickName()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_id)?.setOnClickListener {
            // Copies the text shown in tv_id, not a field of mUser, so it copies whatever the
            // layout or refreshData put there.
            val view = findViewById<TextView>(R.id.tv_id)
            val content = view?.text?.toString()
            if (TextCheckUtil.isEmpty(content)) {
                XYToastUtil.show("登录ID为空，请退出重新登录")
            } else {
                val cmb = mContext?.getSystemService(Context.CLIPBOARD_SERVICE)
                val clipboard = cmb as? ClipboardManager
                val clipData = ClipData.newPlainText("Label", content)
                clipboard?.primaryClip = clipData
                XYToastUtil.show("登录ID已复制到剪切板")
            }
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_slogan)?.setOnClickListener {
            showSlogan()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_sex)?.setOnClickListener {
            showSex()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_height)?.setOnClickListener {
            showHeight()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_age)?.setOnClickListener {
            showAge()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_education)?.setOnClickListener {
            showEducation()
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_phone)?.setOnClickListener {
            //控制跳转到设置或修改密码，
            JumpUtils.goRegisterAndSetPasswrod(this, 2)
        }
        findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_wechat)?.setOnClickListener {
            //去请求绑定微信
            showLoading("登录中...")
            WXLoginAndPayUtils.login("YOUR_WECHAT_APP_ID")
        }
        findViewById<TextView>(R.id.tv_logout)?.setOnClickListener {
            CommonDlgProxy.showCommonTipsDialog(mContext, "提示", "确定退出？",
                "取消", "退出", object : CommonDlgCallBack<CommonTipsDialog> {
                    override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                        // Clears the stored user and resets local preference data before closing
                        // this screen. Cancel leaves everything unchanged.
                        QianFuRenUser.clear()
                        QUtils.initLocalPrefData()
                        mContext?.finish()
                    }

                    override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                        //ignore
                    }

                })
        }
    }

    fun refreshData(user: QianFuRenUser?) {
        // header_local is turned into a drawable id by QUtils.getImageResourceId. Without it the
        // app icon is shown.
        if (!TextCheckUtil.isEmpty(user?.header_local)) {
            findViewById<FuCircleImageView>(R.id.image_header)?.setImageResource(QUtils.getImageResourceId(user?.header_local))
        } else {
            findViewById<FuCircleImageView>(R.id.image_header)?.setImageResource(R.drawable.icon_app)
        }
        this.mNickName = user?.nickname ?: ""
        // Age and height get their unit only when their integer form is positive. For example, age
        // "25" with intAge 25 shows "25岁", while 0 or a null user shows empty text.
        this.mAge = if ((user?.intAge ?: 0) > 0) {
            user?.age + "岁"
        } else {
            ""
        }
        this.mSex = user?.sexDesc
        this.mEducation = user?.education ?: ""
        this.mHeight = if ((user?.intHeight ?: 0) > 0) {
            user?.height + "cm"
        } else {
            ""
        }
        // A blank slogan from the user does not overwrite mSolgan, so the slogan shown before
        // stays on screen.
        if (!TextUtils.isEmpty(user?.slogan)) {
            mSolgan = user?.slogan
        }
        // Empty nickname and slogan fall back to prompt texts instead of blank rows.
        findViewById<TextView>(R.id.tv_nickname)?.text = if (!TextCheckUtil.isEmpty(mNickName)) {
            mNickName
        } else {
            "取个靓丽的名字吧 ~_~"
        }
        findViewById<TextView>(R.id.tv_slogan)?.text = if (!TextCheckUtil.isEmpty(mSolgan)) mSolgan else "写上一句激励自己时刻提醒自己的话吧 加油挣钱 ~_~"
        findViewById<TextView>(R.id.tv_sex)?.text = mSex
        findViewById<TextView>(R.id.tv_height)?.text = mHeight
        findViewById<TextView>(R.id.tv_education)?.text = mEducation

        findViewById<TextView>(R.id.tv_age)?.text = if (!TextCheckUtil.isEmpty(mAge)) mAge else ""
    }

    private var bottomDialog: UserInfoChooseHeaderDialog? = null
    private var mSexDlg: UserInfoChooseSexDialog? = null
    /**
     * Shared by every editor. Each one clears it and puts exactly one key before calling
     * updateInfo or update, so a request never carries fields from an earlier edit.
     */
    var mMap = HashMap<Int, String?>()

    private fun showNickName() {
        val param = UserInfoParam()
        param.title = "编辑昵称"
        param.hint = "请输入昵称"
        param.rightButtonText = "保存"
        // An existing nickname is offered as the dialog's starting text.
        if (!TextCheckUtil.isEmpty(mNickName)) {
            param.oldContent = mNickName
        }
        mNickNameDlg = UserInfoEditDialog(mContext!!, param, object : CommonSelectCallBack<String?> {
            override fun onSelect(position: Int?, text: String?) {
                // Empty input is dropped without a request. Otherwise mUser and the screen change
                // at once, and refreshData runs again with the server reply.
                if (TextCheckUtil.isEmpty(text)) {//空指针
                    return
                }
                mMap.clear()
                mMap.put(0, text)
                mUser?.nickname = text
                refreshData(mUser)
                updateInfo {
                    refreshData(it)
                }
            }
        })
        mNickNameDlg?.show()
    }

    private fun showAge() {
        val options1Items = ArrayList<String>()
        // Options run from 10岁 to 65岁, 56 entries, so picker index 0 is age 10.
        for (i in 10..65) {
            options1Items.add(i.toString() + "岁")
        }
        // The preselection is read back from the displayed label with its unit cut off, so "25岁"
        // gives "25". An empty label passes "0".
        mAge = findViewById<TextView>(R.id.tv_age)?.text?.toString()
        val selectOptions = if (!TextUtils.isEmpty(mAge)) {
            mAge?.substring(0, mAge?.indexOf("岁") ?: 0).toString()
        } else {
            "0"
        }
        val pvOptions = SingleOptionsPickerQianFuRen(
            this, selectOptions,
            options1Items
        ) { options1, option2, options3, v ->
            mAge = options1Items[options1]
            // Every entry here contains 岁, so age is the number before it. For example, index 15
            // is "25岁", and "25" is stored in mUser and sent under key 2.
            val age = if (mAge?.indexOf("岁") == -1) {
                mAge
            } else {
                mAge?.substring(0, mAge?.indexOf("岁") ?: mAge?.length ?: 0)
            }

            mUser?.age = age

            refreshData(mUser)

            mMap.clear()
            mMap.put(2, age)
            update()
        }
        pvOptions.show()
    }

    private fun showSex() {
        // The dialog opens on female only when mUser says so. In every other case it opens on
        // male, including when mUser is null.
        val selectSex: Int? = if (mUser?.isFemale() == true) {
            XYConstants.FEMALE
        } else {
            XYConstants.MALE
        }
        mSexDlg = UserInfoChooseSexDialog(mContext!!, selectSex, object : CommonSelectCallBack<Int> {
            override fun onSelect(position: Int?, sex: Int?) {
                // The chosen code is stored as a string in mUser, shown at once and sent under key
                // 4.
                mUser?.sex = sex?.toString()

                refreshData(mUser)

                mMap.clear()
                mMap.put(4, sex?.toString())
                update()
            }
        })
        mSexDlg?.show()
    }

    private fun showHeight() {
        val options1Items = ArrayList<String>()
        // Options run from 145cm to 199cm, 55 entries, so index 20 is 165cm.
        for (i in 145..199) {
            options1Items.add(i.toString() + "cm")
        }
        mHeight = findViewById<TextView>(R.id.tv_height)?.text?.toString()
        // An empty label gives an empty preselection instead of a number.
        if (TextCheckUtil.isEmpty(mHeight)) mHeight = ""
        val selectOptions = if (!TextCheckUtil.isEmpty(mHeight)) {
            mHeight?.substring(0, mHeight?.indexOf("cm") ?: 0).toString()
        } else ""
        val pvOptions = SingleOptionsPickerQianFuRen(
            this, selectOptions,
            options1Items
        ) { options1, option2, options3, v ->
            mHeight = options1Items[options1]
            val height = if (mHeight?.indexOf("cm") == -1) {
                mHeight
            } else {
                // For example, "165cm" gives "165", which is stored in mUser and sent under key 3.
                mHeight?.substring(0, mHeight?.indexOf("cm") ?: mHeight?.length ?: 0)
            }

            L.v("book_tag", "param json is ---> " + mParam)
            //直接设置新数据
            mUser?.height = height
            refreshData(mUser)

            mMap.clear()
            mMap.put(3, height)
            update()
        }
        pvOptions.show()
    }

    private fun showSlogan() {
        val param = UserInfoParam()
        param.title = "编辑签名"
        param.hint = "请输入签名"
        param.rightButtonText = "保存"
        if (!TextCheckUtil.isEmpty(mSolgan)) {
            param.oldContent = mSolgan
        }
        // Unlike the nickname editor, this one does not write the slogan into mUser first. The
        // screen changes only when the server reply comes back through refreshData.
        mSlogonDlg = UserInfoEditSloganDialog(mContext!!, param, object : CommonSelectCallBack<String?> {
            override fun onSelect(position: Int?, text: String?) {
                if (TextCheckUtil.isEmpty(text)) {//空指针
                    return
                }
                mMap.clear()
                mMap.put(5, text)
                updateInfo {
                    refreshData(it)
                }
            }
        })
        mSlogonDlg?.show()
    }

    /**
     * Shorthand used by the pickers: send mMap and redraw the screen from the reply.
     */
    private fun update() {
        updateInfo {
            refreshData(it)
        }
    }

    /**
     *
     * 供业务逻辑拼接用
     * 输入变更值，返参为变更后的用户信息
     * */
    fun updateInfo(init: (result: QianFuRenUser?) -> Unit) {
        //隐藏软键盘
        XYSoftKeyUtil.hideSoftInput(this)
        // mMap holds only the fields changed by this edit, keyed by field number: 0 nickname, 2
        // age, 3 height, 4 sex, 5 slogan, 6 header, 9 education. Every caller clears it before
        // putting its one entry, so each request sends a single field.
        CommonLoginUtil.updateByObjectId(mUser, mMap) { result ->
            if (result != null) {
                // On success the reply is saved locally and passed to the callback, which in this
                // activity redraws the screen. A null reply only shows a toast, so values already
                // written into mUser and shown stay as they are.
                result?.toLocal()
                init.invoke(result)
                XYToastUtil.show("更新成功~")
            } else {
                XYToastUtil.show("更新失败，请重试~")
            }
        }
    }

    /**
     * 手机号绑定成功会跳转过来
     */
    @Subscribe
    fun onPhoneBindEvent(bean: EventPhoneBind?) {
        // EventBus calls this after phone binding. It hides any loading indicator and shows the
        // bound number, or empty text when none is sent.
        L.v("book_tag", "--------------> 获取用户资料eventbus: ${bean?.phone}")
        hideLoading()
        if (!com.pro.common.utils.TextCheckUtil.isEmpty(bean?.phone)) {
            findViewById<TextView>(R.id.tv_phone)?.text = bean?.phone
            XYToastUtil.show("绑定成功")
        } else {
            findViewById<TextView>(R.id.tv_phone)?.text = ""
            XYToastUtil.show("绑定成功")
        }
    }

    @Subscribe
    @Throws(UnsupportedEncodingException::class)
    fun onEvent(bean: EventWXBind?) {
        L.v("book_tag", "--------------> 获取用户资料eventbus: ${bean?.userInfoJson}")
        hideLoading()
        var nickName: String?
        try {
            // The JSON from the WeChat flow is parsed into a response. Only code 200 counts as
            // bound. Any other code shows the server's msg if one is present.
            val resp = XYConfigUtil.getResponseUserBean(bean?.userInfoJson)
            val code = resp?.code
            if (code != null && code == 200) {
                XYToastUtil.show("绑定成功~")
                //解析昵称并展示到UI
                nickName = resp?.data?.wxnickname
                // The WeChat nickname is Base64-decoded before display. An empty result shows a
                // fallback text.
                val decode = Base64.decode(nickName)
                if (!com.pro.common.utils.TextCheckUtil.isEmpty(decode)) {
                    findViewById<TextView>(R.id.tv_wechat)?.text = decode.toString()
                } else {
                    findViewById<TextView>(R.id.tv_wechat)?.text = "没获取到微信昵称"
                }
            } else {
                resp?.msg?.run {
                    XYToastUtil.show(this)
                }
            }
        } catch (e: JSONException) {
            // A JSONException while parsing only shows a retry toast, since the loading indicator
            // was already hidden above.
            e.printStackTrace()
            XYToastUtil.show("微信登录异常，请重新尝试")
        }
    }

    override fun onDestroy() {
        // Unregisters the same mContext that onCreate registered, before the base class tears
        // down.
        XYEventBusUtil.unregister(mContext)
        super.onDestroy()
    }

    private fun showEducation() {
        val educations: List<OptionBean> = XYConfigUtil.getEducations()
        // Education options come from the configuration held by XYConfigUtil. If none are loaded,
        // the picker is not shown.
        if (educations.isEmpty()) {
            XYToastUtil.show("请检查网络或退出登录重新获取配置信息")
            return
        }
        val options1Items = arrayListOf<String>()
        educations.forEach {
            options1Items.add(it.text)
        }
        mEducation = findViewById<TextView>(R.id.tv_education)?.text?.toString()
        if (TextCheckUtil.isEmpty(mEducation)) mEducation = ""
        // The current label is passed as the preselection text, and the picker's index maps back
        // into options1Items.
        val pvOptions = SingleOptionsPickerQianFuRen(this, mEducation, options1Items) { options1, option2, options3, v ->
            mEducation = options1Items[options1]
            // mParam is reset so that only the education field is filled. mUser and the screen
            // change first, then the choice is sent under key 9 like the other fields.
            mParam.reset()
            mParam.education = mEducation.toString()
            L.v("book_tag", "param json is ---> " + mParam)
            mUser?.education = mParam.education
            refreshData(mUser)

            mMap.clear()
            mMap.put(9, mParam.education)
            update()
        }
        pvOptions.show()
    }
}
