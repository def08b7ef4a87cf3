/*
 * Shows individual CommonBillItemBean records as item_record_detail rows. Each row carries the
 * category title and icon from the validateClassic values, the bill time formatted as
 * year-month-day hour:minute, and the price after a ¥ sign. Like RecordAdapter, it uses one view
 * type and reads the list it was given directly.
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
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.widget.LineHorProgressView

class RecordDetailAdapter(
    private val mContext: Context,
    private val mData: ArrayList<CommonBillItemBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mProgressView: LineHorProgressView? = null
    private var mHandler = Handler(Looper.getMainLooper())

    override fun onCreateViewHolder(container: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_record_detail, container, false)
        return BottomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = mData[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title)?.text = data.validateClassicTitle
        // time is expected to hold epoch milliseconds as a decimal string, the form
        // BillUtil.setData stores. A null time shows the current moment, while text that is not a
        // number makes toLong throw.
        val time = TimeFormatUtil.getTime(data.time?.toLong() ?: System.currentTimeMillis(), "yyyy-MM-dd HH:mm")
        holder.itemView.findViewById<TextView>(R.id.tv_title_desc)?.text = time
        holder.itemView.findViewById<TextView>(R.id.tv_percent)?.text = "¥ " + QUtils.getSimplePrice(data.price)
        holder.itemView.findViewById<ImageView>(R.id.image_tag)?.setImageResource(QUtils.getImageResourceId(data.validateClassicIcon))
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Ids equal positions, so they do not follow a bill when the list is reordered.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class BottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
