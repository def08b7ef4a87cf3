/*
 * Writes bills into the local store kept by LocalBillManager: saveBill appends a new record, and
 * updateBill overwrites the stored record that has the same id. Both first reject a null bill (-1)
 * or one with no validateClassic (-2). They then load the whole list with getAll, change it in
 * memory, write the whole list back with put, and return 1. setData is the shared copy step, so a
 * field it does not copy is not carried over from the caller's bill.
 */
package com.pro.qianfuren.main.publish.utils

import com.pro.common.utils.L
import com.pro.qianfuren.main.publish.bean.CommonBillItemBean
import com.pro.qianfuren.utils.local.LocalBillManager

object BillUtil {

    /**
     * 保存单个账单
     */
    fun saveBill(originBill: CommonBillItemBean?): Int? {
        if (originBill == null) {
            L.e("book_tag", "保存失败:: 原账单数据不能为空")
            return -1
        }
        if (originBill.validateClassic == null) {
            L.e("book_tag", "保存失败:: 没有选择分类")
            return -2
        }
        val allLocalBills = LocalBillManager.getAll()
        val bean = CommonBillItemBean()
        // The new id is taken from the list just loaded, so it is chosen against every stored
        // bill. It is also written onto the caller's bill, because setData copies the id from
        // originBill.
        originBill.id = LocalBillManager.getValidateID(allLocalBills)
        setData(bean, originBill)
        allLocalBills.add(bean)
        LocalBillManager.put(allLocalBills)
        return 1
    }

    fun updateBill(originBill: CommonBillItemBean?): Int? {
        if (originBill == null) {
            L.e("book_tag", "保存失败:: 原账单数据不能为空")
            return -1
        }
        if (originBill.validateClassic == null) {
            L.e("book_tag", "保存失败:: 没有选择分类")
            return -2
        }
        val allLocalBills = LocalBillManager.getAll()
        // forEach has no break, so if several stored bills share the id, the last one is updated.
        // The match is edited in place inside allLocalBills, which is why writing that same list
        // back saves the change.
        var bean: CommonBillItemBean? = null
        allLocalBills?.forEach {
            if (originBill.id == it?.id) {
                bean = it
            }
        }
        if (bean == null) {
            L.e("book_tag", "保存失败:: 没有找到原账单")
            return -3
        }
        setData(bean, originBill)
        LocalBillManager.put(allLocalBills)
        return 1
    }

    /**
     * Copies the caller's fields onto bill, the object that is stored. When the reimburse or
     * discount flag is 1, it also rewrites originBill.title, so the caller's own bill is changed
     * as well.
     */
    private fun setData(bill: CommonBillItemBean?, originBill: CommonBillItemBean?) {
        bill?.id = originBill?.id
        // 报销或优惠账单的标题加上对应前缀
        if (originBill?.reimburse_has == 1) {
            originBill?.title = "报销-" + originBill?.validateClassicTitle
        }
        // This runs after the reimburse check, so with both flags at 1 the title ends up with the
        // discount prefix. With neither flag set, the caller's own title is kept.
        if (originBill?.discount_has == 1) {
            originBill?.title = "优惠-" + originBill?.validateClassicTitle
        }
        bill?.apply {
            this.title = originBill?.title
            this.price = originBill?.price
            this.bill_type = originBill?.bill_type
            // A missing time becomes the current epoch milliseconds as a string, which is the form
            // RecordDetailAdapter parses back with toLong.
            this.time = originBill?.time ?: System.currentTimeMillis().toString()
            this.classic_first = originBill?.classic_first
            this.classic_second = originBill?.classic_second
            this.classic_level = originBill?.classic_level
            this.come_from = originBill?.come_from
            this.book_id = originBill?.book_id
            this.is_include_income_consume = originBill?.is_include_income_consume
            this.is_include_budget = originBill?.is_include_budget
            this.reimburse = originBill?.reimburse
            this.reimburse_has = originBill?.reimburse_has
            this.reimburse_state = originBill?.reimburse_state
            this.reimburse_price = originBill?.reimburse_price
            this.refund_has = originBill?.refund_has
            this.refund_price = originBill?.refund_price
            this.refund_desc = originBill?.refund_desc
            this.discount_has = originBill?.discount_has
            this.discount_price = originBill?.discount_price
            this.discount_desc = originBill?.discount_desc
            this.property_id = originBill?.property_id
            this.bill_tag_id = originBill?.bill_tag_id
            this.bill_tag = originBill?.bill_tag
            this.coin_unit_id = originBill?.coin_unit_id
            // The currency symbol is always fixed to ¥, whatever coin_unit_id holds.
            this.coin_unit_content = "¥"
            this.remark = originBill?.remark
            this.images = originBill?.images
            this.created_at = originBill?.created_at
            this.created_at_desc = originBill?.created_at_desc
            this.update_at = originBill?.update_at
            this.update_at_desc = originBill?.update_at_desc
            this.users = originBill?.users
            this.ext0 = originBill?.ext0
            this.ext1 = originBill?.ext1
            this.ext2 = originBill?.ext2
            this.ext3 = originBill?.ext3
            this.ext4 = originBill?.ext4
            this.ext5 = originBill?.ext5
        }
    }

}
