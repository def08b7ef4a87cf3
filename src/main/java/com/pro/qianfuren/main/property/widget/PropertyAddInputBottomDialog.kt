/*
 * Dialog that shows the property add-input layout at full width and can be cancelled by the user;
 * layout, width and placement all come from the builder made in getBuilder.
 */
package com.pro.qianfuren.main.property.widget

import android.content.Context

import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class PropertyAddInputBottomDialog(val mContext: Context) : MyAbsDialog(mContext, getBuilder()) {
    companion object {
        var TAG = "HomeTagBottomDialog"
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.getBuilder().setLayoutId(R.layout.dialog_property_add_input_bottom_dialog)
                .setWidthPercent(1f).setLocation(3)
        }
    }

    override fun initView() {
        setCancelable(true)
    }
}
