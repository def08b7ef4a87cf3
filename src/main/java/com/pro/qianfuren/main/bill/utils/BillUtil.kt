/*
 * Groups locally stored bills into per-day wrappers for one month, each with a signed daily total.
 * A map keyed by the day string finds the wrapper for each bill, and a list of the same wrappers
 * is sorted and returned.
 */
package com.pro.qianfuren.main.bill.utils

import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.main.bill.bean.CommonBillAllInfoBean
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.local.LocalBillManager
import java.util.ArrayList
import java.util.HashMap

class BillUtil {

    /**
     * Groups the locally stored bills of the given year and month (1-12) into one wrapper per
     * calendar day.
     */
    fun getByMonth(year : Int,month : Int) : CommonBillAllInfoBean {
        val daysBillData = CommonBillAllInfoBean()

        var total_income : Float = 0F
        // Sums the negated prices of bill_type 0 bills and is returned as totalConsume, while
        // total_income sums the bill_type 1 prices.
        var total_surplus : Float = 0F

        val result_outside : ArrayList<CommonDetailBillBeanWrapper> = ArrayList()
        // The map and result_outside hold the same wrapper objects, so changes made through the
        // map show up in the returned list.
        val result_map : HashMap<String,CommonDetailBillBeanWrapper> = HashMap()

        for (item in LocalBillManager.getAll()) {
            if (TextCheckUtil.isEmpty(item?.time)) {
                L.w("book_tag", "保存的账单时间出错:: 时间字段为空了")
                continue
            }
            // 按天分组
            val theDayTime = TimeFormatUtil.getTime(item?.time?.toLong() ?: System.currentTimeMillis(),"yyyy-MM-dd")
            // Keeps a bill only if its day starts with the zero-padded year and month, e.g. month
            // 3 becomes "03" before the prefix check.
            if (!theDayTime.startsWith(String.format("%04d-%02d", year, month))) continue
                val data = result_map.get(theDayTime)
                if (result_map.containsKey(theDayTime)) {
                    if (item?.bill_type == 0) {
                        // An expense of 12.5 (type 0) and an income of 30 (type 1) on one day give
                        // total_price 17.5, totalConsume -12.5 and totalIncome 30.
                        data?.total_price = data?.total_price?.plus(-(item?.price!!))
                        total_surplus += -(item?.price!!)
                    } else if (item?.bill_type == 1) {
                        data?.total_price = data?.total_price?.plus(item?.price!!)
                        total_income += (item?.price!!)
                    }
                    data?.data?.add(item)
                } else {
                    val bean = CommonDetailBillBeanWrapper()
                    bean.time_desc = theDayTime
                    bean.data.add(item)
                    // A new day's total starts from this bill's price, negated only for bill_type
                    // 0.
                    bean.total_price = if (item?.bill_type == 0) -(item?.price!!) else item?.price
                    if (item?.bill_type == 0) {
                        total_surplus += -(item?.price!!)
                    } else if (item?.bill_type == 1) {
                        total_income += (item?.price!!)
                    }
                    result_map.put(theDayTime, bean)
                    result_outside.add(bean)
                }
        }
        // 按时间倒序排列
        result_outside.sortByDescending { it.time_desc }
        // yyyy-MM-dd strings sort in calendar order, so the newest day comes first. Each day's
        // bills are then sorted by their time field, descending.
        result_outside.forEach { it?.data?.sortByDescending { bill -> bill.time } }

        daysBillData.totalConsume = total_surplus
        daysBillData.totalIncome = total_income

        result_outside.forEach { daysBillData.mData.add(it) }
        return daysBillData
    }
}
