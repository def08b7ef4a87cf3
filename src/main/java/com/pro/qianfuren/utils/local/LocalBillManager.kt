/*
 * Keeps the user's local bills as one JSON array in SPUser under a single key. Every lookup or
 * change goes through getAll, which decodes the whole list, and put, which rewrites it, so each
 * call costs a full decode.
 */
package com.pro.qianfuren.utils.local

import com.google.gson.reflect.TypeToken
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.QUtils

object LocalBillManager {
    fun getAll(): ArrayList<CommonBillItemBean> {
        val list = ArrayList<CommonBillItemBean>()
        val json = SPUser.getString("sp_user_local_bill", "")
        if (!TextCheckUtil.isEmpty(json)) {
            try {
                val type = object : TypeToken<ArrayList<CommonBillItemBean>>() {}.type
                return XYGsonUtil.getGson().fromJson(json, type)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return list
    }

    fun getValidateID(list: ArrayList<CommonBillItemBean>?): String {
        return if ((list?.size ?: 0) > 0) {
            // Takes the last item's id rather than the largest, so it depends on list order. Ids
            // "0","1","2" give "3", and a last item with no id gives "1". A non-numeric id throws.
            var id = list?.last()?.id ?: "0"
            (id.toInt() + 1).toString()
        } else "0"
    }

    fun get(id: String?): CommonBillItemBean? {
        val all = getAll()
        var res: CommonBillItemBean? = null
        for (bean in all) {
            // If several bills share the id, the last match is returned.
            if (id == bean.id) {
                res = bean
            }
        }
        return res
    }

    fun delete(id: String?) {
        val all = getAll()
        val iterator = all.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (id == bean.id) {
                iterator.remove()
            }
        }
        put(all)
    }

    fun delete() {
        SPUser.putString("sp_user_local_bill", "")
    }

    fun put(json: String?) {
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString("sp_user_local_bill", json)
        }
    }

    fun put(list: ArrayList<CommonBillItemBean>?) {
        val json = QUtils.listToJson(list)
        if (!TextCheckUtil.isEmpty(json)) {
            SPUser.putString("sp_user_local_bill", json)
        } else SPUser.putString("sp_user_local_bill", "")
    }

    const val TAG = "LocalBillManager"
}
