/*
 * Shows the stored account books, each with its bill count and its income-minus-expense surplus,
 * and lets the user mark one book as selected or open the create screen. onCreate registers for
 * events, sets up the title bar and tip, then calls refreshList. refreshList rebuilds mData from
 * LocalBookManager and LocalBillManager and hands it to a single BooksAdapter. An
 * EventBookListRefresh event reruns refreshList, which reuses that adapter.
 */
package com.pro.qianfuren.main.books

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventBookListRefresh
import com.pro.qianfuren.main.books.adapter.BooksAdapter
import com.pro.qianfuren.main.books.adapter.MyItemTouchCallBack
import com.pro.qianfuren.main.books.bean.BookBeanWrapper
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.SPUser
import kotlinx.android.synthetic.main.activity_books.*
import org.greenrobot.eventbus.Subscribe

class BooksActivity : BaseActivity() {

    private var mContext: FragmentActivity? = null
    private var mAdapter: BooksAdapter? = null
    private var mItemTouchHelper: ItemTouchHelper? = null
    /**
     * The adapter holds this same list, so refreshList clears and refills it in place instead of
     * replacing it.
     */
    private val mData: ArrayList<BookBeanWrapper> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Registration happens before super.onCreate and is undone in onDestroy, so refresh events
        // are received for the activity's whole lifetime.
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_books)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        // initView and refreshList read mContext, and the adapter is built with mContext!!, so it
        // must be assigned before both calls.
        mContext = this
        initView()
        refreshList()
    }

    private fun initView() {
        //标题栏
        title_bar?.rightButton?.text = "新建账本"
        title_bar?.rightButton?.visibility = View.VISIBLE
        title_bar?.rightButton?.setOnClickListener {
            val intent = Intent(mContext, BooksCreateActivity::class.java)
            mContext?.startActivity(intent)
        }

        // The tip stays visible until the close button stores true under this key, after which it
        // is hidden on every later launch.
        if (SPUser.getBoolean("sp_user_local_book_tip_show", false) == true) {
            rl_tip?.visibility = View.GONE
        } else {
            rl_tip?.visibility = View.VISIBLE
        }
        rl_right_close?.setOnClickListener {
            rl_tip?.visibility = View.GONE
            SPUser.putBoolean("sp_user_local_book_tip_show", true)
        }
    }

    private fun refreshList() {
        mData.clear()
        //数据准备
        RunTimeUtils.start("book_list")
        val allBooks = LocalBookManager.getAll()
        val allBills = LocalBillManager.getAll()
        allBooks?.forEach { b ->
            val wrapper = BookBeanWrapper()
            wrapper.book = b

            val bId = b.id
            // Totals are reset for each book, and every book scans the full bill list, so the work
            // grows with books times bills.
            var bill_count = 0
            var paySum = 0F
            var incomeSum = 0F
            allBills?.forEach eachBill@{
                if (it?.book_id != bId) return@eachBill
                bill_count++
                if (it?.bill_type == 0) {
                    paySum += (it?.price ?: 0F)
                } else if (it?.bill_type == 1) {
                    incomeSum += (it?.price ?: 0F)
                }
            }
            wrapper.bill_count = bill_count
            // For example, income of 100 and payments of 30 give a surplus of 70.
            wrapper.surplus = incomeSum - paySum
            mData.add(wrapper)
        }
        L.v("遍历book耗时:: " + RunTimeUtils.end("book_list"))

        //适配器
        if (mAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            recycler_view?.setHasFixedSize(true)
            recycler_view?.setHasFixedSize(true)
            recycler_view?.setNestedScrollingEnabled(false)
            recycler_view?.setItemViewCacheSize(600)
            val callBack = object : CommonSelectCallBack<BookBeanWrapper> {
                override fun onSelect(position: Int?, bean: BookBeanWrapper?) {
                    // Stored books are paired with mData by index, so this relies on getAll
                    // returning books in the same order as when mData was built.
                    val books = LocalBookManager.getAll()
                    mData.forEachIndexed { index, wrapper ->
                        wrapper?.book?.selected = if (index == position?.toInt()) 1 else 0
                        books?.get(index)?.selected = if (index == position?.toInt()) 1 else 0
                    }
                    mAdapter?.notifyDataSetChanged()
                    // The updated flags are written back to storage after the list is redrawn.
                    LocalBookManager.put(books)
                }
            }
            mAdapter = BooksAdapter(mContext!!, mData, callBack)
            recycler_view?.layoutManager = linearLayoutManager
            recycler_view?.adapter = mAdapter
            mItemTouchHelper = ItemTouchHelper(MyItemTouchCallBack(mAdapter!!))
            mItemTouchHelper?.attachToRecyclerView(recycler_view)
        } else {
            mAdapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onEvent(bean: EventBookListRefresh) {
        // The event's content is not read; any EventBookListRefresh triggers a full rebuild.
        L.v(TAG_BASE, "收到刷新列表的请求")
        refreshList()
    }

    override fun onDestroy() {
        super.onDestroy()
        XYEventBusUtil.unregister(this)
    }
}
