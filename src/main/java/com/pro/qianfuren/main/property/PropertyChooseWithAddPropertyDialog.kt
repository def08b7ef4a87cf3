/*
 * Lets the user pick one stored property from a list, with two optional buttons: one reports a
 * no-property choice through the callback and one opens PropertyCreateActivity. mType is set in
 * the constructor and decides in initView which of the two buttons are visible. The list comes
 * from LocalPropertyManager.getAll() and goes, with the callback, to PublishChoosePropertyAdapter,
 * which reports the chosen item. Both the adapter and the no-property button report through the
 * same CommonSelectCallBack, so the caller receives both kinds of answer in one place.
 */
package com.pro.qianfuren.main.property

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.qianfuren.R
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.publish.dialog.adapter.PublishChoosePropertyAdapter
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class PropertyChooseWithAddPropertyDialog : MyAbsDialog {
    val mContext: Context?
    var mBean: CommonPropertyBean? = null
    private var mAdapter: PublishChoosePropertyAdapter? = null
    private var mData = ArrayList<CommonPropertyBean>()
    /**
     * Holds one of the four TYPE_ values; in the shown code it affects only which buttons initView
     * shows.
     */
    var mType: Int?
    var mCallBack: CommonSelectCallBack<CommonPropertyBean>? = null

    /**
     * type defaults to TYPE_HIDE_COUNT_AND_ADD_BUTTON, so a caller that omits it sees only the
     * list with neither button.
     */
    constructor(context: Context?, bean: CommonPropertyBean?, type: Int? = TYPE_HIDE_COUNT_AND_ADD_BUTTON, callback: CommonSelectCallBack<CommonPropertyBean>?) : super(
        context,
        builder
    ) {
        this.mContext = context
        this.mBean = bean
        this.mType = type
        this.mCallBack = callback
    }


    companion object {
        /**
         * Modes matched against mType in initView: 0 shows only the no-property button, 1 only the
         * add button, 2 both, and 3 neither.
         */
        var TYPE_ONLY_SHOW_NO_COUNT_BUTTON = 0
        var TYPE_ONLY_SHOW_ADD_BUTTON = 1
        var TYPE_SHOW_COUNT_AND_ADD_BUTTON = 2
        var TYPE_HIDE_COUNT_AND_ADD_BUTTON = 3

        var TAG = "BookChooseStartDayDialog"

        val builder: MyAbsDialogBuilder
            get() = MyAbsDialog.builder
                .setLayoutId(R.layout.dialog_publish_choose_property)
                .setWidthPercent(1f)
                .setHeightPercent(0.4f)
                .setLocation(3)
    }

    //覆写初始化内容
    override fun initView() {
        // A null mType or a value outside 0..3 matches no branch, so both buttons keep the
        // visibility the layout gives them.
        if(mType == TYPE_ONLY_SHOW_NO_COUNT_BUTTON){
            findViewById<TextView>(R.id.tv_no_property)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_property)?.visibility = View.GONE
        }else if(mType!= null &&  mType == TYPE_ONLY_SHOW_ADD_BUTTON){
            findViewById<TextView>(R.id.tv_no_property)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_property)?.visibility = View.VISIBLE

        }else if(mType!= null && mType == TYPE_SHOW_COUNT_AND_ADD_BUTTON){
            findViewById<TextView>(R.id.tv_no_property)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_add_property)?.visibility = View.VISIBLE

        }else if(mType!= null && mType == TYPE_HIDE_COUNT_AND_ADD_BUTTON){
            findViewById<TextView>(R.id.tv_no_property)?.visibility = View.GONE
            findViewById<TextView>(R.id.tv_add_property)?.visibility = View.GONE
        }
        // The listener is attached whatever the mode. It sends -999999 with a null bean and does
        // not dismiss, so the callback must accept a null item and decide whether to close the
        // dialog.
        findViewById<TextView>(R.id.tv_no_property)?.setOnClickListener {
            mCallBack?.onSelect(-999999,null)
        }
        findViewById<TextView>(R.id.tv_add_property)?.setOnClickListener {
            // Dismisses after launching because the list is read only once in initView, so a
            // property created there would not appear in this dialog.
            val intent  = Intent(mContext,PropertyCreateActivity::class.java)
            mContext?.startActivity(intent)
            dismiss()
        }
        //加载数据
        mData = LocalPropertyManager.getAll()
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.recyclerview)?.setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerview)?.setNestedScrollingEnabled(false);
        // mContext must be non-null here because it is passed with !!.
        mAdapter = PublishChoosePropertyAdapter(mContext!!, mData, mCallBack)
        findViewById<RecyclerView>(R.id.recyclerview)?.setLayoutManager(layoutManager)
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = mAdapter
        setCancelable(true)
    }
}
