/*
 * Robolectric tests for the category screens. They open ClassicActivity, its expense and income
 * pages, and the add and modify activities, then check both the rows shown and what
 * LocalClassicManager stores for book "0". setUp prepares the user store and clears the book list
 * and the per-book category keys, keeping a restore callback that tearDown runs. Helpers find a
 * page's RecyclerView by fragment type, scroll a row into place before taking its view holder, and
 * fill a form before tapping the title bar's right button. After clearing, book "0" holds 17
 * expense groups starting "三餐", "服饰", and an income page of 7 rows starting "工资".
 */
package com.pro.qianfuren

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.pro.qianfuren.TestSupport.click
import com.pro.qianfuren.TestSupport.dialog
import com.pro.qianfuren.TestSupport.idle
import com.pro.qianfuren.TestSupport.start
import com.pro.qianfuren.TestSupport.startNext
import com.pro.qianfuren.TestSupport.texts
import com.pro.qianfuren.TestSupport.toast
import com.pro.qianfuren.main.classic.ClassicActivity
import com.pro.qianfuren.main.classic.ClassicConsumeFragment
import com.pro.qianfuren.main.classic.ClassicIncomeFragment
import com.pro.qianfuren.main.classic.ClassicManagerAddActivity
import com.pro.qianfuren.main.classic.ClassicManagerModifyActivity
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.local.LocalBookManager
import com.pro.qianfuren.utils.local.LocalClassicManager
import com.pro.qianfuren.utils.local.SPUser
import com.pro.qianfuren.widget.TitleBar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 17-20: view, add, modify and delete categories of the current book. */
@RunWith(RobolectricTestRunner::class)
class ClassicTest {
    /**
     * Five keys: the book list plus the expense and income category lists of books "0" and "1", so
     * a test that switches to book "1" also starts from cleared data.
     */
    private val keys = listOf("sp_user_local_books") + listOf("0", "1").flatMap {
        listOf("sp_user_local_classic_consume_by_book_id_$it", "sp_user_local_classic_income_by_book_id_$it")
    }
    /**
     * Starts as a no-op, so tearDown still runs without error if setUp fails before clearKeys
     * returns.
     */
    private var restore: () -> Unit = {}

    @Before
    fun setUp() {
        TestSupport.userStore()
        restore = TestSupport.clearKeys(keys)
    }

    @After
    fun tearDown() = restore()

    /**
     * Type 0 is the expense list and 1 the income list, as the per-book test shows with
     * getAll("1", 1) starting at "工资".
     */
    private fun stored(type: Int = 0) = LocalClassicManager.getAll("0", type)
    /**
     * The titles end with the "添加子分类" add tile, so a group with no children yields just that one
     * title.
     */
    private fun children(i: Int) = stored()[i].secondClassicList.map { it.title }

    /** The screen My's round_rect_publish_classic_manager opens, with the same plain intent. */
    private fun openClassic(): Activity = start(ClassicActivity::class.java)

    /**
     * Chooses the fragment by its class rather than by pager position, so it still works after the
     * income tab is selected.
     */
    private fun pageList(a: Activity, income: Boolean = false): RecyclerView =
        (a as FragmentActivity).supportFragmentManager.fragments
            .first { if (income) it is ClassicIncomeFragment else it is ClassicConsumeFragment }
            .requireView().findViewById(R.id.recycle_view)

