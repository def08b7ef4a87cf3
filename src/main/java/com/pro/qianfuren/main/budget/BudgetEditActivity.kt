/*
 * Shows an existing property entry passed in through the intent, lets the user change its type and
 * delete it. onCreate reads the intent extras into fields and then calls initView, which fills the
 * title, icon and remark views and attaches the click listeners. mCommonPropertyTypeBean starts as
 * the entry's own type and is replaced whenever a type is picked in the bottom dialog. mContext is
 * assigned before initView, and the listeners dereference it with !! only when clicked, so it is
 * set by then.
 */
package com.pro.qianfuren.main.budget

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.property.PropertyAddBottomDialog
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.CommonDlgProxy
import kotlinx.android.extensions.CacheImplementation
import kotlinx.android.extensions.ContainerOptions

/**
 * With the synthetic view cache disabled, every view below is looked up with findViewById each
 * time it is needed.
 */
@ContainerOptions(cache = CacheImplementation.NO_CACHE)
class BudgetEditActivity : BaseActivity() {
    private var mContext: FragmentActivity? = null

    var mCommonPropertyBean: CommonPropertyBean? = null
    var mCommonPropertyTypeBean: CommonPropertyTypeBean? = null
    /**
     * Holds the most recently opened type picker so its own selection callback can dismiss it.
     */
    var mPropertyTypeDlg: PropertyAddBottomDialog? = null

    private var mBudgetWrapperBean: CommonDetailBillBeanWrapper? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before content is added, so this call
        // precedes super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_budget_edit)
        XYStatusBarUtil.initWindowTheme(this)

        afterInflate()

        // The safe cast yields null when the extra is missing or has another type, and the views
        // then render through nullable chains.
        mCommonPropertyBean = intent?.getSerializableExtra("key_common_property_bean") as? CommonPropertyBean
        mBudgetWrapperBean = intent?.getSerializableExtra("key_budget_bill_wrapper_bean") as? CommonDetailBillBeanWrapper
        mCommonPropertyTypeBean = mCommonPropertyBean?.type
        L.v(TAG_BASE, "收到的mCommonPropertyBean :: " + mCommonPropertyBean?.toJson())
        mContext = this@BudgetEditActivity
        initView()
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_accout_title)?.apply {
            // String templating turns a null type or title into the literal text "null" instead of
            // an empty label.
            text = "${mCommonPropertyBean?.type?.title}"
        }
        findViewById<ImageView>(R.id.image_accout)?.apply {
            setImageResource(QUtils.getImageResourceId(mCommonPropertyBean?.type?.icon))
        }
        findViewById<EditText>(R.id.edit_remark)?.apply {
            // An empty or null remark becomes "", so the field never shows a null placeholder.
            setText(if (!TextCheckUtil.isEmpty(mCommonPropertyBean?.remark)) mCommonPropertyBean?.remark else "")
        }
        findViewById<RelativeLayout>(R.id.rl_account)?.apply {
            setOnClickListener {
                // A new dialog is built on each tap, replacing the previous reference.
                mPropertyTypeDlg = PropertyAddBottomDialog(mContext!!, object : CommonSelectCallBack<CommonPropertyTypeBean> {

                    override fun onSelect(position: Int?, bean: CommonPropertyTypeBean?) {
                        // Only the selected type field changes; mCommonPropertyBean keeps its
                        // original type.
                        mCommonPropertyTypeBean = bean
                        //更新
                        findViewById<TextView>(R.id.tv_accout_title)?.apply {
                            text = "${mCommonPropertyTypeBean?.title}"
                        }
                        findViewById<ImageView>(R.id.image_accout)?.apply {
                            setImageResource(QUtils.getImageResourceId(mCommonPropertyTypeBean?.icon))
                        }
                        mPropertyTypeDlg?.dismiss()
                    }
                })
                mPropertyTypeDlg?.show()
            }
        }
        findViewById<TextView>(R.id.tv_delete)?.apply {
            setOnClickListener {
                CommonDlgProxy.showCommonTipsDialog(mContext, "删除账单", "确定删除该条账单吗，该操作不可恢复，请小主谨慎操作？", "取消", "确定", object : CommonDlgCallBack<CommonTipsDialog> {
                    override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                        // Deletes by the entry's id, which is null when no bean arrived with the
                        // intent.
                        LocalPropertyManager.delete(mCommonPropertyBean?.id)
                        XYToastUtil.show("成功删除")
                    }

                    override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {

                    }
                })
            }
        }
        findViewById<TextView>(R.id.tv_submit)?.apply {
            setOnClickListener {
                save()
            }
        }
    }

    private fun save() {
    }

    /**
     * Left empty: this class keeps no view cache, so there is nothing to clear.
     */
    fun `_$_clearFindViewByIdCache`() {

    }
}
