/*
 * Base screen for the app's activities: it times startup from onCreate to the first main-thread
 * task after onResume, wires the title bar back button to finish, and shows or hides one reused
 * loading dialog.
 */
package com.pro.qianfuren.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.LoadingDialog

open class BaseActivity : FragmentActivity() {
    private var mLoadingDialog: LoadingDialog? = null

    protected var TAG_BASE: String = "base_activity"
    protected var mHandler = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        RunTimeUtils.start("BaseActivity")
        super.onCreate(savedInstanceState)

    }
    override fun onResume() {
        super.onResume()

        // Posting defers the log until the main looper reaches this task, after the current resume
        // work is done.
        mHandler.post {
            L.v("book_tag", "页面加载时间 enter " +  RunTimeUtils.end("BaseActivity"));
        }
    }

    // 布局加载完毕后的回调
    fun afterInflate(){
        // Needs the layout already set; if it has no title_bar_back view, nothing is wired.
        findViewById<RelativeLayout>(R.id.title_bar_back)?.apply {
            setOnClickListener {
                finish()
            }
        }
    }

    fun showLoading(content:String= ""){
        // The dialog is built only once, so content passed on later calls is ignored and the first
        // text stays.
        if(mLoadingDialog==null)
        mLoadingDialog = LoadingDialog(this, content)
        mLoadingDialog?.show()
    }

    fun hideLoading(){
        mLoadingDialog?.dismiss()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.my_slide_out_right)
    }
}
