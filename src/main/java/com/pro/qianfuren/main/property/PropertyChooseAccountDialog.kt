/*
 * Shows the stored properties as a list for the user to pick one, plus a button that opens
 * PropertyCreateActivity. The constructor passes the companion builder to MyAbsDialog and keeps
 * the context and selection callback. initView then wires the add button, copies
 * LocalPropertyManager.getAll() into mData, and hands that list and the callback to
 * PropertyChooseAccountDialogAdapter, which reports the chosen item.
 */
package com.pro.qianfuren.main.property

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.property.adapter.PropertyChooseAccountDialogAdapter
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class PropertyChooseAccountDialog : MyAbsDialog {

    /**
     * Used both to launch the create screen and to build the adapter; initView needs it non-null
     * because the adapter receives it with !!.
     */
    val mContext: Context?
    var mCallback: CommonSelectCallBack<CommonPropertyBean>? = null
    /**
     * Backing list shared with the adapter; initView appends to it item by item rather than
     * replacing it.
     */
    private var mData = ArrayList<CommonPropertyBean>()
    private var mAdapter: PropertyChooseAccountDialogAdapter? = null

    constructor(
        mContext: Context?,
        mCallback: CommonSelectCallBack<CommonPropertyBean>?
    ) : super(mContext, builder) {
        this.mContext = mContext
        this.mCallback = mCallback
    }

    companion object {
        var TAG = "HomeTagBottomDialog"

        /**
         * A getter, so the chain is evaluated again each time builder is read, including in the
         * constructor's super call.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.builder
                .setLayoutId(R.layout.dialog_property_choose_accout_dialog)
                .setWidthPercent(1f)
                .setHeightPercent(0.5f)
                .setLocation(3)
    }

    //覆写初始化内容
    override fun initView() {
        val tvAdd = findViewById<TextView>(R.id.tv_add_property)
        // With the safe call, no add action is wired if the layout lacks tv_add_property. The
        // dialog dismisses after starting the activity because its list is loaded only once and
        // would not show the new property.
        tvAdd?.setOnClickListener {
            val intent  = Intent(mContext, PropertyCreateActivity::class.java)
            mContext?.startActivity(intent)
            dismiss()
        }
        //加载数据
        val list = LocalPropertyManager.getAll()
        for(item in list){
            mData.add(item)
        }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true);
        findViewById<RecyclerView>(R.id.recyclerview)?.setNestedScrollingEnabled(false);
        findViewById<RecyclerView>(R.id.recyclerview)?.setItemViewCacheSize(600);
        // The adapter reads mData and calls mCallback; this dialog never calls the callback
        // itself.
        mAdapter = PropertyChooseAccountDialogAdapter(mContext!!, mData, mCallback)
        findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mAdapter
        setCancelable(true)
    }
}
