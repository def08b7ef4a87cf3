/*
 * Shows the locally stored assets and liabilities as header totals, two animated ratio bars and a
 * vertical list, all read from LocalPropertyManager.getAll(). onCreate registers with the event
 * bus, inflates the layout and sets mContext. It then fills the header and builds the list over
 * the shared mData. The three @Subscribe handlers later reload mData and recompute the header
 * whenever a refresh, delete or edit event arrives. The add button opens PropertyAddBottomDialog,
 * whose selection callback starts PropertyCreateActivity with the chosen type, and the transfer
 * button opens the publish screen in transfer mode.
 */
package com.pro.qianfuren.main.property

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventPropertyListRefresh
import com.pro.qianfuren.main.property.adapter.PropertyAdapter
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.main.property.bean.event.EventPropertyDelete
import com.pro.qianfuren.main.property.bean.event.EventPropertyEdit
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.utils.local.SPUser
import com.pro.qianfuren.widget.CommonEmptyLayout
import com.pro.qianfuren.widget.LineHorTwoProgressView
import org.greenrobot.eventbus.Subscribe

/**
 * 资产收支
 */
class PropertyActivity : BaseActivity() {

    /**
     * Set to this in onCreate; the casts to Context and the mContext!! in initRecycleView depend
     * on that assignment having already run.
     */
    var mContext: FragmentActivity? = null
    /**
     * Holds the dialog from the latest add tap, so the selection callback can dismiss whichever
     * dialog is current.
     */
    var mCommonPropertyTypeDlg: PropertyAddBottomDialog? = null

