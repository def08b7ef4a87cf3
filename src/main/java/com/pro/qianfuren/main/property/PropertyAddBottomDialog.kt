/*
 * Bottom sheet listing the preset asset types from LocalPropertyStaticDatas for the user to pick
 * one. The superclass receives the builder from the companion. initView then fills mData and shows
 * it in a vertical RecyclerView through PropertyAddBottomDialogAdapter, which also gets mCallback
 * so a picked type goes back to the caller. A separate add button opens PropertyCreateActivity
 * directly and closes the dialog.
 */
package com.pro.qianfuren.main.property

import android.content.Context
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.property.adapter.PropertyAddBottomDialogAdapter
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.utils.local.LocalPropertyStaticDatas
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

/**
 * 添加资产底部弹窗
 */
class PropertyAddBottomDialog(
    val mContext: Context,
    var mCallback: CommonSelectCallBack<CommonPropertyTypeBean>
) : MyAbsDialog(mContext, PropertyAddBottomDialog.getBuilder()) {

    private var mAdapter: PropertyAddBottomDialogAdapter? = null
    private var mData = ArrayList<CommonPropertyTypeBean>()

    companion object {
        var TAG = "HomeTagBottomDialog"

        // Lives in the companion because it is evaluated in the superclass constructor call, where
        // no instance member can be used. It sets the layout, full screen width and half the
        // screen height.
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_property_add_bottom_dialog)
                .setWidthPercent(1F)
                .setHeightPercent(0.5F)
                .setLocation(3)
        }
    }

    override fun initView() {
        var view = findViewById<TextView>(R.id.tv_add_property)
        //添加资产
        if (view != null) {
            view.setOnClickListener {
                //跳转创建资产页
                var intent: Intent = Intent(this.mContext, PropertyCreateActivity::class.java)
                // Unlike a pick from the list, this start carries no key_common_property_type_bean
                // extra, so PropertyCreateActivity opens without a preselected type.
                mContext?.startActivity(intent)
                this.dismiss()
            }
        }

        //初始化数据
        LocalPropertyStaticDatas.getCommonPropertyTypeList().forEach { item ->
            mData.add(item)
        }

        //初始化列表组件

        //1. 创建LayoutManager
        var layoutManager =
            LinearLayoutManager(this.mContext)
        //设置垂直方向
        layoutManager.orientation = LinearLayoutManager.VERTICAL

        //2. 设置固定大小
        if (findViewById<RecyclerView>(R.id.recyclerview) != null) {
            findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        }

        if (findViewById<RecyclerView>(R.id.recyclerview) != null) {
            findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        }

        //禁用嵌套滚动
        if (findViewById<RecyclerView>(R.id.recyclerview) != null) {
            findViewById<RecyclerView>(R.id.recyclerview).setNestedScrollingEnabled(false)
        }

        //3. 设置缓存数量
        if (findViewById<RecyclerView>(R.id.recyclerview) != null) {
            findViewById<RecyclerView>(R.id.recyclerview).setItemViewCacheSize(600)
        }

        //4. 创建适配器
        mAdapter =
            PropertyAddBottomDialogAdapter(
                mContext!!,
                mData,
                mCallback
            )

        //5. 设置布局管理器
        if (findViewById<RecyclerView>(R.id.recyclerview) != null) {
            findViewById<RecyclerView>(R.id.recyclerview).setLayoutManager(layoutManager)
        }
        //6. 设置适配器
        if (findViewById<RecyclerView>(R.id.recyclerview) != null) {
            // mCallback goes to the adapter, so a tapped row reaches the activity's onSelect,
            // which starts PropertyCreateActivity and dismisses this dialog.
            findViewById<RecyclerView>(R.id.recyclerview).setAdapter(mAdapter)
        }

        // Lets the back key close the dialog without mCallback being called.
        setCancelable(true)
    }
}
