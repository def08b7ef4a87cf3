/*
 * Collects one line of text from the user and returns it as a String through mCallBack. initView
 * fills the title, prefilled text, hint and submit label from mParam, using fixed defaults where
 * mParam gives none, and attaches input filters to the edit field. Submitting blank text shows a
 * toast and leaves the dialog open. Any other text goes to onSelect with index 0, and the dialog
 * closes. show requests the soft keyboard 600 ms after the dialog appears.
 */
package com.pro.qianfuren.main.publish.dialog

import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.JavaUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.userinfo.bean.UserInfoParam
import com.pro.qianfuren.utils.FloatNumberFilter
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class PublishInputDiscountDialog (
    val mContext: FragmentActivity?,
    var mParam: UserInfoParam?,
    var mCallBack: CommonSelectCallBack<String>?): MyAbsDialog(
    mContext, getBuilder()) {


    companion object {
        var TAG = "BookChooseStartDayDialog"
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.builder
                .setLayoutId(R.layout.dialog_publish_input_discount)
                .setWidthPercent(0.8f)
                .setLocation(4)
        }
    }

    /**
     * Bound to the main looper, so the delayed keyboard request in show runs on the UI thread.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    override fun initView() {

        if (!TextCheckUtil.isEmpty(mParam?.title)) {
            findViewById<TextView>(R.id.tv_title)?.setText(mParam?.title)
        } else {
            findViewById<TextView>(R.id.tv_title)?.setText("请编辑")
        }


        if (!TextCheckUtil.isEmpty(mParam?.oldContent)) {
            findViewById<EditText>(R.id.edit_nickname)?.setText(mParam?.oldContent)
            // Puts the cursor after the prefilled text; the 0 fallback only covers a null length,
            // which cannot occur inside this non-empty branch.
            findViewById<EditText>(R.id.edit_nickname)!!.setSelection(if(mParam?.oldContent?.length != null) mParam?.oldContent?.length!! else 0);
        }


        // Assigning filters replaces any set in the layout; LengthFilter caps the field at 16
        // characters, and FloatNumberFilter(2) runs first.
        findViewById<EditText>(R.id.edit_nickname)!!.filters = arrayOf(
            FloatNumberFilter(2),
            InputFilter.LengthFilter(16)
        )

        if (!TextCheckUtil.isEmpty(mParam?.hint)) {
            findViewById<EditText>(R.id.edit_nickname)?.hint = mParam?.hint
        }


        if (!TextCheckUtil.isEmpty(mParam?.rightButtonText)) {
            findViewById<TextView>(R.id.tv_submit)?.setText(mParam?.rightButtonText)
        } else {
            findViewById<TextView>(R.id.tv_submit)?.setText("确定")
        }

        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            val mContent: String = findViewById<EditText>(R.id.edit_nickname)?.text?.toString() ?: ""
            if (TextCheckUtil.isEmpty(mContent)) {
                XYToastUtil.show("请输入内容")
                return@setOnClickListener
            }
            // The index argument is fixed at 0 because the dialog yields a single value.
            mCallBack?.onSelect(0, mContent)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            dismiss()
        }
        this.setCancelable(true)
    }

    override fun show() {
        super.show()
        // The keyboard request is posted to run 600 ms after super.show() returns rather than
        // immediately.
        mHandler?.postDelayed({
            JavaUtils.showSoftInputFromWindow(
                mContext,
                findViewById<EditText>(R.id.edit_nickname)!!
            )
        }, 600)
    }

    override fun dismiss() {
        super.dismiss()
    }


}
