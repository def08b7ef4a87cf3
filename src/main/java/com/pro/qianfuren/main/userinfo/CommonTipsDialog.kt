/*
 * Shows a two-button confirmation dialog whose title, message and button labels come from a
 * CommonTipDlgParam, with fixed default text used when a field is empty or the param is null. The
 * constructor stores the param and callback, and initView then fills the views and wires the
 * buttons. Each button reports to the callback with code 0 and an empty string, then dismisses the
 * dialog. Layout, 80% width and location 4 come from the shared builder.
 */
package com.pro.qianfuren.main.userinfo

import android.os.Handler
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonDlgCallBack
import com.pro.common.utils.TextCheckUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.userinfo.bean.CommonTipDlgParam
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class CommonTipsDialog :
        MyAbsDialog {

    companion object {
        var TAG = "BookChooseStartDayDialog"

        /**
         * Built anew on each access, so every dialog gets its own builder with this layout, 80% of
         * the width and location 4.
         */
        val builder: MyAbsDialogBuilder
            get() {
                val dialogBuilder = MyAbsDialog.getBuilder()
                        .setLayoutId(R.layout.dialog_common_tips)
                        .setWidthPercent(0.8f)
                        .setLocation(4)
                return dialogBuilder
            }
    }

    var mParam: CommonTipDlgParam? = null
    val mContext: FragmentActivity
    private var mHandler: Handler
    var mCallBack: CommonDlgCallBack<CommonTipsDialog>? = null

    constructor(context: FragmentActivity, param: CommonTipDlgParam?, callBack: CommonDlgCallBack<CommonTipsDialog>?) : super(context, builder) {
        mHandler = Handler(Looper.getMainLooper())
        mContext = context
        mParam = param
        mCallBack = callBack
    }

    override fun initView() {
        // A null mParam counts as empty too, because mParam?.title yields null, so the title falls
        // back to the default. The message has no fallback, so tv_desc is left untouched when
        // content is empty.
        if (!TextCheckUtil.isEmpty(mParam?.title)) {
            findViewById<TextView>(R.id.tv_title)?.setText(mParam?.title)
        } else {
            findViewById<TextView>(R.id.tv_title)?.setText("提示")
        }
        if (!TextCheckUtil.isEmpty(mParam?.content)) {
            findViewById<TextView>(R.id.tv_desc)?.setText(mParam?.content)
        }
        if (!TextCheckUtil.isEmpty(mParam?.rightButton)) {
            findViewById<TextView>(R.id.tv_submit)?.text = mParam?.rightButton
        } else {
            findViewById<TextView>(R.id.tv_submit)?.setText("确定")
        }
        if (!TextCheckUtil.isEmpty(mParam?.leftButton)) {
            findViewById<TextView>(R.id.tv_cancel)?.setText(mParam?.leftButton)
        } else {
            findViewById<TextView>(R.id.tv_cancel)?.setText("取消")
        }

        // The callback runs before dismiss() and gets this dialog as its third argument.
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            mCallBack?.onSubmit(0, "", this)

            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            mCallBack?.onCancel(0, "", this)
            dismiss()
        }
        // Lets the back key cancel the dialog; neither button listener runs in that case.
        setCancelable(true)
    }

    /**
     * Looked up fresh on every read, so callers can reach the submit button directly, for example
     * to restyle it.
     */
    val submitBtn: TextView? get() {
        return findViewById(R.id.tv_submit)

    }

    override fun show() {
        super.show()
    }

    override fun dismiss() {
        super.dismiss()
    }

}
