package com.pro.qianfuren

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pro.qianfuren.TestSupport.click
import com.pro.qianfuren.TestSupport.dialog
import com.pro.qianfuren.TestSupport.idle
import com.pro.qianfuren.TestSupport.start
import com.pro.qianfuren.TestSupport.startNext
import com.pro.qianfuren.TestSupport.texts
import com.pro.qianfuren.TestSupport.toast
import com.pro.qianfuren.main.books.BooksActivity
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.local.LocalBillManager
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.widget.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Jobs 12-16: the books list, reorder, create, edit and delete. */
@RunWith(RobolectricTestRunner::class)
class BooksTest {
    /**
     * Both keys are emptied before each test, and restore, the lambda clearKeys returns, runs
     * after each test.
     */
    private val keys = listOf("sp_user_local_books", "sp_user_local_bill")
    private var restore: () -> Unit = {}

    @Before
    fun setUp() {
        TestSupport.userStore()
        restore = TestSupport.clearKeys(keys)
    }

    @After
    fun tearDown() = restore()

    /**
     * Appends a book with the next free id, so the first call gives "1" beside the default book
     * "0".
     */
    private fun addBook(title: String) {
        val list = LocalBookManager.getAll()!!
        list.add(CommonBookBean().apply { id = LocalBookManager.getValidateID(list); this.title = title })
        LocalBookManager.put(list)
    }

    private fun bill(book: String, type: Int, price: Float) = CommonBillItemBean().apply {
        book_id = book; bill_type = type; this.price = price
    }

    /** The screen My's round_rect_acouont_book opens, with the same plain intent. */
    private fun openBooks(): Activity = start(BooksActivity::class.java)

