/*
 * Fills one group's grid with second-level categories, showing each item's title and an icon
 * resolved by QUtils.getImageResourceId from its icon field. An item whose id is "-1" acts as an
 * add entry that starts ClassicManagerAddActivity with extras describing the parent group. Taps on
 * any other item go to ClassicAdapter.Callback with the parent bean, the tapped bean and the group
 * position. The context, parent bean, group position and bill type are all handed in by
 * ClassicAdapter each time it binds a child row.
 */
package com.pro.qianfuren.main.classic.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.qianfuren.R
import com.pro.qianfuren.main.classic.ClassicManagerAddActivity
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QUtils

class ClassicGridAdapter(private val mContext: Context,
                         private var mFirstClassicBean: CommonClassicBean?,
                         private var mFirstGroupPosition: Int?,
                         private val mData: ArrayList<CommonClassicBean>,
                         private var mType: Int?,
                         private var mCallback: ClassicAdapter.Callback?) : RecyclerView.Adapter<ClassicGridAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(container: ViewGroup, type: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_classic_grid, container, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 二级分类bean
        val bean: CommonClassicBean = mData[position]

        val textView = holder.itemView.findViewById<TextView>(R.id.tv_title)
        textView?.text = bean.title

        holder.itemView.findViewById<ImageView>(R.id.image_classic)?.setImageResource(
            QUtils.getImageResourceId(bean.icon)
        )
        /**
         *  id 为 -1 时是“添加”项，点击跳转到添加分类页面
         */
        if (bean.id == "-1") {
            // The extras carry the parent bean, a fixed value 1, the bill type and the group
            // position.
            holder.itemView.setOnClickListener(View.OnClickListener {
                val intent = Intent(mContext, ClassicManagerAddActivity::class.java)
                intent.putExtra("key_common_classic_bean", mFirstClassicBean)
                intent.putExtra("key_common_classic_type", 1)
                intent.putExtra("key_common_classic_bill_type", mType)
                intent.putExtra("key_common_classic_bean_position", mFirstGroupPosition)
                mContext.startActivity(intent)
            })
        } else {
            // Each listener captures the bean of its own row, so a reused view always reports the
            // item it was last bound to.
            holder.itemView.setOnClickListener(View.OnClickListener {
                mCallback?.onSecondClassicClick(mFirstClassicBean, bean, mFirstGroupPosition)
            })
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    /**
     * Item ids equal positions, so an item's id changes whenever items before it are added or
     * removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    }
}
