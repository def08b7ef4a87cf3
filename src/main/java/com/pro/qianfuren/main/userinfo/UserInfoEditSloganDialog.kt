/*
 * Shows the same kind of one-field edit dialog on its own layout, with a StrokeTextView submit
 * button and no loading line. The title, prior text, hint and submit label come from the optional
 * UserInfoParam, with fallbacks when they are blank. A non-empty submit goes to the callback
 * before the dialog closes. show() asks for the soft keyboard 600 ms later on the main looper.
 */
package com.pro.qianfuren.main.userinfo

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.JavaUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.StrokeTextView
import com.pro.qianfuren.R
import com.pro.qianfuren.main.userinfo.bean.UserInfoParam
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class UserInfoEditSloganDialog(
    mContext: FragmentActivity,
    mParam: UserInfoParam?,
    mCallBack: CommonSelectCallBack<String?>?
) :
    MyAbsDialog(mContext, builder) {

    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    var mParam: UserInfoParam? = mParam
    val mContext = mContext
    var mCallBack: CommonSelectCallBack<String?>? = mCallBack

    companion object {
        var TAG = "UserInfoEditSloganDialog"

        /**
         * builder is recomputed on every read and handed to the superclass constructor, so it
         * cannot depend on instance fields.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.builder
                .setLayoutId(R.layout.dialog_user_info_edit_slogon)
                .setWidthPercent(0.8f)
                .setLocation(4)
    }

    override fun initView() {

        if (!TextCheckUtil.isEmpty(mParam?.title)) {
            findViewById<TextView>(R.id.tv_title)?.text = mParam?.title
        } else {
            findViewById<TextView>(R.id.tv_title)?.text = "请编辑"
        }

        if (!TextCheckUtil.isEmpty(mParam?.oldContent)) {
            findViewById<EditText>(R.id.edit_nickname)?.setText(mParam?.oldContent)
            // The cursor lands after the prior text, so for "Hello!" the selection index is 6.
            findViewById<EditText>(R.id.edit_nickname).setSelection(mParam?.oldContent?.length ?: 0)
        }
        if (!TextCheckUtil.isEmpty(mParam?.hint)) {
            findViewById<EditText>(R.id.edit_nickname)?.hint = mParam?.hint
        }

        if (!TextCheckUtil.isEmpty(mParam?.rightButtonText)) {
            // tv_submit is cast to StrokeTextView here, so the view with that id in the layout
            // must be one.
            findViewById<StrokeTextView>(R.id.tv_submit)?.text = mParam?.rightButtonText
        } else {
            findViewById<StrokeTextView>(R.id.tv_submit)?.text = "确定"
        }

        findViewById<StrokeTextView>(R.id.tv_submit)?.setOnClickListener {

            val curContent = findViewById<EditText>(R.id.edit_nickname)?.text?.toString() ?: ""
            // Text that TextCheckUtil treats as empty only shows a toast, keeps the dialog open
            // and skips the callback.
            if (TextCheckUtil.isEmpty(curContent)) {
                XYToastUtil.show("请输入内容")
                return@setOnClickListener
            }

            // The result is reported with index 0 before dismiss() runs.
            mCallBack?.onSelect(0, curContent)

            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {

            dismiss()
        }


        setCancelable(true)
    }


    override fun show() {
        super.show()

        // mHandler is never reassigned in this class, so this check always passes.
        if (mHandler != null) {
            mHandler?.postDelayed({
                JavaUtils.showSoftInputFromWindow(mContext, findViewById(R.id.edit_nickname))
            }, 600)
        }
    }

}
