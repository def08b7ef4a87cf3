package com.pro.qianfuren.widget.dlg

import android.content.Context
import com.pro.common.dialog.AbsDialog

/**
 * The app's dialog base: AbsDialog plus a listener told after every dismiss.
 */
abstract class MyAbsDialog(context: Context?, builder: MyAbsDialogBuilder) : AbsDialog(context, builder) {

    companion object {
        fun getBuilder(): MyAbsDialogBuilder = MyAbsDialogBuilder()

        /** A new builder on every read. */
        val builder: MyAbsDialogBuilder
            /**
             * Without the JvmName, this getter would clash on the JVM with getBuilder() above.
             */
            @JvmName("newBuilder") get() = getBuilder()
    }

    interface IDismissListener {
        fun dismiss()
    }

    /**
     * While null, nobody is told of a dismiss.
     */
    private var mDismissListener: IDismissListener? = null

    fun setDismissListener(l: IDismissListener?) {
        mDismissListener = l
    }

    override fun dismiss() {
        // The listener runs only after the base dismiss has finished.
        super.dismiss()
        mDismissListener?.dismiss()
    }
}
