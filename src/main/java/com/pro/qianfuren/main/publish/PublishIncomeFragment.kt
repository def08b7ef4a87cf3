package com.pro.qianfuren.main.publish

import com.pro.qianfuren.R

/**
 * 记一笔 - 收入：同支出页，显示当前账本的收入分类
 */
class PublishIncomeFragment : PublishConsumeFragment() {
    /**
     * These two overrides alone switch the page to income categories and its own layout.
     */
    override val mBillType = 1
    override val mLayoutId = R.layout.fragment_publish_income
}
