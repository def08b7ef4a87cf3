/*
 * Shows a popup of actions for a second-level category entry and passes each tap to a Callback. It
 * has five buttons, including one for moving the entry to another category. Each click calls the
 * matching Callback method with this dialog before dismissing it. With a null callback, a click
 * only closes the dialog.
 */
package com.pro.qianfuren.main.classic.dlg

import android.content.Context
import android.widget.TextView
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class ClassicSecondOperationDialog(
    context: Context?,
    b: MyAbsDialogBuilder,
    val callback: Callback?
) : MyAbsDialog(context, b) {

    override fun initView() {
        findViewById<TextView>(R.id.tv_modify).setOnClickListener {
            callback?.toModify(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_delete).setOnClickListener {
            callback?.toDelete(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_to_first_classic).setOnClickListener {
            callback?.toFirstClassic(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_to_other_classic).setOnClickListener {
            callback?.toMoveOtherClassic(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_show_record).setOnClickListener {
            callback?.toShowRecord(this)
            dismiss()
        }
    }

    companion object {
        /**
         * Returns the builder set to this dialog's own layout at 80% width. The layout must hold
         * all five ids used in initView.
         */
        fun getBuilder(): MyAbsDialogBuilder {
            return builder.setLayoutId(R.layout.dialog_classic_second_operation)
                .setWidthPercent(0.8f)
                .setLocation(4)
        }

    }

    /**
     * Implemented by the caller. The dialog is passed in so the handler can act on or inspect the
     * instance that fired.
     */
    interface Callback {
        fun toModify(dialog: ClassicSecondOperationDialog)
        fun toDelete(dialog: ClassicSecondOperationDialog)
        fun toFirstClassic(dialog: ClassicSecondOperationDialog)
        fun toMoveOtherClassic(dialog: ClassicSecondOperationDialog)
        fun toShowRecord(dialog: ClassicSecondOperationDialog)
    }

    override fun show() {
        super.show()
    }

}
