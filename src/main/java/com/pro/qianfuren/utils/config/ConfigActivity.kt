/*
 * A debug screen that dumps and wipes the app's local stores. After the window is set up, initView
 * wires each button. Each show method reads one manager's records, turns them into JSON with Gson
 * and writes it into the shared tv_show TextView. Most delete methods clear a store and then call
 * the matching show method, so the display reflects the emptied data. Other buttons write, read
 * and clear sample keys in the SPSys and SPUser preference stores.
 */
package com.pro.qianfuren.utils.config

import android.app.Activity
import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBudgetManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.utils.local.SPSys
import com.pro.qianfuren.utils.local.SPUser

class ConfigActivity : BaseActivity() {

    private lateinit var mContext: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        //保持屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // This comes after requestWindowFeature on purpose, because window features must be
        // requested before any content is added.
        setContentView(R.layout.activity_config)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        this.mContext = this

        initView()
    }

    private fun initView() {
        // Every lookup uses a safe call, so an id missing from activity_config just leaves that
        // button unwired instead of crashing.
        findViewById<TextView>(R.id.tv_show_book)?.setOnClickListener { showBook() }
        findViewById<TextView>(R.id.tv_delete_book)?.setOnClickListener { deleteBook() }

        findViewById<TextView>(R.id.tv_show_property)?.setOnClickListener { showProperty() }
        findViewById<TextView>(R.id.tv_delete_property)?.setOnClickListener { deleteProperty() }

        findViewById<TextView>(R.id.tv_show_bill)?.setOnClickListener { showBill() }
        findViewById<TextView>(R.id.tv_delete_bill)?.setOnClickListener { deleteBill() }

        findViewById<TextView>(R.id.tv_classic_show)?.setOnClickListener { showClassic() }
        findViewById<TextView>(R.id.tv_classic_del)?.setOnClickListener { deleteClassic() }

        findViewById<TextView>(R.id.tv_budget_show)?.setOnClickListener { showBudget() }
        findViewById<TextView>(R.id.tv_budget_del)?.setOnClickListener { deleteBudget() }

        findViewById<TextView>(R.id.tv_del_guide)?.setOnClickListener {
        }



        findViewById<TextView>(R.id.tv_privacy_dlg)?.setOnClickListener {
            // Resets the stored legal-agreement flag to false, then logs the value read back to
            // confirm the write.
            SPSys.putBoolean("sp_sys_has_agree_legal",false)
            L.v("welcome agree:: " + SPSys.getBoolean("sp_sys_has_agree_legal",false))
        }

        findViewById<TextView>(R.id.tv_put_sys)?.setOnClickListener {
            SPSys.putString("ok", "哈哈")
        }

        findViewById<TextView>(R.id.tv_get_sys)?.setOnClickListener {
            // The default text appears when the key is absent, for example after tv_del_sys has
            // cleared the store.
            val value = SPSys.getString("ok", "值为空了")
            findViewById<TextView>(R.id.tv_show)?.text = value
        }

        // clear() wipes the whole SPSys store, not just the "ok" key, so it also drops
        // sp_sys_has_agree_legal.
        findViewById<TextView>(R.id.tv_del_sys)?.setOnClickListener { SPSys.clear() }

        findViewById<TextView>(R.id.tv_put_user)?.setOnClickListener {
            SPUser.putString("no", "哦哦")
        }

        findViewById<TextView>(R.id.tv_get_user)?.setOnClickListener {
            val value = SPUser.getString("no", "值为空了no")
            findViewById<TextView>(R.id.tv_show)?.text = value
        }

        findViewById<TextView>(R.id.tv_del_user)?.setOnClickListener { SPUser.clear() }



    }

    /**
     * Other show methods repeat this read, Gson serialise and display sequence, each overwriting
     * whatever tv_show held before.
     */
    private fun showBook() {
        val list = LocalBookManager.getAll()
        val json = XYGsonUtil.getGson().toJson(list)
        findViewById<TextView>(R.id.tv_show)?.text = json
    }

    private fun deleteBook() {
        LocalBookManager.delete()
        showBook()
    }

    private fun showProperty() {
        val list = LocalPropertyManager.getAll()
        val json = XYGsonUtil.getGson().toJson(list)
        findViewById<TextView>(R.id.tv_show)?.text = json
    }

    private fun deleteProperty() {
        LocalPropertyManager.delete()
        showProperty()
    }

    private fun showBill() {
        val list = LocalBillManager.getAll()
        val json = XYGsonUtil.getGson().toJson(list)
        findViewById<TextView>(R.id.tv_show)?.text = json
    }

    private fun deleteBill() {
        LocalBillManager.delete()
        showBill()
    }

    private fun showClassic() {
        // Type 0 fills listOut and type 1 fills listIn for the same book, and the two JSON arrays
        // are shown separated by blank lines.
        val selectedBookId = LocalBookManager.getCurSelectBookId()//选中的账本
        val listOut = LocalClassicManager.getAll(selectedBookId, 0)
        val jsonOut = XYGsonUtil.getGson().toJson(listOut)
        val listIn = LocalClassicManager.getAll(selectedBookId, 1)
        val jsonIn = XYGsonUtil.getGson().toJson(listIn)

        findViewById<TextView>(R.id.tv_show)?.text = "$jsonOut \n\n\n$jsonIn"

    }

    private fun deleteClassic() {
        // The book id comes from the selected book object, not from getCurSelectBookId as in
        // showClassic. An empty id shows a toast and returns before anything is deleted.
        val selectedBook = LocalBookManager.getCurSelectedBook()
        val selectedBookId = selectedBook?.id
        if (TextCheckUtil.isEmpty(selectedBookId)){
            XYToastUtil.show("获取账本数据失败，请尝试重新选择账本~")
            return
        }
        // Both types are deleted before the refresh, so showClassic then shows the state of both
        // lists afterwards.
        LocalClassicManager.delete(selectedBookId, 0)
        LocalClassicManager.delete(selectedBookId, 1)
        showClassic()
    }

    private fun showBudget() {
        val list = LocalBudgetManager.getAll()
        val json = XYGsonUtil.getGson().toJson(list)
        findViewById<TextView>(R.id.tv_show)?.text = json
    }

    private fun deleteBudget() {
        // Unlike the other delete methods, this does not call showBudget, so tv_show keeps its
        // earlier text until the show button is pressed.
        LocalBudgetManager.delete()
    }

    override fun onDestroy() {
        super.onDestroy()

    }
}
