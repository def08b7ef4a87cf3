/*
 * Screen for moving value between two asset accounts. onCreate reads a CommonPropertyBean from the
 * same "key_common_property_bean" extra, then initView wires the page. Both the title bar's right
 * button and tv_submit call save. Tapping the out or in row opens a PropertyChooseAccountDialog;
 * the chosen account's title and icon are shown in that row and the dialog closes. Tapping the
 * arrow image plays a half-turn animation.
 */
package com.pro.qianfuren.main.property

import android.animation.ObjectAnimator
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.widget.TitleBar

@Deprecated(message = "暂时不用")
class PropertyTransferActivity : BaseActivity() {
    private lateinit var mContext: Activity
    private var mCommonPropertyBean:CommonPropertyBean? = null
    private var mCommonPropertyTypeBean:CommonPropertyTypeBean? = null

    private var mCurPropertyOutBean:CommonPropertyBean? = null  //出账户
    private var mCurPropertyInBean:CommonPropertyBean? = null  //入账户
    /**
     * The dialog reference is kept so its own onSelect callback can dismiss it. Each tap builds a
     * new dialog and replaces this reference.
     */
    var mPropertyOutDlg: PropertyChooseAccountDialog? = null
    var mPropertyInDlg: PropertyChooseAccountDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, as in the edit screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_property_transfer)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // as? yields null instead of throwing when the extra is missing or has another type.
        this.mCommonPropertyBean = intent?.getSerializableExtra("key_common_property_bean") as? CommonPropertyBean
        mCommonPropertyTypeBean = mCommonPropertyBean?.type
        L.v(TAG_BASE,"收到的mCommonPropertyBean :: ${mCommonPropertyBean?.toJson()}")
        mContext = this
        initView()
    }

    private fun initView() {
        // The title bar's right button is relabelled and made visible, so the layout is expected
        // to hide it by default.
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.text = "保存"
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.visibility = View.VISIBLE
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.setOnClickListener {
            save()
        }

        //选择出账户
        findViewById<RoundRectOnlyLineLayout>(R.id.rl_account_out)?.setOnClickListener {
            mPropertyOutDlg = PropertyChooseAccountDialog(mContext,object: CommonSelectCallBack<CommonPropertyBean>{
                override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                    // A null bean sets the title to empty text and passes a null icon to
                    // QUtils.getImageResourceId.
                    findViewById<TextView>(R.id.tv_accout_title_out)?.let {
                        it.text = bean?.title
                    }
                    findViewById<ImageView>(R.id.image_accout_out)?.apply {
                        setImageResource(QUtils.getImageResourceId(bean?.type?.icon))
                    }

                    mPropertyOutDlg?.dismiss()
                }
            })
            mPropertyOutDlg?.show()
        }

        //选择入账户
        findViewById<RoundRectOnlyLineLayout>(R.id.rl_account_in)?.setOnClickListener {
            mPropertyInDlg = PropertyChooseAccountDialog(mContext,object: CommonSelectCallBack<CommonPropertyBean>{
                override fun onSelect(position: Int?, bean: CommonPropertyBean?) {
                    findViewById<TextView>(R.id.tv_accout_title_in)?.let {
                        it.text = bean?.title
                    }
                    findViewById<ImageView>(R.id.image_accout_in)?.apply {
                        setImageResource(QUtils.getImageResourceId(bean?.type?.icon))
                    }

                    mPropertyInDlg?.dismiss()
                }
            })
            mPropertyInDlg?.show()
        }

        //翻转动画
        findViewById<android.widget.ImageView>(R.id.image_property_transfer)?.setOnClickListener{
            // The start value is given explicitly as 0°, so each tap resets the arrow and turns it
            // to 180° over 500 ms rather than adding another half turn.
            val translateAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.image_property_transfer), "rotation", 0f, 180f)
            translateAnimator.duration = 500
            translateAnimator.start()
        }
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            save()
        }
    }

    private fun save() {
    }

}
