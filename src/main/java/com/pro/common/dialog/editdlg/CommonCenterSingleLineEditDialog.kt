/*
 * Shows a centered dialog with one text field, prefilled from mParam, and cancel and submit
 * buttons. onCreate sets the layout, then sizes and places the window, then fills the views. The
 * window setup passes 0.5f to UiUtils.setBackgroundAlpha, and dismiss passes 1f back. Half a
 * second after setup, focus moves to the field, which fires onFocusChange and starts the loading
 * line. Each button calls the matching callback method and then dismiss, which notifies the
 * dismiss listener.
 */
package com.pro.common.dialog.editdlg

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.R
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYScreenUtil
import com.pro.common.widget.LineLoadingView

/* 通用居中单行编辑框 */
class CommonCenterSingleLineEditDialog(val mContext: FragmentActivity, var mParam: CommonBottomEditParam?) : Dialog(mContext), View.OnClickListener, View.OnFocusChangeListener {

    private val TAG = CommonCenterSingleLineEditDialog::class.java.simpleName
    /**
     * When null, both buttons only dismiss the dialog.
     */
    private var mCallBack: CommonDlgCallback? = null
    /**
     * Called from dismiss() before the dialog itself closes.
     */
    private var mDismissListener: IDismissListener? = null

    interface CommonDlgCallback {
        fun onSubmit(dialogSingleLine: CommonCenterSingleLineEditDialog)
        fun onClose(dialogSingleLine: CommonCenterSingleLineEditDialog)
    }

    interface IDismissListener {
        fun dismiss()
    }

    fun setDismissListener(l: IDismissListener?) {
        mDismissListener = l
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_center_single_line_edit)
        initWindow()
        initView()
    }

    private fun initWindow() {
        if (mContext is Activity) {
            UiUtils.setBackgroundAlpha(mContext, 0.5f)
        }
        var window = window
        var params: WindowManager.LayoutParams? = window?.attributes
        // Width is 90% of XYScreenUtil.WIDTH, so 1080 gives 972; the cast truncates.
        params?.width = (XYScreenUtil.WIDTH * 0.9f).toInt()
        params?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Plain assignment replaces every existing window flag with FLAG_DIM_BEHIND alone, and the
        // zero dimAmount below means the window adds no dimming of its own.
        params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params?.dimAmount = 0f
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(R.drawable.shape_circle_white_bg)
        window?.setWindowAnimations(R.style.dialog_anim_top)
    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<EditText>(R.id.edit_content).setOnFocusChangeListener(this)

        // A non-empty oldTitle wins and the hint is left untouched; otherwise the hint comes from
        // mParam, or is cleared to an empty string.
        if (!TextCheckUtil.isEmpty(mParam?.oldTitle)) {
            findViewById<EditText>(R.id.edit_content).setText(mParam?.oldTitle)
        } else {
            if (!TextCheckUtil.isEmpty(mParam?.hint)) {
                findViewById<EditText>(R.id.edit_content)?.hint = mParam?.hint
            } else {
                findViewById<EditText>(R.id.edit_content)?.hint = ""
            }
        }
        if (!TextCheckUtil.isEmpty(mParam?.rightButtonText)) {
            findViewById<TextView>(R.id.tv_submit)?.text = mParam?.rightButtonText
        }
        // The no-argument Handler posts to the looper of the calling thread; the 500 ms delay
        // defers focus until after setup.
        Handler().postDelayed({
            findViewById<RelativeLayout>(R.id.root).setFocusable(true)
            findViewById<RelativeLayout>(R.id.root).setFocusableInTouchMode(true)
            findViewById<EditText>(R.id.edit_content).setFocusable(true)
            findViewById<EditText>(R.id.edit_content).setFocusableInTouchMode(true)
            findViewById<EditText>(R.id.edit_content).requestFocus()
            if (!TextCheckUtil.isEmpty(mParam?.oldTitle)) {
                // Puts the cursor after the prefilled text, so "abc" gives selection 3.
                findViewById<EditText>(R.id.edit_content).setSelection(mParam?.oldTitle?.length ?: 0)
            }
        }, 500)
    }

    fun setCallback(l: CommonDlgCallback?): CommonCenterSingleLineEditDialog {
        this.mCallBack = l
        return this
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the views found in the layout; other views fall through
        // with no action.
        when (v) {
            findViewById<TextView>(R.id.tv_cancel) -> {
                mCallBack?.onClose(this)
                this.dismiss()
            }
            findViewById<TextView>(R.id.tv_submit) -> {
                // The callback runs before dismiss, so it can still read the field while the
                // dialog is showing.
                mCallBack?.onSubmit(this)
                this.dismiss()
            }
        }
    }

    override fun onFocusChange(view: View, focus: Boolean) {
        when {
            // Only gaining focus on edit_content starts the loading line; losing focus leaves it
            // running.
            view.id == R.id.edit_content && focus -> {
                findViewById<LineLoadingView>(R.id.loading_top).setVisibility(View.VISIBLE)
                findViewById<LineLoadingView>(R.id.loading_top).start()
            }
        }
    }

    /**
     * Both button paths end here, so the background alpha is restored to 1f on either choice.
     */
    override fun dismiss() {
        if (mContext is Activity) {
            UiUtils.setBackgroundAlpha(mContext, 1f)
        }
        mDismissListener?.dismiss()
        super.dismiss()
    }

}
