/*
 * Shows a popup of actions for a top-level category entry and passes each tap to a Callback. The
 * caller creates the dialog from getBuilder() and supplies a Callback. initView wires four
 * buttons. Each click first notifies the callback with this dialog and then dismisses it, so the
 * handler runs while the dialog is still showing.
 */
package com.pro.qianfuren.main.classic.dlg

import android.content.Context
import android.widget.TextView
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class ClassicFirstOperationDialog(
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
            callback?.toSecondClassic(this)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_show_record).setOnClickListener {
            callback?.toShowRecord(this)
            dismiss()
        }
    }

    companion object {
        /**
         * Sets the inherited builder to this dialog's layout at 80% width. That layout must
         * contain the four view ids that initView looks up.
         */
        fun getBuilder(): MyAbsDialogBuilder {
            return builder.setLayoutId(R.layout.dialog_classic_first_operation)
                .setWidthPercent(0.8f)
                .setLocation(4)
        }

    }

    /**
     * Implemented by the caller. Each method receives the dialog, so a handler can tell which
     * instance fired.
     */
    interface Callback {
        fun toModify(dialog: ClassicFirstOperationDialog)
        fun toDelete(dialog: ClassicFirstOperationDialog)
        fun toSecondClassic(dialog: ClassicFirstOperationDialog)
        fun toShowRecord(dialog: ClassicFirstOperationDialog)
    }

    override fun show() {
        super.show()
    }

}
