package com.pro.qianfuren.main.vip.bean

import com.pro.common.base.bean.BaseBean

/**
 * VIP product offered in the pay dialog.
 */
class ProductBean : BaseBean()
