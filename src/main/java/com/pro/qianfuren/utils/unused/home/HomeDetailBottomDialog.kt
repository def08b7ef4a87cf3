/*
 * Shows a dialog with three text actions, each of which only shows a fixed toast. The companion's
 * getBuilder supplies the layout, width percent and location to the superclass constructor before
 * any instance exists. initView then wires the actions.
 */
package com.pro.qianfuren.utils.unused.home

import android.content.Context
import android.view.View
import android.widget.TextView

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class HomeDetailBottomDialog(val mContext: Context) : MyAbsDialog(mContext, getBuilder()) {
    companion object {
        var TAG = "HomeTagBottomDialog"

        /**
         * Must be a companion function because it is evaluated as the superclass constructor
         * argument, before the instance exists; it sets width percent 1f and location 3 on the
         * builder.
         */
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.getBuilder()
                    .setLayoutId(R.layout.dialog_home_detail_bottom)
                    .setWidthPercent(1f)
                    .setLocation(3)
        }
    }

    /**
     * Each lookup uses a safe call, so if the layout lacks one of these ids, that listener is
     * skipped instead of throwing.
     */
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
                XYToastUtil.show("退款")
            }
        })

        // Runs after the listeners are set, letting back or outside-touch dismissal close the
        // dialog.
        setCancelable(true)
    }
}
