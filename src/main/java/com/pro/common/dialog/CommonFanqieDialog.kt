/*
 * A two-button confirm dialog built on AbsDialog, with its own layout, width, corner radius and
 * location set through the companion builder. initView wires both buttons to report to the stored
 * callback and then dismiss. The chained setters fill in the title, message and button labels and
 * return the dialog, so calls can be strung together. Hiding the title also shifts the message
 * block's margins.
 */
package com.pro.common.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.R
import com.pro.common.utils.XYDisplayUtil

class CommonFanqieDialog(val mContext: Context) : AbsDialog(mContext, builder) {
    private var mCallBack: CommonDlgCallback? = null

    companion object {
        /**
         * A getter, so the builder chain runs again on each access, including when the constructor
         * passes it to AbsDialog.
         */
        val builder: AbsDialogBuilder
            get() = AbsDialog.builder.setLayoutId(R.layout.dialog_common_fanqie)
                .setWidthPercent(0.9f)
                .setCorner(XYDisplayUtil.dp2pxF(10f))
                .setLocation(4)
    }

    override fun initView() {
        val cancleView = findViewById<TextView>(R.id.tv_cancle)
        // The callback, if any, runs before dismiss(); with no callback the button just closes the
        // dialog.
        cancleView?.setOnClickListener(View.OnClickListener {
            if (mCallBack != null) {
                mCallBack?.onClose(this)
            }
            dismiss()
        })

        val submitView = findViewById<TextView>(R.id.tv_submit)
        submitView?.setOnClickListener(View.OnClickListener {
            if (mCallBack != null) {
                mCallBack?.onSubmit(this)
            }
            dismiss()
        })
    }

    fun setTitle(text: String?): CommonFanqieDialog {
        var params: LinearLayout.LayoutParams? = null
        // Null or empty text hides the title and gives the message block a 32dp top and 16dp
        // bottom margin; a title gives 12dp top and 0dp bottom instead. Both cases use 16dp sides.
        if (TextUtils.isEmpty(text)) {
            val titleView = findViewById<TextView>(R.id.tv_title)
            titleView?.visibility = View.GONE
            params = findViewById<RelativeLayout>(R.id.ll_info)?.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(XYDisplayUtil.dp2px(16), XYDisplayUtil.dp2px(32), XYDisplayUtil.dp2px(16), XYDisplayUtil.dp2px(16))
            // Assigning layoutParams back makes the view lay out again with the new margins.
            findViewById<RelativeLayout>(R.id.ll_info)?.layoutParams = params
        } else {
            val titleView = findViewById<TextView>(R.id.tv_title)
            titleView?.visibility = View.VISIBLE
            titleView?.text = text
            params = findViewById<RelativeLayout>(R.id.ll_info)?.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(XYDisplayUtil.dp2px(16), XYDisplayUtil.dp2px(12), XYDisplayUtil.dp2px(16), XYDisplayUtil.dp2px(0))
            findViewById<RelativeLayout>(R.id.ll_info)?.layoutParams = params
        }
        return this
    }

    fun setInfo(text: String?): CommonFanqieDialog {
        // Null becomes an empty string, so it clears any earlier text.
        findViewById<TextView>(R.id.tv_info)?.text = text ?: ""
        return this
    }

    fun setCloseButtonText(text: String?): CommonFanqieDialog {
        findViewById<TextView>(R.id.tv_cancle)?.text = text ?: ""
        return this
    }

    fun setSubmitButtonText(text: String?): CommonFanqieDialog {
        findViewById<TextView>(R.id.tv_submit)?.text = text ?: ""
        return this
    }

    fun setCallback(l: CommonDlgCallback?): CommonFanqieDialog {
        mCallBack = l
        return this
    }

    interface CommonDlgCallback {
        fun onClose(dialog: CommonFanqieDialog?) {}
        fun onSubmit(dialog: CommonFanqieDialog?) {}
        fun onSubmitOneButton(dialog: CommonFanqieDialog?) {}
    }
}
