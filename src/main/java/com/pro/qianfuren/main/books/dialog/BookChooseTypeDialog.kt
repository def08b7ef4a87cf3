/*
 * Shows a full-width dialog whose height fraction is 0.6, listing the book types from
 * LocalBookStaticDatas vertically. initView marks the type whose title equals mBookType's title,
 * then passes the list and the callback to BooksChooseTypeAdapter.
 */
package com.pro.qianfuren.main.books.dialog

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.bean.CommonBookTypeBean
import com.pro.qianfuren.main.books.dialog.adapter.BooksChooseTypeAdapter
import com.pro.qianfuren.utils.local.LocalBookStaticDatas
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder
import kotlinx.android.synthetic.main.dialog_book_choose_type.*

/**
 * 选择账本类型
 */


class BookChooseTypeDialog(
    val mContext: Context?,
    var mBookType: CommonBookTypeBean?,
    var mCallBack: CommonSelectCallBack<CommonBookTypeBean>?
) : MyAbsDialog(
    mContext, builder
) {

    private var mData: ArrayList<CommonBookTypeBean>? = ArrayList()
    private var mAdapter: BooksChooseTypeAdapter? = null

    companion object {
        var TAG = "BookChooseStartDayDialog"
        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.getBuilder()
                .setLayoutId(R.layout.dialog_book_choose_type)
                .setWidthPercent(1f)
                .setHeightPercent(0.6f)
                .setLocation(3)
    }


    override fun initView() {

        mData = LocalBookStaticDatas.getBookTypeList()

        mData?.let {
            it.forEach {
                // With a null mBookType nothing is changed, and the flags keep the values
                // getBookTypeList gave them.
                mBookType?.let { catSecBean ->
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
        // mData goes in without a non-null assertion, unlike the other two dialogs. Only mContext
        // is forced non-null here.
        mAdapter = BooksChooseTypeAdapter(mContext!!, mData, mCallBack)
        recyclerview?.setLayoutManager(linearLayoutManager)

        recyclerview?.setAdapter(mAdapter)


        this.setCancelable(true)
    }


}
