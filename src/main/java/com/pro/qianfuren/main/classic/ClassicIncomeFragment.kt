/*
 * Shows the current book's income categories as an expandable list of first-level groups with
 * second-level children, and keeps that list in step with local storage. onCreateView inflates
 * once and calls refreshData, which copies stored categories into mClassicFirstLevel and attaches
 * a new ClassicAdapter. Taps on a group or child open an operation dialog that either starts
 * ClassicManagerModifyActivity with the bean and group position or deletes the entry from storage
 * and from mClassicFirstLevel. Event-bus registration in onCreate is paired with unregistration in
 * onDestroy, and onEvent applies add, edit and reload events for this bill type.
 * mClassicFirstLevel is handed to the adapter and edited in place, with each edit followed by a
 * matching notify call.
 */
package com.pro.qianfuren.main.classic

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.pro.common.utils.L
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventClassicManagerRefreshSelectSecondLevel
import com.pro.qianfuren.main.classic.adapter.ClassicAdapter
import com.pro.qianfuren.main.classic.dlg.ClassicFirstOperationDialog
import com.pro.qianfuren.main.classic.dlg.ClassicSecondOperationDialog
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import com.pro.qianfuren.widget.expandablerecyclerview.ExpandableRecyclerView
import org.greenrobot.eventbus.Subscribe

/**
 * 收入分类
 */
class ClassicIncomeFragment : BaseFragment() {

    /**
     * Cached after the first inflate so later onCreateView calls return the same view.
     */
    private var mView: View? = null
    private var mContext: FragmentActivity? = null
    private var mAdapter: ClassicAdapter? = null

    /**
     * 当前账单分类类型 支出 or 收入
     */
    private var mBillType: Int = 1

