/*
 * Shows a centered multi-line edit dialog inside a FragmentActivity, filled from a
 * CommonBottomEditParam, and reports cancel or submit to the CommonDlgCallback nested in this
 * class. onCreate sets the layout, initWindow sizes and styles the window, and initView fills the
 * edit box and button label, wires the listeners and schedules focus. When the delayed focus
 * request lands on the edit box, the focus listener shows and starts the top LineLoadingView. As
 * in the bottom dialog, the activity's background alpha is set to 0.5 on setup and restored to 1.0
 * in dismiss.
 */
package com.pro.common.dialog.editdlg

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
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

/**
 * 统一样式的多行文本输入框
 */
class CommonCenterMultyLineEditDialog(val mContext: FragmentActivity,
                             var mParam: CommonBottomEditParam?) : Dialog(mContext), View.OnClickListener, View.OnFocusChangeListener {
    private val TAG:String = CommonCenterMultyLineEditDialog::class.java.simpleName

    private var mCallBack: CommonDlgCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_center_multy_line_edit)
        initWindow()
        initView()
    }

    private fun initWindow() {
         if(mContext is Activity){
             UiUtils.setBackgroundAlpha((mContext as Activity), 0.5f)
         }
        val params = window?.attributes
        // Width is 90% of XYScreenUtil.WIDTH truncated to Int, e.g. 1080 gives 972; the height
        // wraps the content.
        params?.width = (XYScreenUtil.WIDTH * 0.90f).toInt()
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Replaces all window flags with FLAG_DIM_BEHIND; with dimAmount 0 the system dim shows
        // nothing, leaving the darkening to the activity alpha.
        params?.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND
        params?.dimAmount = 0f//背景全透明
        window?.attributes = params
        window?.setGravity(Gravity.CENTER)
        window?.setBackgroundDrawableResource(R.drawable.shape_circle_white_bg)
        window?.setWindowAnimations(R.style.dialog_anim_top)
    }

    /**
     * Unlike the bottom dialog, title is never read here; only oldTitle, hint and rightButtonText
     * reach the views.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_submit).setOnClickListener(this)
        findViewById<EditText>(R.id.edit_content).setOnFocusChangeListener(this)

        // Existing text wins over the hint; the hint is cleared to empty only when both oldTitle
        // and hint are blank.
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

        if(!TextCheckUtil.isEmpty(mParam?.rightButtonText)){
            val tvSubmit = findViewById<TextView>(R.id.tv_submit)
            tvSubmit?.setText(mParam?.rightButtonText)
        }

        // 延迟获取焦点，并把光标移到原有文本末尾
        Handler().postDelayed({
            // Runs 500 ms after creation on the thread that ran onCreate; requestFocus triggers
            // onFocusChange, which starts the loading line, and no soft keyboard is requested
            // here.
            findViewById<RelativeLayout>(R.id.root).isFocusable = true
            findViewById<RelativeLayout>(R.id.root).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_content).isFocusable = true
            findViewById<EditText>(R.id.edit_content).isFocusableInTouchMode = true
            findViewById<EditText>(R.id.edit_content).requestFocus()
            // Puts the cursor after the prefilled text, e.g. oldTitle "hello" gives selection 5;
            // the ?: 0 covers a null read.
            if(!TextCheckUtil.isEmpty(mParam?.oldTitle)){
                val length = mParam?.oldTitle?.length?:0
                findViewById<EditText>(R.id.edit_content).setSelection(length)
            }
        }, 500)
    }


    fun setCallback(l: CommonDlgCallback?): CommonCenterMultyLineEditDialog {
        mCallBack = l
        return this
    }


    /**
     * The callback runs before dismiss, so it can still read the edit box from the dialog it
     * receives.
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
     * Acts only when the edit box gains focus; losing focus leaves the loading line as it is.
     */
    override fun onFocusChange(view: View, focus: Boolean) {
        val id = view.id
        if(id == R.id.edit_content && focus){
            findViewById<LineLoadingView>(R.id.loading_top).visibility = View.VISIBLE
            findViewById<LineLoadingView>(R.id.loading_top).start()
        }
    }


    /**
     * Restores the activity alpha before the window closes, on button clicks and on Dialog.cancel
     * alike.
     */
    override fun dismiss() {
          if(mContext is Activity){
              UiUtils.setBackgroundAlpha((mContext as Activity), 1.0f)
          }
          super.dismiss()
    }

    interface CommonDlgCallback{
        fun onClose(dialogSingleLine: CommonCenterMultyLineEditDialog)
        fun onSubmit(dialogSingleLine: CommonCenterMultyLineEditDialog)
    }

}
