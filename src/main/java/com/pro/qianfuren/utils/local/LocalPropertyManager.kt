/*
 * Keeps the user's property accounts as one JSON array of CommonPropertyBean under the
 * SP_LOCAL_PROPERTY key in SPUser. Every read parses the whole array again through getAll or
 * getLocalTypeList, and every change rewrites the whole string through one of the put overloads.
 * Callers therefore edit the list that getAll returns and write it back.
 */
package com.pro.qianfuren.utils.local

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.XYToastUtil
import com.pro.qianfuren.main.property.bean.CommonPropertyBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean
import com.pro.qianfuren.utils.QUtils

object LocalPropertyManager {

    const val TAG = "LocalPropertyManager"

    /**
     * Returns a new list on each call. A stored empty string, or JSON that fails to parse, gives
     * an empty list rather than null.
     */
    fun getAll(): ArrayList<CommonPropertyBean> {
        val json = SPUser.getString(SPKey.SP_LOCAL_PROPERTY, "")
        if (!TextCheckUtil.isEmpty(json)) {
            try {
                return XYGsonUtil.getGson().fromJson(json, object : TypeToken<ArrayList<CommonPropertyBean>>() {}.type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return arrayListOf()
    }

    /**
     * Reads the same key as getAll: the stored accounts, each giving its type.
     */
    fun getLocalTypeList(): ArrayList<CommonPropertyTypeBean> {
        val json = SPUser.getString(SPKey.SP_LOCAL_PROPERTY, "")
        if (!TextCheckUtil.isEmpty(json)) {
            try {
                val accounts: ArrayList<CommonPropertyBean> = XYGsonUtil.getGson().fromJson(json, object : TypeToken<ArrayList<CommonPropertyBean>>() {}.type)
                // Accounts whose type is null are dropped, so the result can be shorter than the
                // stored account list.
                return accounts.mapNotNullTo(arrayListOf()) { it.type }
            } catch (e: Exception) {
                e.printStackTrace()
                arrayListOf<CommonPropertyTypeBean>()
            }
        }
        return arrayListOf()
    }

    /**
     * Derives the next id from the last element, not the largest: ids "0", "4", "2" give "3". The
     * last id must parse as an Int, or toInt throws. A null or empty list gives "0".
     */
    fun getValidateID(list: ArrayList<CommonPropertyBean>?): String {
        return if (list?.size ?: 0 > 0) {
            (list?.last()?.id?.toInt() ?: 0).plus(1).toString()
        } else {
            "0"
        }
    }

    /**
     * Scans every entry without stopping, so if ids repeat, the last match wins. No match returns
     * null.
     */
    fun get(id: String?): CommonPropertyBean? {
        var item: CommonPropertyBean? = null
        getAll().forEach { child ->
            if (id == child.id) {
                item = child
            }
        }
        return item
    }

    /**
     * Removes every entry with that id and writes the rest back. An empty remainder still
     * serialises to "[]", so the key is not cleared.
     */
    fun delete(id: String?) {
        val list = getAll()
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val child = iterator.next()
            if (child.id == id) {
                iterator.remove()
            }
        }
        put(XYGsonUtil.getGson().toJson(list))
    }

    fun delete() {
        SPUser.putString(SPKey.SP_LOCAL_PROPERTY, "")
        XYToastUtil.show("删除成功")
    }

    /**
     * Empty input is ignored, so this overload cannot clear the key; delete() does that.
     */
    fun put(json: String?) {
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString(SPKey.SP_LOCAL_PROPERTY, json)
        }
    }

    /**
     * Unlike put(String), an empty serialisation here overwrites the key with an empty string.
     */
    fun put(list: ArrayList<CommonPropertyBean>?) {
        val json = QUtils.listToJson(list)
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString(SPKey.SP_LOCAL_PROPERTY, json)
        }else {
            SPUser.putString(SPKey.SP_LOCAL_PROPERTY, "")
        }
    }
}
