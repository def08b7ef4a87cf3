/*
 * Carries one month's bills grouped by day, with consume and income totals.
 */
package com.pro.qianfuren.main.bill.bean

import com.pro.common.base.bean.BaseBean
import com.pro.qianfuren.main.detail.bean.CommonDetailBillBeanWrapper
import java.util.ArrayList

class CommonBillAllInfoBean : BaseBean() {

    /**
     * getByMonth stores the sum of negated bill_type 0 prices here.
     */
    var totalConsume: Float = 0F
    var totalIncome: Float = 0F
    var mData: ArrayList<CommonDetailBillBeanWrapper> = ArrayList()
}
