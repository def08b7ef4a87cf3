/*
 * Shows the signed-in user's profile as rows of CommonLine views and lets the user change one
 * field at a time through text dialogs, option pickers and a date picker. Each edit handler calls
 * mParam.reset(), fills in only its own field, then goes through updateInfo, which adds type, opt
 * and uid and posts the JSON to the login URL. On a 200 reply the returned UserBean is saved with
 * toLocal and passed to refreshData, which rewrites the cached m* values and every row's
 * description. onCreate must load mUser before any edit, because each request takes its uid from
 * it.
 */
package com.pro.qianfuren.main.login

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.widget.EditText
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.dialog.editdlg.CommonBottomEditParam
import com.pro.common.dialog.editdlg.CommonCenterMultyLineEditDialog
import com.pro.common.dialog.editdlg.CommonCenterSingleLineEditDialog
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYSoftKeyUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.XYUtils
import com.pro.common.widget.CommonLine
import com.pro.common.widget.pickerview.builder.TimePickerBuilder
import com.pro.common.widget.pickerview.listener.OnTimeSelectListener
import com.pro.common.widget.timepickerview.SingleOptionsPickerQianFuRen
import com.pro.common.widget.titlebar.CommonSimpleTitleBar
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.LoginQianFuRenParamBean
import java.util.Calendar

/**
 *  更新用户信息
 */
class UpdateInfoActivity : BaseActivity() {

    /**
     * Loaded once in onCreate and never reassigned here, so every request keeps the uid of the
     * bean read at startup.
     */
    private var mUser : UserBean ?= null
    private var TAG = "EditUserInfoActivity"
    private var mNickName  = ""
    private var mAge = "18"
    /**
     * Format expected by showBirthday: year, month and day split on "-", with the constellation as
     * a fourth part.
     */
    private var mBirthday = "1990-01-01-金牛座"
    /**
     * These starting values are replaced by refreshData during onCreate.
     */
    private var mEducation : String ?= "本科"
    private var mSex : String ?= "男"
    private var mHeight : String ?= "160cm"
    private var mSolgan : String ?= ""

