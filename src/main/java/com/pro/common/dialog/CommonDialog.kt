/*
 * Shows a message dialog built on AbsDialog from the dialog_common layout, using the builder's
 * 0.8f width fraction and a 16dp corner. Callers chain setters, each returning this, to fill in
 * the title, message and buttons, and register a CommonDlgCallback. Each button calls its matching
 * callback method and then dismisses. The layout holds a two-button row and a single-button view,
 * and the text setters decide which of the two stays visible.
 */
package com.pro.common.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.R
import com.pro.common.utils.XYDisplayUtil

/**
 * getBuilder lives in the companion so it can be evaluated as the superclass argument before any
 * instance exists.
 */
class CommonDialog(val mContext: Context?) : AbsDialog(mContext, getBuilder()) {

    override fun initView() {
        // All three buttons call the callback before dismiss(); with no callback set, a tap only
        // dismisses.
        val tvCancle = findViewById<TextView>(R.id.tv_cancle)
        tvCancle?.setOnClickListener {
            mCallBack?.onClose(this)
            dismiss()
        }

        val tvSubmit = findViewById<TextView>(R.id.tv_submit)
        tvSubmit?.setOnClickListener {
            mCallBack?.onSubmit(this)

            dismiss()
        }

        val tvSubmitOneButton = findViewById<TextView>(R.id.tv_submit_one_button)
        tvSubmitOneButton?.setOnClickListener {
            mCallBack?.onSubmitOneButton(this)

            dismiss()
        }

    }


    /**
     * Read when a button is tapped, so setCallback only has to run before the first tap.
     */
    private var mCallBack: CommonDlgCallback? = null

    companion object {
        fun getBuilder(): AbsDialogBuilder {
            return AbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_common)
                .setWidthPercent(0.8f)
                .setCorner(XYDisplayUtil.dp2pxF(16f))
                .setLocation(4)
        }
    }

    /**
     * A null or "" title hides the title view and sets the info block margins to 16/32/16/16 dp.
     * Any other title is shown, and the margins become 16/12/16/0 dp. If ll_info's params are not
     * LinearLayout.LayoutParams, params is null and the margins stay as they were.
     */
    fun setTitle(mTitle: String?): CommonDialog {
        if (TextUtils.isEmpty(mTitle)) {
            val vTitle = findViewById<TextView>(R.id.tv_title)
            vTitle?.visibility = View.GONE


            val params = findViewById<LinearLayout>(R.id.ll_info)?.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(
                XYDisplayUtil.dp2px(16),
                XYDisplayUtil.dp2px(32),
                XYDisplayUtil.dp2px(16),
                XYDisplayUtil.dp2px(16)
            )
            findViewById<LinearLayout>(R.id.ll_info)?.layoutParams = params


        } else {

            val params = findViewById<LinearLayout>(R.id.ll_info)?.layoutParams as? LinearLayout.LayoutParams
            params?.setMargins(
                XYDisplayUtil.dp2px(16),
                XYDisplayUtil.dp2px(12),
                XYDisplayUtil.dp2px(16),
                XYDisplayUtil.dp2px(0)
            )
            findViewById<LinearLayout>(R.id.ll_info)?.layoutParams = params


            val vTitle = findViewById<TextView>(R.id.tv_title)
            vTitle?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_title)?.text = mTitle
        }
        return this
    }

    fun setInfo(mInfo: String?): CommonDialog {
        // A null message shows as empty text.
        findViewById<TextView>(R.id.tv_info)?.text = mInfo ?: ""
        return this
    }


    /**
     * Setting either two-button label hides the single button, while setOneSubmitButtonText hides
     * the two-button row. Calling setters from both groups therefore leaves both button areas
     * hidden.
     */
    fun setCloseButtonText(s: String?): CommonDialog {
        findViewById<TextView>(R.id.tv_cancle)?.text = s ?: ""

        findViewById<TextView>(R.id.tv_submit_one_button).visibility = View.GONE
        return this
    }

    fun setSubmitButtonText(s: String?): CommonDialog {
        findViewById<TextView>(R.id.tv_submit)?.text = s ?: ""

        findViewById<TextView>(R.id.tv_submit_one_button).visibility = View.GONE
        return this
    }

    fun setOneSubmitButtonText(s: String?): CommonDialog {
        findViewById<LinearLayout>(R.id.ll_two_button).visibility=View.GONE

        findViewById<TextView>(R.id.tv_submit_one_button)?.text=s ?: ""
        return this
    }

    /**
     * Returns the two-button submit view itself, or null if the layout has no tv_submit.
     */
    fun getSubmitButton(): TextView? {
        return findViewById<TextView>(R.id.tv_submit)
    }

    fun setCallback(l: CommonDlgCallback?): CommonDialog {
        mCallBack = l
        return this
    }


    /**
     * All three methods have empty default bodies, so an implementer overrides only the buttons it
     * handles.
     */
    interface CommonDlgCallback {
        fun onClose(dialog: CommonDialog) {}
        fun onSubmit(dialog: CommonDialog) {}

        fun onSubmitOneButton(commonDialog: CommonDialog) {}
    }

}
