/*
 * Builds the screen for creating a local account book and saves the new book into the stored book
 * list. The user types a title and picks a book type, a currency unit and a monthly start day from
 * dialogs, plus a cover from a horizontal list. Each pick is held in a field set by a dialog or
 * adapter callback, and save reads those fields. onCreate must run before onCreateView, because
 * initRecycleView needs mContext to be non-null. save appends the book, stores the whole list as
 * JSON and posts EventBookListRefresh.
 */
package com.pro.qianfuren.utils.unused

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.ext_function.strictEmpty
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.BaseFragment
import com.pro.qianfuren.main.base.event.EventBookListRefresh
import com.pro.qianfuren.main.base.event.EventLogin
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

import org.greenrobot.eventbus.Subscribe

class BookCreateFragment : BaseFragment() {

    /**
     * Set in onCreate. initRecycleView asserts it is non-null, so it must be set before
     * onCreateView runs.
     */
    private var mContext: FragmentActivity? = null
    var mView: View? = null
    var mStarDayDialog: BookChooseStartDayDialog? = null
    /**
     * Day of the month, as a string, on which the book's period starts. initView replaces it with
     * the flagged entry of the start-day list, and the start-day dialog replaces it when the user
     * picks.
     */
    var mCurStartDay: String? = "1"
    var mStartDayList: ArrayList<CommonStartDayBean>? = null
    // book type
    var mBookTypeDialog: BookChooseTypeDialog? = null
    private var mBookTypeList: ArrayList<CommonBookTypeBean>? = null
    var mBookType: CommonBookTypeBean? = null
    // coin
    var mCoinUnitDialog: BookChooseCoinUnitDialog? = null
    var mCoinList: ArrayList<CommonCoinUnitBean>? = null
    var mCurCoinUnitBean: CommonCoinUnitBean? = null
    // recycler + adapter + head_icon + data
    private val mData = ArrayList<CommonBookCoverBean>()
    private var mAdapter: BooksCreateCoverAdapter? = null
    /**
     * Resource name of the chosen cover, turned into a drawable id by QUtils.getImageResourceId.
     * It stays "icon_app" until a cover is tapped.
     */
    private var mCoverIcon: String? = "icon_app"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated once and kept; later calls return the same view, so init runs only
        // once per fragment instance, while registering runs on each call.
        if(mView == null) {
            mView = inflater.inflate(R.layout.fragment_books_create, container, false)
            initView()
            initRecycleView()
        }
        XYEventBusUtil.register(this)
        return mView
    }


    // <editor-fold defaultstate="collapsed" desc="**********  init  **********">

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // init
        mBookTypeList = LocalBookStaticDatas.getBookTypeList()
        // Defaults to the first static type. tv_book_type_value is only written from the type
        // dialog's callback.
        mBookType = mBookTypeList?.get(0)
        // save
        mView?.findViewById<TextView>(R.id.tv_submit)?.setOnClickListener { save() }
        // book_type
        mView?.findViewById<RelativeLayout>(R.id.rl_book_type)?.setOnClickListener {
            // Each click builds a new dialog seeded with the current type, so reopening it shows
            // the last choice. The callback stores the bean and clears the label when its title is
            // empty.
            mBookTypeDialog = BookChooseTypeDialog(mContext, mBookType, object : CommonSelectCallBack<CommonBookTypeBean>{
                override fun onSelect(position: Int?, bean: CommonBookTypeBean?) {
                    mBookType = bean
                    if (!TextCheckUtil.isEmpty(bean?.title)) {
                        mView?.findViewById<TextView>(R.id.tv_book_type_value)?.text = bean?.title
                    } else
                        mView?.findViewById<TextView>(R.id.tv_book_type_value)?.text = ""
                    mBookTypeDialog?.dismiss()
                }
            })
            mBookTypeDialog?.show()
        }
        // coin_list
        mView?.findViewById<RelativeLayout>(R.id.rl_money)?.setOnClickListener {
            mCoinUnitDialog = BookChooseCoinUnitDialog(mContext, mCurCoinUnitBean, object : CommonSelectCallBack<CommonCoinUnitBean> {
                override fun onSelect(position: Int?, bean: CommonCoinUnitBean?) {
                    mCurCoinUnitBean = bean
                    // Only the tapped entry keeps selected = 1. The dialog's position indexes
                    // mCoinList, so both lists must hold the units in the same order.
                    mCoinList?.forEach { it.selected = 0 }
                    mCoinList?.get(position!!)?.selected = 1
                    mView?.findViewById<TextView>(R.id.tv_money_unit)?.text = mCurCoinUnitBean?.title
                    mView?.findViewById<TextView>(R.id.tv_money_value)?.text = mCurCoinUnitBean?.simple_name
                    mView?.findViewById<ImageView>(R.id.image_money)?.setImageResource(QUtils.getImageResourceId(mCurCoinUnitBean?.icon))
                    mCoinUnitDialog?.dismiss()
                }
            })
            mCoinUnitDialog?.show()
        }
        // start_day
        mView?.findViewById<RelativeLayout>(R.id.rl_start_day)?.setOnClickListener {
            mStarDayDialog = BookChooseStartDayDialog(mContext, mCurStartDay, object : CommonSelectCallBack<CommonStartDayBean>{
                override fun onSelect(position: Int?, bean: CommonStartDayBean?) {
                    mCurStartDay = bean?.value
                    mStartDayList?.forEach { it.selected = 0 }
                    mStartDayList?.get(position!!)?.selected = 1
                    // The label wraps the day value, so the value "15" shows as 每月15号.
                    mView?.findViewById<TextView>(R.id.tv_star_day_value)?.text = "每月" + mCurStartDay + "号"
                    mStarDayDialog?.dismiss()
                }
            })
            mStarDayDialog?.show()
        }
        // init_default
        mCoinList = LocalBookStaticDatas.getCoinUnitList()
        // The entry flagged selected == 1 becomes the default unit, and if several are flagged the
        // last one wins. If none is flagged, mCurCoinUnitBean stays null and the saved book gets a
        // null coin_unit_title.
        mCoinList?.forEach {
            if (it.selected == 1) {
                mView?.findViewById<TextView>(R.id.tv_money_unit)?.text = it.title
                mCurCoinUnitBean = it
                mView?.findViewById<ImageView>(R.id.image_money)?.setImageResource(QUtils.getImageResourceId(it.icon))
            }
        }
        mStartDayList = LocalBookStaticDatas.getStartDayList()
        // The same flag rule applies to start days. If no entry is flagged, mCurStartDay keeps "1"
        // but the label is not written.
        mStartDayList?.forEach {
            if (it.selected == 1) {
                mView?.findViewById<TextView>(R.id.tv_star_day_value)?.text = "每月" + it.value + "号"
                mCurStartDay = it.value
            }
        }
    }

    private fun initRecycleView() {
        // Copies the covers into mData, which the adapter holds and reads from.
        LocalBookStaticDatas.getBookLocalCoverList()?.forEach { mData.add(it) }
        // Tapping a cover stores its icon name for save and shows it at once in the header image.
        val back = object : CommonSelectCallBack<CommonBookCoverBean> {
            override fun onSelect(position: Int?, bean: CommonBookCoverBean?) {
                mCoverIcon = bean?.icon
                mView?.findViewById<ImageView>(R.id.image_header)?.setImageResource(QUtils.getImageResourceId(mCoverIcon))
            }
        }
        mAdapter = BooksCreateCoverAdapter(mContext!!, mData, back)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        with(mView?.findViewById<RecyclerView>(R.id.recycler_view)) {
            this?.setHasFixedSize(true)
            this?.isNestedScrollingEnabled = false
            // Keeps up to 600 off-screen item views cached and gives this list its own view pool.
            this?.setItemViewCacheSize(600)
            var pool = RecyclerView.RecycledViewPool()
            this?.setRecycledViewPool(pool)
            this?.layoutManager = manager
            this?.adapter = mAdapter
        }
    }

    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="**********  save  **********">

    private fun save() {
        // view is the root returned by onCreateView, which is mView, so this reads the title field
        // of the inflated layout.
        val title: String? = view?.findViewById<EditText>(R.id.edit_content)?.text?.toString()
        // Both checks return before the stored list is read, so a rejected save writes nothing.
        if (title.strictEmpty()) {
            XYToastUtil.show("标题不能为空")
            return
        }
        if (mCurStartDay.strictEmpty()) {
            XYToastUtil.show("起始日不能为空")
            return
        }

        // result is the same list object as list, so the new book is appended to the loaded list
        // itself. If getAll returns null, nothing is added and Gson turns null into the string
        // "null", which is then stored.
        val list = LocalBookManager.getAll()
        var result = list
        // Times the build-and-store steps under the key "book"; the elapsed detail is logged
        // below.
        RunTimeUtils.start("book")
        // add
        val nBook = CommonBookBean()
        // Every book created here gets the next free id, and the currency symbol is always "¥"
        // whatever unit was chosen.
        nBook.id = LocalBookManager.getValidateID(list)
        nBook.title = title
        nBook.cover_local = mCoverIcon
        nBook.start_day = mCurStartDay
        nBook.coin_unit_title = mCurCoinUnitBean?.title
        nBook.coin_unit_content = "¥"
        nBook.book_type = "normal"
        nBook.type = mBookType
        // create_at and update_at are epoch milliseconds taken by two separate clock reads.
        nBook.create_at = System.currentTimeMillis()
        nBook.update_at = System.currentTimeMillis()
        // The new book is flagged selected; other books in the list are left as they are.
        nBook.selected = 1
        result?.add(nBook)
        // transform
        val json = XYGsonUtil.getGson().toJson(result)
        // cache
        LocalBookManager.put(json)
        val detail = RunTimeUtils.end("book")
        //cache time
        XYToastUtil.show("创建账本成功~")
        L.v("local_manager", "执行的时间:: $detail")
        //finish
        XYEventBusUtil.post(EventBookListRefresh())
    }

    // </editor-fold>


    override fun onDestroyView() {
        // Unregisters on every onDestroyView; the next onCreateView registers again.
        XYEventBusUtil.unregister(this)
        super.onDestroyView()
    }


    // <editor-fold defaultstate="collapsed" desc="**********  event  **********">

    @Subscribe
    fun onEvent(bean: EventLogin) {
    }

    // </editor-fold>


}
