/*
 * Fills a RecyclerView with sample data. init builds eleven parent beans and eleven child beans in
 * separate lists. It then passes both lists and the activity to CountAdapter, which is shown under
 * a vertical LinearLayoutManager. onCreate only prepares the window and layout before calling
 * init.
 */
package com.pro.qianfuren.main.base.lab

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.lab.adapter.ChildBean
import com.pro.qianfuren.main.base.lab.adapter.CountAdapter
import com.pro.qianfuren.main.base.lab.adapter.ParentBean
import kotlinx.android.synthetic.main.activity_lab_expandrecyleview.*

class LabExpandRecycleviewActivity : BaseActivity() {

    private var mContext: FragmentActivity? = null
    private var TAG = "LabExpandRecycleviewActivity"


    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_lab_expandrecyleview)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this

        init()
    }

    private fun init() {
        val parent =  ArrayList<ParentBean>()

        val child = ArrayList<ChildBean>()

        // The range 0..10 is inclusive, giving 11 items with ids "0" to "10" and the same index
        // appended to each name.
        for (i in 0..10) {
            val scrollItem = ParentBean()
            scrollItem.id = i.toString()
            scrollItem.name= "哈哈哈$i"
            parent.add(scrollItem)

        }

        for (i in 0..10) {
            val scrollItem = ChildBean()
            scrollItem.id = i.toString()
            scrollItem.name= "哦哦哦$i"
            child.add(scrollItem)

        }

        // How parents and children are paired is left to CountAdapter; here both lists have the
        // same length.
        val adapter = CountAdapter(this, parent, child)
        recycle_view?.layoutManager = LinearLayoutManager(this)
        recycle_view?.adapter = adapter


    }


}
