/*
 * Shows a full-width dialog whose height fraction is 0.4, listing the coin units from
 * LocalBookStaticDatas in a vertical RecyclerView. initView loads a fresh list, sets each entry's
 * selected flag by comparing its title with the current unit, then builds a
 * BookChooseCoinUnitAdapter from the context, the list and the callback. The callback is not used
 * here; it is handed to the adapter.
 */
package com.pro.qianfuren.main.books.dialog

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.dialog.adapter.BookChooseCoinUnitAdapter
import com.pro.qianfuren.main.books.dialog.bean.CommonCoinUnitBean
import com.pro.qianfuren.utils.local.LocalBookStaticDatas
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder
import kotlinx.android.synthetic.main.dialog_book_choose_coin_unit.*

/**
 * 选择币种
 */


class BookChooseCoinUnitDialog(
    val mContext: Context?,
    var mCurCoinUnitBean: CommonCoinUnitBean?,
    var mCallBack: CommonSelectCallBack<CommonCoinUnitBean>?
) : MyAbsDialog(
    mContext, builder
) {

    private var mData: ArrayList<CommonCoinUnitBean>? = ArrayList()
    private var mAdapter: BookChooseCoinUnitAdapter? = null

    companion object {
        var TAG = "BookChooseStartDayDialog"
        /**
         * The getter reruns the builder chain on each access, with width fraction 1 and height
         * fraction 0.4.
         */
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_book_choose_coin_unit)
                .setWidthPercent(1f)
                .setHeightPercent(0.4f)
                .setLocation(3)
    }


    override fun initView() {

        mData = LocalBookStaticDatas.getCoinUnitList()

        mData?.let {
            it.forEach {
                // When mCurCoinUnitBean is null this block is skipped, so the flags stay as
                // getCoinUnitList set them. Otherwise each entry whose title equals the current
                // title gets 1 and every other entry gets 0.
                mCurCoinUnitBean?.let { catSecBean ->

                    if (catSecBean?.title == it.title) {
                        it.selected = 1
                    } else {
                        it.selected = 0
                    }
                }

            }
        }

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL)
        recyclerview?.setHasFixedSize(true)
        recyclerview?.setNestedScrollingEnabled(false)
        // mContext and mData are forced non-null, so a null context throws here.
        mAdapter = BookChooseCoinUnitAdapter(mContext!!, mData!!, mCallBack)
        recyclerview?.setLayoutManager(linearLayoutManager)

        recyclerview?.setAdapter(mAdapter)


        this.setCancelable(true)
    }


}
