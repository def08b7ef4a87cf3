/*
 * Screen for creating a new account book, which collects a title, cover, book type, currency unit
 * and monthly start day, then saves it to local storage. onCreate inflates the layout, sets
 * mContext, and then runs initView and initRecycleView. Those two fill defaults from
 * LocalBookStaticDatas and wire the selection dialogs and the cover list; each choice writes into
 * the m* fields shared with save. save validates those fields, appends a CommonBookBean to the
 * stored book list and writes the whole list back as JSON. It then posts EventBookListRefresh and
 * closes the screen.
 */
package com.pro.qianfuren.main.books

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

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
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalBookStaticDatas
import kotlinx.android.synthetic.main.activity_books_create.*

class BooksCreateActivity : BaseActivity() {

    private lateinit var mContext: FragmentActivity
    private var mData:ArrayList<CommonBookCoverBean> = ArrayList()
    private var mAdapter: BooksCreateCoverAdapter? = null
    // Fallback cover name, kept when the local cover list is empty; otherwise initRecycleView
    // replaces it with the first cover.
    private var mCoverIcon: String? = "icon_app"

    var mStartDayList: ArrayList<CommonStartDayBean>? = null
    var mCoinList: ArrayList<CommonCoinUnitBean>? = null
    private var mBookTypeList: ArrayList<CommonBookTypeBean>? = null
    // Default start day, overwritten in initView by any start-day entry whose selected flag is 1.
    var mCurStartDay: String? = "1"
    var mCurCoinUnitBean: CommonCoinUnitBean? = null
    var mBookType: CommonBookTypeBean? = null

