/*
 * Binds a list of CommonDetailBillBeanWrapper summaries into RecyclerView rows, with one
 * item_record_income layout per entry and no separate view types. onBindViewHolder looks up each
 * child view by id and fills in the period label, expense total, bill count, percentage text,
 * category icon and a progress bar. The list is held by reference, so callers that change it must
 * notify the adapter themselves.
 */
package com.pro.qianfuren.main.record.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.qianfuren.R
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.widget.LineHorProgressView
import com.pro.qianfuren.widget.LineHorTwoProgressView

class RecordAdapter(
    private val mContext: Context,
    private val mData: ArrayList<CommonDetailBillBeanWrapper>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mProgressView: LineHorProgressView? = null
    private var mHandler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(container: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_record_income, container, false)
        return BottomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = data.time_desc
        holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.text = "累计支出: ¥ " + data.total_price
        holder.itemView.findViewById<TextView>(R.id.tv_title_desc_value)?.text = "共消费" + data.count + "笔"
        // percent is a fraction: 0.25 is multiplied to 25 before formatting, and the % sign is
        // appended. A null percent stays null through times.
        holder.itemView.findViewById<TextView>(R.id.tv_percent)?.text = QUtils.getSimplePrice(data.percent?.times(100)) + "%"
        holder.itemView.findViewById<ImageView>(R.id.image_tag)?.setImageResource(QUtils.getImageResourceId(data.icon))

        val progressView = holder.itemView.findViewById<LineHorTwoProgressView>(R.id.progress_view_expend)
        // The progress is set without animation, so a row rebound while scrolling does not replay
        // the fill.
        progressView?.setPercentWithoutAnim(data.percent)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Ids are plain positions, so an item's id changes whenever items before it are inserted or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
