/*
 * Collects free-text feedback and posts it as JSON to the feedback endpoint. onCreate sets up the
 * window and content view, then init wires the back button to finish and the title bar's right
 * text to submit. init also attaches a watcher that keeps a character counter in step with the
 * input. After a short delay the input is focused and the soft keyboard is shown. submit checks
 * the text, builds a FeedbackQianFuRenParamBean and closes the screen once the server reports
 * success.
 */
package com.pro.qianfuren.main.setting

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.network.UrlManager
import com.pro.common.user.UserBean
import com.pro.common.utils.JavaUtils
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.StrokeTextView
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.FeedbackQianFuRenParamBean
import com.pro.qianfuren.utils.BConstans
import com.pro.qianfuren.widget.BezierView
import com.pro.qianfuren.widget.TitleBar

class FeedbackActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // requestWindowFeature has to run before the content view is set, otherwise Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_feedback)
        XYStatusBarUtil.initWindowTheme(this)
        this.afterInflate()
        init()
    }

    private fun init(){
        findViewById<TitleBar>(R.id.title_bar)?.setTitle("用户反馈")

        findViewById<TitleBar>(R.id.title_bar)?.findViewById<RelativeLayout>(R.id.title_bar_back)?.setOnClickListener {
            finish()
        }

        findViewById<TitleBar>(R.id.title_bar)?.rightTextView?.setOnClickListener {
            submit()
        }

        findViewById<EditText>(R.id.edit_content)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
            }

            override fun beforeTextChanged(str: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(str: CharSequence, start: Int, before: Int, count: Int) {
                // Recounts on every edit, so typing 12 characters shows 12/500; the 500 limit
                // itself is enforced in submit.
                findViewById<TextView>(R.id.text_counts).text =  findViewById<EditText>(R.id.edit_content).length().toString() + "/500"
            }
        })

        // mHandler comes from BaseActivity; if it is null, the safe call schedules nothing and
        // neither focus nor the keyboard is requested.
        mHandler?.postDelayed(Runnable {
            findViewById<EditText>(R.id.edit_content)?.requestFocus()
            //如果不显示的话，强制显示打开
            JavaUtils.showSoftInputFromWindow(this, findViewById<EditText>(R.id.edit_content))
        }, 600)

        if(BConstans.DEBUG) {
            findViewById<BezierView>(R.id.bezier_view)?.visibility = View.VISIBLE
        }else {
            findViewById<BezierView>(R.id.bezier_view)?.visibility = View.GONE
        }
    }

    private fun submit(){
        val content = findViewById<EditText>(R.id.edit_content)?.text?.toString()
        // Empty input stops here with a toast, so no request is sent.
        if(TextCheckUtil.isEmpty(content)){
            XYToastUtil.show("内容不能为空，请重新输入")
            return
        }
        // The fallback of 0 only satisfies the nullable type, since empty content has already
        // returned; 500 characters pass and 501 are rejected.
        if((content?.length?:0) > 500){
            XYToastUtil.show("内容过长了，请精简")
            return
        }

        // uid comes from the current UserBean, title and type are fixed strings, and only content
        // changes between submissions.
        val bean = FeedbackQianFuRenParamBean()
        bean.uid = UserBean.get().uid
        bean.title = "反馈内容"
        bean.type = "意见反馈"
        bean.content = content

        val json = XYGsonUtil.getInstance().toJson(bean)
        // On success a toast is shown and the activity finishes; fail has an empty body, so the
        // screen stays open with the text still in place.
        UrlManager.post(UrlManager.REAL_URL_FEED_BACK, json, object : UrlManager.ResCallBack {
            override fun success(jsonStr: String?) {
                L.v("book_tag", "返回的信息: "+jsonStr)

                XYToastUtil.show("已经收到您的宝贵意见，我们会第一时间处理！")

                finish()

            }

            override fun fail(code: Int, msg: String?) {
            }
        })
    }

    fun refresh(){
        // Gives the submit view red styling with white text once the input has any characters, and
        // gray styling with dark text when it is empty.
        if(findViewById<EditText>(R.id.edit_content).length() > 0){
            findViewById<StrokeTextView>(R.id.tv_submit).setBackgroundResource(R.drawable.selector_common_button_style_red)
            findViewById<StrokeTextView>(R.id.tv_submit).setTextColor(Color.parseColor("#ffffff"))
        }else{
            findViewById<StrokeTextView>(R.id.tv_submit).setBackgroundResource(R.drawable.shape_theme_gray_radius_8dp)
            findViewById<StrokeTextView>(R.id.tv_submit).setTextColor(Color.parseColor("#333333"))
        }
    }
}
