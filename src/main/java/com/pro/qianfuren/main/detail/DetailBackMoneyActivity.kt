/*
 * Lets the user record a refund against an existing bill. The bill arrives as a serialized intent
 * extra. refreshData shows its category, account and the current time, and wires up the account,
 * time and submit rows. The account picker updates mCurProperty, and the time picker writes the
 * chosen time into the passed-in bill copy. save applies both to the matching bill in
 * LocalBillManager's full list and writes the whole list back. The activity stays registered on
 * the event bus for its lifetime.
 */
package com.pro.qianfuren.main.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.widget.pickerview.builder.TimePickerBuilder
import com.pro.common.widget.pickerview.listener.OnTimeSelectListener
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventDetailRefresh
import com.pro.qianfuren.main.property.PropertyChooseWithAddPropertyDialog
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import org.greenrobot.eventbus.Subscribe
import java.util.Calendar

class DetailBackMoneyActivity : BaseActivity() {

    /**
     * Kept so the selection callback can dismiss the dialog it came from.
     */
    var mPublishChooseProperty: PropertyChooseWithAddPropertyDialog? = null
    private var mContext: Activity? = null
    private var mBillBean: CommonBillItemBean? = null
    /**
     * Set when refreshData runs and used only for the initial time label. The user's chosen time
     * is stored in mBillBean.refund_time instead.
     */
    private var mCurTime: Long? = null
    var mCurProperty: CommonPropertyBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        //隐藏标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Registered here and unregistered in onDestroy, so the @Subscribe handler receives events
        // only while the activity exists.
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        //保持常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_detail_back_money)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        val intent = intent
        val serializableExtra = intent?.getSerializableExtra("key_detail_bill_item_bean")
        // A missing or differently typed extra yields null rather than a crash. The screen then
        // shows no account, and save matches only stored bills whose id is null.
        mBillBean = serializableExtra as? CommonBillItemBean
        L.v(TAG_BASE, "收到的mCommonBillItemBean :: ${mBillBean?.toJson()}")
        mContext = this@DetailBackMoneyActivity
        refreshData()
    }

    private fun refreshData() {
        findViewById<TextView>(R.id.tv_budget_classic_title)?.let {
            it.text = mBillBean?.validateClassicTitle
        }
        findViewById<ImageView>(R.id.image_budget_classic)?.let {
            it.setImageResource(QUtils.getImageResourceId(mBillBean?.validateClassic?.icon))
        }
        val propertyBean = LocalPropertyManager.get(mBillBean?.property_id)
        // An account is shown only when the bill's property_id resolves locally and the bill has
        // an id. Otherwise mCurProperty stays null, and a refund saved without picking an account
        // gets no refund account.
        if (propertyBean == null || TextCheckUtil.isEmpty(mBillBean?.id)) {
            findViewById<ImageView>(R.id.image_accout)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_accout_title)?.text = "无账户"
        } else {
            findViewById<ImageView>(R.id.image_accout)?.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.image_accout)
                ?.setImageResource(QUtils.getImageResourceId(propertyBean.type?.icon))
            findViewById<TextView>(R.id.tv_accout_title)?.text = propertyBean.type?.title
            mCurProperty = propertyBean
        }
        mCurTime = System.currentTimeMillis()
        var formatDate =
            TimeFormatUtil.getTime(mCurTime!!, "yyyy-MM-dd HH:mm")
        findViewById<TextView>(R.id.tv_time)?.text = formatDate
        findViewById<RelativeLayout>(R.id.rl_account)?.setOnClickListener {
            // A new picker is built on every tap. Choosing an entry with an empty id shows "无账户"
            // but still becomes mCurProperty.
            mPublishChooseProperty = PropertyChooseWithAddPropertyDialog(
                mContext,
                null,
                PropertyChooseWithAddPropertyDialog.TYPE_SHOW_COUNT_AND_ADD_BUTTON,
                callback = object : CommonSelectCallBack<CommonPropertyBean> {
                    override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                        mCurProperty = bean
                        if (TextCheckUtil.isEmpty(mCurProperty?.id)) {
                            findViewById<ImageView>(R.id.image_accout)?.visibility = View.GONE
                            findViewById<TextView>(R.id.tv_accout_title)?.text = "无账户"
                        } else {
                            findViewById<ImageView>(R.id.image_accout)?.visibility = View.VISIBLE
                            findViewById<ImageView>(R.id.image_accout)
                                ?.setImageResource(QUtils.getImageResourceId(mCurProperty?.type?.icon))
                            findViewById<TextView>(R.id.tv_accout_title)?.text =
                                mCurProperty?.type?.title
                        }
                        mPublishChooseProperty?.dismiss()
                    }
                })
            mPublishChooseProperty?.show()
        }
        findViewById<RelativeLayout>(R.id.rl_time)?.setOnClickListener {
            selectTime()
        }
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {

            save()
        }
    }

    /**
     * Opens a date-time picker that starts at now, with seconds hidden, limited to 1 Jan 2000
     * through 31 Dec 2040.
     */
    @SuppressLint("SimpleDateFormat")
    fun selectTime() {
        val selectedDate = Calendar.getInstance()
        val nowDate = Calendar.getInstance()
        val curYear = selectedDate[Calendar.YEAR]
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so 0 here is January and 11 below is December.
        startDate[2000, 0] = 1
        val endDate = Calendar.getInstance()
        endDate[2040, 11] = 31
        val pvTime =
            TimePickerBuilder(this, OnTimeSelectListener { date, v ->
                var formatDate =
                    TimeFormatUtil.formatDate(date, "yyyy-MM-dd HH:mm")
                // Stores the pick as epoch milliseconds text on the incoming bill copy, where save
                // reads it. The copy itself is not written to storage.
                mBillBean?.refund_time = date.time.toString()
                findViewById<TextView>(R.id.tv_time)?.text = formatDate
            })
                //年月日时分秒 的显示与否
                .setType(booleanArrayOf(true, true, true, true, true, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDate(nowDate)
                .setSubmitColor(Color.parseColor("#FF2856"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#989898"))//取消按钮文字颜色
                .setRangDate(startDate, endDate)
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false) //是否只显示中间选中项的 label 文字,false则每项 item 全部都带有 label
                .build()
        pvTime.show()
    }

    /**
     * Validates the typed amount, then applies the refund to the stored bill. An empty or invalid
     * amount shows a toast, and a missing bill logs a warning; in each case storage is left
     * unchanged.
     */
    private fun save() {
        val price = findViewById<EditText>(R.id.edit_price)?.text?.toString()
        if (TextCheckUtil.isEmpty(price)) {
            XYToastUtil.show("请输入金额")
            return
        }
        if (!QUtils.isValidNumber(price)) {
            XYToastUtil.show("含有非法字符，只能输入数字或者小数")
            return
        }
        var list = LocalBillManager.getAll()
        var billBean: CommonBillItemBean? = null
        // The loop does not stop at a match, so if several stored bills share the id, the last one
        // is updated.
        list?.forEach {
            if (it?.id == mBillBean?.id) {
                billBean = it
            }
        }
        if (billBean == null) {
            L.w("保存出错 :: 没有找到对应账单")
            return
        }
        // The title is rebuilt from the category title each time, so saving twice does not stack
        // the prefix.
        billBean!!.title = "退款-" + billBean!!.validateClassicTitle
        billBean!!.refund_has = 1
        // The text is parsed to a float, passed through getSimplePrice, and the result is parsed
        // back into a float.
        billBean!!.refund_price = QUtils.getSimplePrice(QUtils.getFloat(price)).toFloat()
        // Falls back to the current time when nothing was picked in selectTime.
        billBean!!.refund_time = if (TextCheckUtil.isEmpty(mBillBean?.refund_time)) {
            "${System.currentTimeMillis()}"
        } else mBillBean?.refund_time
        billBean!!.refund_property_id = mCurProperty?.id
        billBean!!.refund_desc = "这是退款"
        // Writes back the entire list. billBean is an element of that list, so the edits above are
        // included.
        LocalBillManager.put(list)
    }

    /**
     * Receives EventDetailRefresh while registered and only writes a log line.
     */
    @Subscribe
    fun onSelectClassicEvent(event: EventDetailRefresh) {
        L.v("book_tag", "id :: ")
    }

    /**
     * Pairs with the register call in onCreate, so the bus stops delivering to this activity once
     * it is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        XYEventBusUtil.unregister(this)
    }
}
