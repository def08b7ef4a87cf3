/*
 * Lets the user rename a first-level or second-level category and pick a new icon for it, then
 * writes the change into the stored category list of the current book and broadcasts it. onCreate
 * reads the beans, type, bill type and position from the intent and fills the title field and
 * icon. It then builds a vertical list of first-level categories and a four-column grid of the
 * second-level ones whose parent_id matches the first entry. Tapping a grid item records it as the
 * selection and previews its icon. The title bar's right button runs save, which validates the
 * input, rejects duplicate names, persists the change, posts an event and finishes.
 */
package com.pro.qianfuren.main.classic

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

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
import com.pro.qianfuren.widget.TitleBar

import org.greenrobot.eventbus.Subscribe

class ClassicManagerModifyActivity : BaseActivity() {

    private var mAdapterLeft: PublishClassicManagerLeftAdapter? = null
    /**
     * Null until the first initRecycleViewRight call, which uses that null to decide between
     * building the grid and only notifying.
     */
    private var mAdapter: PublishClassicManagerRightAdapter? = null


    private val mDataLeft = ArrayList<CommonClassicBean>()
    /**
     * Backing list shared with mAdapter; it is cleared and refilled in place so the adapter sees
     * new items without being replaced.
     */
    private val mDataRight = ArrayList<CommonClassicBean>()
    /**
     * In type 1 its title locates the parent entry in the stored list, and save overwrites its
     * title and icon before sending it in the event.
     */
    private var mFirstClassicBean: CommonClassicBean? = null
    /**
     * Any other value leaves the title field unfilled and makes save persist nothing, though it
     * still posts the event and finishes.
     */
    private var mType: Int? = 0  //0：一级分类修改，1：二级分类修改
    /**
     * Passed with the book id to LocalClassicManager get and put, so it selects which stored list
     * is read and written.
     */
    private var mBillType: Int? = 0
    /**
     * Defaults to -1 when the extra is missing; that matches no index, so a type 0 save then
     * changes nothing.
     */
    private var mFirstClassicPosition: Int? = null
    private lateinit var mContext: Activity
    /**
     * Loaded lazily on first use and reused on later calls.
     */
    private var mSecondList: ArrayList<CommonClassicBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        XYEventBusUtil.register(this@ClassicManagerModifyActivity)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_classic_manager_modify)
        XYStatusBarUtil.initWindowTheme(this@ClassicManagerModifyActivity)
        afterInflate()
        // Using as? turns a missing or differently typed extra into null instead of a cast
        // exception.
        mFirstClassicBean =
            intent?.getSerializableExtra("key_common_classic_bean") as? CommonClassicBean
        mSecondClassicOuterBean =
            intent?.getSerializableExtra("key_common_classic_second_bean") as? CommonClassicBean
        mType = intent?.getIntExtra("key_common_classic_type", 0)
        mBillType = intent?.getIntExtra("key_common_classic_bill_type", 0)
        mFirstClassicPosition =
            intent?.getIntExtra("key_common_classic_bean_position", -1)
        // Assigned before initView, which uses it as the context for layout managers and adapters.
        mContext = this@ClassicManagerModifyActivity
        preInit()
        initView()
    }

    /**
     * Shows the current title and icon of whichever bean is being edited, chosen by mType.
     */
    private fun preInit() {
        if (mType == 0) {
            findViewById<EditText>(R.id.tv_first_classic_title)
                ?.setText(QUtils.getValidateString(mFirstClassicBean?.title))
            findViewById<ImageView>(R.id.image_first_classic)
                ?.setImageResource(QUtils.getImageResourceId(mFirstClassicBean?.icon))
        } else if (mType == 1) {
            findViewById<EditText>(R.id.tv_first_classic_title)
                ?.setText(QUtils.getValidateString(mSecondClassicOuterBean?.title))
            findViewById<ImageView>(R.id.image_first_classic)
                ?.setImageResource(QUtils.getImageResourceId(mSecondClassicOuterBean?.icon))
        }
    }

    private fun initView() {
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.text = "分类管理"
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.visibility = View.VISIBLE
        findViewById<TitleBar>(R.id.title_bar)?.rightButton?.setOnClickListener {
            save()
        }
        initRecycleViewLeft()
    }


    /**
     * Copies the static first-level list into mDataLeft and shows the grid for its first entry, so
     * the list is expected to hold at least one item for get(0).
     */
    private fun initRecycleViewLeft() {
        val listLeft = LocalClassicStaticDatas.getFirstClassicQianJiList() ?: arrayListOf()
        listLeft.forEach {
            mDataLeft?.add(it)
        }
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mAdapterLeft = PublishClassicManagerLeftAdapter(mContext, mDataLeft)
        findViewById<RecyclerView>(R.id.recycler_view_left)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view_left)?.adapter = mAdapterLeft
        initRecycleViewRight(mDataLeft?.get(0))
    }

    /**
     * Keeps second-level items whose parent_id equals firstClassic's id; if that id is 3, only
     * items with parent_id 3 enter mDataRight.
     */
    private fun initRecycleViewRight(firstClassic: CommonClassicBean?) {
        mDataRight?.clear()
        if (mSecondList == null) {
            mSecondList = LocalClassicStaticDatas.getSecondClassicQianJiList()
        }
        mSecondList?.forEach {
            if (firstClassic?.id == it?.parent_id) {
                mDataRight.add(it)
            }
        }
        if (mAdapter == null) {
            val gridLayoutManager = GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false)
            // 0 shr 1 evaluates to 0, so dp2px is given zero.
            val halfSize = XYDisplayUtil.dp2px(0 shr 1)
            findViewById<RecyclerView>(R.id.recycler_view_right)?.addItemDecoration(
                GridSpacingItemDecoration(
                    4,
                    halfSize,
                    false
                )
            )
            mAdapter = PublishClassicManagerRightAdapter(
                mContext,
                mDataRight,
                object : CommonSelectCallBack<CommonClassicBean> {
                    // Records the bean that save requires and previews its icon; group_position is
                    // ignored.
                    override fun onSelect(group_position: Int?, bean: CommonClassicBean?) {
                        mSeletedClassicBean = bean
                        findViewById<ImageView>(R.id.image_first_classic)?.setImageResource(
                            QUtils.getImageResourceId(
                                mSeletedClassicBean?.icon
                            )
                        )
                    }
                })
            findViewById<RecyclerView>(R.id.recycler_view_right)?.layoutManager = gridLayoutManager
            findViewById<RecyclerView>(R.id.recycler_view_right)?.adapter = mAdapter
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The second-level bean from the intent; in type 1 its title locates the child entry to
     * rename.
     */
    private var mSecondClassicOuterBean: CommonClassicBean? = null
    /**
     * The grid choice, null until an item is tapped; it supplies the new icon.
     */
    private var mSeletedClassicBean: CommonClassicBean? = null
    private fun save() {
        if (mSeletedClassicBean == null) {
            XYToastUtil.show("请选择子分类");
            return
        }
        // The typed text becomes the new name at either level.
        val secondClassicNewTitle = findViewById<EditText>(R.id.tv_first_classic_title)?.text?.toString()
        if (TextCheckUtil.isEmpty(secondClassicNewTitle)) {
            XYToastUtil.show("请输入二级分类昵称");
            return
        }
        val bookId = LocalBookManager.getCurSelectBookId()
        val firstClassicList = LocalClassicManager.getAll(bookId, mBillType)
        // The return inside forEach is a non-local return from save, since forEach is inline, so
        // the first matching title stops the save with a toast. The check covers the entry being
        // edited too, so keeping its unchanged title is also refused.
        firstClassicList?.forEach { firstClassicBean ->
            val firstClassicTitle = firstClassicBean?.title

            if (firstClassicTitle == secondClassicNewTitle) {
                XYToastUtil.show("一级分类已经有该名称了，请更换一个~");
                return
            } else {
                firstClassicBean?.secondClassicList?.forEach {
                    if (it?.title == secondClassicNewTitle) {
                        XYToastUtil.show("一级分类【${firstClassicBean?.title}】下已经有该分类名称了，请更换一个~");
                        return
                    }
                }
            }
        }


        // Type 0 changes only the entry at mFirstClassicPosition and stores the whole list right
        // after that change.
        if (mType == 0) {
            firstClassicList?.forEachIndexed { index, firstClassicBean ->
                if (mFirstClassicPosition != null && index == mFirstClassicPosition) {
                    firstClassicBean?.title = secondClassicNewTitle
                    firstClassicBean?.icon = mSeletedClassicBean?.icon
                    LocalClassicManager.put(bookId, mBillType, firstClassicList)
                }
            }

        } else if (mType == 1) {
            // Entries are matched by title rather than id, so every child titled like
            // mSecondClassicOuterBean under a parent titled like mFirstClassicBean is renamed
            // before a single put.
            firstClassicList?.forEach {
                if (it?.title == mFirstClassicBean?.title) {
                    it?.secondClassicList?.forEach {
                        if (it?.title == mSecondClassicOuterBean?.title) {
                            it?.title = secondClassicNewTitle
                            it?.icon = mSeletedClassicBean?.icon
                        }
                    }
                }
            }
            LocalClassicManager.put(bookId, mBillType, firstClassicList)
        }
        val eventClassicManagerRefreshSelectSecondLevel =
            EventClassicManagerRefreshSelectSecondLevel()
        // The bean is overwritten with the new title and icon in both types before being attached
        // to the event.
        mFirstClassicBean?.title = secondClassicNewTitle
        mFirstClassicBean?.icon = mSeletedClassicBean?.icon
        eventClassicManagerRefreshSelectSecondLevel.firstClassicBean = mFirstClassicBean
        eventClassicManagerRefreshSelectSecondLevel.secondClassicBean = mSeletedClassicBean
        // The type, bill type and position let subscribers tell which level and entry changed.
        eventClassicManagerRefreshSelectSecondLevel.type = mType
        eventClassicManagerRefreshSelectSecondLevel.bill_type = mBillType
        eventClassicManagerRefreshSelectSecondLevel.group_position = mFirstClassicPosition
        XYEventBusUtil.post(eventClassicManagerRefreshSelectSecondLevel)
        finish()
    }

    /**
     * Empty body, so receiving this event has no effect here.
     */
    @Subscribe
    fun onSelectFirstClassic(event: EventClassicManagerFirstClassic) {
    }


    /**
     * Pairs with the register call in onCreate, so the activity stops receiving events once
     * destroyed.
     */
    override fun onDestroy() {
        XYEventBusUtil.unregister(this@ClassicManagerModifyActivity)
        super.onDestroy()
    }
}
