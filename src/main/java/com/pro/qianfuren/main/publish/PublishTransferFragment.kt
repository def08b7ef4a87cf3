/*
 * Screen for editing a transfer bill. It keeps a transfer-out and a transfer-in account,
 * pre-filled from a serialized bill bean in the arguments. The user can replace either account
 * through an account picker dialog or swap the two. Every change goes through showOuterView or
 * showInnerView to redraw the matching row, and the host reads the result through the two getters.
 * Event bus registration lasts from onCreate to onDestroy.
 */
package com.pro.qianfuren.main.publish

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.property.PropertyChooseAccountDialog
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.QUtils

import org.greenrobot.eventbus.Subscribe

/**
 * 转账账单编辑
 */
class PublishTransferFragment : BaseFragment() {

    /**
     * Cached root view. It is non-null after the first onCreateView, so arguments, pre-fill and
     * listeners are not set up again when the view is requested again.
     */
    private var mView: View? = null

    //调用方传递过来的Bean
    private var mBillBeanFromOuter: CommonBillItemBean? = null

    /**
     * Current transfer-out account; it stays null until it comes from the bill or a pick.
     */
    private var mOuterPropertyBean: CommonPropertyBean? = null
    /**
     * Current transfer-in account; it follows the same rules as the transfer-out one.
     */
    private var mInnerPropertyBean: CommonPropertyBean? = null

    private var mContext: FragmentActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.mContext = activity
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_publish_transfer, container, false)
            //1、首先进行页面参数传递
            mBillBeanFromOuter = arguments?.getSerializable("key_detail_bill_item_bean") as? CommonBillItemBean
            L.v("######## bill bean 是否是空:: ${mBillBeanFromOuter?.classic_first?.title}")

            //2、预处理
            preHandle()
            //3、初始化UI
            init()
        }
        return mView
    }

    private fun preHandle() {

        // With no bill bean, both accounts stay null and the rows keep the values from the layout.
        if (mBillBeanFromOuter == null) {
            return
        }

        //如果有传递值 需要进行赋值
        mOuterPropertyBean = mBillBeanFromOuter?.outerPropertyBean
        mInnerPropertyBean = mBillBeanFromOuter?.innerPropertyBean
        // Rows are only filled here when a bill was passed; init afterwards just attaches
        // listeners.
        showOuterView(mOuterPropertyBean)
        showInnerView(mInnerPropertyBean)
    }



    /**
     * 初始化
     */
    private fun init() {
        mView?.findViewById<RoundRectOnlyLineLayout>(R.id.rl_account_out)?.setOnClickListener {
            // A new picker is built on every click and stored in the field, so the selection
            // callback can dismiss that same dialog once a choice is made.
            mPropertyOutDlg = PropertyChooseAccountDialog(mContext, object: CommonSelectCallBack<CommonPropertyBean> {
                override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                    mOuterPropertyBean = bean
                    showOuterView(mOuterPropertyBean)
                    mPropertyOutDlg?.dismiss()
                }
            })
            mPropertyOutDlg?.show()

        }

        mView?.findViewById<RoundRectOnlyLineLayout>(R.id.rl_account_in)?.setOnClickListener {
            mPropertyInDlg = PropertyChooseAccountDialog(mContext, object: CommonSelectCallBack<CommonPropertyBean> {
                override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                    mInnerPropertyBean = bean
                    showInnerView(mInnerPropertyBean)
                    mPropertyInDlg?.dismiss()
                }
            })
            mPropertyInDlg?.show()
        }

        mView?.findViewById<ImageView>(R.id.image_property_transfer)?.setOnClickListener {
            // A swap needs both accounts. Otherwise a toast asks for them and nothing changes.
            if (mOuterPropertyBean == null || mInnerPropertyBean == null) {
                XYToastUtil.show("请选择转入、转出账户")
                return@setOnClickListener
            }
            // The arrow turns from 0 to 180 degrees on each click, because the animation always
            // starts at 0 rather than at its current angle.
            ObjectAnimator.ofFloat(mView?.findViewById<ImageView>(R.id.image_property_transfer), "rotation", 0f, 180f).apply {
                duration = 500
                start()
            }



            changeProperty()
        }

    }

    /**
     * 转换 两个对象
     */
    private fun changeProperty() {

        // Example: out=A, in=B becomes out=B, in=A. temp holds A while the transfer-out field is
        // overwritten.
        var temp = mOuterPropertyBean
        mOuterPropertyBean = mInnerPropertyBean
        mInnerPropertyBean = temp

        // Both rows are redrawn because both selections changed.
        showOuterView(mOuterPropertyBean)
        showInnerView(mInnerPropertyBean)

    }

    internal fun showOuterView(bean: CommonPropertyBean?) {
        mView?.findViewById<TextView?>(R.id.tv_accout_title_out)?.text = bean?.title
        // The price gets a yuan-sign prefix. The icon name comes from the bean's type and is
        // resolved to a drawable through QUtils.
        mView?.findViewById<TextView?>(R.id.tv_accout_price_out)?.text = "¥ " + bean?.price
        mView?.findViewById<ImageView?>(R.id.image_accout_out)?.setImageResource(QUtils.getImageResourceId(bean?.type?.icon))
    }

    internal fun showInnerView(bean: CommonPropertyBean?) {
        mView?.findViewById<TextView?>(R.id.tv_accout_title_in)?.text = bean?.title
        mView?.findViewById<TextView?>(R.id.tv_accout_price_in)?.text = "¥ " + bean?.price
        mView?.findViewById<ImageView?>(R.id.image_accout_in)?.setImageResource(QUtils.getImageResourceId(bean?.type?.icon))
    }


    /**
     * 获取转出账号
     */
    fun getOutterPropertyBean(): CommonPropertyBean?  {
        // Returns the latest pick or swap, so the caller should read it when saving.
        return mOuterPropertyBean
    }

    /**
     * 获取转入账号
     */
    fun getInnerPropertyBean(): CommonPropertyBean?  {
        return mInnerPropertyBean
    }


    /**
     * Kept as fields so each dialog's selection callback can close its own dialog.
     */
    internal var mPropertyOutDlg: PropertyChooseAccountDialog? = null
    internal var mPropertyInDlg: PropertyChooseAccountDialog? = null


    override fun onDestroy() {
        // Errors from unregistering are caught so they cannot stop super.onDestroy() from
        // running.
        try {
            // Pairs with the register call in onCreate.
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }


    @Subscribe
    fun refreshTagText(bean: EventLogin) {
   }
}
