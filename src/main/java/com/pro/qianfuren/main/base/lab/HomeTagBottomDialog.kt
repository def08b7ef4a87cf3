/*
 * Full-width, half-height bottom dialog for tags that lists ColorTagBean items in a wrapping
 * flexbox RecyclerView. initView fills mDataList through loadData before handing that list to
 * HomeTagsAdapter. It then wires the add-tag view to open a new ChooseColorDialog.
 */
package com.pro.qianfuren.main.base.lab

import android.content.Context
import android.view.View
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pro.common.dialog.colortag.ChooseColorDialog
import com.pro.common.dialog.colortag.bean.ColorTagBean
import com.pro.common.utils.CommonClickListener
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.lab.adapter.HomeTagsAdapter
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder
import kotlinx.android.synthetic.main.dialog_home_tags.*

/**
 * description ：标签管理
 */
class HomeTagBottomDialog(mContext: Context) : MyAbsDialog(mContext, builder) {

    companion object {

        var TAG = "HomeTagBottomDialog"

        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_home_tags)
                .setWidthPercent(1f)
                .setHeightPercent(0.5f)
                .setLocation(3)
    }

    val mContext: Context = mContext
    private var mDataList: ArrayList<ColorTagBean> = ArrayList()
    // lateinit and set only in initView, so reading it before initView throws.
    private lateinit var mTagAdapter: HomeTagsAdapter

    public override fun initView() {

        // Runs before the adapter is built because the adapter is given mDataList itself.
        loadData()
        val llcppt = FlexboxLayoutManager(mContext)
        // Row direction with wrapping lets tags flow across and continue on a new line when a row
        // fills.
        llcppt.flexDirection = FlexDirection.ROW
        llcppt.flexWrap = FlexWrap.WRAP
        recyclerview?.layoutManager = llcppt
        mTagAdapter = HomeTagsAdapter(mContext, mDataList)
        recyclerview?.adapter = mTagAdapter
        recyclerview?.setHasFixedSize(true)

        // 添加新项目标签
        tv_add_tag?.setOnClickListener(object : CommonClickListener() {
            public override fun realClick(v: View) {

                addTag()
            }
        })

        this.setCancelable(true)
    }

    private fun addTag() {
        val chooseColorDialog = ChooseColorDialog(mContext, "新增项目标签", null, ChooseColorDialog.builder, object : ChooseColorDialog.Callback {
            override fun onChooseColor(mColorBean: ColorTagBean) {

            }

            override fun onPositiveBtnClick(tipsDialog: ChooseColorDialog) {

            }

            override fun onNegativeBtnClick(tipsDialog: ChooseColorDialog) {

            }
        })
        // A new dialog is built on every call, so this check only guards the show call on that
        // fresh instance.
        if (!chooseColorDialog.isShowing) {
            chooseColorDialog.show()
        }
    }

    private fun loadData() {
    }
}
