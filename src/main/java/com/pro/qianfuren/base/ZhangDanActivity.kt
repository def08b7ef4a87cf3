/*
 * Bill screen kept as an activity: it sets up a full-screen window and themed root, inflates the
 * bill layout and wires the back button through BaseActivity. Then, 400 ms later, it sets four
 * animated number counters to zero and starts their animations.
 */
package com.pro.qianfuren.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.UiUtils
import com.pro.qianfuren.R
import com.pro.qianfuren.main.bill.adapter.BillAdapter
import com.pro.qianfuren.main.bill.bean.CommonBillItemShowBean
import com.pro.qianfuren.widget.NumberDynimacLayout

@Deprecated("已经做成fragment了")
class ZhangDanActivity : BaseActivity(){
    private var mAdapter: BillAdapter? = null
    private var mContext: FragmentActivity? = null
    private var mView: View? = null
    private var mData = ArrayList<CommonBillItemShowBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called before setContentView, whereas initWindowTheme below needs the inflated rl_root,
        // so their order matters.
        UiUtils.initStartFullBar(window)
        setContentView(R.layout.activity_zhangdan)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))
        // afterInflate looks up title_bar_back, so it only works once the layout above is set.
        afterInflate()
        mContext = this
        initView()
        initRecycleView()
        // Runs on the main looper 400 ms after creation; this is a new Handler, not the inherited
        // mHandler.
        Handler(Looper.getMainLooper()).postDelayed(Runnable {
            refreshDynmicNumber()
        }, 400)
    }

    private fun refreshDynmicNumber(){
        // Each counter is looked up twice; if a view is missing, the safe call skips both
        // setNumber and startAnim.
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_day)?.setNumber(0)
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_day)?.startAnim()
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_hour)?.setNumber(0)
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_hour)?.startAnim()
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_count)?.setNumber(0)
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_count)?.startAnim()
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_jieyu)?.setNumber(0)
        findViewById<NumberDynimacLayout>(R.id.dynimac_number_jieyu)?.startAnim()
    }

    private fun initRecycleView() {
    }

    private fun initView() {
    }

}
