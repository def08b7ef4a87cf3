/*
 * Shows the VIP purchase screen: a horizontal list of products and a four-column grid of product
 * entries, both backed by lists owned here and shared with their adapters. The lists are first
 * filled from a cached config, then replaced when XYVipUtil delivers its config. Tapping a grid
 * cell opens a reused bottom pay dialog, and the submit button starts a WeChat payment. An
 * EventWXHeHe event over EventBus makes the screen post mExtBean to the server; the activity
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.pro.qianfuren.main.vip

import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pro.common.base.config.XYConfigUtil
import com.pro.common.network.UrlManager
import com.pro.common.utils.L
import com.pro.common.utils.UiUtils
import com.pro.common.utils.WxUtils
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.gridmanager.GridSpacingItemDecoration
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.base.newwork.VipQianFuRenBean
import com.pro.qianfuren.base.newwork.XYVipUtil
import com.pro.qianfuren.main.base.event.EventWXHeHe
import com.pro.qianfuren.main.pay.bean.HeHeDataBean
import com.pro.qianfuren.main.pay.bean.OrderClientInfoBean
import com.pro.qianfuren.main.vip.adapter.VipProductAdapter
import com.pro.qianfuren.main.vip.adapter.VipProductDescAdapter
import com.pro.qianfuren.wxapi.WXLoginAndPayUtils

import kotlinx.android.synthetic.main.activity_vip.*

import org.greenrobot.eventbus.Subscribe

class VipActivity : BaseActivity() {

    /**
     * The adapters hold these exact list instances, so the lists are cleared and refilled in place
     * and never reassigned.
     */
    private var mData = ArrayList<VipQianFuRenBean>()
    private var mDataDesc = ArrayList<VipQianFuRenBean>()
    private var mExtBean = HeHeDataBean()
    private var mProductAdapter: VipProductAdapter? = null
    private var mProductDescAdapter: VipProductDescAdapter? = null
    private var mCurrentProduct: VipQianFuRenBean? = null

    /**
     * Assigned in init(). initRecycle and initDescRecycle pass it to the adapters, so init must
     * run before them.
     */
    private lateinit var mContext: FragmentActivity
    private var vipBottomDialog: VipBottomDialog? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        XYEventBusUtil.register(this)
        setContentView(R.layout.activity_vip)
        UiUtils.initWindowTheme(this@VipActivity, window, rl_root)
        afterInflate()

        // Order matters: init sets mContext and fills the lists before the adapters that wrap them
        // are created.
        init()
        initRecycle()
        initDescRecycle()

        getProducts()

        // Replaces the cached data. Each product appears once in mData and five times in
        // mDataDesc, because the do-while runs for i = 0 to 4. A null result leaves both lists
        // empty.
        XYVipUtil.getVipConfig {
            mData.clear()
            mDataDesc.clear()
            if (it != null) {
                it.data?.forEach { vipPro ->
                    mData.add(vipPro)
                    var i = 0
                    do {
                        mDataDesc.add(vipPro)
                        i++
                    } while (i <= 4)
                }
            }

            mProductAdapter?.notifyDataSetChanged()
            mProductDescAdapter?.notifyDataSetChanged()
        }

    }

    private fun init() {
        mContext = this

        // Builds an order with total_fee 3 and the device's local IP address, then hands it to
        // WXLoginAndPayUtils.
        tv_submit?.setOnClickListener {
            val parm = OrderClientInfoBean()
            parm.body = "充值888"
            parm.spbill_create_ip = WxUtils.getLocalIPAddress(mContext)
            parm.total_fee = 3

            L.v("book_tag", "构造的参数信息: ${XYGsonUtil.getInstance().toJson(parm)}")
            WXLoginAndPayUtils.postToPay(mContext, parm, "102", "YOUR_WX_APP_ID")
        }


        // The cached config fills the lists before the adapters exist. Each product is added once
        // to mData and 21 times to mDataDesc, since the do-while runs for i = 0 to 20.
        val response = VipQianFuRenBean.get()
        mData.clear()
        mDataDesc.clear()
        response?.data?.forEach {
            mData.add(it)
            var i = 0
            do {
                mDataDesc.add(it)
                i++
            } while (i <= 20)
        }
    }

    private fun initRecycle() {
        val layoutManager = LinearLayoutManager(mContext) // 创建线性管理器
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL // 设置布局管理器的方向
        mProductAdapter = VipProductAdapter(mContext, mData)
        mProductAdapter?.setListener(object : VipProductAdapter.ItemSelectListener {
            override fun onItemSelected(product: VipQianFuRenBean) {
                mCurrentProduct = product
                // The submit label follows the price of whichever product the list last reported
                // as selected.
                tv_submit.text = "立即支付" + product.price + "元"
            }

        })

        recycler_pay_info?.layoutManager = layoutManager
        recycler_pay_info?.adapter = mProductAdapter

    }

    private fun initDescRecycle() {
        val layoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
        val spacing = XYDisplayUtil.dp2px(10)
        recycler_vip.addItemDecoration(GridSpacingItemDecoration(4, spacing, false)) // 4 列和之间的距离
        recycler_vip.setHasFixedSize(true)
        recycler_vip.isNestedScrollingEnabled = false // 是否支持嵌套滚动
        mProductDescAdapter = VipProductDescAdapter(mContext, mDataDesc, object : VipProductDescAdapter.ItemSelectListener {
            override fun onItemSelected(product: VipQianFuRenBean?) {
                showCommonPayBottomDlg()
            }

        })

        recycler_vip.layoutManager = layoutManager
        recycler_vip.adapter = mProductDescAdapter

    }


    private fun showCommonPayBottomDlg() {
        // The dialog is created on first use and reused afterwards. The isShowing check skips
        // show() when it is already visible.
        if (vipBottomDialog == null) {
            vipBottomDialog = VipBottomDialog(mContext, VipBottomDialog.getBuilder())
            vipBottomDialog?.setCancelable(true)
        }
        if (vipBottomDialog?.isShowing == false) {
            vipBottomDialog?.show()
        }
    }

    /**
     * EventBus subscriber: any EventWXHeHe posted while this activity is registered triggers
     * hehe(), and the event's contents are not read.
     */
    @Subscribe
    fun refreshTagText(bean: EventWXHeHe?) {
        L.v("book_tag", "--------------> hehe ")
        hehe()
    }

    private fun hehe() {
        val p = XYGsonUtil.getInstance().toJson(mExtBean)
        L.v("book_tag", "构造的参数信息: $p")
        UrlManager.post(UrlManager.REAL_URL_HEHE, p, object : UrlManager.ResCallBack {
            override fun success(res: String?) {
                L.v("book_tag", "返回的信息: $res")
                val response = XYConfigUtil.getResponseUserBean(res)
                // 请求的返回码，200表示成功
                val code = response?.code
                // A toast appears only for a missing or non-200 code; a 200 reply shows nothing.
                if (code == null || code != 200) {
                    XYToastUtil.show(response?.msg)
                }
            }

            override fun fail(code: Int, res: String?) {

            }
        })
    }

    /**
     * Posts the same mExtBean JSON to the product endpoint and only logs the reply. The displayed
     * lists come from the cached and XYVipUtil configs instead.
     */
    private fun getProducts() {
        val p = XYGsonUtil.getInstance().toJson(mExtBean)
        L.v("book_tag", "构造的参数信息: $p")
        UrlManager.post(UrlManager.REAL_URL_GET_PRODUCT, p, object : UrlManager.ResCallBack {
            override fun success(res: String?) {
                L.v("book_tag", "返回的信息 获取的商品 : $res")
            }

            override fun fail(code: Int, res: String?) {

            }
        })
    }

    override fun onDestroy() {
        // Pairs with the register call in onCreate; without it, EventBus would keep a reference to
        // this finished activity.
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }
}
