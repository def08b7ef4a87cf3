/*
 * Shows one stored bill: its category, account, book, income or expense type, amount, time and
 * remark, with buttons to delete it, edit it or open the repayment screen. onCreate registers with
 * the event bus, inflates the layout, reads the bill from the intent extra and calls refreshData,
 * which fills the views and binds the buttons. When an EventDetailRefresh arrives, the bill is
 * reloaded from LocalBillManager by id and refreshData runs again. The bus registration made in
 * onCreate is released in onDestroy.
 */
package com.pro.qianfuren.main.detail

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventDetailRefresh
import com.pro.qianfuren.main.property.PropertyAddBottomDialog
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.CommonDlgProxy
import org.greenrobot.eventbus.Subscribe

/**
 * 详情信息页面
 */
class DetailEditActivity : BaseActivity() {

    /**
     * Lateinit and assigned in onCreate; the click listeners built in refreshData read it, and
     * reading it before assignment throws.
     */
    private lateinit var mContext: FragmentActivity

    /**
     * The bill on screen. It is null when the extra is missing or is not a CommonBillItemBean, and
     * the views then show their fallback texts.
     */
    var mBillBean: CommonBillItemBean? = null

    private var mPropertyTypeDlg: PropertyAddBottomDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_detail_edit)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // The safe cast yields null instead of throwing when the extra is absent or of another
        // type.
        mBillBean = intent?.getSerializableExtra("key_detail_bill_item_bean") as? CommonBillItemBean
        L.v(TAG_BASE, "收到的mCommonBillItemBean :: ${mBillBean?.toJson()}")
        mContext = this
        refreshData()
    }

    /**
     * Looks up each view again on every call and sets its click listener again, so repeated calls
     * replace listeners rather than adding more.
     */
    private fun refreshData() {
        val tvBudgetClassicTitle = findViewById<TextView>(R.id.tv_budget_classic_title)
        if (tvBudgetClassicTitle != null) {
            tvBudgetClassicTitle.text = mBillBean?.validateClassicTitle
        }
        val imBudgetClassic = findViewById<ImageView>(R.id.image_budget_classic)
        if (imBudgetClassic != null) {
            imBudgetClassic.setImageResource(QUtils.getImageResourceId(mBillBean?.validateClassic?.icon))
        }

        //账户信息
        val propertyBean = LocalPropertyManager.get(mBillBean?.property_id)
        // The account row is hidden and labelled "无账户" when no property matches the bill's
        // property_id or when the bill has no id. For example, a bill with a valid property but an
        // empty id still shows no account.
        if (propertyBean == null || TextCheckUtil.isEmpty(mBillBean?.id)) {
            val imAccount = findViewById<ImageView>(R.id.image_accout)
            imAccount?.visibility = View.GONE
            val tvAccountTitle = findViewById<TextView>(R.id.tv_accout_title)
            tvAccountTitle?.text = "无账户"
        } else {
            val imAccount = findViewById<ImageView>(R.id.image_accout)
            imAccount?.visibility = View.VISIBLE
            imAccount?.setImageResource(QUtils.getImageResourceId(propertyBean.type?.icon))
            val tvAccountTitle = findViewById<TextView>(R.id.tv_accout_title)
            tvAccountTitle?.text = propertyBean.type?.title
        }

        //账本信息
        val commonBookBean = LocalBookManager.get(mBillBean?.book_id)
        if (commonBookBean != null) {
            // A book with an empty title shows a blank name rather than the "无账本" text.
            findViewById<TextView>(R.id.tv_book_name)?.text = if (!TextCheckUtil.isEmpty(commonBookBean.title)) commonBookBean.title else ""
        } else {
            findViewById<TextView>(R.id.tv_book_name)?.text = "无账本"
            L.v(TAG_BASE, "账本有问题，不应该为空，默认应该有个账本")
        }

        //是否是收入 支出
        findViewById<TextView>(R.id.tv_type)?.text = mBillBean?.billTypeString
        findViewById<TextView>(R.id.tv_money_price)?.text = QUtils.getSimplePrice(mBillBean?.price)
        findViewById<TextView>(R.id.tv_time)?.text = mBillBean?.showTime ?: ""
        // An empty remark puts the placeholder "无备注" into the field as real text, not as a hint.
        findViewById<EditText>(R.id.edit_remark)?.setText(if (TextCheckUtil.isEmpty(mBillBean?.remark)) "无备注" else mBillBean?.remark)
        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
            // Nothing is removed until the user confirms, because the delete runs only in
            // onSubmit.
            CommonDlgProxy.showCommonTipsDialog(mContext, "删除账单", "确定删除该条账单吗，该操作不可恢复，请小主谨慎操作？", "取消", "确定", object : CommonDlgCallBack<CommonTipsDialog> {
                override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                    // Deletes by id, then posts EventDetailRefresh so subscribers reload, then
                    // closes this screen.
                    LocalBillManager.delete(mBillBean?.id)
                    XYToastUtil.show("成功删除")
                    XYEventBusUtil.post(EventDetailRefresh())
                    finish()
                }

                override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {}
            })
        }
        // Hands the whole bill to the publish screen inside a PublishParam. This screen shows new
        // values only when a later EventDetailRefresh triggers a reload.
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            //确定修改
            val publishParam = PublishParam()
            publishParam.bill_item = mBillBean
            JumpUtils.goPublishActivity(mContext, publishParam)
        }

        findViewById<TextView>(R.id.tv_back_money)?.setOnClickListener {
            JumpUtils.goDetailBackMoneyActivity(mContext, mBillBean)
        }
    }


    @Subscribe
    fun onSelectClassicEvent(event: EventDetailRefresh) {
        // Picks the reload id in order: the event's billItemId, then the current bill's id, then
        // an empty string. For example, an event with an empty id while bill "5" is shown reloads
        // bill "5".
        val id = if (!TextCheckUtil.isEmpty(event.billItemId)) event.billItemId else if (!TextCheckUtil.isEmpty(mBillBean?.id)) mBillBean?.id else ""
        // Replaces the shown bill with whatever the store returns for that id, and refreshData
        // then redraws from it.
        mBillBean = LocalBillManager.get(id)
        refreshData()
        L.v("book_tag", "id :: $id")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate, so the destroyed activity stops receiving
        // refresh events.
        XYEventBusUtil.unregister(this)
    }
}
