/*
 * Edits one stored asset entry received in the "key_common_property_bean" intent extra. onCreate
 * reads the bean and its type, then initView fills the title, icon, name, amount, include-in-total
 * switch and remark from it. Delete asks for confirmation, removes the entry by id through
 * LocalPropertyManager, posts EventPropertyDelete and closes. save checks the fields, finds the
 * entry with the same id in the full stored list, writes the edits into it and saves the whole
 * list back. It then copies the values onto the received bean and posts it in EventPropertyEdit
 * after EventPropertyListRefresh.
 */
package com.pro.qianfuren.main.property

import android.os.Bundle
import android.text.InputFilter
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
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.ext_function.strictEmpty
import com.pro.common.widget.SwitchButton
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventPropertyListRefresh
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.main.property.bean.event.EventPropertyDelete
import com.pro.qianfuren.main.property.bean.event.EventPropertyEdit
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.FloatNumberFilter
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.CommonDlgProxy

/**
 *  desc:编辑一条资产
 */
class PropertyEditActivity : BaseActivity() {
    /**
     * Set in onCreate before initView, so it is ready when the delete dialog is opened.
     */
    private lateinit var mContext: FragmentActivity
    /**
     * Null when the extra is missing or is not a CommonPropertyBean, because of the as? cast; save
     * overwrites its fields before posting it.
     */
    var mCommonPropertyBean:CommonPropertyBean? = null
    /**
     * Only assigned here in onCreate, so save writes the type back unchanged.
     */
    private var mCommonPropertyTypeBean:CommonPropertyTypeBean? = null

    private var mPropertyTypeDlg: PropertyAddBottomDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Android requires window features to be requested before setContentView, so this comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_property_edit)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        this.mCommonPropertyBean = intent?.getSerializableExtra("key_common_property_bean") as? CommonPropertyBean
        mCommonPropertyTypeBean = mCommonPropertyBean?.type
        L.v(TAG_BASE,"收到的mCommonPropertyBean :: ${mCommonPropertyBean?.toJson()}")
        mContext = this
        // initView reads mCommonPropertyBean and relies on mContext, so it runs after both are
        // assigned.
        initView()
    }

    private fun initView() {
        val priceFilter = arrayOf<InputFilter>(FloatNumberFilter(3), InputFilter.LengthFilter(12))
        findViewById<EditText>(R.id.edit_money).filters = priceFilter
        findViewById<TextView>(R.id.tv_accout_title)?.apply{
            // Calling toString() on a null title gives the text "null", and save later reads its
            // category from this view.
            text = mCommonPropertyBean?.type?.title.toString()
        }
        findViewById<ImageView>(R.id.image_accout)?.apply {
            setImageResource(QUtils.getImageResourceId(mCommonPropertyBean?.type?.icon))
        }
        findViewById<EditText>(R.id.edit_account_name)?.apply {
            setText(mCommonPropertyBean?.title)
        }

        findViewById<EditText>(R.id.edit_money)?.apply {
            // price is a Float, so a stored 100f appears as "100.0".
            setText(mCommonPropertyBean?.price.toString())
        }

        findViewById<SwitchButton>(R.id.switch_button_mode)?.apply {
            // Only a flag of exactly 1 turns the switch on; 0 or null leaves it off.
            isOpened = mCommonPropertyBean?.is_include_total_property == 1
        }

        findViewById<EditText>(R.id.edit_remark)?.apply {
            setText(if(TextCheckUtil.isEmpty(mCommonPropertyBean?.remark)) "" else mCommonPropertyBean?.remark)
        }

        //删除资产
        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
            // Only onSubmit acts; onCancel just lets the dialog close.
            CommonDlgProxy.showCommonTipsDialog(mContext,"删除账单","确定删除吗，该操作不可恢复，请小主谨慎操作？","取消","确定",object: CommonDlgCallBack<CommonTipsDialog>{
                override fun onSubmit(
                    intValue: Int?,
                    strValue: String?,
                    bean: CommonTipsDialog?
                ) {
                    // The list screen is updated through the posted EventPropertyDelete rather
                    // than by a return result.
                    LocalPropertyManager.delete(mCommonPropertyBean?.id)
                    XYToastUtil.show("成功删除")
                    XYEventBusUtil.post(EventPropertyDelete())

                    finish()
                }

                override fun onCancel(
                    intValue: Int?,
                    strValue: String?,
                    bean: CommonTipsDialog?
                ) {
                }
            })
        }

        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            save()
        }
    }

    private fun save() {
        // The checks run in order: category, name, amount present, amount numeric. The first
        // failure shows a toast and returns without saving anything.
        val property_category = findViewById<TextView>(R.id.tv_accout_title)?.text?.toString()
        if(property_category.strictEmpty()){
            XYToastUtil.show("账户名不能为空~")
            return
        }
        val title = findViewById<EditText>(R.id.edit_account_name)?.text?.toString()
        if(title.strictEmpty()){
            XYToastUtil.show("账户名不能为空~")
            return
        }
        val money = findViewById<EditText>(R.id.edit_money)?.text?.toString()
        if(money.strictEmpty()){
            XYToastUtil.show("金额不能为空~")
            return
        }
        if(!QUtils.isValidNumber(money)){
            XYToastUtil.show("输入的金额有误，请重新输入~")
            return
        }
        val switch_button_mode = findViewById<SwitchButton>(R.id.switch_button_mode)?.isOpened
        val listData = LocalPropertyManager.getAll()

        var target:CommonPropertyBean? = null
        // map is used only to walk the list; if several entries share the id, the last one wins.
        listData.map {
            if(it?.id == mCommonPropertyBean?.id){
                target = it
            }
        }
        // With no match, the fresh bean is not part of listData, so put saves the list without
        // these edits.
        if(target == null){
            //显示一个toast
            target = CommonPropertyBean()
            L.v(this.TAG_BASE,"程序出错了，可能是判断保存的资产id不准...")
            XYToastUtil.showDebug("程序出错了，可能是判断保存的资产id不准...")
        }

        target?.title = title
        target?.type = mCommonPropertyTypeBean
        // The text is parsed as a float, passed through getSimplePrice, and the result is stored
        // as a Float.
        target?.price = QUtils.getSimplePrice(QUtils.getFloat(money)).toFloat()
        // Maps an empty remark to "" so the stored value is never treated as empty in a different
        // way.
        target?.remark = findViewById<EditText>(R.id.edit_remark)?.text?.toString().let {
            if(TextCheckUtil.isEmpty(it)) "" else it
        }
        target?.is_include_total_property = if(switch_button_mode == true) 1 else 0

        // The JSON is used only for the log line below.
        val result = XYGsonUtil.getGson().toJson(listData)
        LocalPropertyManager.put(listData)
        L.v(this.TAG_BASE,"最后的bean:: ${target?.toJson()}")
        L.v(this.TAG_BASE,"最后的结果:: $result")
        XYToastUtil.show("创建成功")
        XYEventBusUtil.post(EventPropertyListRefresh())

        val event = EventPropertyEdit()
        mCommonPropertyBean?.title = target?.title
        mCommonPropertyBean?.price = target!!.price
        mCommonPropertyBean?.remark = target?.remark
        mCommonPropertyBean?.is_include_total_property = target?.is_include_total_property

        event.propertyBean = mCommonPropertyBean
        XYEventBusUtil.post(event)
        finish()
    }

}
