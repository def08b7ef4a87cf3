/*
 * Edits an existing account book passed in through the intent extra "key_common_book_bean",
 * showing its title, cover, type, coin unit and monthly start day. onCreate reads that extra
 * first, because initView and initRecycleView both preselect items by comparing against it. The
 * user's choices are held in fields (mBookType, mCoverIcon, mCurCoinUnitBean, mCurStartDay) that
 * the dialogs and the horizontal cover list update. save() copies those fields onto the stored
 * book with the same id, writes the whole list back through LocalBookManager.put, posts
 * EventBookListRefresh and finishes.
 */
package com.pro.qianfuren.main.books

import android.os.Bundle
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonDlgCallBack
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.ext_function.strictEmpty
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventBookListRefresh
import com.pro.qianfuren.main.books.adapter.BooksCreateCoverAdapter
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.main.books.bean.CommonBookCoverBean
import com.pro.qianfuren.main.books.bean.CommonBookTypeBean
import com.pro.qianfuren.main.books.dialog.BookChooseCoinUnitDialog
import com.pro.qianfuren.main.books.dialog.BookChooseStartDayDialog
import com.pro.qianfuren.main.books.dialog.BookChooseTypeDialog
import com.pro.qianfuren.main.books.dialog.bean.CommonCoinUnitBean
import com.pro.qianfuren.main.books.dialog.bean.CommonStartDayBean
import com.pro.qianfuren.main.userinfo.CommonTipsDialog
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBookStaticDatas
import com.pro.qianfuren.widget.CommonDlgProxy

class BooksEditActivity : BaseActivity() {

    private lateinit var mContext: FragmentActivity
    private var mData: ArrayList<CommonBookCoverBean> = arrayListOf()
    private var mAdapter: BooksCreateCoverAdapter? = null
    private var mBookTypeList: ArrayList<CommonBookTypeBean>? = null
    var mBookType: CommonBookTypeBean? = null
    /**
     * initView replaces this default with the book's cover_local, which may be null. Taps in the
     * cover list then update it, and save() writes it back as cover_local.
     */
    private var mCoverIcon: String? = "icon_app"


    /**
     * Only read for initial values and its id. save() edits the matching copy loaded from
     * LocalBookManager, not this object.
     */
    var mCommonBookBean: CommonBookBean? = null

    //================== 选择类型 ==============
    var mBookTypeDialog: BookChooseTypeDialog? = null

    //================== 选择币种 ==============
    var mCoinList: ArrayList<CommonCoinUnitBean>? = null
    var mCurCoinUnitBean: CommonCoinUnitBean? = null
    var mCoinUnitDialog: BookChooseCoinUnitDialog? = null

