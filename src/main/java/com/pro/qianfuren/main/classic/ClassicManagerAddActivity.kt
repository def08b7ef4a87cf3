/*
 * Lets the user add a custom first-level category (type 0) or a second-level one under a given
 * parent (type 1), using a built-in category as the icon template. Intent extras pick the mode,
 * parent, bill type and position; the left list shows built-in first-level categories, and
 * choosing one rebuilds the right grid with its children through an EventBus event. Tapping a grid
 * item sets the template; saving rejects duplicate names, writes the category list for the current
 * book and bill type, posts a refresh event and closes.
 */
package com.pro.qianfuren.main.classic

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.gridmanager.GridSpacingItemDecoration
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventClassicManagerFirstClassic
import com.pro.qianfuren.main.base.event.EventClassicManagerRefreshSelectSecondLevel
import com.pro.qianfuren.main.publish.adapter.PublishClassicManagerLeftAdapter
import com.pro.qianfuren.main.publish.adapter.PublishClassicManagerRightAdapter
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import com.pro.qianfuren.utils.local.LocalClassicStaticDatas

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_classic_manager_add.*

import org.greenrobot.eventbus.Subscribe

class ClassicManagerAddActivity : BaseActivity() {

    private var mContext: Activity? = null
    private var mType: Int? = 0  // 0 添加一级分类，1 添加二级分类
    private var mBillType: Int? = 0  // 账目
    private var mFirstClassicBean: CommonClassicBean? = null

    /**
     * Template chosen in the right grid; save refuses to run until this is set, and its icon
     * becomes the icon of the new category.
     */
    private var mSecondClassicBean: CommonClassicBean? = null
    /**
     * Built-in second-level list, loaded lazily on the first right-grid build and reused for every
     * later filter.
     */
    private var mSecondList: ArrayList<CommonClassicBean>? = null
    /**
     * Defaults to -1 when the extra is absent; it is only forwarded as group_position in the
     * refresh event.
     */
    private var mFirstClassicPosition: Int? = null

    private val mDataLeft: ArrayList<CommonClassicBean> = ArrayList()
    private val mDataRight: ArrayList<CommonClassicBean> = ArrayList()

