/*
 * Stores the user's account books as one JSON array in SPUser and seeds a default book with id "0"
 * whenever that key is empty. Each operation decodes the whole list through getAll, changes it and
 * writes it back with put. The current book is marked by its selected flag, and the book with id
 * "0" is the fallback when none is flagged. Monthly budget ids live in each book's budget_map
 * under a yyyy-MM key from getKey.
 */
package com.pro.qianfuren.utils.local

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.main.books.bean.CommonBookBean
import com.pro.qianfuren.utils.QUtils

object LocalBookManager {

    fun getAll(): ArrayList<CommonBookBean>? {
        var json = SPUser.getString("sp_user_local_books", "")
        if (TextCheckUtil.isEmpty(json)) {
            // Empty storage, including after delete(), creates and saves the default book, timing
            // the work with RunTimeUtils and logging the elapsed time.
            RunTimeUtils.start("book")
            //创建一个默认
            val bookTypeList = LocalBookStaticDatas.getBookTypeList()
            val bean = CommonBookBean().apply {
                id = "0"
                title = "日常账本"
                cover_local = "icon_app"
                start_day = "1"
                coin_unit_title = "0"
                coin_unit_content = "¥"
                created_by = 0
                book_type = "normal"
                // Uses the first book type: an empty list throws here, and a null list leaves type
                // null.
                type = bookTypeList?.get(0)
                create_at = System.currentTimeMillis()
                update_at = System.currentTimeMillis()
                user_selected = 1
                selected = 1
            }
            val list = arrayListOf<CommonBookBean>()
            list.add(bean)
            put(XYGsonUtil.getGson().toJson(list))
            L.v(
                TAG,
                "执行的时间:: " + RunTimeUtils.end("book")
            )
            return list
        }
        try {
            val type = object : TypeToken<ArrayList<CommonBookBean>>() {}.type
            return XYGsonUtil.getGson().fromJson(json, type)
        } catch (e: Exception) {
            // If the stored text fails to parse, the error is printed and null is returned, which
            // is why callers use safe calls on the result.
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取id最后一项的数，+1
     */
    fun getValidateID(list: ArrayList<CommonBookBean>?): String {
        // One above the largest id, as books can be reordered: ids "0", "3", "1" give "4"; a
        // non-numeric id throws.
        return if ((list?.size ?: 0) > 0) {
            (list!!.maxOf { (it.id ?: "0").toInt() } + 1).toString()
        } else "0"
    }

    fun get(id: String?): CommonBookBean? {
        val all = getAll()
        var res: CommonBookBean? = null
        all?.forEach {
            if (id == it.id) {
                // If several books share the id, the last match is returned.
                res = it
            }
        }
        return res
    }

    fun delete(id: String?) {
        val all = getAll()
        val iterator = all?.iterator()
        while (iterator!=null&&iterator.hasNext()) {
            val bean = iterator.next()
            if (bean.id == id) {
                iterator.remove()
            }
        }
        // If the deleted book was the selected one, every book with created_by 0 becomes selected
        // and all others are cleared.
        var needSelect = true
        all?.forEach {
            if (it?.selected == 1) {
                needSelect = false
            }
        }
        if (needSelect) {
            all?.forEach {
                if (it?.created_by == 0) {
                    it?.selected = 1
                } else it?.selected = 0
            }
        }
        put(XYGsonUtil.getGson().toJson(all))
    }

    fun delete() {
        SPUser.putString("sp_user_local_books", "")
        XYToastUtil.show("删除成功")
    }

    fun put(json: String?) {
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString("sp_user_local_books", json)
        }
    }

    fun put(list: ArrayList<CommonBookBean>?) {
        val json = QUtils.listToJson(list)
        // An empty JSON result leaves the stored list unchanged, unlike
        // LocalBillManager.put(list), which clears it.
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString("sp_user_local_books", json)
        }
    }

    fun getCurSelectedBook(): CommonBookBean? {
        val all = getAll()
        // Returns the first flagged book; if none is flagged, refreshSelectedBook repairs the
        // flags.
        all?.forEach {
            if (it?.selected == 1) {
                return it
            }
        }
        return refreshSelectedBook()
    }

    fun getCurSelectBookId(): String {
        return getCurSelectedBook()?.id ?: "0"
    }

    private fun refreshSelectedBook(): CommonBookBean? {
        val all = getAll()
        var res: CommonBookBean? = null
        all?.forEach {
            if (it?.selected == 1) {
                res = it
            }
        }
        // No book is flagged: the book with id "0" is selected, all others are cleared and the
        // list is saved. res stays null if no book has id "0".
        if (res == null) {
            all?.forEach {
                if (it?.id == "0") {
                    it?.selected = 1
                    res = it
                } else it?.selected = 0
            }
            put(all)
        }
        return res
    }

    /**
     * 根据bookid更新bookBudgetmap
     */
    fun updateSelectedBookBudgetId(book_id: String?, time: Long?, budget_id: String?) {
        // Does nothing unless the book id, budget id and time are all present.
        if (!TextCheckUtil.isEmpty(book_id)
            && !TextCheckUtil.isEmpty(budget_id)
            && time != null
        ) {
            val all = getAll()
            all?.forEach {
                if (it?.id == book_id) {
                    val key = getKey(time)
                    // A book whose budget_map is null is skipped silently, and an existing entry
                    // for the same month is overwritten.
                    it?.budget_map?.put(key, budget_id!!)
                }
            }
            put(all)
        }
    }

    /**
     * 获取指定日期的map的key
     */
    fun getKey(million: Long?): String {
        // With the yyyy-MM pattern, all times in one calendar month give the same key; a null
        // argument throws.
        return TimeFormatUtil.getTime(million!!, "yyyy-MM")
    }



    const val TAG = "local_manager"
}