    //================== 选择每月起始日 ==============
    var mStartDayList: ArrayList<CommonStartDayBean>? = null
    /**
     * Keeps "1" unless initView finds a start-day entry whose value equals the book's start_day.
     */
    var mCurStartDay: String? = "1"
    var mStarDayDialog: BookChooseStartDayDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)//无titleBar
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_books_edit)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()

        // The type check turns a missing extra, or one of another type, into null instead of a
        // cast exception.
        val serializableExtra = this.intent?.getSerializableExtra("key_common_book_bean")
        mCommonBookBean = if (serializableExtra is CommonBookBean) {
            serializableExtra
        } else {
            null
        }

        // Must be set before initView and initRecycleView, since the click listeners, dialogs,
        // layout manager and adapter all use mContext.
        mContext = this

        L.v(TAG_BASE, "获取到的bean:: ${mCommonBookBean?.toJson()}")

        initView()
        //初始化本地的图片
        initRecycleView()


    }

    private fun initView() {
        findViewById<TextView>(R.id.tv_delete)?.setOnClickListener {
            //删除账本
            if (mCommonBookBean?.created_by == 0) {
                XYToastUtil.show("默认账本，不允许删除")
                return@setOnClickListener
            }
            CommonDlgProxy.showCommonTipsDialog(mContext, "提示", "确定要删除账本吗？如果删除，该账本下的历史账单都会被删除，请谨慎操作哟！！",
                "取消", "删除", object : CommonDlgCallBack<CommonTipsDialog> {
                    override fun onSubmit(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {
                        // Removes the book by id, then posts a refresh so list screens reload
                        // before this screen closes.
                        LocalBookManager.delete(mCommonBookBean?.id)
                        XYEventBusUtil.post(EventBookListRefresh())
                        finish()
                    }

                    override fun onCancel(intValue: Int?, strValue: String?, bean: CommonTipsDialog?) {

                    }
                })
        }

        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            //提交事件
            save()
        }

        //类型选择框
        findViewById<RelativeLayout>(R.id.rl_book_type)?.setOnClickListener {
            //弹出类型选择框
            val dialog = BookChooseTypeDialog(mContext, mBookType, object : CommonSelectCallBack<CommonBookTypeBean> {
                override fun onSelect(position: Int?, bean: CommonBookTypeBean?) {
                    // Stores the chosen type for save() and shows its title, or a blank label when
                    // the title is empty.
                    mBookType = bean
                    if (!TextCheckUtil.isEmpty(bean?.title)) {
                        findViewById<TextView>(R.id.tv_book_type_value)?.setText(bean?.title)
                    } else {
                        findViewById<TextView>(R.id.tv_book_type_value)?.setText("")
                    }
                    mBookTypeDialog?.dismiss()
                }

            })
            // Kept in a field so the selection callback can dismiss it; it is assigned before
            // show(), so it is set before any selection can arrive.
            mBookTypeDialog = dialog
            dialog.show()
        }

        findViewById<RelativeLayout>(R.id.rl_coin_type)?.setOnClickListener {
            //选择币种
            val dialog = BookChooseCoinUnitDialog(mContext, mCurCoinUnitBean, object : CommonSelectCallBack<CommonCoinUnitBean> {
                override fun onSelect(position: Int?, bean: CommonCoinUnitBean?) {
                    mCurCoinUnitBean = bean

                    // Clears every selected flag, then marks only the entry at the reported
                    // position. A null position makes the !! throw.
                    mCoinList?.forEach {
                        it.selected = 0
                    }
                    val curBean = mCoinList?.get(position!!)
                    curBean?.selected = 1

                    findViewById<TextView>(R.id.tv_coin_type_unit)?.text = mCurCoinUnitBean?.title
                    findViewById<TextView>(R.id.tv_coin_type_value)?.text = mCurCoinUnitBean?.simple_name
                    findViewById<ImageView>(R.id.image_coin_type)?.setImageResource(QUtils.getImageResourceId(mCurCoinUnitBean?.icon))
                    mCoinUnitDialog?.dismiss()
                }

            })
            mCoinUnitDialog = dialog
            dialog.show()
        }

        // The start-day choice updates mCurStartDay and the label; save() rejects an empty value.
        findViewById<RelativeLayout>(R.id.rl_start_day)?.setOnClickListener {
            //起始日期
            val dialog = BookChooseStartDayDialog(mContext, mCurStartDay, object : CommonSelectCallBack<CommonStartDayBean> {
                override fun onSelect(position: Int?, bean: CommonStartDayBean?) {
                    // If the dialog reports a null bean, mCurStartDay becomes null, and save()
                    // will then refuse with the empty-start-day toast.
                    mCurStartDay = bean?.value

                    mStartDayList?.forEach {
                        it.selected = 0
                    }
                    val curBean = mStartDayList?.get(position!!)
                    curBean?.selected = 1

                    findViewById<TextView>(R.id.tv_star_day_value)?.text = "每月${mCurStartDay}号"
                    mStarDayDialog?.dismiss()
                }

            })
            mStarDayDialog = dialog
            dialog.show()
        }


        // Starts from the book's current type, so saving without opening the type dialog keeps it
        // unchanged.
        mBookType = mCommonBookBean?.type
        //使用账本已有的cover资源
        mCoverIcon = mCommonBookBean?.cover_local
        findViewById<ImageView>(R.id.image_header)?.setImageResource(QUtils.getImageResourceId(mCoverIcon))
        findViewById<EditText>(R.id.edit_content)?.setText(mCommonBookBean?.title)

        mBookTypeList = LocalBookStaticDatas.getBookTypeList()

        //选择的标签
        mBookTypeList?.forEach {
            // Types are matched by title. If none matches, every flag stays 0 and the type label
            // keeps its layout text.
            if (it.title == mCommonBookBean?.type?.title) {
                it.selected = 1
                findViewById<TextView>(R.id.tv_book_type_value)?.setText(it.title)
            } else {
                it.selected = 0
            }
        }

        //初始化币种信息
        mCoinList = LocalBookStaticDatas.getCoinUnitList()
        mCoinList?.forEach {
            // Coin units are matched by title. If none matches, mCurCoinUnitBean stays null and
            // save() writes a null coin_unit_title.
            if (it.title == mCommonBookBean?.coin_unit_title) {
                it.selected = 1
                findViewById<TextView>(R.id.tv_coin_type_unit)?.setText(it.title)
                findViewById<TextView>(R.id.tv_coin_type_value)?.setText(it.simple_name)
                mCurCoinUnitBean = it
                findViewById<ImageView>(R.id.image_coin_type)?.setImageResource(QUtils.getImageResourceId(it.icon))
            } else {
                it.selected = 0
            }
        }

        //初始化起始日数据
        mStartDayList = LocalBookStaticDatas.getStartDayList()
        mStartDayList?.forEach {
            // Values are compared as strings; for example, a stored start_day of "15" selects the
            // "15" entry and shows 每月15号.
            if (it.value == mCommonBookBean?.start_day) {
                it.selected = 1
                findViewById<TextView>(R.id.tv_star_day_value)?.setText("每月${it.value}号")
                mCurStartDay = it.value
            } else {
                it.selected = 0
            }
        }

    }


    private fun initRecycleView() {
        //这就是显示cover
        val bookLocalCoverList = LocalBookStaticDatas.getBookLocalCoverList()
        // Flags only the cover whose icon equals the book's cover_local, then adds each entry to
        // mData, the list the adapter displays.
        bookLocalCoverList?.forEach {
            if (it.icon == mCommonBookBean?.cover_local) {
                it.selected = 1
            } else {
                it.selected = 0
            }
            mData.add(it)
        }

        val layoutManager = LinearLayoutManager(mContext)
        // Shows the covers as one horizontal scrolling row.
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mAdapter = BooksCreateCoverAdapter(mContext, mData, object : CommonSelectCallBack<CommonBookCoverBean> {
            override fun onSelect(position: Int?, bean: CommonBookCoverBean?) {
                // A tap changes only mCoverIcon and the header image; nothing is stored until
                // save() runs.
                mCoverIcon = bean?.icon
                findViewById<ImageView>(R.id.image_header)?.setImageResource(QUtils.getImageResourceId(mCoverIcon))
            }
        })
        findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view)?.adapter = mAdapter
    }

    private fun save() {
        val content = findViewById<EditText>(R.id.edit_content)?.text?.toString()
        // The title is required; an empty one shows a toast and nothing is written.
        if (content.strictEmpty()) {
            XYToastUtil.show("标题不能为空")
            return
        }


        if (mCurStartDay.strictEmpty()) {
            XYToastUtil.show("起始日不能为空")
            return
        }


        // Reloads every stored book and picks the one whose id equals the edited book's id. The
        // loop does not stop early, so if several ids match, the last one wins.
        val bookList: ArrayList<CommonBookBean>? = LocalBookManager.getAll()
        var bean: CommonBookBean? = null
        bookList?.forEach {
            if (it.id == mCommonBookBean?.id) {
                bean = it
            }
        }
        // This timer is only ended on the success path below; the not-found return leaves it
        // running.
        RunTimeUtils.start("book")
        // No match means the book was removed after this screen opened, so the user is asked to
        // refresh the home list instead.
        if (bean == null) {
            XYToastUtil.show("本地的账本已经删除，请重新刷新首页列表")
            return
        } else {
            bean?.title = content
            bean?.cover_local = mCoverIcon
            bean?.start_day = mCurStartDay
            bean?.coin_unit_title = mCurCoinUnitBean?.title
            // The currency symbol is always stored as ¥ and book_type as normal, whatever coin
            // unit was chosen.
            bean?.coin_unit_content = "¥"
            bean?.book_type = "normal"
            bean?.type = mBookType
            bean?.update_at = System.currentTimeMillis()


            // bean is an element of bookList, so serializing the whole list includes the edits,
            // and put stores that JSON in place of the previous data.
            val json = XYGsonUtil.getGson().toJson(bookList)

            LocalBookManager.put(json)

            val delay = RunTimeUtils.end("book")
            XYToastUtil.show("保存账本成功~")
            L.v("local_manager", "执行的时间:: $delay")
            // Same refresh event as the delete path, so list screens reload the edited book before
            // this screen closes.
            XYEventBusUtil.post(EventBookListRefresh())
            finish()
        }
    }

}
