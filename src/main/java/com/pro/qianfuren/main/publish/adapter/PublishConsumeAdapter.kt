/*
 * Shows first-level categories in rows of up to five tappable slots, and under one row a
 * five-column grid of second-level entries. A tap on a slot updates the selected and
 * showSubClassic flags in the shared row list, stores the tapped row, slot and bean, and posts a
 * selection event and a position event carrying the icon's window coordinates. It then rebinds
 * every row, so highlighting and grid visibility are recomputed from the stored state. Before any
 * tap, highlighting comes from each bean's own selected flag. A tap in the grid posts only the
 * position event, marked as second level.
 */
package com.pro.qianfuren.main.publish.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.event.EventBeisaierPosition
import com.pro.qianfuren.main.base.event.EventPublishSelectClassic
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.main.publish.bean.CommonClassicFirstQianJiBeanWrapper
import com.pro.qianfuren.main.publish.bean.PublishParam
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils

/**
 * mDataList is the caller's own list, and this adapter changes the selected and showSubClassic
 * flags on its beans in place, so the caller sees those changes.
 */
class PublishConsumeAdapter(
    private val mContext: Context,
    private val mDataList: ArrayList<CommonClassicFirstQianJiBeanWrapper>,
    private var mParam: PublishParam?
) : RecyclerView.Adapter<PublishConsumeAdapter.MyViewHolder>() {

    /**
     * Holds the grid adapter built by the latest bind that showed a grid; each such bind replaces
     * it.
     */
    private var mAppListAdapter: PublishConsumeGridAdapter? = null
    /**
     * Row index of the last tapped slot, or -1 before any tap; handleArrow compares it with each
     * row while binding.
     */
    private var mCurClickPosition: Int? = -1

    /**
     * First-level bean of the last tapped slot; its children fill the grid, whichever row is
     * showing it.
     */
    private var mCurClickBean: CommonClassicBean? = null

    fun setInitPosition() {
    }

    /**
     * One list reused by every grid bind: it is cleared and refilled each time a row with
     * showSubClassic is bound.
     */
    private val mAppList: ArrayList<CommonClassicBean> = ArrayList()

    /**
     * Slot index (0 to 4) of the last tapped slot within its row, or -1 before any tap; with
     * mCurClickPosition it picks the one highlighted slot.
     */
    private var mCurClickLineItemIndex: Int? = -1

    private var listener: ClickListener? = null

    interface ClickListener {
        fun add(position: Int)
    }

    /**
     * Stores the listener, replacing any listener set earlier.
     */
    fun setListener(listener: ClickListener) {
        this.listener = listener
    }


    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_publish_consume, container, false)
        return MyViewHolder(itemView)
    }

    /**
     * The reset above the loop is needed because row views are recycled: a view that last showed
     * five slots must not keep stale slots for a shorter row. Slot 0 is never hidden.
     */
    override fun onBindViewHolder(holder: MyViewHolder, lineIndex: Int) {
        val oneLineBean = mDataList[lineIndex]
        // Only indexes 0 to 4 are bound, matching the five slots in item_publish_consume. Extra
        // beans are ignored, and slots 1 to 4 with no bean are hidden.
        listOf(R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.ll_4).forEach { holder.itemView?.findViewById<RelativeLayout>(it)?.visibility = View.INVISIBLE }
        // Each case repeats the same steps for its slot. handleArrow runs before setInitTag, so
        // before the first tap the bean's selected flag has the final say over the highlight.
        oneLineBean?.mList_5_ClassicBean?.forEachIndexed { index, lineEachItemBean ->
            when (index) {
                0 -> {
                    holder.itemView?.findViewById<TextView>(R.id.tv_name0)?.text = lineEachItemBean?.title
                    holder.itemView?.findViewById<ImageView>(R.id.image_tag0)?.setImageResource(QUtils.getImageResourceId(lineEachItemBean?.icon!!))
                    handleArrow(lineEachItemBean, holder.itemView?.findViewById(R.id.ll_0), holder.itemView?.findViewById(R.id.image_more0), holder.itemView?.findViewById(R.id.image_arrow0), lineIndex, 0)
                    setInitTag(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.ll_0), holder.itemView?.findViewById(R.id.image_arrow0), holder.itemView?.findViewById(R.id.image_tag0), lineIndex, index)
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_0)?.setOnClickListener {
                        setTagListener(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.image_tag0), lineIndex, index)
                    }
                    // Returning true consumes the long press, so the click listener does not also
                    // fire.
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_0)?.setOnLongClickListener {
                        JumpUtils.goClassicManagerActivity(mContext)
                        true
                    }
                }
                1 -> {
                    holder.itemView?.findViewById<TextView>(R.id.tv_name1)?.text = lineEachItemBean?.title
                    holder.itemView?.findViewById<ImageView>(R.id.image_tag1)?.setImageResource(QUtils.getImageResourceId(lineEachItemBean?.icon))
                    handleArrow(lineEachItemBean, holder.itemView?.findViewById(R.id.ll_1), holder.itemView?.findViewById(R.id.image_more1), holder.itemView?.findViewById(R.id.image_arrow1), lineIndex, 1)
                    setInitTag(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.ll_1), holder.itemView?.findViewById(R.id.image_arrow1), holder.itemView?.findViewById(R.id.image_tag1), lineIndex, index)
                    // Made visible again after the reset above the loop, because this slot has a
                    // bean.
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_1)?.visibility = View.VISIBLE
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_1)?.setOnClickListener {
                        setTagListener(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.image_tag1), lineIndex, index)
                    }
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_1)?.setOnLongClickListener {
                        JumpUtils.goClassicManagerActivity(mContext)
                        true
                    }
                }
                2 -> {
                    holder.itemView?.findViewById<TextView>(R.id.tv_name2)?.text = lineEachItemBean?.title
                    holder.itemView?.findViewById<ImageView>(R.id.image_tag2)?.setImageResource(QUtils.getImageResourceId(lineEachItemBean?.icon))
                    handleArrow(lineEachItemBean, holder.itemView?.findViewById(R.id.ll_2), holder.itemView?.findViewById(R.id.image_more2), holder.itemView?.findViewById(R.id.image_arrow2), lineIndex, 2)
                    setInitTag(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.ll_2), holder.itemView?.findViewById(R.id.image_arrow2), holder.itemView?.findViewById(R.id.image_tag2), lineIndex, index)
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_2)?.visibility = View.VISIBLE
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_2)?.setOnClickListener {
                        setTagListener(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.image_tag2), lineIndex, index)
                    }
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_2)?.setOnLongClickListener {
                        JumpUtils.goClassicManagerActivity(mContext)
                        true
                    }
                }
                3 -> {
                    holder.itemView?.findViewById<TextView>(R.id.tv_name3)?.text = lineEachItemBean?.title
                    holder.itemView?.findViewById<ImageView>(R.id.image_tag3)?.setImageResource(QUtils.getImageResourceId(lineEachItemBean?.icon))
                    handleArrow(lineEachItemBean, holder.itemView?.findViewById(R.id.ll_3), holder.itemView?.findViewById(R.id.image_more3), holder.itemView?.findViewById(R.id.image_arrow3), lineIndex, 3)
                    setInitTag(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.ll_3), holder.itemView?.findViewById(R.id.image_arrow3), holder.itemView?.findViewById(R.id.image_tag3), lineIndex, index)
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_3)?.visibility = View.VISIBLE
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_3)?.setOnClickListener {
                        setTagListener(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.image_tag3), lineIndex, index)
                    }
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_3)?.setOnLongClickListener {
                        JumpUtils.goClassicManagerActivity(mContext)
                        true
                    }
                }
                4 -> {
                    holder.itemView?.findViewById<TextView>(R.id.tv_name4)?.text = lineEachItemBean?.title
                    holder.itemView?.findViewById<ImageView>(R.id.image_tag4)?.setImageResource(QUtils.getImageResourceId(lineEachItemBean?.icon))
                    handleArrow(lineEachItemBean, holder.itemView?.findViewById(R.id.ll_4), holder.itemView?.findViewById(R.id.image_more4), holder.itemView?.findViewById(R.id.image_arrow4), lineIndex, 4)
                    setInitTag(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.ll_4), holder.itemView?.findViewById(R.id.image_arrow4), holder.itemView?.findViewById(R.id.image_tag4), lineIndex, index)
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_4)?.visibility = View.VISIBLE
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_4)?.setOnClickListener {
                        setTagListener(oneLineBean, lineEachItemBean, holder.itemView?.findViewById(R.id.image_tag4), lineIndex, index)
                    }
                    holder.itemView?.findViewById<RelativeLayout>(R.id.ll_4)?.setOnLongClickListener {
                        JumpUtils.goClassicManagerActivity(mContext)
                        true
                    }
                }
            }
        }
        // The grid is filled from mCurClickBean, not from this row's own beans. Before any tap
        // that bean is null, so a row flagged from its data shows an empty grid.
        if (oneLineBean?.showSubClassic == true) {
            holder.itemView?.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.visibility = View.VISIBLE
            initAppListRecycleView(holder, mCurClickBean, mCurClickLineItemIndex)
        } else {
            holder.itemView?.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.visibility = View.GONE
        }
    }

    /**
     * Acts only before the first tap. A null selected counts as selected, because the test is !=
     * 0.
     */
    private fun setInitTag(oneLineBean: CommonClassicFirstQianJiBeanWrapper?, lineEachItemBean: CommonClassicBean?, bg: RelativeLayout?, arrow: ImageView?, imageView: ImageView?, lineIndex: Int?, lineItemIndex: Int?) {
        // Once a tap has stored a row and slot, this returns at once and leaves the state
        // handleArrow set.
        if (mCurClickPosition != -1 || mCurClickLineItemIndex != -1) return
        if (lineEachItemBean?.selected != 0) {
            arrow?.visibility = View.VISIBLE
            bg?.setBackgroundResource(R.drawable.shape_public_first_classci_manager_selected)
        } else {
            arrow?.visibility = View.INVISIBLE
            bg?.setBackgroundResource(R.drawable.shape_public_first_classci_manager_normal_transparent)
        }
    }

    /**
     * Example: tapping unselected slot 2 of row 1 clears every selected flag, selects that bean
     * and opens only row 1's grid, then stores row 1 and slot 2. Tapping it again takes the else
     * branch and flips row 1's grid closed, while the slot stays highlighted.
     */
    private fun setTagListener(oneLineBean: CommonClassicFirstQianJiBeanWrapper?, lineEachItemBean: CommonClassicBean?, imageView: ImageView?, lineIndex: Int?, lineItemIndex: Int?) {
        if (lineEachItemBean?.selected == 0) {
            // Clears every slot in every row, so this bean ends up the only selected one.
            mDataList.forEach {
                it?.mList_5_ClassicBean?.forEach {
                    it?.selected = 0
                }
            }
            lineEachItemBean?.selected = 1
            mDataList.forEach {
                it.showSubClassic = false
            }
            oneLineBean?.showSubClassic = true
        } else {
            // Selected (or null) bean: other rows' grids close, and this row's grid toggles open
            // or closed.
            lineEachItemBean?.selected = 1
            mDataList.forEachIndexed { index, circleCommonBean ->
                if (lineIndex == null || index != lineIndex) circleCommonBean.showSubClassic = false
            }
            oneLineBean?.showSubClassic = oneLineBean?.showSubClassic != true
        }
        // handleArrow reads these three fields when the rows are rebound below.
        mCurClickPosition = lineIndex

        mCurClickBean = lineEachItemBean
        mCurClickLineItemIndex = lineItemIndex!!
        // The selection event goes out before the position event, and both are posted before the
        // views are rebound.
        postSelected(lineEachItemBean)
        // The tapped slot's icon view supplies the coordinates, and the slot index within the row
        // is passed as index.
        startAnim(0, lineEachItemBean, null, -999999, imageView, QUtils.getImageResourceId(lineEachItemBean?.icon), lineItemIndex)
        // Rebinds every row, because flags in other rows may have changed along with this one.
        notifyDataSetChanged()
    }

    /**
     * Example: a bean with one child hides image_more, and a bean with two children shows it. A
     * null list counts as size 0.
     */
    private fun handleArrow(classicBean: CommonClassicBean?, bg: RelativeLayout?, image_more: ImageView?, arrow: ImageView?, position: Int?, lineItemIndex: Int?) {
        // Highlights only the slot whose row and slot index both match the last tap. Before any
        // tap both are -1, so no slot matches.
        if (mCurClickPosition == position && mCurClickLineItemIndex == lineItemIndex) {
            arrow?.visibility = View.VISIBLE
            bg?.setBackgroundResource(R.drawable.shape_public_first_classci_manager_selected)
        } else {
            arrow?.visibility = View.INVISIBLE
            bg?.setBackgroundResource(R.drawable.shape_public_first_classci_manager_normal_transparent)
        }
        if ((classicBean?.secondClassicList?.size ?: 0) > 1) {
            image_more?.visibility = View.VISIBLE
        } else {
            image_more?.visibility = View.GONE
        }
    }

    /**
     * Only taps on first-level slots send this event. Grid taps send only the position event.
     */
    private fun postSelected(selectClassic: CommonClassicBean?) {
        val eventBus = EventPublishSelectClassic()
        eventBus.mCurClassicFirstQianJiBean = selectClassic
        XYEventBusUtil.post(eventBus)
    }

    private fun initAppListRecycleView(holder: MyViewHolder?, curClickBean: CommonClassicBean?, index: Int?) {
        // The list is rebuilt on every bind of a row with showSubClassic, because the grid may now
        // belong to another first-level bean.
        mAppList.clear()
        curClickBean?.secondClassicList?.forEach {
            // Children whose id is "-1" are left out. The kept beans get selected reset to 0 on
            // the shared objects, so each rebind clears their flags.
            if (it?.id != "-1") {
                it?.selected = 0
                mAppList.add(it)
            }
        }

        // Five columns laid out vertically.
        val manager = GridLayoutManager(mContext, 5, GridLayoutManager.VERTICAL, false)
        holder?.itemView?.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.setHasFixedSize(true)
        // Every bind builds a new grid adapter over the shared mAppList.
        mAppListAdapter = PublishConsumeGridAdapter(mContext, mAppList).apply {
            setListener(object : PublishConsumeGridAdapter.ClickListener {
                override fun onClick(location: ImageView, curSecondClassicIndex: Int, curSecondClassicBean: CommonClassicBean?) {
                    // The first-level bean and slot index are the ones captured at bind time. The
                    // tapped grid cell supplies the coordinates and its own index.
                    startAnim(1, curClickBean, curSecondClassicBean, curSecondClassicIndex, location, QUtils.getImageResourceId(curSecondClassicBean?.icon), index!!)
                }
            })
        }
        holder?.itemView?.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.layoutManager = manager
        holder?.itemView?.findViewById<RecyclerView>(R.id.ryc_gridview_output)?.adapter = mAppListAdapter
    }

    /**
     * classicLevel 0 一级分类，1 二级分类
     * curSecondClassicIndex 为 -999999 表示一级分类，否则为二级分类的 index（从 0 开始）
     */
    private fun startAnim(classicLevel: Int, curFirstClassicBean: CommonClassicBean?, curSecondClassicBean: CommonClassicBean?, curSecondClassicIndex: Int, view: ImageView?, drawable: Int, index: Int) {
        // If view is null, the array keeps its initial zeros and the event carries (0, 0).
        val location = IntArray(2)
        view?.getLocationInWindow(location)    //获取在当前窗口内的绝对坐标
        L.v("book_tag", "屏幕中的位置:: " + location[0] + "    " + location[1])
        val eventBeisaierPosition = EventBeisaierPosition()
        eventBeisaierPosition.curFirstClassicBean = curFirstClassicBean //  一级分类
        eventBeisaierPosition.curSecondClassicBean = curSecondClassicBean // 二级分类
        eventBeisaierPosition.curSecondClassicIndex = curSecondClassicIndex //  二级分类的index
        // Null when no PublishParam was given.
        eventBeisaierPosition.bill_type = mParam?.bill_type
        eventBeisaierPosition.location.x = location[0].toFloat()
        eventBeisaierPosition.location.y = location[1].toFloat()
        // For both levels this is the first-level slot index within its row (0 to 4), not the row
        // index.
        eventBeisaierPosition.index = index
        eventBeisaierPosition.drawable = drawable
        eventBeisaierPosition.classic_level = classicLevel
        XYEventBusUtil.post(eventBeisaierPosition)
    }

    /**
     * Uses the adapter position as the id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * One row per wrapper in mDataList.
     */
    override fun getItemCount(): Int = mDataList.size

    /**
     * Keeps only the root view, so each bind looks up every child view with findViewById.
     */
    class MyViewHolder(item: View) : RecyclerView.ViewHolder(item)

}
