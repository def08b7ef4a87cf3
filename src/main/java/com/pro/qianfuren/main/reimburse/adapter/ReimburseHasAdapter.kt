/*
 * Lists reimbursed bills as one parent row per day, each holding one child view per bill. The day
 * title, week label and total come from the CommonDetailBillBeanWrapper at that position. Checking
 * a child and confirming the dialog sets that bill's reimburse_state back to 0 in
 * LocalBillManager. It then subtracts the bill's price from the linked property in
 * LocalPropertyManager, saves both lists and posts EventBookListRefresh so subscribed lists
 * reload.
 */
package com.pro.qianfuren.main.reimburse.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.time.TimeCalendarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.event.EventBookListRefresh
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.property.PropertyChooseAccountDialog
import com.pro.qianfuren.main.publish.PublishActivity
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.main.reimburse.widget.ReimburseHasChildItemLayout
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalPropertyManager
import com.pro.qianfuren.widget.CommonDlgProxy

import java.util.Date

class ReimburseHasAdapter(
    private val mContext: FragmentActivity,
    private val data: ArrayList<CommonDetailBillBeanWrapper>,
    private var mCallback: CommonSelectCallBack<CommonBillItemBean>?
) : RecyclerView.Adapter<ReimburseHasAdapter.MyViewHolder>() {
    private var mCurDate: Date = Date()
    private var mPropertyOutDlg: PropertyChooseAccountDialog? = null

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.item_reimburse_parent, container, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean = data[position]
        // The week label is derived from the day string, so it depends on time_desc keeping the
        // format its builder gave it.
        val week = TimeCalendarUtil.dateToWeek(bean.time_desc)
        holder.itemView.findViewById<TextView>(R.id.tv_title)
            .setText("${bean.time_desc} $week")
        holder.itemView.findViewById<TextView>(R.id.tv_unit)
            .setText("总计: ¥${bean.total_price}")
        initRecycleView(holder, position)
    }

    private fun initRecycleView(holder: MyViewHolder?, position: Int) {
        val bean = data[position]
        // Holders are recycled, so the container is emptied first; without this, child rows from
        // an earlier binding would pile up under the new day.
        holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.removeAllViews()
        bean.data?.forEach { item ->
            val child = ReimburseHasChildItemLayout(mContext!!)
            child.setTitle(item?.title)
            child.setDesc("${item?.showTime}")
            child.setPrice("¥ ${item?.price?.toString()}")
            holder?.itemView?.findViewById<LinearLayout>(R.id.ll_container)?.addView(child)
            child.findViewById<RelativeLayout>(R.id.rl_content)?.setOnClickListener {
                // Opens PublishActivity with no extras, so the tapped bill is not passed along.
                val intent = Intent(mContext, PublishActivity::class.java)
                mContext.startActivity(intent)
            }
            child.findViewById<RelativeLayout>(R.id.rl_check)?.setOnClickListener {
                // The check toggles first, and the dialog appears only when the result is checked;
                // unchecking shows nothing and changes no stored data.
                child?.setCheck()
                if(child.checked()) {
                    CommonDlgProxy.showCommonTipsDialog(mContext, "提示", "是否要恢复报销？", "取消", "确定", object: CommonDlgCallBack<CommonTipsDialog>{
                        override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                            // The bill is found by id in a freshly loaded list, and that stored
                            // copy is changed, not the item shown in this row.
                            var curBean: CommonBillItemBean? = null
                            val allBills = LocalBillManager.getAll()
                            allBills?.forEach {
                                if(item?.id == it?.id) {
                                    it?.reimburse_state = 0
                                    curBean = it
                                }
                            }
                            // The whole list is written back, so the state change persists only
                            // through this put.
                            LocalBillManager.put(allBills)


                            val allProperties = LocalPropertyManager.getAll()
                            allProperties?.forEach {
                                // The property is matched through the stored bill's property_id.
                                // Example: a property at 100 and a bill of 30 leave the property
                                // at 70.
                                if (curBean?.property_id == it?.id) {
                                    it?.run {
                                        // A missing price subtracts 0f, which leaves the property
                                        // unchanged.
                                        price = price?.minus(item?.price ?: 0f)
                                    }
                                }
                            }
                            LocalPropertyManager.put(allProperties)
                            // Subscribers such as ReimburseNotFragment rebuild from storage, where
                            // the bill now has state 0.
                            XYEventBusUtil.post(EventBookListRefresh())
                        }

                        override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {

                        }
                    })


                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Counts day groups, not individual bills.
        return data?.count() ?: 0
    }

    /**
     * Ids are only positions, so they change whenever the list is reordered or rebuilt.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