    private var mAdapter: PropertyAdapter? = null
    /**
     * The single list the adapter is built on; it is refilled in place and never reassigned.
     */
    private var mData = ArrayList<CommonPropertyBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Paired with the unregister in onDestroy, so the onEvent handlers receive events for this
        // activity's whole lifetime.
        XYEventBusUtil.register(this)//注册事件监听
        super.onCreate(savedInstanceState)
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_property)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()

        // Must come before initRecycleView, which uses mContext for the LayoutManager and the
        // adapter; the click listeners read it later, at tap time.
        mContext = this

        initView()
        refreshData()
        initRecycleView()
    }

    private fun initView() {
        refreshEye()
        refreshData()


        var mTransferBtn = findViewById<TextView>(R.id.tv_transfer)
        //转账
        if (mTransferBtn != null) {
            mTransferBtn.setOnClickListener {
                var commonPublishParam = PublishParam()
                // 1 marks the publish parameters as an asset transfer rather than an ordinary
                // entry.
                commonPublishParam.is_property_transfer = 1//设为资产转账
                JumpUtils.goPublishActivity(mContext as Context, commonPublishParam)
            }
        }

        var mSubmitBtn = findViewById<TextView>(R.id.tv_submit)
        //添加
        if (mSubmitBtn != null) {
            mSubmitBtn.setOnClickListener {
                // A new dialog is built on every tap and replaces the previous reference.
                mCommonPropertyTypeDlg = PropertyAddBottomDialog(mContext as Context,
                    object : CommonSelectCallBack<CommonPropertyTypeBean> {
                        override fun onSelect(t: Int?, commonPropertyTypeBean: CommonPropertyTypeBean?) {
                            // The chosen type travels under key_common_property_type_bean; the Int
                            // argument of onSelect is not used.
                            var intent: Intent = Intent(mContext as Context, PropertyCreateActivity::class.java)
                            intent.putExtra(
                                "key_common_property_type_bean",
                                commonPropertyTypeBean
                            )
                            mContext?.startActivity(intent)
                            if (mCommonPropertyTypeDlg != null) {
                                mCommonPropertyTypeDlg?.dismiss()
                            }
                        }
                    })
                if (mCommonPropertyTypeDlg != null) {
                    //显示底部选择资产类型弹窗
                    mCommonPropertyTypeDlg?.show()
                }
            }

        }
    }

    /**
     * 刷新头部数据
     */
    private fun refreshData() {
        //计算
        var totalPrice: Float = 0F//总预算
        var fuzhaiPrice: Float = 0F//负债
        var allProperty = LocalPropertyManager.getAll()
        if (allProperty != null) {
            // Only belong_account type 1 (asset) and type 0 (liability) are summed. An item whose
            // type, belong_account or inner type is null, or has any other value, counts toward
            // neither total. A null price counts as 0.
            allProperty.forEach { item ->
                if (item.type?.belong_account?.type == 1) { //资产
                    totalPrice += (item.price ?: 0F)
                } else if (item.type?.belong_account?.type == 0) { //负债
                    fuzhaiPrice += (item.price ?: 0F)
                }
            }
        }

        //设置预算
        if (findViewById<TextView>(R.id.tv_total_budget_value) != null) {
            findViewById<TextView>(R.id.tv_total_budget_value)
                .setText("¥ " + QUtils.getSimplePrice(totalPrice))
        }
        //设置负债
        if (findViewById<TextView>(R.id.tv_fu_zhai_value) != null) {
            findViewById<TextView>(R.id.tv_fu_zhai_value).setText("¥ " + QUtils.getSimplePrice(fuzhaiPrice))
        }
        // Net value adds the liability total rather than subtracting it. Assets 1000 with
        // liabilities 300 display ¥ 1300, while liabilities stored as -300 would display ¥ 700.
        var totalPrice2: Float = totalPrice + fuzhaiPrice
        //设置净资产
        if (findViewById<TextView>(R.id.tv_jing_value) != null) {
            findViewById<TextView>(R.id.tv_jing_value).setText("¥ " + QUtils.getSimplePrice(totalPrice2))
        }

        //滚动条计算
        //计算所占百分比
        var distance = totalPrice - fuzhaiPrice
        var percentExpend = 0F
        var percentIncome = 0F
        // Both ratios share the denominator totalPrice - fuzhaiPrice. Assets 800 with liabilities
        // 200 give distance 600, expend 200/600 ≈ 0.33 and income 800/600 ≈ 1.33. Float division
        // does not throw: with no items both totals are 0, so both ratios are NaN.
        percentExpend = Math.abs(fuzhaiPrice * 1.0F) / distance //支出比
        percentIncome = (totalPrice * 1.0F) / distance //收入比

        var expendProgressView = findViewById<LineHorTwoProgressView>(R.id.progress_view_expend)
        // The bar is updated 400 ms later through the view's message queue. The lambda captures
        // the ratios computed above and looks the view up again when it runs.
        if (expendProgressView != null) {
            //延迟加载
            expendProgressView.postDelayed({
                //支出
                if (findViewById<LineHorTwoProgressView>(R.id.progress_view_expend) != null) {
                    findViewById<LineHorTwoProgressView>(R.id.progress_view_expend).setLinePercent(percentExpend)
                }
                if (findViewById<LineHorTwoProgressView>(R.id.progress_view_expend) != null) {
                    findViewById<LineHorTwoProgressView>(R.id.progress_view_expend).startAnim()
                }
            }, 400)

        }

        //收入
        var incomeProgressView = findViewById<LineHorTwoProgressView>(R.id.progress_view_income)
        if (incomeProgressView != null) {
            //延迟加载
            incomeProgressView.postDelayed({
                //收入
                if (findViewById<LineHorTwoProgressView>(R.id.progress_view_income) != null) {
                    findViewById<LineHorTwoProgressView>(R.id.progress_view_income).setLinePercent(percentIncome)
                }
                if (findViewById<LineHorTwoProgressView>(R.id.progress_view_income) != null) {
                    findViewById<LineHorTwoProgressView>(R.id.progress_view_income).startAnim()
                }
            }, 400)
        }

    }

    private fun initRecycleView() {
        // Appends without clearing and runs once, from onCreate; later reloads go through
        // refreshList, which clears mData first. A null result leaves the list empty.
        var allProperty = LocalPropertyManager.getAll()
        if (allProperty != null) {
            allProperty.forEach { item ->
                mData.add(item)
            }
        }

        //1. 创建LayoutManager
        var layoutManager =
            LinearLayoutManager(this.mContext as Context)
        //设置垂直方向
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        //2. 设置固定大小
        if (findViewById<RecyclerView>(R.id.recycler_view) != null) {
            findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        }

        if (findViewById<RecyclerView>(R.id.recycler_view) != null) {
            findViewById<RecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        }

        //禁用嵌套滚动
        if (findViewById<RecyclerView>(R.id.recycler_view) != null) {
            // Turns off the RecyclerView's own nested scrolling.
            findViewById<RecyclerView>(R.id.recycler_view).setNestedScrollingEnabled(false)
        }

        //3. 设置缓存数量
        if (findViewById<RecyclerView>(R.id.recycler_view) != null) {
            // Keeps up to 600 off-screen item views cached.
            findViewById<RecyclerView>(R.id.recycler_view).setItemViewCacheSize(600)
        }


        //空布局设置
        handleEmptyLayout()

        //4. 创建适配器
        mAdapter =
            PropertyAdapter(
                mContext!!,
                mData
            )

        //5. 设置布局管理器
        if (findViewById<RecyclerView>(R.id.recycler_view) != null) {
            findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(layoutManager)
        }
        //6. 设置适配器
        if (findViewById<RecyclerView>(R.id.recycler_view) != null) {
            // PropertyAdapter is constructed with mData. refreshList keeps that same list object,
            // clearing and refilling it before notifyDataSetChanged, instead of assigning a new
            // one.
            findViewById<RecyclerView>(R.id.recycler_view).setAdapter(mAdapter)
        }
    }

    /**
     * Reloads from storage, updates the empty view, then redraws the list; the event handlers call
     * refreshData afterwards for the header.
     */
    private fun refreshList() {
        //重新添加
        mData.clear()//清空
        var allProperty = LocalPropertyManager.getAll()
        if (allProperty != null) {
            allProperty.forEach { item ->
                mData.add(item)
            }
        }

        //空布局设置
        handleEmptyLayout()
        // mAdapter is null only before initRecycleView has run; in that case just the data and the
        // empty view are updated.
        if (mAdapter != null) {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * 空布局设置
     */
    private fun handleEmptyLayout() {
        // With no items, shows the empty view with its title and description and hides its action
        // button; otherwise hides the whole empty view.
        if (mData.size <= 0) {
            //显示空数据提示
            if (findViewById<CommonEmptyLayout>(R.id.layout_empty) != null) {
                findViewById<CommonEmptyLayout>(R.id.layout_empty).setVisibility(View.VISIBLE)
            }
            if (findViewById<CommonEmptyLayout>(R.id.layout_empty) != null) {
                findViewById<CommonEmptyLayout>(R.id.layout_empty).setTitle("没有资产")
            }
            if (findViewById<CommonEmptyLayout>(R.id.layout_empty) != null) {
                findViewById<CommonEmptyLayout>(R.id.layout_empty).setDesc("还没有设置资产哦~，去添加资产吧~")
            }

            if (findViewById<CommonEmptyLayout>(R.id.layout_empty) != null
                && findViewById<CommonEmptyLayout>(R.id.layout_empty).getButton() != null
            ) {
                findViewById<CommonEmptyLayout>(R.id.layout_empty).getButton()?.setVisibility(View.GONE)
            }
        } else {
            if (findViewById<CommonEmptyLayout>(R.id.layout_empty) != null) {
                findViewById<CommonEmptyLayout>(R.id.layout_empty).setVisibility(View.GONE)
            }
        }
    }

    /**
     * 刷新初始的数据是否展示
     */
    private fun refreshEye() {
        // When the stored flag is true the three header values show ¥ 0, otherwise ***. In
        // initView, refreshData runs right after this and writes the computed totals into the same
        // three TextViews.
        var isShow = getEyeSp()
        if (isShow) {
            if (findViewById<TextView>(R.id.tv_total_budget_value) != null) {
                findViewById<TextView>(R.id.tv_total_budget_value).setText("¥ 0")
            }

            if (findViewById<TextView>(R.id.tv_jing_value) != null) {
                findViewById<TextView>(R.id.tv_jing_value).setText("¥ 0")
            }
            if (findViewById<TextView>(R.id.tv_fu_zhai_value) != null) {
                findViewById<TextView>(R.id.tv_fu_zhai_value).setText("¥ 0")
            }

        } else {
            if (findViewById<TextView>(R.id.tv_total_budget_value) != null) {
                findViewById<TextView>(R.id.tv_total_budget_value).setText("***")
            }

            //----净资产--------

            if (findViewById<TextView>(R.id.tv_jing_value) != null) {
                findViewById<TextView>(R.id.tv_jing_value).setText("***")
            }
            //----负债--------
            if (findViewById<TextView>(R.id.tv_fu_zhai_value) != null) {
                findViewById<TextView>(R.id.tv_fu_zhai_value).setText("***")
            }
        }
    }

    private fun getEyeSp(): Boolean {
        // Defaults to true when the key has never been written; the elvis also covers a null
        // return.
        var isShow = SPUser.getBoolean("sp_user_local_property_eye", true)
        return isShow ?: true
    }

    private fun putEyeSp(isShow: Boolean) {
        // Writes the key that getEyeSp reads.
        SPUser.putBoolean("sp_user_local_property_eye", isShow)
    }

    /**
     * 监听资产列表刷新
     */
    @Subscribe
    fun onEvent(eventPropertyListRefresh: EventPropertyListRefresh?) {
        // Uses greenrobot's default thread mode, so it runs on whichever thread posts the event.
        // All three handlers ignore the event object and reread LocalPropertyManager, reloading
        // the list before the header.
        L.v(TAG_BASE, "收到刷新列表的请求")
        refreshList()
        refreshData()
    }

    @Subscribe
    fun onEvent(event: EventPropertyDelete?) {
        L.v(TAG_BASE, "收到刷新列表的请求")
        refreshList()
        refreshData()
    }

    @Subscribe
    fun onEvent(event: EventPropertyEdit?) {
        L.v(TAG_BASE, "收到刷新列表的请求")
        refreshList()
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the register call in onCreate, so the bus stops delivering to a destroyed
        // activity.
        XYEventBusUtil.unregister(this)//反注册事件监听
    }

}
