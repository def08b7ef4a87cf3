/*
 * Adapter that feeds a RecyclerView with one card per ConsumeBean in the given list, inflating
 * item_home_consume for each row. Binding sets the card title from the bean and picks a style by
 * position. It then wires the edit area to open a HomeDetailBottomDialog. Last, it refills the
 * card's ll_container with DetailRecordItemLayout rows whose titles and amounts are fixed in code
 * per position, not taken from the bean. The list is held by reference, so the item count follows
 * its current size.
 */
package com.pro.qianfuren.utils.unused.home.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.pro.common.utils.L
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYScreenUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.utils.time.TimeMathSystemMethod
import com.pro.qianfuren.R
import com.pro.qianfuren.main.detail.widget.DetailRecordItemLayout
import com.pro.qianfuren.utils.unused.home.HomeDetailBottomDialog
import com.pro.qianfuren.utils.unused.home.bean.ConsumeBean

import java.util.Date

class HomeConsumeAdapter : RecyclerView.Adapter<HomeConsumeAdapter.MyViewHolder> {

    private var mContext: Context
    private var data = ArrayList<ConsumeBean>()
    /**
     * Captured once when the adapter is built, so day counts measure from that moment, not from
     * bind time.
     */
    private var mCurDate: Date = Date()
    private var eachWidth = 0

    constructor(mContext: Context, data: ArrayList<ConsumeBean>) {
        this.mContext = mContext
        this.data = data
        // A fifth of the screen width after 32dp is removed; e.g. with WIDTH 1080 and dp2px(32)
        // returning 96, (1080 - 96) / 5 gives 196 after integer division.
        eachWidth = (XYScreenUtil.WIDTH - XYDisplayUtil.dp2px(32)) / 5
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.item_home_consume, parent, false)
        return MyViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bean: ConsumeBean = data[position]
        holder.itemView.findViewById<TextView>(R.id.tv_title).text = (bean.title)
        // The first two positions get one style and every later position gets the other.
        if (position < 2) {
            setNormalStyle(holder)
        } else {
            setLastedStyle(holder)
        }

        // The listener is set again on every bind, replacing the one from the row this holder
        // showed before; the safe call skips a card with no rl_edit view.
        holder.itemView.findViewById<RelativeLayout>(R.id.rl_edit)?.setOnClickListener { HomeDetailBottomDialog(mContext).show() }
        initRecycleView(holder, position)
    }

    @SuppressLint("SetTextI18n")
    private fun initRecycleView(holder: MyViewHolder, position: Int) {
        // Holders are reused, so rows added for an earlier position must be cleared first or they
        // would pile up in the container.
        holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.removeAllViews()

        when (position) {
            0 -> {
                var itemLayout = DetailRecordItemLayout(mContext)
                itemLayout.setTitle("吃饭1")
                itemLayout.setRightTopText("30")
                holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)

                itemLayout = DetailRecordItemLayout(mContext)
                itemLayout.setTitle("逛街1")
                itemLayout.setRightTopText("200.6")
                holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)

                itemLayout = DetailRecordItemLayout(mContext)
                itemLayout.setTitle("红包1")
                itemLayout.setRightTopText("50")
                holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)
            }
            1 -> {
                var itemLayout = DetailRecordItemLayout(mContext)
                itemLayout.setTitle("晚上请客2")
                itemLayout.setRightTopText("288.5")
                holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)

                itemLayout = DetailRecordItemLayout(mContext)
                itemLayout.setTitle("奶茶2")
                itemLayout.setRightTopText("49.6")
                holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)

                itemLayout = DetailRecordItemLayout(mContext)
                itemLayout.setTitle("买饺子2")
                itemLayout.setRightTopText("20.9")
                holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)
            }
            else -> {
                // The do-while checks after each pass, so i runs from 1 to 21 and any position
                // from 2 on gets 21 × 3 = 63 rows.
                var i = 0
                do {
                    i++
                    var itemLayout = DetailRecordItemLayout(mContext)
                    itemLayout.setTitle("买零食3")
                    itemLayout.setRightTopText("60")
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)

                    itemLayout = DetailRecordItemLayout(mContext)
                    itemLayout.setTitle("购买线上课程3")
                    itemLayout.setRightTopText("500")
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)

                    itemLayout = DetailRecordItemLayout(mContext)
                    itemLayout.setTitle("矿泉水3")
                    itemLayout.setRightTopText("2.00")
                    holder.itemView.findViewById<LinearLayout>(R.id.ll_container)?.addView(itemLayout)
                } while (i <= 20)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setLastedStyle(holder: MyViewHolder) {
    }

    @SuppressLint("SetTextI18n")
    private fun setNormalStyle(holder: MyViewHolder) {
    }

    /**
     * Returns the whole days between mCurDate and the bean's formateTime, rounding a partial day
     * up.
     */
    private fun getRemineDay(bean: ConsumeBean?): Int {
        var day = 0
        var hour = 0
        var minute = 0
        var second = 0

        TimeFormatUtil.formatDate(mCurDate, "yyyy-MM-dd HH:mm:ss")
        val realDate = TimeMathSystemMethod.strToDate(bean?.formateTime)
        L.v("book_tag", "mCurDate=" + mCurDate + "       realDate=" + realDate)

        // results is read as day, hour, minute and second at indices 0 to 3.
        val results = TimeMathSystemMethod.remianTime(mCurDate, realDate)
        day = results[0];
        hour = results[1];
        minute = results[2];
        second = results[3];

        // any leftover part of a day counts as a whole day
        if (hour > 0 || minute > 0 || second > 0) {
            // For example, 2 days, 3 hours and 0 minutes left gives 3.
            day++;
        }
        L.v(
            "book_tag",
            "day = " + day + "    hour=" + hour + "    minute=" + minute + "    second=" + second
        )
        return day
    }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * The id is just the position, so it moves with the row rather than staying with the bean.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {

    }

}