    var mBookTypeDialog: BookChooseTypeDialog? = null
    var mCoinUnitDialog: BookChooseCoinUnitDialog? = null
    var mStarDayDialog: BookChooseStartDayDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_books_create)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // Must be set before initView and initRecycleView, because initRecycleView uses mContext
        // directly and the click handlers use it when they build dialogs.
        mContext = this
        initView()
        initRecycleView()
    }

    private fun initView() {
        title_bar?.rightButton?.text = "保存"
        title_bar?.rightButton?.visibility = View.VISIBLE
        title_bar?.rightButton?.setOnClickListener {
            save()
        }
        mBookTypeList = LocalBookStaticDatas.getBookTypeList()
        // Defaults to the first type, so a non-null type list is expected to have at least one
        // element, or indexing throws.
        mBookType = if (mBookTypeList != null) mBookTypeList!![0] else null

        rl_book_type?.setOnClickListener {
            // A new dialog is built on every click and stored so the callback can dismiss that
            // same instance.
            mBookTypeDialog = BookChooseTypeDialog(mContext, mBookType,mCallBack = object : CommonSelectCallBack<CommonBookTypeBean> {
                override fun onSelect(position: Int?, bean: CommonBookTypeBean?) {
                    mBookType = bean
                    if (!TextCheckUtil.isEmpty(bean?.title)) {
                        tv_book_type_value?.text = bean?.title
                    } else {
                        tv_book_type_value?.text = ""
                    }
                    mBookTypeDialog?.dismiss()
                }
            })
            mBookTypeDialog?.show()
        }

        /**
         * 货币单位
         */
        rl_coin_type?.setOnClickListener {
            mCoinUnitDialog = BookChooseCoinUnitDialog(mContext, mCurCoinUnitBean, mCallBack = object : CommonSelectCallBack<CommonCoinUnitBean> {
                override fun onSelect(position: Int?, bean: CommonCoinUnitBean?) {
                    mCurCoinUnitBean = bean
                    // map is used only for its side effect: it clears every selected flag so that
                    // only the chosen index ends up marked 1.
                    mCoinList?.map {
                        it.selected = 0
                    }
                    // The dialog is expected to pass a non-null position that is valid for
                    // mCoinList; a null position throws here.
                    mCoinList?.get(position!!)?.selected = 1
                    tv_coin_type_unit?.text = mCurCoinUnitBean?.title
                    tv_coin_type_value?.text = mCurCoinUnitBean?.simple_name
                    image_coin_type?.setImageResource(QUtils.getImageResourceId(mCurCoinUnitBean?.icon))
                    mCoinUnitDialog?.dismiss()
                }
            })
            mCoinUnitDialog?.show()
        }

        rl_start_day?.setOnClickListener {
            mStarDayDialog = BookChooseStartDayDialog(mContext, mCurStartDay, mCallBack = object : CommonSelectCallBack<CommonStartDayBean> {
                override fun onSelect(position: Int?, bean: CommonStartDayBean?) {
                    mCurStartDay = bean?.value
                    // Same single-selection reset as the currency list: all flags go to 0, then
                    // the chosen position is set to 1.
                    mStartDayList?.map {
                        it.selected = 0
                    }
                    mStartDayList?.get(position!!)?.selected = 1
                    // For example, a chosen value of "15" shows as 每月15号.
                    tv_star_day_value?.text = "每月${mCurStartDay}号"
                    mStarDayDialog?.dismiss()
                }
            })
            mStarDayDialog?.show()
        }


        // The initial currency comes from the entry flagged selected == 1. If several are flagged,
        // the last one wins; if none is, mCurCoinUnitBean stays null and the labels keep their
        // layout text.
        mCoinList = LocalBookStaticDatas.getCoinUnitList()
        mCoinList?.map {
            if (it.selected == 1) {
                tv_coin_type_unit?.text = it.title
                tv_coin_type_value?.text = it.simple_name
                mCurCoinUnitBean = it
                image_coin_type?.setImageResource(QUtils.getImageResourceId(it.icon))
            }
        }

        // If no entry is flagged, mCurStartDay keeps its "1" default but the label is not updated.
        mStartDayList = LocalBookStaticDatas.getStartDayList()
        mStartDayList?.map {
            if (it.selected == 1) {
                tv_star_day_value?.text = "每月${it.value}号"
                mCurStartDay = it.value
            }
        }
    }

    private fun initRecycleView() {
        // Copies the covers into mData, the list the adapter shows; the first cover becomes both
        // the header image and the saved cover.
        LocalBookStaticDatas.getBookLocalCoverList()?.map {
            mData.add(it)
        }
        if (mData.size > 0) {
            mCoverIcon = mData[0]?.icon
            image_header?.setImageResource(QUtils.getImageResourceId(mCoverIcon))
        }


        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL

        // Tapping a cover only updates mCoverIcon and the header image; save reads mCoverIcon
        // later.
        mAdapter = BooksCreateCoverAdapter(mContext, mData, object : CommonSelectCallBack<CommonBookCoverBean> {
            override fun onSelect(position: Int?, bean: CommonBookCoverBean?) {
                mCoverIcon = bean?.icon
                image_header?.setImageResource(QUtils.getImageResourceId(mCoverIcon))
            }
        })
        recycler_view?.layoutManager = manager
        recycler_view?.adapter = mAdapter
    }

    private fun save() {
        val title = edit_content?.text?.toString()
        // Both checks run before anything is read from or written to storage, so a rejected save
        // leaves the stored list unchanged.
        if (title.strictEmpty()) {
            XYToastUtil.show("标题不能为空")
            return
        }
        if (mCurStartDay.strictEmpty()) {
            XYToastUtil.show("起始日不能为空")
            return
        }


        // The existing list is loaded first because getValidateID derives the new id from it,
        // before the new bean is appended.
        var list = LocalBookManager.getAll()
        // Starts a timer under the key "book"; end("book") later returns the elapsed time of id
        // generation, serialization and storage, which is then logged.
        RunTimeUtils.start("book")
        val id: String = LocalBookManager.getValidateID(list)

        var bean = CommonBookBean()
        bean.id = id
        bean?.title = title
        bean?.cover_local = mCoverIcon
        bean?.start_day = mCurStartDay
        bean?.coin_unit_title = mCurCoinUnitBean?.title
        bean?.coin_unit_content = "¥"
        bean?.book_type = "normal"
        bean?.type = mBookType

        bean?.create_at = System.currentTimeMillis()
        bean?.update_at = System.currentTimeMillis()

        list?.add(bean)
        // The whole list, old books plus the new one, is serialized and passed to put as a single
        // JSON string.
        val updateSourceStr = XYGsonUtil.getGson().toJson(list)
        LocalBookManager.put(updateSourceStr)

        val responseTime: Int = RunTimeUtils.end("book")
        XYToastUtil.show("创建账本成功~")
        L.v("local_manager", "执行的时间:: $responseTime")
        // Tells subscribers to reload their book lists before this screen closes.
        XYEventBusUtil.post(EventBookListRefresh())
        finish()

    }
}
