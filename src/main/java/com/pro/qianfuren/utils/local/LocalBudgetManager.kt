/*
 * Stores every budget as one JSON array under a single SPUser key. getAll parses that string into
 * a list, callers find or edit entries in it, and put writes the whole list back, because there is
 * no per-entry write. Changes made to a list returned by getAll are not stored until that list is
 * passed to put.
 */
package com.pro.qianfuren.utils.local

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.main.budget.bean.CommonBudgetBean
import com.pro.qianfuren.utils.QJavaUtil
import com.pro.qianfuren.utils.QUtils
import java.lang.reflect.Type
import java.util.Calendar

/**
 * 预算管理
 */
object LocalBudgetManager {
    const val TAG = "LocalBudgetManager"

    /**
     * 获取全部
     */
    fun getAll(): ArrayList<CommonBudgetBean> {
        // An empty string means no budgets are saved; delete() writes exactly this.
        val savedJson =
            SPUser.getString("sp_user_local_budget", "")
        if (!TextCheckUtil.isEmpty(savedJson)) {
            // A parse failure is printed and treated as an empty list, so unreadable data reads as
            // no budgets.
            return try {
                val type: Type = object : TypeToken<ArrayList<CommonBudgetBean?>?>() {}.type
                XYGsonUtil.getGson()
                    .fromJson(savedJson, type) as ArrayList<CommonBudgetBean>
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf()
            }
        }
        return arrayListOf()
    }

    /**
     * 获取有效id
     */
    fun getValidateID(allList: ArrayList<CommonBudgetBean>?): String {
        // The new id is the last entry's id plus one (last id "4" gives "5"), and an empty or null
        // list gives "0". The last id must parse as an integer, otherwise toInt throws.
        var maxID = 0
        var id = "0"
        if ((allList?.size ?: 0) > 0) {
            allList?.last()?.id?.let { id = it }
            maxID = id.toInt()
            maxID++
            id = maxID.toString()
        }

        return id
    }

    /**
     * 获取某个账本某个月份的预算
     */
    fun getBudgetBean(
        bookId: String?, calendar: Calendar?,
        allBudget: ArrayList<CommonBudgetBean>?
    ): CommonBudgetBean? {
        var bean: CommonBudgetBean? =  null

        // A non-empty book id, a calendar and a non-empty list are all required; otherwise null is
        // returned.
        if (!TextCheckUtil.isEmpty(bookId) && calendar != null && (allBudget?.size ?: 0) > 0) {
            val selectedYear: Int = calendar.get(Calendar.YEAR)
            // Calendar months start at 0, so 1 is added before comparing with the month from
            // getYMArray.
            val selectedMonth: Int = calendar.get(Calendar.MONTH) + 1
            QUtils.printTime(calendar)

            // Every entry is checked with no early exit, so when several budgets match the same
            // book and month the last one wins. An entry with a null time is dated at the current
            // time.
            allBudget?.iterator()?.forEach { budgetBean ->
                val ymArray = QJavaUtil.getYMArray(
                    budgetBean?.time ?: System.currentTimeMillis()
                )
                val year = ymArray[0]
                val month = ymArray[1]
                if (budgetBean?.book_id == bookId) {
                    if (selectedYear == year && selectedMonth == month) {
                        bean = budgetBean
                    }
                }
            }
        }
        return bean
    }

    /**
     * 获取
     */
    fun get(id: String?): CommonBudgetBean? {
        var bean: CommonBudgetBean? = null
        val all: ArrayList<CommonBudgetBean> = getAll()
        all?.iterator()?.forEach { gsonBean ->
            if (id == gsonBean?.id) {
                bean = gsonBean
            }
        }
        return bean
    }

    /**
     * 删除大分类
     */
    fun deleteSecondClassic(
        allBudget: ArrayList<CommonBudgetBean>,
        budgetBean: CommonBudgetBean?, position: Int?
    ) {

        // index counts entries as they pass, so only the entry at the zero-based position is
        // removed; a null or out-of-range position removes nothing.
        var index = -1
        val iterator = budgetBean?.budget_classic_list?.iterator()
        while (iterator != null && iterator.hasNext()) {
            iterator.next()
            index++
            if (position != null && position == index) {
                iterator?.remove()
            }
        }

        // This saves allBudget, not budgetBean, so the removal is stored only when budgetBean is
        // an element of allBudget.
        put(allBudget)
    }

    /**
     * 删除
     */
    fun delete(id: String?) {
        val all: ArrayList<CommonBudgetBean> = getAll()
        val iterator = all.iterator()
        // Removes every entry with a matching id, then rewrites the stored list.
        while (iterator.hasNext()) {
            val gsonBean = iterator.next()
            if (id == gsonBean.id) {
                iterator.remove()
            }
        }
        put(all)
    }

    /**
     * 删除
     */
    fun delete() {
        SPUser.putString("sp_user_local_budget", "")
    }

    /**
     * 存储新的json数据
     */
    fun put(json: String?) {
        // Empty input is ignored, so this overload cannot clear the stored budgets; delete() does
        // that.
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString(
                "sp_user_local_budget", json
            )
        }
    }

    /**
     * 存储新的列表数据
     */
    fun put(newData: ArrayList<CommonBudgetBean>?) {
        // When listToJson returns an empty string, the key is cleared, and getAll then reads an
        // empty list.
        val json = QUtils.listToJson(newData)
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString("sp_user_local_budget", json)
        } else {
            SPUser.putString("sp_user_local_budget", "")
        }
    }
}