    private var mAdapterLeft: PublishClassicManagerLeftAdapter? = null
    private var mAdapter: PublishClassicManagerRightAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Registered before any event can arrive and unregistered in onDestroy, so the left list
        // can drive the right grid.
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_classic_manager_add)

        mContext = this
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // Extras are read before preInit because preInit branches on mType and shows the title and
        // icon of mFirstClassicBean.
        mFirstClassicBean = intent?.getSerializableExtra("key_common_classic_bean") as? CommonClassicBean
        mFirstClassicPosition = intent?.getIntExtra("key_common_classic_bean_position", -1)
        mBillType = intent?.getIntExtra("key_common_classic_bill_type", 0)
        mType = intent?.getIntExtra("key_common_classic_type", 0)

        preInit()

        initView()
    }

    /**
     * 预初始化
     */
    private fun preInit() {
        // Type 0 has no parent, so the parent section is hidden; type 1 shows the parent passed in
        // the intent.
        if (mType == 0) {
            tv_first_classic_desc?.visibility = View.GONE
            rl_first_classic?.visibility = View.GONE
            tv_edit_desc?.text = "分类信息"
            edit_content?.hint = "请输入分类昵称"
        } else if (mType == 1) {
            // 一级分类
            tv_first_classic_title?.text = QUtils.getValidateString(mFirstClassicBean?.title)
            image_first_classic?.setImageResource(QUtils.getImageResourceId(mFirstClassicBean?.icon))
        }
    }

    private fun initView() {
        title_bar?.rightButton?.text = "保存"
        title_bar?.rightButton?.visibility = View.VISIBLE
        title_bar?.rightButton?.setOnClickListener {
            save()
        }
        initRecycleViewLeft()

        tv_submit?.setOnClickListener {

        }
    }

    /**
     * Requires the built-in first-level list to be non-empty, because the right grid is first
     * filled from its item 0, and get(0) throws on an empty list.
     */
    private fun initRecycleViewLeft() {
        val dataLeftArray: ArrayList<CommonClassicBean>? = LocalClassicStaticDatas.getFirstClassicQianJiList()
        dataLeftArray?.forEach {
            mDataLeft.add(it)
        }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mAdapterLeft = PublishClassicManagerLeftAdapter(mContext!!, mDataLeft)
        recycler_view_left?.layoutManager = layoutManager
        recycler_view_left?.adapter = mAdapterLeft
        initRecycleViewRight(mDataLeft.get(0))
    }

    /**
     * Keeps second-level items whose parent_id equals the given id, so a parent with id "3" shows
     * only children whose parent_id is "3"; a null bean keeps only items with a null parent_id.
     */
    private fun initRecycleViewRight(commonClassicBean: CommonClassicBean?) {
        mDataRight.clear()
        if (mSecondList == null) {
            mSecondList = LocalClassicStaticDatas.getSecondClassicQianJiList()
        }
        mSecondList?.forEach {
            if (commonClassicBean?.id == it?.parent_id) {
                mDataRight.add(it)
            }
        }
        // The adapter holds mDataRight itself, so later calls refill that same list in place and
        // only need to notify the adapter.
        if (mAdapter == null) {
            val layoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
            val classicSpacing = XYDisplayUtil.dp2px(0)
            recycler_view_right?.addItemDecoration(GridSpacingItemDecoration(4, classicSpacing, false))
            mAdapter = PublishClassicManagerRightAdapter(mContext!!, mDataRight, object : CommonSelectCallBack<CommonClassicBean> {
                override fun onSelect(position: Int?, itemBean: CommonClassicBean?) {
                    mSecondClassicBean = itemBean
                    // Only a new first-level category takes the template's title as its default
                    // name; in type 1 the user types the name.
                    if (mType == 0) {
                        edit_content?.setText(QUtils.getValidateString(mSecondClassicBean?.title))
                    }
                    image_edit?.setImageResource(QUtils.getImageResourceId(mSecondClassicBean?.icon))
                }
            })
            recycler_view_right?.layoutManager = layoutManager
            recycler_view_right?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Checks run in order: template chosen, name not empty, name unique. Each failure shows a
     * toast and returns without writing anything.
     */
    private fun save() {
        if (mSecondClassicBean == null) {
            XYToastUtil.show("请选择分类")
            return
        }
        val content = edit_content?.text?.toString()
        if (TextCheckUtil.isEmpty(content)) {
            XYToastUtil.show("请输入分类昵称")
            return
        }

        // Uniqueness is an exact title match against every first-level and second-level category
        // stored for the current book and bill type.
        val curSelectBookId = LocalBookManager.getCurSelectBookId()
        var list: ArrayList<CommonClassicBean>? = LocalClassicManager.getAll(curSelectBookId, mBillType)
        if (list != null) {
            for (classicBean in list) {
                if (classicBean?.title == content) {
                    XYToastUtil.show("一级分类已经有该名称了，请更换一个~")
                    return
                }
                val secondClassicList = classicBean?.secondClassicList
                if (secondClassicList != null) {
                    for (secondClassicBean in secondClassicList) {
                        if (secondClassicBean?.title == content) {
                            XYToastUtil.show("一级分类【" + classicBean?.title + "】下已经有该分类名称了，请更换一个~")
                            return
                        }
                    }
                }
            }
        }

        // A new first-level bean gets its id from getValidateID over the stored list, and the
        // template's icon. Its secondClassicList is passed to LocalClassicStaticDatas before the
        // list is saved.
        if (mType == 0) {
            val newId: String = LocalClassicManager.getValidateID(list)
            val classicBean: CommonClassicBean = CommonClassicBean(newId, mSecondClassicBean?.icon, content)
            LocalClassicStaticDatas.setAddChildClassicBean(classicBean.secondClassicList)
            mFirstClassicBean = classicBean
            // If nothing was stored, list is null, so the new bean is not added and put receives
            // null.
            list?.add(classicBean)
            LocalClassicManager.put(curSelectBookId, mBillType, list)
        } else if (mType == 1) {
            // Writes only when a stored first-level id matches the parent's id and that parent
            // already has children; otherwise nothing is saved, but the event is still posted.
            if (list != null) {
                for (classicBean in list) {
                    if (classicBean?.id == mFirstClassicBean?.id) {
                        val childList = classicBean?.secondClassicList
                        val secondClassicBean = CommonClassicBean("0", classicBean?.id, mSecondClassicBean?.icon, content, 1)
                        if (childList != null && childList.size > 0) {
                            // 插入到最后一项之前
                            childList.add(childList.size - 1, secondClassicBean)
                            LocalClassicManager.put(curSelectBookId, mBillType, list)
                        }
                    }
                }
            }
        }

        // Operation 0 tells subscribers that a category was added; the type and group position say
        // which kind and where.
        val event = EventClassicManagerRefreshSelectSecondLevel()
        event.firstClassicBean = mFirstClassicBean
        event.secondClassicBean = mSecondClassicBean
        event.type = mType
        event.bill_type = mBillType
        event.operation = 0
        event.group_position = mFirstClassicPosition
        XYEventBusUtil.post(event)

        finish()
    }

    /**
     * Posted when a first-level item is picked in the left list; it refills the right grid with
     * that item's children.
     */
    @Subscribe
    fun onSelectFirstClassic(event: EventClassicManagerFirstClassic) {
        initRecycleViewRight(event.firstClassic)
    }

    override fun onDestroy() {
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }
}
