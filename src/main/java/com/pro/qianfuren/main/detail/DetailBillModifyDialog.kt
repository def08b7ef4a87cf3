/*
 * Shows a full-width dialog that sums up one bill: its category, account, ledger, bill type,
 * amount, time and remark, each as the right-hand text of a CommonBottomItemLayout row. The bill
 * bean and the callback come in through the constructor. initView fills the rows from the bean,
 * looking up the account in LocalPropertyManager and the ledger in LocalBookManager. It then wires
 * the delete and modify buttons, and each one reports the bean to the callback with index 0 before
 * dismissing the dialog.
 */
package com.pro.qianfuren.main.detail

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pro.common.base.CommonOperateCallBack
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.detail.widget.CommonBottomItemLayout
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class DetailBillModifyDialog(val mContext: Context, var mBillBean: CommonBillItemBean?, var mCallback: CommonOperateCallBack<CommonBillItemBean?>?):MyAbsDialog(mContext,getBuilder()){
    companion object{
        var TAG = "HomeTagBottomDialog"

        /**
         * Called in the superclass constructor argument before any instance exists, so it lives in
         * the companion; it sets `builder` to this layout, full width (1f) and location 3.
         */
        fun getBuilder(): MyAbsDialogBuilder{
            return builder
                .setLayoutId(R.layout.dialog_detail_bill_modify)
                .setWidthPercent(1f)
                .setLocation(3)
        }
    }


    override fun initView() {
        findViewById<CommonBottomItemLayout>(R.id.item_classic)?.setRightText(mBillBean?.validateClassicTitle)
        var property = LocalPropertyManager.get(mBillBean?.property_id)

        // The account title shows only when the lookup finds a property and the bill has a
        // non-empty id; otherwise the fallback label is used, including when mBillBean is null.
        if (property != null && !TextCheckUtil.isEmpty(mBillBean?.id)){
            findViewById<CommonBottomItemLayout>(R.id.item_property)?.setRightText(property.type?.title)
        }else{
            findViewById<CommonBottomItemLayout>(R.id.item_property)?.setRightText("无账户")
        }
        var book = LocalBookManager.get(mBillBean?.book_id)
        if (book != null){
            // A found ledger with an empty title shows an empty string; the "无账本" label is only
            // for a ledger that is not found.
            findViewById<CommonBottomItemLayout>(R.id.item_book)?.setRightText(if (TextCheckUtil.isEmpty(book.title)) "" else book.title)
        }else{
            findViewById<CommonBottomItemLayout>(R.id.item_book)?.setRightText("无账本")
        }
        findViewById<CommonBottomItemLayout>(R.id.item_bill_type)?.setRightText(mBillBean?.billTypeString)
        findViewById<CommonBottomItemLayout>(R.id.item_price)?.setRightText(QUtils.getSimplePrice(mBillBean?.price))
        // A null bean or a null showTime shows an empty string.
        findViewById<CommonBottomItemLayout>(R.id.item_time)?.setRightText(mBillBean?.showTime?:"")
        findViewById<CommonBottomItemLayout>(R.id.item_remark)?.setRightText(if (TextCheckUtil.isEmpty(mBillBean?.remark)) "无备注" else mBillBean?.remark)

        findViewById<TextView>(R.id.tv_del)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // The callback runs before dismiss(), and the bean passed may be null if the
                // dialog was built without one.
                mCallback?.del(0,mBillBean)
                dismiss()
            }
        })

        findViewById<TextView>(R.id.tv_modify)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                mCallback?.update(0,mBillBean)
                dismiss()
            }
        })


        // Lets the back key close the dialog without calling either callback method.
        setCancelable(true)


    }

}
