/*
 * Shows a full-width dialog listing the start days from LocalBookStaticDatas in a five-column
 * grid. initView marks the entry whose value equals mCurStartDay, then builds a
 * BookChooseStartDayAdapter from the context, the list and the callback. The caller's callback is
 * only passed on to that adapter.
 */
package com.pro.qianfuren.main.books.dialog

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.dialog.adapter.BookChooseStartDayAdapter
import com.pro.qianfuren.main.books.dialog.bean.CommonStartDayBean
import com.pro.qianfuren.utils.local.LocalBookStaticDatas
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder
import kotlinx.android.synthetic.main.dialog_book_choose_start_day.*

/**
 * 选择开始结算时间
 */


class BookChooseStartDayDialog(
    val mContext: Context?,
    var mCurStartDay: String? = "1",
    var mCallBack: CommonSelectCallBack<CommonStartDayBean>?
) : MyAbsDialog(
    mContext, builder
) {

    private var mData: ArrayList<CommonStartDayBean>? = ArrayList()
    private var mAdapter: BookChooseStartDayAdapter? = null

    companion object {
        var TAG = "BookChooseStartDayDialog"
        /**
         * Unlike the other pickers, no height fraction is set, so the height is whatever the
         * builder uses by default.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_book_choose_start_day)
                .setWidthPercent(1f)
                .setLocation(3)
    }


    override fun initView() {

        mData = LocalBookStaticDatas.getStartDayList()

        mData?.let {
            it.forEach {

                // Entries match on the string value. With the default "1", only the entry whose
                // value is "1" gets selected = 1.
                if (it.value == mCurStartDay) {
                    it.selected = 1
                } else {
                    it.selected = 0
                }
            }
        }



        // There are five columns, so the sixth entry starts the second row.
        val gridLayoutManager = GridLayoutManager(mContext, 5, RecyclerView.VERTICAL, false)

        recyclerview.setHasFixedSize(true)
        recyclerview.setNestedScrollingEnabled(false)

        // A null mContext throws here.
        mAdapter = BookChooseStartDayAdapter(mContext!!, mData!!, mCallBack)
        recyclerview.setLayoutManager(gridLayoutManager)

        recyclerview.setAdapter(mAdapter)

        mAdapter!!.notifyDataSetChanged()
        this.setCancelable(true)
    }


}
