/*
 * Shows a grid of preset header images in a dialog and reports the chosen one. initView loads the
 * list from LocalUserInfoStaticDatas, clears the selected flag of its first entry, and lays the
 * items out four per row with 6dp spacing. The adapter's add callback records the tapped position
 * in mPosition. The submit button then uses that position to pick the entry from the same list and
 * passes both to onSelect. Submit does not dismiss the dialog here.
 */
package com.pro.qianfuren.main.userinfo

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.widget.gridmanager.GridSpacingItemDecoration
import com.pro.qianfuren.R
import com.pro.qianfuren.main.userinfo.adapter.UserInfoChooseHeaderAdapter
import com.pro.qianfuren.main.userinfo.bean.UserInfoHeaderBean
import com.pro.qianfuren.utils.local.LocalUserInfoStaticDatas
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class UserInfoChooseHeaderDialog:
    MyAbsDialog {
    val mContext: Context
    var mCallback: CommonSelectCallBack<UserInfoHeaderBean>? = null
    private lateinit var mAdapter: UserInfoChooseHeaderAdapter
    /**
     * Starts at 0, so submitting without tapping any item reports the first entry at position 0.
     */
    private var mPosition: Int = 0
    private var mData: ArrayList<UserInfoHeaderBean>? = ArrayList()

    companion object {
        var TAG = "HomeTagBottomDialog"

        val builder: MyAbsDialogBuilder
            get() {
                val dialogBuilder = MyAbsDialog.getBuilder()
                        .setLayoutId(R.layout.dialog_user_info_choose_dialog)
                        .setWidthPercent(0.8f)
                        .setHeightPercent(0.5f)
                        .setLocation(4)
                return dialogBuilder
            }
    }

    constructor(context: Context, callback: CommonSelectCallBack<UserInfoHeaderBean>?) : super(context, builder) {

        mContext = context
        mCallback = callback
    }

    override fun initView() {
        mData = LocalUserInfoStaticDatas.getHeaderList()
        // Only entry 0 is reset here; the other entries keep the flags the list came with.
        mData?.get(0)?.selected = XYConstants.UNSELECTED
        val layoutManager = GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false)
        // Converted from dp so the gaps keep the same physical size across screen densities. The 4
        // passed to the decoration matches the span count of the layout manager.
        val spacing = XYDisplayUtil.dp2px(6)
        findViewById<RecyclerView>(R.id.recyclerview).addItemDecoration(GridSpacingItemDecoration(4, spacing, false))
        findViewById<RecyclerView>(R.id.recyclerview).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview).setNestedScrollingEnabled(false)
        mAdapter = UserInfoChooseHeaderAdapter(mContext,mData!!)
        // Only the latest reported position is kept, so each tap replaces the previous one.
        mAdapter.setListener(object : UserInfoChooseHeaderAdapter.ClickListener {
            override fun add(position: Int) {
                mPosition = position
            }
        })
        findViewById<RecyclerView>(R.id.recyclerview).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recyclerview).adapter = mAdapter
        mAdapter.notifyDataSetChanged()

        setCancelable(true)

        // Indexes mData at submit time, pairing the last position recorded by add with the entry
        // loaded in initView.
        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener { mCallback?.onSelect(mPosition, mData!!.get(mPosition)) }
    }


}
