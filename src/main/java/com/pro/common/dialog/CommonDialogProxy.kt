/*
 * Builds and shows ready-made dialogs in one call for Kotlin or Java callers. Each method returns
 * null when no context is given. Otherwise it constructs the dialog, calls show(), then fills in
 * the title, message, button labels and callback through chained setters. It returns the shown
 * dialog so the caller can dismiss or update it. The loading variant only creates and shows.
 */
package com.pro.common.dialog

import android.content.Context

object CommonDialogProxy {

    @JvmStatic
    fun showCommonFanqieDialog(
        context: Context?,
        title: String?,
        desc: String?,
        leftButton: String?,
        rightButton: String?,
        callback: CommonFanqieDialog.CommonDlgCallback?
    ): CommonFanqieDialog? {
        if (context == null) {
            return null
        }
        val dialog = CommonFanqieDialog(context)
        // show() comes before the setters. On an Android Dialog, onCreate runs on the first
        // show(), and the setters find their views with findViewById, which returns null for views
        // that are not yet in the content.
        dialog.show()
        dialog.setTitle(title)
            ?.setInfo(desc)
            ?.setCloseButtonText(leftButton)
            ?.setSubmitButtonText(rightButton)
            ?.setCallback(callback)
        return dialog
    }

    @JvmStatic
    fun showCommonDialog(context: Context?, title: String?, desc: String?, callback: CommonDialog.CommonDlgCallback?): CommonDialog? {
        if (context == null) {
            return null
        }
        val dialog = CommonDialog(context)
        dialog.show()
        dialog.setTitle(title)
            ?.setInfo(desc)
            ?.setCloseButtonText("取消")
            ?.setSubmitButtonText("确定")
            ?.setCallback(callback)
        return dialog
    }

    @JvmStatic
    fun showCommonDialog(context: Context?, title: String?, desc: String?, leftButton: String?, rightButton: String?, callback: CommonDialog.CommonDlgCallback?): CommonDialog? {
        if (context == null) {
            return null
        }
        val dialog = CommonDialog(context)
        dialog.show()
        dialog.setTitle(title)
            ?.setInfo(desc)
            ?.setCloseButtonText(leftButton)
            ?.setSubmitButtonText(rightButton)
            ?.setCallback(callback)
        return dialog
    }

    @JvmStatic
    fun showPayTipDialog(context: Context?, title: String?, desc: String?, callback: CommonDialog.CommonDlgCallback?): CommonDialog? {
        if (context == null) {
            return null
        }
        val dialog = CommonDialog(context)
        dialog.show()
        dialog.setTitle(title)
            ?.setInfo(desc)
            ?.setCloseButtonText("支付失败")
            ?.setSubmitButtonText("支付成功")
            ?.setCallback(callback)
        return dialog
    }

    @JvmStatic
    fun showOneButtonWithTitleDialog(context: Context?, title: String?, desc: String?, callback: CommonDialog.CommonDlgCallback?): CommonDialog? {
        if (context == null) {
            return null
        }
        val dialog = CommonDialog(context)
        dialog.show()
        dialog.setTitle(title)
            ?.setInfo(desc)
            ?.setOneSubmitButtonText("确定")
            ?.setCallback(callback)
        return dialog
    }

    @JvmStatic
    fun showCommonLoadingDialog(context: Context?): CommonLoadingDialog? {
        if (context == null) {
            return null
        }
        val dialog = CommonLoadingDialog(context)
        dialog.show()
        return dialog
    }
}
