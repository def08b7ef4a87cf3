/*
 * Shows a one-field edit dialog for a user-info value. The optional UserInfoParam supplies the
 * title, prior text, hint and submit label, and each has a fallback when it is blank. A non-empty
 * submit is passed to the callback and then the dialog closes. After show(), a loading line
 * appears at 200 ms and the soft keyboard is requested at 600 ms, both posted on the main looper.
 * dismiss() hides the loading line again.
 */
package com.pro.qianfuren.main.userinfo

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.JavaUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.LineLoadingView
import com.pro.qianfuren.R
import com.pro.qianfuren.main.userinfo.bean.UserInfoParam
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

/**
 * builder comes from the companion and is passed to the superclass constructor, so it cannot use
 * instance fields.
 */
class UserInfoEditDialog(mContext: FragmentActivity, mParam: UserInfoParam?, mCallBack: CommonSelectCallBack<String?>?) :
    MyAbsDialog(mContext, builder) {

    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    var mParam: UserInfoParam? = mParam
    val mContext = mContext
    var mCallBack: CommonSelectCallBack<String?>? = mCallBack

    companion object {
        var TAG = "BookChooseStartDayDialog"

        /**
         * This is a getter, so every read runs the setter chain on MyAbsDialog.builder again.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.builder
                .setLayoutId(R.layout.dialog_user_info_edit)
                .setWidthPercent(0.8f)
                .setLocation(4)
    }

    override fun initView() {

        if (!TextCheckUtil.isEmpty(mParam?.title)) {
            findViewById<TextView>(R.id.tv_title)?.text = mParam?.title
        } else {
            findViewById<TextView>(R.id.tv_title)?.text = "请编辑"
        }

        // The cursor is placed at the end of the prior text, so for "Tom" the selection index is
        // 3.
        if (!TextCheckUtil.isEmpty(mParam?.oldContent)) {
            findViewById<EditText>(R.id.edit_nickname)?.setText(mParam?.oldContent)
            findViewById<EditText>(R.id.edit_nickname).setSelection(mParam?.oldContent?.length ?: 0)
        }
        if (!TextCheckUtil.isEmpty(mParam?.hint)) {
            findViewById<EditText>(R.id.edit_nickname)?.hint = mParam?.hint
        }

        if (!TextCheckUtil.isEmpty(mParam?.rightButtonText)) {
            findViewById<TextView>(R.id.tv_submit)?.text = mParam?.rightButtonText
        } else {
            findViewById<TextView>(R.id.tv_submit)?.text = "确定"
        }

        // The loading line starts hidden and stays hidden until the delayed reveal in show().
        findViewById<LineLoadingView>(R.id.line_loading).visibility = View.GONE
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {

            val curContent = findViewById<EditText>(R.id.edit_nickname)?.text?.toString() ?: ""
            // Text that TextCheckUtil treats as empty only shows a toast and leaves the dialog
            // open.
            if (TextCheckUtil.isEmpty(curContent)) {
                XYToastUtil.show("请输入内容")
                return@setOnClickListener
            }

            // The callback gets index 0 and the text, and it runs before the dialog closes.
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

        // mHandler is set at construction and is never cleared in this class, so this check always
        // passes.
        if (mHandler != null) {
            mHandler?.postDelayed({
                findViewById<LineLoadingView>(R.id.line_loading).visibility = View.VISIBLE
                findViewById<LineLoadingView>(R.id.line_loading).start()
            }, 200)
        }

        if (mHandler != null) {
            mHandler?.postDelayed({
                JavaUtils.showSoftInputFromWindow(mContext, findViewById(R.id.edit_nickname))
            }, 600)
        }
    }

    override fun dismiss() {
        findViewById<LineLoadingView>(R.id.line_loading).visibility = View.GONE
        super.dismiss()
    }

}