    /**
     * Scrolling first makes the RecyclerView bind a holder for position i; without it, an
     * off-screen position gives null and the !! throws.
     */
    private fun row(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        idle()
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Expands group 0 and returns the grid of its second-level categories. */
    private fun expandFirst(a: Activity): RecyclerView {
        // Expanding group 0 inserts a grid row at adapter position 1, which shifts every later
        // group down by one position.
        click(row(pageList(a), 0))
        return row(pageList(a), 1).findViewById(R.id.ryc_gridview_output)
    }

    /**
     * Index 1 in this icon list is saved as "icon_classic_one_consume_fu_shi", as the add and
     * modify tests assert.
     */
    private fun pickIcon(a: Activity, i: Int) = click(row(a.findViewById(R.id.recycler_view_right), i).findViewById(R.id.rl_root))

    private fun save(a: Activity, name: String?) {
        // The modify screen's name field is tv_first_classic_title, while the add screen uses
        // edit_content. A null name leaves the field as it is, so a save can be tried without
        // editing.
        name?.let { a.findViewById<EditText>(if (a is ClassicManagerModifyActivity) R.id.tv_first_classic_title else R.id.edit_content).setText(it) }
        click(a.findViewById<TitleBar>(R.id.title_bar).rightButton)
    }

    private fun seedChild(title: String) {
        val list = stored()
        // Inserting at index 0 keeps the child ahead of the add tile, matching where the add
        // screen places new children.
        list[0].secondClassicList.add(0, CommonClassicBean("0", "0", "icon_app", title, 1))
        LocalClassicManager.put("0", 0, list)
    }

    @Test
    fun viewExpenseAndIncomePages() {
        val a = openClassic()
        assertEquals(listOf("三餐", "服饰"), listOf(0, 1).map { texts(row(pageList(a), it)).first() })
        assertTrue(texts(expandFirst(a)).contains("添加子分类"))
        // Tapping the title switches to the income page. idle(500) runs before currentItem is read
        // so the page change has time to finish.
        click(a.findViewById(R.id.tv_title_normal))
        idle(500)
        assertEquals(1, a.findViewById<ViewPager>(R.id.view_pager).currentItem)
        assertEquals("工资", texts(row(pageList(a, true), 0)).first())
        // This is read before anything on the income page is expanded, so it counts only group
        // rows.
        assertEquals(7, pageList(a, true).adapter!!.itemCount)
    }

    @Test
    fun addFirstLevelCategory_refusesMissingIconEmptyAndDuplicateName() {
        val a = openClassic()
        click(a.findViewById<TitleBar>(R.id.title_bar).rightButton)
        val add = startNext(a) as ClassicManagerAddActivity
        save(add, "猫粮")
        // The icon is checked before the name, so a valid name with no icon is still refused.
        assertEquals("请选择分类", toast())
        pickIcon(add, 1)
        save(add, "")
        assertEquals("请输入分类昵称", toast())
        save(add, "三餐")
        assertEquals("一级分类已经有该名称了，请更换一个~", toast())
        // None of the three refused saves changes the stored count.
        assertEquals(17, stored().size)
        val fm = (a as FragmentActivity).supportFragmentManager // the expense page's view is torn down and made again
        val page = fm.fragments.first { it is ClassicConsumeFragment }
        fm.beginTransaction().detach(page).commitNow()
        fm.beginTransaction().attach(page).commitNow()

        // This save runs after the expense page's view was rebuilt, and the item count below is
        // read from that new view.
        save(add, "猫粮")
        assertTrue(add.isFinishing)
        val last = stored().last()
        // With 17 groups stored, the new group's id is "17".
        assertEquals(listOf("17", "猫粮", "icon_classic_one_consume_fu_shi"), listOf(last.id, last.title, last.icon))
        // A new group starts with only the add tile as its child.
        assertEquals(listOf("添加子分类"), last.secondClassicList.map { it.title })
        assertEquals(18, pageList(a).adapter!!.itemCount)
    }

    @Test
    fun addSecondLevelCategory_refusesDuplicateUnderParent() {
        val a = openClassic()
        // Before any child exists, grid position 0 is the add tile.
        click(row(expandFirst(a), 0))
        val add = startNext(a)
        pickIcon(add, 0)
        save(add, "早饭")
        assertEquals(listOf("早饭", "添加子分类"), children(0))
        assertTrue(texts(row(pageList(a), 1)).containsAll(listOf("早饭", "添加子分类")))

        // With "早饭" now first, the add tile has moved to grid position 1.
        click(row(row(pageList(a), 1).findViewById(R.id.ryc_gridview_output), 1))
        val again = startNext(a)
        pickIcon(again, 0)
        save(again, "早饭")
        assertEquals("一级分类【三餐】下已经有该分类名称了，请更换一个~", toast())
        // A refused save keeps the add screen open, and the stored children stay as they were.
        assertFalse(again.isFinishing)
        assertEquals(listOf("早饭", "添加子分类"), children(0))
    }

    @Test
    fun modifyFirstAndSecondLevelCategory() {
        seedChild("早饭")
        val a = openClassic()
        // rl_right_more opens the dialog that offers modify and delete.
        click(row(pageList(a), 0).findViewById(R.id.rl_right_more))
        click(dialog()!!.findViewById(R.id.tv_modify))
        val mod = startNext(a)
        assertEquals("三餐", mod.findViewById<EditText>(R.id.tv_first_classic_title).text.toString())
        // The name is left unchanged and no icon is picked, so this shows the icon is required on
        // modify too.
        save(mod, null)
        assertEquals("请选择子分类", toast())
        pickIcon(mod, 1)
        // Renaming to another group's title is refused with the same message the add screen uses.
        save(mod, "服饰")
        assertEquals("一级分类已经有该名称了，请更换一个~", toast())
        save(mod, "正餐")
        assertEquals(listOf("正餐", "icon_classic_one_consume_fu_shi"), listOf(stored()[0].title, stored()[0].icon))
        assertEquals("正餐", texts(row(pageList(a), 0)).first())

        // After the rename, group 0 keeps its seeded child "早饭" at grid position 0.
        click(row(expandFirst(a), 0)) // "早饭"
        click(dialog()!!.findViewById(R.id.tv_modify))
        val mod2 = startNext(a)
        assertEquals("早饭", mod2.findViewById<EditText>(R.id.tv_first_classic_title).text.toString())
        pickIcon(mod2, 0)
        save(mod2, "午饭")
        assertEquals(listOf("午饭", "添加子分类"), children(0))
        // Renaming a child leaves the number of groups unchanged.
        assertEquals(17, stored().size)
    }

    @Test
    fun deleteSecondThenFirstLevelCategory() {
        seedChild("早饭")
        val a = openClassic()
        click(row(expandFirst(a), 0)) // "早饭"
        click(dialog()!!.findViewById(R.id.tv_delete))
        assertEquals(listOf("添加子分类"), children(0))
        assertFalse(texts(row(pageList(a), 1)).contains("早饭"))

        // Rows are 0 "三餐", 1 its grid, 2 "服饰", 3 "交通". The open grid is why group 2 sits at
        // position 3.
        click(row(pageList(a), 3).findViewById(R.id.rl_right_more)) // group 2 "交通", after the open child row
        click(dialog()!!.findViewById(R.id.tv_delete))
        assertEquals(16, stored().size)
        assertFalse(stored().any { it.title == "交通" })
        // 16 groups plus the one grid row of the open group 0.
        assertEquals(16 + 1, pageList(a).adapter!!.itemCount)
        assertEquals("购物", texts(row(pageList(a), 3)).first())

        click(row(pageList(a), 2)) // expand group 1 "服饰" too, then delete the open group 0
        click(row(pageList(a), 0).findViewById(R.id.rl_right_more))
        click(dialog()!!.findViewById(R.id.tv_delete))
        // Deleting the open group 0 also removes its grid row. That leaves 15 groups plus the grid
        // of "服饰", which stays open and now sits at position 1.
        assertEquals(15 + 1, pageList(a).adapter!!.itemCount)
        assertEquals("服饰", texts(row(pageList(a), 0)).first())
        assertTrue(row(pageList(a), 1).findViewById<View>(R.id.ryc_gridview_output) != null)
        assertEquals("购物", texts(row(pageList(a), 2)).first())
    }

    @Test
    fun categoriesAreKeptPerBookAndType() {
        val consume = LocalClassicManager.getAll("1", 0)
        // For the 17 defaults of book "1", getValidateID returns "17", as the assertion below
        // checks.
        consume.add(CommonClassicBean(LocalClassicManager.getValidateID(consume), "icon_app", "书本1专用"))
        LocalClassicManager.put("1", 0, consume)
        assertEquals("17", consume.last().id)
        // Book "1"'s expense list is stored under its own key, which the raw string read here
        // shows.
        assertTrue(SPUser.getString("sp_user_local_classic_consume_by_book_id_1")!!.contains("书本1专用"))
        assertFalse(stored().any { it.title == "书本1专用" })
        assertEquals("工资", LocalClassicManager.getAll("1", 1).first().title)
        // The screens use the current book's list.
        val books = LocalBookManager.getAll()!!
        // A fresh copy of book 0 is relabelled as book "1" and selected, while the first list's
        // book 0 is unselected. The two are then saved together.
        books.add(LocalBookManager.getAll()!![0].apply { id = "1"; selected = 1; created_by = 1 })
        books[0].selected = 0
        LocalBookManager.put(books)
        // Book "1" has 18 expense groups against book "0"'s 17, so this count shows the screen
        // reads the selected book.
        assertEquals(18, pageList(openClassic()).adapter!!.itemCount)
    }
}
