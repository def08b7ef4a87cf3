/*
 * Shows a full-width dialog with delete, modify and refund buttons. It takes only a Context and
 * holds no bill data. Each button just shows a toast naming its action; it does not dismiss the
 * dialog or report to any caller.
 */
package com.pro.qianfuren.main.detail

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class DetailBottomModifyDialog(val mContext: Context):MyAbsDialog(mContext,getBuilder()){
    companion object{
        var TAG = "HomeTagBottomDialog"

        /**
         * Runs before the instance exists because its result is passed to the superclass
         * constructor; it sets `builder` to this layout, full width and location 3.
         */
        fun getBuilder(): MyAbsDialogBuilder{
            return builder
                .setLayoutId(R.layout.dialog_home_detail_bottom)
                .setWidthPercent(1f)
                .setLocation(3)
        }
    }


    override fun initView() {
        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                XYToastUtil.show("删除")
            }
        })
        findViewById<TextView>(R.id.tv_modify)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                XYToastUtil.show("修改")
            }
        })

        findViewById<TextView>(R.id.tv_back_money)?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                //退款
                XYToastUtil.show("退款")
            }
        })



        // The back key closes the dialog, which is the only way this code dismisses it.
        setCancelable(true)


    }

}
