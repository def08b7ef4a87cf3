/*
 * Shows a list of the books returned by LocalBookManager.getAll and lets the user pick one.
 * initView first sets each book's selected flag by comparing its title with mBean. It then hands
 * the list and mCallBack to PublishChooseBookAdapter, which reports the tapped book. The layout
 * and size come from the companion builder.
 */
package com.pro.qianfuren.main.publish.dialog

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.main.publish.dialog.adapter.PublishChooseBookAdapter
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class PublishChooseBookDialog(
    val mContext: Context?,
    var mBean: CommonBookBean?,
    var mCallBack: CommonSelectCallBack<CommonBookBean>?): MyAbsDialog(
    mContext, getBuilder()) {


    companion object {
        var TAG = "BookChooseStartDayDialog"
        /**
         * Lives in the companion because the constructor passes its result to MyAbsDialog before
         * the instance exists; width percent is 1f and height percent 0.4f.
         */
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.builder
                .setLayoutId(R.layout.dialog_publish_choose_book)
                .setWidthPercent(1f)
                .setHeightPercent(0.4f)
                .setLocation(3)
        }
    }

    private var mAdapter: PublishChooseBookAdapter? = null
    private var mData: ArrayList<CommonBookBean>? = ArrayList()

    override fun initView() {
        mData = LocalBookManager.getAll()

        // When mBean is null the flags loaded by getAll are left unchanged; matching is by title,
        // so two books with the same title would both get selected = 1.
        if (mData != null) {
            for (element in mData!!) {
                if (mBean != null) {
                    if (mBean?.title == element.title) {
                        element?.selected = 1
                    } else {
                        element?.selected = 0
                    }
                }
            }
        }

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview)?.setNestedScrollingEnabled(false)

        // mContext is forced non-null here, so a dialog built with a null context throws once
        // initView runs.
        mAdapter = PublishChooseBookAdapter(mContext!!, mData, mCallBack)
        findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(linearLayoutManager)
        findViewById<RecyclerView>(R.id.recyclerview)?.setAdapter(mAdapter)


        this.setCancelable(true)
    }

}
