/*
 * Shows the categories of one bill type for the currently selected book in an expandable recycler
 * view and keeps them in step with local storage. refreshData copies LocalClassicManager.getAll
 * into mClassicFirstLevel, which the ClassicAdapter is built on. Tapping a first- or second-level
 * row opens an operation dialog: modify starts ClassicManagerModifyActivity, and delete removes
 * the entry from storage and from the in-memory list. Edits arrive back as
 * EventClassicManagerRefreshSelectSecondLevel bus events, which patch mClassicFirstLevel and
 * notify the adapter. Deletions and events index the stored list and the in-memory list with the
 * same position, so both must keep the same order.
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

class ClassicConsumeFragment : BaseFragment() {

    /**
     * No code here assigns it, so it stays 0; onEvent drops events whose bill_type differs, and
     * every storage read and write is keyed by it.
     */
    private var mBillType = 0
    private var mContext: FragmentActivity? = null
    /**
     * Cached so that onCreateView inflates only once per fragment instance; later calls return the
     * same view without reloading data.
     */
    private var mView: View? = null

    private var mAdapter: ClassicAdapter? = null

    /**
     * Handed to ClassicAdapter as its group list; onEvent and the delete methods edit it in place
     * and then call the adapter's notify methods rather than building a new adapter.
     */
    private val mClassicFirstLevel: java.util.ArrayList<CommonClassicBean>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
        // Registered here and unregistered in onDestroy, so events reach this fragment even while
        // it has no view; mAdapter is then null, so the list changes but no notify call runs.
        XYEventBusUtil.register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_classic, container, false)
            init()
            refreshData()
        }
        return mView
    }

    private fun init() {
    }

    // 初始化数据
    private fun refreshData() {
        // Cleared first so a repeated call does not append the stored categories a second time.
        if (mClassicFirstLevel != null) mClassicFirstLevel.clear()
        val curBookId = LocalBookManager.getCurSelectBookId()
        val oldLevel = LocalClassicManager.getAll(curBookId, mBillType)
        if (oldLevel != null) {
            for (bean in oldLevel) {
                if (mClassicFirstLevel == null) continue
                mClassicFirstLevel.add(bean)
            }
        }
        L.v(TAG, "获取的分类数据:: " + XYGsonUtil.getInstance().toJson(mClassicFirstLevel))
        // A new adapter is built on every call and replaces any earlier one on the recycler view.
        mAdapter = ClassicAdapter(mContext, mClassicFirstLevel, mBillType, object : ClassicAdapter.Callback {
            override fun onFirstClassicClick(firstClassicBean: CommonClassicBean?, groupPosition: Int?) {
                showFirstOperationDlg(firstClassicBean, groupPosition)
            }

            override fun onSecondClassicClick(firstClassicBean: CommonClassicBean?,
                                              secondClassicBean: CommonClassicBean?,
                                              groupPosition: Int?) {
                showSecondOperationDlg(firstClassicBean, secondClassicBean, groupPosition)
            }
        })
        // If the layout has no recycle_view, both lookups return null and no layout manager or
        // adapter is set.
        mView?.findViewById<ExpandableRecyclerView>(R.id.recycle_view)?.layoutManager = LinearLayoutManager(mContext)
        mView?.findViewById<ExpandableRecyclerView>(R.id.recycle_view)?.adapter = mAdapter
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 事件
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Subscribe
    fun onEvent(bean: EventClassicManagerRefreshSelectSecondLevel) {
        // Both bill types may share this event, so each fragment acts only on its own.
        if (bean.bill_type != mBillType) return
        val groupPosition = bean.group_position
        // type selects the level (0 first, 1 second); operation 0 with type 0 means a new
        // first-level category, which is appended as the last group.
        if (bean.type == 0 && bean.operation == 0) {
            // 新增一级分类, 更新 这个一级分类之前的所有分类, positionStart=上个最后一个分类的下一个位置, item内容个数,
            mClassicFirstLevel?.add(bean.firstClassicBean!!)
            // With 4 groups before the add, size is 5 and the new group's index is 4.
            val group_adapter_posi = mClassicFirstLevel?.size!! - 1
            mAdapter?.getGroupAdapterPosition(group_adapter_posi)
            mAdapter?.notifyGroupInserted(mClassicFirstLevel?.size!! - 1)
            // With 5 groups this is notifyItemRangeChanged(3, 4): start at the group before the
            // new one and refresh 4 rows.
            mAdapter?.notifyItemRangeChanged(mClassicFirstLevel.size - 2, mClassicFirstLevel.size - 1)
        } else if (bean.type == 0) {
            // 修改了某个一级分类, 更新这个分类的名字和图标
            mClassicFirstLevel?.get(groupPosition!!)?.title = bean.firstClassicBean?.title
            mClassicFirstLevel?.get(groupPosition!!)?.icon = bean.firstClassicBean?.icon
            // groupPosition must be non-null here; the !! throws otherwise. Title and icon are
            // copied onto the existing bean, so the adapter keeps the same object.
            mAdapter?.notifyItemChanged(groupPosition!!)
            // 修改某个分类需要刷新title和二级分类
            mAdapter?.run {
                notifyGroupChange(groupPosition!!)
                notifyChildChange(groupPosition!!, 0)
            }
            // 如果增加二级分类时, 刷新二级分类
        } else if (bean.type == 1) {
            // The children are cleared and reloaded from storage instead of patched. If no stored
            // entry has this group's id, the group is left with no children. The operation value
            // is not checked for type 1.
            mClassicFirstLevel?.get(groupPosition!!)?.secondClassicList?.clear()
            val allHistoryClassic = LocalClassicManager.getAll(LocalBookManager.getCurSelectBookId(), mBillType)
            if (allHistoryClassic != null) {
                for (classicBean in allHistoryClassic) {
                    // 把本地保存的该一级分类的二级分类重新加入内存列表
                    if (classicBean?.id == mClassicFirstLevel!![groupPosition!!].id && classicBean != null)
                        for (classic in classicBean.secondClassicList.orEmpty()) {
                            mClassicFirstLevel!![groupPosition!!]?.secondClassicList?.add(classic)
                        }
                }
            }
            // 如果增加二级分类时, 刷新二级分类
            mAdapter?.run {
                notifyItemChanged(groupPosition!!)
                notifyGroupChange(groupPosition!!)
                notifyChildChange(groupPosition!!, 0)
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 操作弹窗
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    private fun showFirstOperationDlg(firstClassicBean: CommonClassicBean?, groupPosition: Int?) {
        val dialog = ClassicFirstOperationDialog(mContext, ClassicFirstOperationDialog.getBuilder(), object : ClassicFirstOperationDialog.Callback {
            override fun toSecondClassic(dialog: ClassicFirstOperationDialog) {
            }

            override fun toModify(dialog: ClassicFirstOperationDialog) {
                val intent = Intent(mContext, ClassicManagerModifyActivity::class.java)
                intent.putExtra("key_common_classic_bean", firstClassicBean)
                // Level code 0 here and 1 in the second-level dialog use the same values as
                // onEvent's type field.
                intent.putExtra("key_common_classic_type", 0)
                intent.putExtra("key_common_classic_bill_type", mBillType)
                intent.putExtra("key_common_classic_bean_position", groupPosition)
                mContext?.startActivity(intent)
            }

            override fun toDelete(dialog: ClassicFirstOperationDialog) {
                // 移除当前分类并从内存中移出
                deleteFirstClassic(firstClassicBean)
            }

            override fun toShowRecord(dialog: ClassicFirstOperationDialog) {
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun showSecondOperationDlg(firstClassicBean: CommonClassicBean?, secondClassicBean: CommonClassicBean?, groupPosition: Int?) {
        val dialog = ClassicSecondOperationDialog(mContext, ClassicSecondOperationDialog.getBuilder(), object : ClassicSecondOperationDialog.Callback {
            override fun toFirstClassic(dialog: ClassicSecondOperationDialog) {
            }

            override fun toMoveOtherClassic(dialog: ClassicSecondOperationDialog) {
            }

            override fun toModify(dialog: ClassicSecondOperationDialog) {
                val intent = Intent(mContext, ClassicManagerModifyActivity::class.java)
                intent.putExtra("key_common_classic_bean", firstClassicBean)
                intent.putExtra("key_common_classic_second_bean", secondClassicBean)
                intent.putExtra("key_common_classic_bill_type", mBillType)
                intent.putExtra("key_common_classic_type", 1)
                intent.putExtra("key_common_classic_bean_position", groupPosition)
                mContext?.startActivity(intent)
            }

            override fun toDelete(dialog: ClassicSecondOperationDialog) {
                // 移除当前分类并从内存中移出
                deleteSecondClassic(firstClassicBean, secondClassicBean, groupPosition)
            }

            override fun toShowRecord(dialog: ClassicSecondOperationDialog) {
            }
        })
        dialog.setCancelable(true)
        dialog.show()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 删除分类
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Suppress("MemberVisibilityCanBePrivate")
    private fun deleteFirstClassic(firstClassicBean: CommonClassicBean?) {
        // The book id comes from getCurSelectedBook()?.id here, while the other methods use
        // getCurSelectBookId().
        val bookId = LocalBookManager.getCurSelectedBook()?.id
        val oldLevel = LocalClassicManager.getAll(bookId, mBillType)
        // position ends as the index of the first stored entry whose title matches. With stored
        // titles [A, B, C] and B deleted, it goes 0, 1 and the loop breaks at 1.
        var position = -1
        L.v("删除前:: " + XYGsonUtil.getInstance().toJson(oldLevel))
        // The !! throws if storage returns null for this book and bill type.
        val iterator = oldLevel!!.iterator()
        while (iterator.hasNext()) {
            position++
            val bean = iterator.next()
            if (bean.title == firstClassicBean?.title) {
                iterator.remove()
                break
            }
        }
        L.v("删除后:: " + "位置-> " + position + "    内容-> " + XYGsonUtil.getInstance().toJson(oldLevel) + "   ")
        // The shortened list is written back before the in-memory list changes.
        LocalClassicManager.put(bookId, mBillType, oldLevel)
        // The group's rows go with it (its child row too when expanded); the adapter looks up their positions.
        val childCount = mAdapter?.getChildCount(position) ?: 0
        // Uses the index found in the stored list, relying on mClassicFirstLevel being in the same
        // order.
        mClassicFirstLevel?.removeAt(position)
        // The child count is read before removeAt, because afterwards position refers to a
        // different group.
        mAdapter?.notifyGroupRemoved(position, childCount)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private fun deleteSecondClassic(firstClassicBean: CommonClassicBean?,
                                    secondClassicBean: CommonClassicBean?,
                                    groupPosition: Int?) {
        val bookId = LocalBookManager.getCurSelectBookId()
        // delete second classic  -> 内存和本地同时删除
        val allHistoryClassic = LocalClassicManager.getAll(bookId, mBillType)
        if (allHistoryClassic != null) {
            // index is the stored position and is reused as the in-memory position of the same
            // first-level category.
            for ((index, classicBean) in allHistoryClassic.withIndex()) {
                if (classicBean?.id == firstClassicBean?.id) {
                    // 删除本地的二级分类
                    val secondClassicList = classicBean?.secondClassicList
                    // Removes the child by title from the stored list. The next call removes it
                    // from the in-memory list, which is a separate object.
                    LocalClassicManager.deleteSecondClassic(secondClassicBean?.title, secondClassicList)
                    // 删除内存中的二级分类
                    LocalClassicManager.deleteSecondClassic(secondClassicBean?.title, mClassicFirstLevel!![index].secondClassicList)
                    // 保存到本地
                    LocalClassicManager.put(bookId, mBillType, allHistoryClassic)
                }
            }
        }
        // 刷新这个一级分类的内容
        mAdapter?.run {
            // groupPosition comes from the adapter callback; the !! throws if it is null. The
            // group row and its children are refreshed because both show the child list.
            notifyItemChanged(groupPosition!!)
            notifyGroupChange(groupPosition!!)
            notifyChildChange(groupPosition!!, 0)
        }
    }

    override fun onDestroy() {
        // Any exception from unregistering is only printed, so super.onDestroy still runs.
        try {
            XYEventBusUtil.unregister(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }
}
