/*
 * Holds a book together with its balance and bill count in one BaseBean.
 */
package com.pro.qianfuren.main.books.bean

import com.pro.common.base.bean.BaseBean

class BookBeanWrapper : BaseBean() {


    var book: CommonBookBean? = null//账本
    var surplus: Float? = 0f//余额
    var bill_count: Int? = 0//账单数目
}
