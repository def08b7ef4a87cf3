/*
 * Shows a bottom-anchored single edit dialog inside a FragmentActivity, filled from a
 * CommonBottomEditParam, and reports cancel or submit to a CommonDlgCallback. onCreate sets the
 * layout first, then initWindow sizes and styles the window and fills the title, edit text and
 * button label, then initView wires the buttons and schedules focus and the soft keyboard. The
 * host activity's background alpha is set to 0.5 when the window is set up and back to 1.0 in
 * dismiss, which both button handlers call after invoking the callback. setCallback must run
 * before a click for that click to be reported.
 */
package com.pro.common.dialog.editdlg

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.R
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils

/**
 * 统一样式的底部文本输入框
 */
class CommonBottomEditDialog(val mContext: FragmentActivity,
                             var mParam: CommonBottomEditParam?) : Dialog(mContext), View.OnClickListener {

    private val TAG:String = CommonBottomEditDialog::class.java.simpleName

    /**
     * Null until setCallback is called; clicks then only dismiss the dialog.
     */
    private var mCallBack: CommonDlgCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_bottom_edit)
        initWindow()
        initView()
    }

    /**
     * Runs after setContentView, since the findViewById lookups below need the inflated layout;
     * the window spans the full width, wraps its height and sits at the bottom.
     */
    private fun initWindow() {
         if(mContext is Activity){
             UiUtils.setBackgroundAlpha((mContext as Activity), 0.5f)
         }
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Assigning flags replaces every window flag with FLAG_DIM_BEHIND alone, and a dimAmount
        // of 0 makes the system dim show nothing, so the visible darkening comes from the activity
        // alpha set above.
        params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params?.dimAmount = 0f//背景全透明
        window?.attributes = params
        window?.setGravity(Gravity.BOTTOM)
        window?.setBackgroundDrawableResource(R.drawable.shape_top_circle_white_bg)
        window?.setWindowAnimations(R.style.bottom_dialog_anim)

        // A null mParam makes every mParam?. read null, so it takes the same branches as blank
        // fields; without a title a fixed default prompt is shown.
        if(!TextCheckUtil.isEmpty(mParam?.title)){
            val tvDesc = findViewById<TextView>(R.id.tv_desc)
            tvDesc.setText(mParam?.title)
        }else{
            val tvDesc = findViewById<TextView>(R.id.tv_desc)
            tvDesc.setText("请输入: ")
        }

        // Existing text takes precedence over the hint: with oldTitle "abc" and hint "name", the
        // box shows "abc" and no hint is set; the hint is cleared to empty only when both are
        // blank.
        if(!TextCheckUtil.isEmpty(mParam?.oldTitle)){
            val editContent = findViewById<EditText>(R.id.edit_content)
            editContent.setText(mParam?.oldTitle)
        }
        else if(!TextCheckUtil.isEmpty(mParam?.hint)){
            val editContent = findViewById<EditText>(R.id.edit_content)
            editContent?.setHint(mParam?.hint)
        }else{
            val editContent = findViewById<EditText>(R.id.edit_content)
            editContent?.setHint("")
        }

        // The submit label keeps the layout's own text unless a non-empty rightButtonText is
        // given.
        if(!TextCheckUtil.isEmpty(mParam?.rightButtonText)){
            val tvSubmit = findViewById<TextView>(R.id.tv_submit)
            tvSubmit?.setText(mParam?.rightButtonText)
        }

    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)

        // 延迟获取焦点并弹出软键盘
        Handler().postDelayed({
            // Runs 500 ms later on the looper of the thread that ran onCreate, since Handler()
            // binds to it; the delay lets the window appear before focus is taken and the keyboard
            // is requested for the edit box.
            findViewById<RelativeLayout>(R.id.root).isFocusable = true
            findViewById<RelativeLayout>(R.id.root).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_content).isFocusable = true
            findViewById<EditText>(R.id.edit_content).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_content).requestFocus()
            val imm: InputMethodManager =
                findViewById<EditText>(R.id.edit_content).context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(findViewById<EditText>(R.id.edit_content), 0)
        }, 500)
    }


    /**
     * Returns this so the call chains, e.g. CommonBottomEditDialog(a, p).setCallback(cb).show().
     */
    fun setCallback(l: CommonDlgCallback?): CommonBottomEditDialog {
        mCallBack = l
        return this
    }


    /**
     * The callback runs before dismiss, so it can still read the edit box through the dialog
     * passed to it; the clicked view is matched by identity against the layout's two buttons.
     */
    override fun onClick(v: View?) {
        if(v == findViewById<TextView>(R.id.tv_cancel)){
            mCallBack?.onClose(this)
            dismiss()
        }else if(v == findViewById<TextView>(R.id.tv_submit)){
            mCallBack?.onSubmit(this)
            dismiss()
        }
    }


    /**
     * Restores the activity alpha to 1.0 on every close that goes through dismiss, including
     * button clicks and Dialog.cancel from a back press.
     */
    override fun dismiss() {
          if(mContext is Activity){
              UiUtils.setBackgroundAlpha((mContext as Activity), 1.0f)
          }
          super.dismiss()
    }

    interface CommonDlgCallback{
        fun onClose(dialog: CommonBottomEditDialog)
        fun onSubmit(dialog: CommonBottomEditDialog)
    }

}