    /**
     * findViewHolderForAdapterPosition returns a holder only for a row that is laid out, so the
     * list scrolls and idles first.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        idle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.recycler_view)

    private fun dialogRow(i: Int) = row(dialog()!!.findViewById(R.id.recyclerview), i)

    @Test
    fun listShowsCountAndSurplus_andTapSwitchesCurrentBook() {
        addBook("旅行")
        // Book "0" has 30 of type 0, 100 of type 1 and 50 of type 2. Its row shows 70.0, which is
        // 100 − 30, so the type 2 bill counts toward the 3 entries but not the surplus. Book "1"
        // shows −8.0 from its single type 0 bill.
        LocalBillManager.put(arrayListOf(bill("0", 0, 30f), bill("0", 1, 100f), bill("0", 2, 50f), bill("1", 0, 8f)))
        val books = openBooks()
        val first = texts(row(list(books), 0))
        assertTrue(first.containsAll(listOf("日常账本", "70.0", "已经记录 3 笔")))
        assertTrue(texts(row(list(books), 1)).containsAll(listOf("旅行", "-8.0", "已经记录 1 笔")))

        click(row(list(books), 1).findViewById(R.id.rl_round_rect))
        assertEquals("1", LocalBookManager.getCurSelectBookId())
        // Selection is a 0/1 flag on each book, in list order, and tapping sets exactly one.
        assertEquals(listOf(0, 1), LocalBookManager.getAll()!!.map { it.selected })
        assertEquals(View.VISIBLE, row(list(books), 1).findViewById<View>(R.id.image_check).visibility)
    }

    @Test
    @Config(qualifiers = "h900dp") // a tall screen: rows are ~200dp
    fun dragReordersBooksAndKeepsTheOrder() {
        addBook("A"); addBook("B")
        val rv = list(openBooks())
        val from = row(rv, 0)
        val h = from.height.toFloat()
        // With h at about 200dp, the list must be over 500dp tall.
        assertTrue(rv.height > 2.5 * h) // room to drag without reaching the auto-scroll edge
        val x = from.width / 2f
        val y = from.top + h / 2
        val t = SystemClock.uptimeMillis()
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        idle(1000) // long press starts the drag
        // Five steps of h/4 carry the finger 1.25 rows down, past the second row but short of the
        // third.
        for (step in 1..5) { // one row down, clear of the edge where the helper would auto-scroll
            // Move times start after the 1000 ms wait, so they come after the long press.
            rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 + step, MotionEvent.ACTION_MOVE, x, y + step * h / 4, 0))
            idle(20)
        }
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, x, y + 5 * h / 4, 0))
        idle()
        // The default book moved from first to second place, and A and B kept their order around
        // it.
        assertEquals(listOf("A", "日常账本", "B"), LocalBookManager.getAll()!!.map { it.title })
        assertEquals("日常账本", texts(row(rv, 1)).first())
        // Ids travel with their rows, so row 0 now holds "A" with id "1".
        click(row(rv, 0).findViewById(R.id.rl_round_rect)) // the moved row selects its own book
        assertEquals("1", LocalBookManager.getCurSelectBookId())
    }

    @Test
    fun createBookWithTypeCoinStartDayAndCover() {
        val books = openBooks()
        click(books.findViewById<TitleBar>(R.id.title_bar).rightButton)
        val create = startNext(books)
        val save = create.findViewById<TitleBar>(R.id.title_bar).rightButton
        // An empty title is refused and nothing is stored, so only the default book remains.
        click(save)
        assertEquals("标题不能为空", toast())
        assertEquals(1, LocalBookManager.getAll()!!.size)

        create.findViewById<EditText>(R.id.edit_content).setText("出差")
        // Dialog rows are picked by adapter position: row 1 of the type list is 旅行账本 and row 1 of
        // the coin list is 港币.
        click(create.findViewById(R.id.rl_book_type)); click(dialogRow(1).findViewById(R.id.rl_root))
        click(create.findViewById(R.id.rl_coin_type)); click(dialogRow(1).findViewById(R.id.rl_root))
        // Start-day rows begin at day 1, so row 4 is day 5.
        click(create.findViewById(R.id.rl_start_day)); click(dialogRow(4).findViewById(R.id.ll_root))
        // Picking a start day closes its dialog.
        assertNull(dialog())
        assertEquals("每月5号", create.findViewById<TextView>(R.id.tv_star_day_value).text.toString())
        // Cover row 2 maps to icon_book_cover_3.
        click(row(list(create), 2).findViewById(R.id.card_view))
        click(save)

        assertEquals("创建账本成功~", toast())
        assertTrue(create.isFinishing)
        // Only the default "0" existed before, so the new book gets "1".
        val b = LocalBookManager.get("1")!!
        assertEquals(listOf("出差", "旅行账本", "港币", "5", "icon_book_cover_3", "normal"),
            listOf(b.title, b.type?.title, b.coin_unit_title, b.start_day, b.cover_local, b.book_type))
        assertEquals(1, b.created_by)
        assertTrue(texts(row(list(books), 1)).contains("出差"))
    }

    @Test
    fun editBookFromItsRow() {
        addBook("旧名")
        val books = openBooks()
        click(row(list(books), 1).findViewById(R.id.image_edit))
        val edit = startNext(books)
        assertEquals("旧名", edit.findViewById<EditText>(R.id.edit_content).text.toString())
        edit.findViewById<EditText>(R.id.edit_content).setText("")
        click(edit.findViewById(R.id.tv_submit))
        assertEquals("标题不能为空", toast())

        edit.findViewById<EditText>(R.id.edit_content).setText("新名")
        click(edit.findViewById(R.id.rl_start_day)); click(dialogRow(9).findViewById(R.id.ll_root))
        click(edit.findViewById(R.id.tv_submit))
        assertEquals("保存账本成功~", toast())
        assertEquals(listOf("新名", "10"), LocalBookManager.get("1")!!.let { listOf(it.title, it.start_day) })
        assertEquals(2, LocalBookManager.getAll()!!.size)
        assertTrue(texts(row(list(books), 1)).contains("新名"))
    }

    @Test
    fun deleteBookAfterConfirming_defaultBookStays() {
        addBook("要删的")
        val books = openBooks()
        // The book is selected first, so deleting it tests the fallback of the selection to "0".
        click(row(list(books), 1).findViewById(R.id.rl_round_rect))
        click(row(list(books), 1).findViewById(R.id.image_edit))
        val edit = startNext(books)
        click(edit.findViewById(R.id.tv_delete))
        // Cancelling the confirm dialog deletes nothing.
        click(dialog()!!.findViewById(R.id.tv_cancel))
        assertEquals(2, LocalBookManager.getAll()!!.size)
        click(edit.findViewById(R.id.tv_delete))
        click(dialog()!!.findViewById(R.id.tv_submit))
        assertEquals(listOf("0"), LocalBookManager.getAll()!!.map { it.id })
        assertEquals("0", LocalBookManager.getCurSelectBookId()) // selection falls back to the default book
        assertEquals(1, list(books).adapter!!.itemCount)

        click(row(list(books), 0).findViewById(R.id.image_edit))
        val def = startNext(books)
        click(def.findViewById(R.id.tv_delete))
        // The default book is refused before any confirm dialog opens.
        assertEquals("默认账本，不允许删除", toast())
        assertNull(dialog())
        assertEquals(1, LocalBookManager.getAll()!!.size)
    }

    @Test
    fun bookStoreIdsAndSelection() {
        // A cleared store still yields the default book.
        val def = LocalBookManager.getAll()!!.single()
        assertEquals(listOf("0", "日常账本", 0, 1), listOf(def.id, def.title, def.created_by, def.selected))
        addBook("x"); addBook("y")
        assertEquals(listOf("0", "1", "2"), LocalBookManager.getAll()!!.map { it.id })
        // No book selected: the current book falls back to id "0" and that is stored.
        LocalBookManager.put(LocalBookManager.getAll()!!.onEach { it.selected = 0 })
        assertEquals("0", LocalBookManager.getCurSelectBookId())
        assertEquals(1, LocalBookManager.get("0")!!.selected)
        // Deleting a book that is not selected keeps the selection.
        LocalBookManager.put(LocalBookManager.getAll()!!.onEach { it.selected = if (it.id == "2") 1 else 0 })
        // This leaves ids "0" and "2". getValidateID on the reversed list gives "3": one above the
        // largest id, not the size (2) and not one above the last id in the list.
        LocalBookManager.delete("1")
        assertEquals("2", LocalBookManager.getCurSelectBookId())
        // After a reorder the new id is still one above the largest.
        assertEquals("3", LocalBookManager.getValidateID(ArrayList(LocalBookManager.getAll()!!.reversed())))
    }
}
