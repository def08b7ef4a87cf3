/*
 * A full-width bottom sheet that shows a transfer bill's amount, its source and destination
 * accounts, and its time, with delete and modify buttons. The layout and placement come from the
 * companion builder. initView fills the rows from mBillBean. Each button passes the bill with an
 * int of 0 to the matching method of mCallback and then dismisses the sheet, so the caller decides
 * what deleting or modifying does.
 */
package com.pro.qianfuren.main.detail

import android.content.Context
import android.view.View
import android.widget.TextView
import com.pro.common.base.CommonOperateCallBack
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.detail.widget.CommonBottomItemLayout
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class DetailTransferModifyDialog(
        val mContext: Context,
        var mBillBean: CommonBillItemBean?,
        var mCallback: CommonOperateCallBack<CommonBillItemBean?>?) : MyAbsDialog(mContext, builder) {

    companion object {
        var TAG = "HomeTagBottomDialog"

        /**
         * A getter rather than a stored value, so each read builds a new builder. As a companion
         * member, it can be used in the superclass constructor call before the instance exists.
         */
        val builder: MyAbsDialogBuilder
            get() {
                return MyAbsDialog.getBuilder()
                        .setLayoutId(R.layout.dialog_detail_transfer_modify)
                        .setWidthPercent(1.0f)
                        .setLocation(3)
            }
    }

    override fun initView() {
        findViewById<CommonBottomItemLayout>(R.id.item_money)?.setRightText("¥ ${mBillBean?.price}")
        // Shows source and destination as "outer->inner". A missing bean or title prints as the
        // text null in the template.
        findViewById<CommonBottomItemLayout>(R.id.item_property)?.setRightText("${mBillBean?.outerPropertyBean?.title}->${mBillBean?.innerPropertyBean?.title}")
        // A null time falls back to the current moment, so a bill without a time shows now in
        // yyyy-MM-dd HH:mm form.
        findViewById<CommonBottomItemLayout>(R.id.item_time)?.setRightText(TimeFormatUtil.getTime(mBillBean?.time?.toLong()
                ?: System.currentTimeMillis(), "yyyy-MM-dd HH:mm"))
        findViewById<TextView>(R.id.tv_del)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // With no callback set, the tap only closes the sheet.
                mCallback?.del(0, mBillBean)
                dismiss()
            }
        })
        findViewById<TextView>(R.id.tv_modify)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                mCallback?.update(0, mBillBean)
                dismiss()
            }
        })
        // Lets back or an outside tap close the sheet without calling either callback method.
        setCancelable(true)
    }
}