    /**
     * Group index equals adapter group position, because refreshData appends in stored order and
     * adds go on the end; onEvent and both delete paths index it by position.
     */
    private var mClassicFirstLevel: ArrayList<CommonClassicBean>? = ArrayList()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the fragment has no activity or it is not a FragmentActivity.
        mContext = if (activity is FragmentActivity) activity as FragmentActivity else null
        // Registered here rather than with the view, so events are handled even before the view
        // exists.
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Only the first call loads data; a reused view keeps whatever the list held.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_classic, container, false)
            init()
            refreshData()
        }
        return mView
    }

    /**
     * Clears and refills the list, then builds a fresh adapter each call, so any earlier adapter
     * state is dropped.
     */
    private fun refreshData() {
        mClassicFirstLevel?.clear()
        val bookId = LocalBookManager.getCurSelectBookId()
        // A null result from storage leaves the list empty.
        LocalClassicManager.getAll(bookId, mBillType)?.let { list ->
            for (item in list) {
                mClassicFirstLevel?.add(item)
            }
        }

        L.v(TAG, "获取的分类数据:: " + XYGsonUtil.getInstance().toJson(mClassicFirstLevel))

        // The adapter supplies the group position, which is passed through the dialogs into the
        // modify activity's extras.
        mAdapter = ClassicAdapter(mContext, mClassicFirstLevel, mBillType, object : ClassicAdapter.Callback {
            override fun onFirstClassicClick(firstClassicBean: CommonClassicBean?, groupPosition: Int?) {
                showFirstOperationDlg(firstClassicBean, groupPosition)
            }

            override fun onSecondClassicClick(firstClassicBean: CommonClassicBean?, secondClassicBean: CommonClassicBean?, groupPosition: Int?) {
                showSecondOperationDlg(firstClassicBean, secondClassicBean, groupPosition)
            }
        })
        mView?.findViewById<ExpandableRecyclerView>(R.id.recycle_view)?.layoutManager = LinearLayoutManager(mContext)
        mView?.findViewById<ExpandableRecyclerView>(R.id.recycle_view)?.adapter = mAdapter
    }

    /**
     * Handles three cases: type 0 with operation 0 appends a new group, other type 0 events edit a
     * group's title and icon, and type 1 reloads one group's children. Any other type is ignored.
     */
    @Subscribe
    fun onEvent(bean: EventClassicManagerRefreshSelectSecondLevel) {
        // 为false时不执行
        if (bean.bill_type != mBillType) return

        // Required for edit and reload (the !! throws if null). The add branch shadows it with its
        // own index.
        val groupPosition = bean.group_position
        if (bean.type == 0 && bean.operation == 0) {
            // 新增分类
            mClassicFirstLevel?.add(bean.firstClassicBean!!)
            // The new group goes at the end. For example, with 5 groups the add makes size 6 and
            // index 5 is reported as inserted.
            var groupPosition = mClassicFirstLevel!!.size - 1
            mAdapter?.getGroupAdapterPosition(groupPosition)
            mAdapter?.notifyGroupInserted(mClassicFirstLevel!!.size - 1)
            mAdapter?.notifyItemRangeChanged(mClassicFirstLevel!!.size - 2, mClassicFirstLevel!!.size - 1)
        } else if (bean.type == 0) {
            // 分类图标名称修改
            mClassicFirstLevel?.get(groupPosition!!)?.title = bean.firstClassicBean?.title
            mClassicFirstLevel?.get(groupPosition!!)?.icon = bean.firstClassicBean?.icon
            // Title and icon were copied onto the existing entry in place, so its id and children
            // are kept. The item, group and first child are then refreshed.
            mAdapter?.notifyItemChanged(groupPosition!!)
            mAdapter?.notifyGroupChange(groupPosition!!)
            mAdapter?.notifyChildChange(groupPosition!!, 0)
        } else if (bean.type == 1) {
            // 加载二级分类
            mClassicFirstLevel?.get(groupPosition!!)?.secondClassicList?.clear()
            // Children are rebuilt from storage by matching the stored category id to this group's
            // id. If no id matches, the group is left with no children.
            val bookId = LocalBookManager.getCurSelectBookId()
            LocalClassicManager.getAll(bookId, mBillType)?.let { list ->
                list.forEach { item ->
                    if (item.id == mClassicFirstLevel!![groupPosition!!].id) {
                        item?.secondClassicList?.forEach { second ->
                            mClassicFirstLevel!![groupPosition]?.secondClassicList?.add(second)
                        }
                    }
                }
            }
            mAdapter?.notifyItemChanged(groupPosition!!)
            mAdapter?.notifyGroupChange(groupPosition!!)
            mAdapter?.notifyChildChange(groupPosition!!, 0)
        }
    }

    /**
     * Only modify and delete do anything. Modify sends type 0 with the first-level bean, bill type
     * and group position.
     */
    private fun showFirstOperationDlg(firstClassicBean: CommonClassicBean?, groupPosition: Int?) {
        val dialog = ClassicFirstOperationDialog(mContext, ClassicFirstOperationDialog.getBuilder(), object : ClassicFirstOperationDialog.Callback {
            override fun toModify(dialog: ClassicFirstOperationDialog) {
                val intent = Intent(mContext, ClassicManagerModifyActivity::class.java)
                intent.putExtra("key_common_classic_bean", firstClassicBean)
                intent.putExtra("key_common_classic_type", 0) // 0-> 一级分类  1-> 二级分类
                intent.putExtra("key_common_classic_bill_type", mBillType)
                intent.putExtra("key_common_classic_bean_position", groupPosition)
                mContext?.startActivity(intent)
            }

            override fun toSecondClassic(dialog: ClassicFirstOperationDialog) {
            }

            override fun toDelete(dialog: ClassicFirstOperationDialog) {
                deleteFirstClassic(firstClassicBean)
            }

            override fun toShowRecord(dialog: ClassicFirstOperationDialog) {
            }
        })

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Only modify and delete act. Modify sends type 1 with both beans so the activity can find the
     * child under its parent.
     */
    private fun showSecondOperationDlg(firstClassicBean: CommonClassicBean?, secondClassicBean: CommonClassicBean?, groupPosition: Int?) {
        val dialog = ClassicSecondOperationDialog(mContext, ClassicSecondOperationDialog.getBuilder(), object : ClassicSecondOperationDialog.Callback {
            override fun toModify(dialog: ClassicSecondOperationDialog) {
                val intent = Intent(mContext, ClassicManagerModifyActivity::class.java)
                intent.putExtra("key_common_classic_bean", firstClassicBean)
                intent.putExtra("key_common_classic_second_bean", secondClassicBean)
                intent.putExtra("key_common_classic_type", 1) // 0-> 一级分类  1-> 二级分类
                intent.putExtra("key_common_classic_bill_type", mBillType)
                intent.putExtra("key_common_classic_bean_position", groupPosition)
                mContext?.startActivity(intent)
            }

            override fun toFirstClassic(dialog: ClassicSecondOperationDialog) {
            }

            override fun toMoveOtherClassic(dialog: ClassicSecondOperationDialog) {
            }

            override fun toDelete(dialog: ClassicSecondOperationDialog) {
                deleteSecondClassic(firstClassicBean, secondClassicBean, groupPosition)
            }

            override fun toShowRecord(dialog: ClassicSecondOperationDialog) {
            }
        })

        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * 删除一级分类
     */
    private fun deleteFirstClassic(firstClassicBean: CommonClassicBean?) {
        // Matches the stored category by title, not id. position counts visited items, so it ends
        // on the removed index: deleting B from [A, B, C] gives 1.
        val bookId = LocalBookManager.getCurSelectedBook()?.id
        val dataList = LocalClassicManager.getAll(bookId, mBillType)
        var position = -1
        L.v("删除前:: " + XYGsonUtil.getInstance().toJson(dataList))
        // A null list from storage throws here.
        val iterator = dataList?.iterator()!!
        while (iterator.hasNext()) {
            position++
            val item = iterator.next()
            if (item.title == firstClassicBean?.title) {
                iterator.remove()
                break
            }
        }
        L.v("删除后:: 位置-> " + position + "    内容-> " + XYGsonUtil.getInstance().toJson(dataList) + "   ")
        // The shortened list is written back before the in-memory copy is changed.
        LocalClassicManager.put(bookId, mBillType, dataList)
        // Read before removal so the adapter knows how many child rows the group covered.
        val childCount = mAdapter?.getChildCount(position) ?: 0
        // Assumes storage order matches mClassicFirstLevel order, so the stored index also names
        // the in-memory group.
        mClassicFirstLevel?.removeAt(position)
        mAdapter?.notifyGroupRemoved(position, childCount)
    }

    /**
     * 删除二级分类
     */
    private fun deleteSecondClassic(firstClassicBean: CommonClassicBean?, secondClassicBean: CommonClassicBean?, groupPosition: Int?) {
        // Finds the parent by id, then removes the child by title from both the stored copy and
        // the in-memory group at the same index, and saves the whole list.
        val bookId = LocalBookManager.getCurSelectBookId()
        LocalClassicManager.getAll(bookId, mBillType)?.let { list ->
            for ((parent, bean) in list.withIndex()) {
                if (bean?.id == firstClassicBean?.id) {
                    val localList = bean?.secondClassicList
                    // 从存储中的数据删除
                    LocalClassicManager.deleteSecondClassic(secondClassicBean?.title, localList)
                    // 从内存中的数据删除
                    LocalClassicManager.deleteSecondClassic(secondClassicBean?.title, mClassicFirstLevel!![parent].secondClassicList)
                    // 保存数据到本地
                    LocalClassicManager.put(bookId, mBillType, list)
                }
            }
        }
        // Refreshes only the tapped group, using the position passed from the adapter callback.
        mAdapter?.notifyItemChanged(groupPosition!!)
        mAdapter?.notifyGroupChange(groupPosition!!)
        mAdapter?.notifyChildChange(groupPosition!!, 0)
    }

    private fun init() {
    }

    override fun onDestroy() {
        // Any exception from unregister is swallowed, so super.onDestroy() still runs.
        try {
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
