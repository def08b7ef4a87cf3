/*
 * Opens shared dialogs and hands back the shown instance, or null when there is nothing to show
 * on. The two-button tips dialog is built from a CommonTipDlgParam whose empty fields get
 * defaults. Its button events pass through a wrapper to the caller's optional callback.
 */
package com.pro.qianfuren.widget

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.dialog.CommonLoadingDialog
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYContextUtils
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.main.userinfo.bean.CommonTipDlgParam

object CommonDlgProxy {

    /**
     * 显示通用的提示框（两个按钮）
     */
    fun showCommonTipsDialog(
        context: FragmentActivity?,
        title: String?,
        content: String?,
        leftButton: String?,
        rightButton: String?,
        callback: CommonDlgCallBack<CommonTipsDialog>?
    ): CommonTipsDialog? {
        // Returns before anything is built when the activity check fails, so callers must handle a
        // null result; this check is what the non-null assertion below relies on.
        if (!XYContextUtils.isActivityValid(context)) {
            return null
        }
        val param = CommonTipDlgParam()
        // Each empty or null input falls back to its own default, e.g. a null title and null
        // rightButton give "提示" and "确定" while a given content is kept.
        param.title = if (TextCheckUtil.isEmpty(title)) "提示" else title
        param.content = if (TextCheckUtil.isEmpty(content)) "" else content
        param.leftButton = if (TextCheckUtil.isEmpty(leftButton)) "取消" else leftButton
        param.rightButton = if (TextCheckUtil.isEmpty(rightButton)) "确定" else rightButton
        // The wrapper forwards both events unchanged; with a null callback each click is simply
        // dropped.
        val commonTipsDialog =
            CommonTipsDialog(context!!, param, object : CommonDlgCallBack<CommonTipsDialog> {
                override fun onSubmit(
                    intValue: Int?,
                    strValue: String?,
                    bean: CommonTipsDialog?
                ) {
                    callback?.onSubmit(intValue, strValue, bean)
                }

                override fun onCancel(
                    intValue: Int?,
                    strValue: String?,
                    bean: CommonTipsDialog?
                ) {
                    callback?.onCancel(intValue, strValue, bean)
                }
            })
        commonTipsDialog.show()
        return commonTipsDialog
    }

    fun showCommonLoadingDialog(context: Context?): CommonLoadingDialog? {
        // Only null is rejected here; unlike the tips dialog, no activity validity check is made
        // before showing.
        if (context == null) {
            return null
        }
        val dlg = CommonLoadingDialog(context)
        dlg.show()
        return dlg
    }

}
