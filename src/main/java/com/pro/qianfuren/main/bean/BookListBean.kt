/*
 * Wraps a list of BookBean entries, starting empty, in a BaseBean.
 */
package com.pro.qianfuren.main.bean

import com.pro.common.base.bean.BaseBean

class BookListBean : BaseBean() {
    var books = ArrayList<BookBean>()
}