    /**
     * Shared by all edit handlers. Each handler resets it before setting its field, so a request
     * carries just the latest change plus the fields updateInfo adds.
     */
    private var mParam = LoginQianFuRenParamBean()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_update_info)
        UiUtils.initWindowTheme(this, window, findViewById(R.id.ll_root))
        afterInflate()

        // mUser has to be set before initView, which reads sexDesc from it, and before refreshData
        // fills the rows.
        mUser = UserBean.get()
        initView()
        refreshData(mUser)
    }

    fun initView() {
        findViewById<CommonLine>(R.id.fl_sex).setDesc(mUser?.sexDesc)
        findViewById<CommonLine>(R.id.fl_sex).showArrow(4)
        findViewById<CommonSimpleTitleBar>(R.id.common_title_bar)?.getCloseLayout()?.setOnClickListener {
            finish()
        }
        findViewById<CommonLine>(R.id.fl_sex).setOnClickListener {
            showSex()
        }

        findViewById<CommonLine>(R.id.fl_nackname).setOnClickListener {
            showNickName()
        }
        findViewById<CommonLine>(R.id.fl_age).setOnClickListener {
            showBirthday()
        }
        findViewById<CommonLine>(R.id.fl_height).setOnClickListener {
            showHeight()
        }
        findViewById<CommonLine>(R.id.fl_introduce).setOnClickListener {
            showSlogan()
        }
        findViewById<CommonLine>(R.id.fl_education).setOnClickListener {
            showEducation()
        }
    }

    /**
     * Copies the bean into the cached fields and then the rows. For a null bean, the nickname
     * becomes "", the height "0cm" and the education "专科". An empty birthday or slogan leaves the
     * earlier value in place. A birthday of "1995-05-10" becomes "1995-05-10-" plus the
     * constellation that XYUtils computes from it.
     */
    fun refreshData(user : UserBean? ) {
        mNickName = user?.nickname ?: ""
        mAge = "${user?.age}岁"
        if(!TextUtils.isEmpty(user?.birthday)) {
            val date = XYUtils.getDate(user?.birthday)
            val constellation = XYUtils.getConstellation(date)
            mBirthday = "${user?.birthday}-" + constellation
        }
        mSex = user?.sexDesc
        mEducation = user?.education ?: "专科"
        mHeight = "${user?.height ?: 0}cm"
        if(!TextUtils.isEmpty(user?.slogan)) {
            mSolgan = user?.slogan
        }

        findViewById<CommonLine>(R.id.fl_nackname).setDesc(mNickName)
        findViewById<CommonLine>(R.id.fl_sex).setDesc(mSex)
        findViewById<CommonLine>(R.id.fl_age).setDesc(mBirthday)
        findViewById<CommonLine>(R.id.fl_height).setDesc(mHeight)
        findViewById<CommonLine>(R.id.fl_introduce).setDesc(mSolgan)
        findViewById<CommonLine>(R.id.fl_education).setDesc(mEducation)
    }

    /**
     * 显示昵称
     */
    private fun showNickName() {
        // Pre-fills the dialog with the current nickname only when one exists; otherwise the
        // dialog opens with just the title and hint.
        val param = if (!TextCheckUtil.isEmpty(mNickName))
            CommonBottomEditParam("昵称", "起个漂亮的名字吧，让更多的人认识你~~", mNickName)
        else
            CommonBottomEditParam("昵称", "起个漂亮的名字吧，让更多的人认识你~~")
        val dialog = CommonCenterSingleLineEditDialog(this, param)
        dialog.setCallback(object : CommonCenterSingleLineEditDialog.CommonDlgCallback {
            override fun onClose(dialogSingleLine: CommonCenterSingleLineEditDialog) {
            }

            override fun onSubmit(dialogSingleLine: CommonCenterSingleLineEditDialog) {
                // Reads the dialog's edit_content field. Blank input only shows a toast and sends
                // nothing.
                val content =
                    dialogSingleLine?.findViewById<EditText>(R.id.edit_content)?.text?.toString()
                        ?: ""
                if (TextCheckUtil.isEmpty(content)) {
                    XYToastUtil.show("请输入内容~~")
                    return
                }
                mParam.reset()
                mParam.nickname = content
                updateInfo { refreshData(it) }
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 显示性别
     */
    private fun showSex() {
        val data = mutableListOf<String>()
        data.add("男")
        data.add("女")

        // The picker starts from the text the row shows now, not from the earlier mSex value.
        mSex = findViewById<CommonLine>(R.id.fl_sex).desc
        val dlg = SingleOptionsPickerQianFuRen(this, mSex, data) { index, option2, option3, options4 ->
            mSex = data[index]
            mParam.reset()
            // Sex is sent as its list index, so "男" is "0" and "女" is "1".
            mParam.sex = index.toString()
            L.v(TAG, "param json is ---> " + mParam)
            update()
        }
        dlg.show()
    }

    /**
     * 显示身高
     */
    private fun showHeight() {
        val data = mutableListOf<String>()
        // The range is inclusive, so it gives 55 options from "145cm" to "199cm".
        for(i in 145..199) {
            data.add("${i}cm")
        }
        mHeight = findViewById<CommonLine>(R.id.fl_height).desc
        if(!TextUtils.isEmpty(mHeight)) {
            mHeight?.substring(0, mHeight?.indexOf("cm") ?: 0).toString()
        }
        // The row text, for example "170cm", is passed as the picker's starting option.
        val dlg = SingleOptionsPickerQianFuRen(this, mHeight.toString(), data) { index, option2, option3, options4 ->
            mHeight = data[index]
            var height = mHeight
            // Removes the unit before parsing, so "172cm" becomes "172" and is sent as the integer
            // 172.
            if(mHeight?.indexOf("cm") != -1) {
                height = mHeight?.substring(0, mHeight?.indexOf("cm") ?: mHeight?.length ?: 0)
            }
            mParam.reset()
            mParam.height = height?.toInt() ?: 160
            L.v(TAG, "param json is ---> " + mParam)
            update()
        }
        dlg.show()
    }

    /**
     * 更新学历
     */
    private fun showEducation() {
        // Education choices come from the stored config. An empty list stops here with a toast.
        val educations = XYConfigUtil.getEducations()
        if(educations.isEmpty()) {
            XYToastUtil.show("请检查网络或退出登录重新获取配置信息")
            return
        }

        val data = mutableListOf<String?>()
        for(item in educations) {
            data.add(item.text)
        }
        // The row must already show a value, because it becomes the picker's starting option.
        if(TextUtils.isEmpty(findViewById<CommonLine>(R.id.fl_education).desc)) {
            XYToastUtil.show("内容不能为空")
            return
        }
        mEducation = findViewById<CommonLine>(R.id.fl_education).desc
        val dlg = SingleOptionsPickerQianFuRen(this, mEducation, data) { index, option2, option3, options4 ->
            mEducation = data[index]
            mParam.reset()
            // Unlike sex, education is sent as the chosen text, not its index.
            mParam.education = mEducation.toString()
            L.v(TAG, "param json is ---> " + mParam)
            update()
        }
        dlg.show()
    }

    /**
     * 显示个性签名
     */
    private fun showSlogan() {
        // Same flow as the nickname edit, but with a multi-line dialog. Pre-fills only when a
        // slogan exists.
        val param = if (!TextCheckUtil.isEmpty(mSolgan))
            CommonBottomEditParam("个性签名", "来一段精彩的描述，展示不一样的你～", mSolgan)
        else
            CommonBottomEditParam("个性签名", "来一段精彩的描述，展示不一样的你～")
        val dialog = CommonCenterMultyLineEditDialog(this, param)
        dialog.setCallback(object : CommonCenterMultyLineEditDialog.CommonDlgCallback {
            override fun onClose(dialogSingleLine: CommonCenterMultyLineEditDialog) {
            }

            override fun onSubmit(dialogSingleLine: CommonCenterMultyLineEditDialog) {
                val content =
                    dialogSingleLine?.findViewById<EditText>(R.id.edit_content)?.text?.toString()
                        ?: ""
                if (TextCheckUtil.isEmpty(content)) {
                    XYToastUtil.show("请输入内容~~")
                    return
                }
                mParam.reset()
                mParam.slogan = content
                updateInfo { refreshData(it) }
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 保存生日
     */
    private fun showBirthday() {
        // If the row text is null, empty, or has no "-" after its first character, the row is
        // cleared and the default "1990-01-01-金牛座" is used.
        var birthday = findViewById<CommonLine>(R.id.fl_age)?.desc
        if(birthday?.indexOf("-") ?: 0<= 0) {
            findViewById<CommonLine>(R.id.fl_age)?.setDesc("")
            birthday = "1990-01-01-金牛座"
        }
        val birth = birthday?.split("-")
        // The first three parts are parsed as numbers, so "1995-05-10-..." gives 1995, 5 and 10.
        // Non-numeric parts make toInt throw.
        this.save(birth!![0].toInt(), birth!![1].toInt(), birth!![2].toInt())
    }

    /**
     * Opens a date picker with only year, month and day columns, set to the given date and limited
     * to a range from 1940 into the current year.
     */
    fun save(year : Int, month : Int, day : Int) {
        val currentDate = Calendar.getInstance()//系统当前时间
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 5 from the birthday text is set as 4, which is
        // May.
        selectedDate.set(year, month - 1, day)
        val currentYear = currentDate.get(Calendar.YEAR)
        startDate.set(1940, 1, 1)
        val endDate = Calendar.getInstance()
        endDate.set(currentYear, 1, 1)
        //时间选择器
        val pvTime =
            TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                val time = XYUtils.getTime(date)
                XYToastUtil.show(
                    time + "-" + XYUtils.getConstellation(
                        date
                    )
                )
                mParam.reset()
                mParam.birthday = time
                L.v(TAG, "param json is ---> " + mParam)
                update()
            })
                .setType(booleanArrayOf(true, true, true, false, false, false)) //"年","月","日","时","分","秒"
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(20)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .setSubmitColor(Color.parseColor("#FF2856")) //确定文字绘制颜色
                .setCancelColor(Color.parseColor("#989898")) //取消文字绘制颜色
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false)
                .build()
        pvTime.show()
    }

    /**
     * Shared by the picker handlers so every edit refreshes the rows the same way.
     */
    private fun update() {
        updateInfo { refreshData(it) }
    }

    /**
     * Hides the keyboard, adds the fixed type "1" and opt "3" and the user's uid to the pending
     * change, then posts the whole serialized mParam. init runs only on a 200 reply.
     */
    fun updateInfo(init : (UserBean?) -> Unit) {
        XYSoftKeyUtil.hideSoftInput(this@UpdateInfoActivity)

        mParam.type = "1"
        mParam.opt = "3"
        mParam.uid = mUser?.uid
        val paramJson = XYGsonUtil.getInstance().toJson(mParam)
        L.v(TAG, "paramJson json: " + paramJson)

        UrlManager.post(UrlManager.REAL_URL_LOGIN, paramJson, object : UrlManager.ResCallBack {
            override fun success(data: String?) {
                L.v(TAG, "返回的信息: " + data)
                val responseBean = XYConfigUtil.getResponseUserBean(data)
                val code : Int? = responseBean?.code
                // Non-200 handling: 100003 shows a credentials message and 100002 shows nothing.
                // Any other code, or a null code from an unparsable reply, shows the server msg
                // when one is present.
                if (code == null || code != 200) {
                    if (code != null && code == 100003) {
                        XYToastUtil.show("用户名或密码错误，请重试")
                    } else if(code != null && code == 100002) {

                    } else {
                        if (responseBean != null && responseBean.msg != null) {
                            XYToastUtil.show(responseBean?.msg)
                        }
                    }
                } else {
                    XYToastUtil.show("修改成功")
                    val data = responseBean?.data
                    // The returned bean is stored locally and then passed to the refresh callback.
                    // If data is null, refreshData fills the rows with its null defaults.
                    data?.toLocal()
                    init(data)
                }
            }

            override fun fail(code: Int, data: String?) {
                // On transport failure the rows and cached fields stay as they were, and only a
                // generic retry toast is shown.
                XYToastUtil.show("修改失败，请重新尝试~")
            }
        })
    }
}
