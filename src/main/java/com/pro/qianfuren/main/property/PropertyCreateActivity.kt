/*
 * Creates a new asset account from a form: an account type arrives in the launching intent or is
 * picked in a bottom dialog, and the user enters a name, an amount, a remark and a summation
 * switch. The chosen type is kept in mCommonPropertyTypeBean, which onCreate and the dialog
 * callback write and save() reads. On submit, save() checks the inputs and builds a
 * CommonPropertyBean. It appends the bean to the locally stored list, writes the whole list back,
 * posts a list-refresh event and closes the screen.
 */
package com.pro.qianfuren.main.property

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.ext_function.strictEmpty
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventPropertyListRefresh
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.utils.FloatNumberFilter
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalPropertyManager
import kotlinx.android.synthetic.main.activity_property_create.*

class PropertyCreateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before any content is set, so this call comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_property_create)
        XYStatusBarUtil.initWindowTheme(this)
        // The safe cast leaves the type null when the extra is absent or of another class, so the
        // title shows the prompt and save() refuses to continue.
        mCommonPropertyTypeBean = intent?.getSerializableExtra("key_common_property_type_bean") as? CommonPropertyTypeBean
        L.v(TAG_BASE, "收到的mCommonPropertyTypeBean :: ${mCommonPropertyTypeBean?.toJson()}")
        // Set before initView so the dialog opened from rl_account has a context to use.
        mContext = this
        initView()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // LengthFilter caps the amount field at 12 characters, on top of the numeric
        // FloatNumberFilter.
        edit_money.filters = arrayOf(FloatNumberFilter(3), InputFilter.LengthFilter(12))
        tv_accout_title?.let {
            it.text = if (TextCheckUtil.isEmpty(mCommonPropertyTypeBean?.title)) {
                "请选择账户类型"
            } else {
                mCommonPropertyTypeBean?.title
            }
        }

        // Without an icon the image is hidden; picking a type in the dialog makes it visible
        // again.
        if (!TextCheckUtil.isEmpty(mCommonPropertyTypeBean?.icon)) {
            image_accout?.let {
                it.setImageResource(QUtils.getImageResourceId(mCommonPropertyTypeBean?.icon))
            }
        } else {
            image_accout?.let {
                it.visibility = View.GONE
            }
        }

        rl_account?.let {
            it.setOnClickListener {
                //弹窗
                mPropertyTypeDlg = PropertyAddBottomDialog(mContext,
                        object : CommonSelectCallBack<CommonPropertyTypeBean> {
                            override fun onSelect(position: Int?, bean: CommonPropertyTypeBean?) {
                                // Replaces the type that came from the intent, so save() uses the
                                // latest choice.
                                mCommonPropertyTypeBean = bean
                                tv_accout_title?.let { it.text = mCommonPropertyTypeBean?.title.toString() }

                                image_accout?.let { it.visibility = View.VISIBLE }
                                image_accout?.let {
                                    it.setImageResource(QUtils.getImageResourceId(mCommonPropertyTypeBean?.icon))
                                }
                                mPropertyTypeDlg?.dismiss()

                            }
                        })
                mPropertyTypeDlg?.show()
            }
        }

        tv_submit?.let {
            it.setOnClickListener {
                save()
            }
        }

    }

    private fun save() {
        // Checks run in order (type, then name, then amount) and each failure shows a toast and
        // stops without saving.
        if(mCommonPropertyTypeBean == null) {
            XYToastUtil.show("账户名不能为空")
            return
        }

        val accountName = edit_account_name?.text?.toString()
        if(accountName.strictEmpty()) {
            XYToastUtil.show("请输入账户名称")
            return
        }

        val money = edit_money?.text?.toString()
        if(money.strictEmpty()) {
            XYToastUtil.show("金额不能为空")
            return
        }

        val isSummation = switch_button_mode?.isOpened

        val allList = LocalPropertyManager.getAll()

        var bean : CommonPropertyBean = CommonPropertyBean()
        // The id is derived from the full stored list before the new bean is added to it.
        bean.id = LocalPropertyManager.getValidateID(allList)
        bean.title = accountName
        bean.type = mCommonPropertyTypeBean
        var fMoney = money?.toFloat() ?: 0f
        //归属账户类型为0时，金额转为负值
        if(fMoney > 0f && mCommonPropertyTypeBean?.belong_account?.type == 0) {
            fMoney = -fMoney
        }
        // The amount goes through getSimplePrice and is parsed back to a Float before storing.
        bean.price = QUtils.getSimplePrice(fMoney).toFloat()
        val remark = edit_remark?.text?.toString()
        bean.remark = if(TextCheckUtil.isEmpty(remark)) "" else  edit_remark?.text?.toString()
        // A switch that is on gives 1; off or a missing switch gives 0.
        bean.is_include_total_property = if(isSummation == true) 1 else 0
        allList?.add(bean)

        // This JSON string is used only for the log line below.
        val AllListStr = XYGsonUtil.getGson().toJson(allList)

        // Writes back the whole list, old entries plus the new bean.
        LocalPropertyManager.put(allList)
        L.v(TAG_BASE, "最后的bean:: ${bean.toJson()}")
        L.v(TAG_BASE, "最后的结果:: $AllListStr")
        XYToastUtil.show("创建成功")

        //发送到列表页更新页面
        val eventPostBean = EventPropertyListRefresh()
        // Lets the property list screen reload before this activity finishes.
        XYEventBusUtil.post(eventPostBean)
        this.finish()
    }

    // Shared between the intent, the dialog callback and save().
    private var mCommonPropertyTypeBean: CommonPropertyTypeBean? = null
    private lateinit var mContext: Activity
    private var mPropertyTypeDlg: PropertyAddBottomDialog? = null
}
