/*
 * Full-width bottom dialog whose layout and placement come from the companion builder. initView
 * makes one clickable view show a toast and lets the dialog be cancelled.
 */
package com.pro.qianfuren.main.base.lab

import android.content.Context
import android.view.View
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder
import kotlinx.android.synthetic.main.dialog_home_common_bottom.*

/**
 * description ：通用底部弹框
 */
class HomeCommonBottomDialog(mContext: Context) : MyAbsDialog(mContext, builder) {

    companion object {

        var TAG = "HomeTagBottomDialog"

        /**
         * A getter, so MyAbsDialog.getBuilder() and the setter chain run again each time builder
         * is read, including in the superclass constructor call.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_home_common_bottom)
                .setWidthPercent(1f)
                .setLocation(3)
    }

    val mContext: Context = mContext

    public override fun initView() {

        // 添加新项目标签
        tv_add_tag?.setOnClickListener(object : CommonClickListener() {
            public override fun realClick(v: View) {
                XYToastUtil.show("哈哈哈")
            }
        })

        this.setCancelable(true)
    }
}
