/*
 * Keeps a separate category list for each account book and each kind, with kind 0 for spending and
 * 1 for income, stored as JSON under the key from getKey. When nothing usable is stored, getAll
 * saves the built-in defaults from LocalClassicStaticDatas, so later reads get that saved copy.
 * Lookup and delete by id go through getAll and put, while the two title-based deletes only change
 * the list they are given and leave saving to the caller.
 */
package com.pro.qianfuren.utils.local

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.main.publish.bean.CommonClassicBean
import com.pro.qianfuren.utils.QUtils
import java.lang.reflect.Type

/**
 * 分类管理
 */
object LocalClassicManager {
    const val TAG = "LocalClassicManager"
    fun getAll(
        book_id: String?,
        classicType: Int?
    ): ArrayList<CommonClassicBean> {
        // Key example: book "3" with type 1 reads "sp_user_local_classic_income_by_book_id_3".
        val savedJson =
            SPUser.getString(getKey(book_id, classicType), "")
        var list: ArrayList<CommonClassicBean>?
        if (!TextCheckUtil.isEmpty(savedJson)) {
            return try {
                val type: Type =
                    object : TypeToken<ArrayList<CommonClassicBean?>?>() {}.type
                XYGsonUtil.getGson()
                    .fromJson(savedJson, type) as ArrayList<CommonClassicBean>
            } catch (e: Exception) {
                // When the stored JSON cannot be parsed, the defaults for this type overwrite it
                // in storage.
                e.printStackTrace()
                list = if (classicType == 0) {
                    LocalClassicStaticDatas.getRiChangBookQianJiConsumeList()
                } else if (classicType == 1) {
                    LocalClassicStaticDatas.getRiChangBookQianJiIncomeList()
                } else {
                    null
                }
                put(book_id, classicType, list)
                // Only types 0 and 1 have defaults, so this path requires classicType to be 0 or
                // 1.
                list!!
            }
        }

        // Reached only when nothing is stored: the defaults are saved first, so the next call
        // reads them back from storage.
        list = if (classicType == 0) {
            LocalClassicStaticDatas.getRiChangBookQianJiConsumeList()
        } else if (classicType == 1) {
            LocalClassicStaticDatas.getRiChangBookQianJiIncomeList()
        } else {
            null
        }
        put(book_id, classicType, list)
        return list!!
    }

    /**
     * Same rule as the budget id: the last id plus one, or "0" for an empty list; the last id must
     * be numeric.
     */
    fun getValidateID(addList: ArrayList<CommonClassicBean>?): String {
        var maxID = 0
        var id = "0"
        if ((addList?.size ?: 0) > 0) {
            addList?.last()?.id?.let { id = it }
            maxID = id.toInt()
            maxID++
            id = maxID.toString()
        }

        return id
    }

    /**
     * 获取
     */
    operator fun get(
        book_id: String?,
        classicType: Int?, id: String?
    ): CommonClassicBean? {
        var bean: CommonClassicBean? = null
        val all: ArrayList<CommonClassicBean> = getAll(book_id, classicType)
        // Scans the whole list, so a repeated id returns the last match; getAll may also seed and
        // save defaults as a side effect.
        all?.iterator()?.forEach { gsonBean ->
            if (id == gsonBean?.id) {
                bean = gsonBean
            }
        }
        return bean
    }

    fun delete(
        book_id: String?,
        classicType: Int?, id: String?
    ) {
        val all: ArrayList<CommonClassicBean> = getAll(book_id, classicType)
        val iterator = all.iterator()
        while (iterator.hasNext()) {
            val gsonBean = iterator.next()
            // Removes every entry with this id, then rewrites that book's list for this type.
            if (id == gsonBean?.id) {
                iterator.remove()
            }
        }
        put(book_id, classicType, all)
    }

    /**
     * 删除一级分类
     */
    fun deleteFirstClassic(
        toDeleteClassicName: String?,
        firstLevelList: ArrayList<CommonClassicBean>?
    ) {
        // Matches by title and removes every entry with that title; nothing is saved here.
        val iterator = firstLevelList?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val bean = iterator.next()
            if (bean?.title == toDeleteClassicName) {
                iterator?.remove()
            }
        }
    }

    /**
     * 删除二级分类
     */
    fun deleteSecondClassic(
        toDeleteClassicName: String?,
        secondList: ArrayList<CommonClassicBean>?
    ) {
        // Same as deleteFirstClassic: matches on title, removes all matches, and changes only the
        // given list in memory.
        val iterator = secondList?.iterator()
        while (iterator != null && iterator.hasNext()) {
            val bean = iterator.next()
            if (bean?.title == toDeleteClassicName) {
                iterator?.remove()
            }
        }
    }

    /**
     * 删除
     */
    fun delete(book_id: String?, classicType: Int?) {
        // Writing "" makes the next getAll for this book and type save the defaults again.
        SPUser.putString(getKey(book_id, classicType), "")
    }

    /**
     * 存储新的json数据
     */
    fun put(book_id: String?, classicType: Int?, json: String?) {
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString(getKey(book_id, classicType), json)
        }
    }

    /**
     * 存储新的json数据
     */
    fun put(
        book_id: String?,
        classicType: Int?,
        newData: ArrayList<CommonClassicBean>?
    ) {
        // Unlike LocalBudgetManager.put, an empty JSON result is skipped, so the value already
        // stored is kept.
        val json = QUtils.listToJson(newData)
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString(getKey(book_id, classicType), json)
        }
    }

    private fun getKey(book_id: String?, classicType: Int?): String {
        // A null or unknown type falls back to the spending prefix.
        var key = "sp_user_local_classic_consume_by_book_id_"
        if (classicType == 0) {
            key =
                "sp_user_local_classic_consume_by_book_id_"
        } else if (classicType == 1) {
            key =
                "sp_user_local_classic_income_by_book_id_"
        }

        L.v(TAG, "获取的分类的key:: $key$book_id")

        // A null book_id is appended as the text "null", so every null id shares one key.
        return key + book_id
    }
}
