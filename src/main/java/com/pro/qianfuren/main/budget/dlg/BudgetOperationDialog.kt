/*
 * Shows a two-choice popup for a budget entry: tapping modify or delete reports the choice to the
 * optional Callback, passing the dialog itself, and then dismisses it. Build it from getBuilder()
 * so the layout it inflates has both buttons.
 */
package com.pro.qianfuren.main.budget.dlg

import android.content.Context
import android.widget.TextView

import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class BudgetOperationDialog(context: Context?, b: MyAbsDialogBuilder, val callback: Callback?) : MyAbsDialog(context, b) {

    interface Callback {
        fun toModify(dialog: BudgetOperationDialog)
        fun toDelete(dialog: BudgetOperationDialog)
    }

    override fun show() {
        super.show()
    }

    override fun initView() {
        // The callback runs before dismiss, so the receiver still gets the open dialog. A null
        // callback just closes it, and a missing view simply gets no listener.
        findViewById<TextView>(R.id.tv_modify)?.setOnClickListener {
            callback?.toModify(this)
            dismiss()
        }

        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
            callback?.toDelete(this)
            dismiss()
        }
    }

    companion object {
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.getBuilder().setLayoutId(R.layout.dialog_budget_operation).setWidthPercent(0.8f).setLocation(4)
        }
    }
}
