/*
 * Holds the string constants the app uses as keys. Those starting with sp_sys_ and sp_user_ name
 * stored values, and those starting with key_ name parameters passed between pages. Keeping each
 * key in one place means the code that reads a value and the code that writes it use the same
 * text. Changing a stored key's text leaves data saved earlier under the old key unreachable.
 */
package com.pro.qianfuren.utils.local

object SPKey {

    //是否已经显示欢迎页
    const val SP_SYS_HAS_SHOW_GUIDE = "sp_sys_has_show_guide"
    //用户是否同意《用户协议+权限获取协议+隐私》
    const val SP_SYS_AGREED_LEGAL = "sp_sys_has_agree_legal"
    //用户VIP版本信息
    const val SP_SYS_VIP_CONFIG = "sp_sys_vip_config"
    //用户VIP版本信息获取的时间
    const val SP_SYS_VIP_GET_CONFIG_DATE = "sp_sys_vip_get_config_date"

    //#######################用户数据相关字段#########################
    //用户所有信息json
    const val SP_USER_ALL_USER_INFO_JSON = "sp_user_all_user_info_json"
    //用户本地储存的记账本列表json
    const val SP_LOCAL_USER_BOOKS = "sp_user_local_books"
    //用户本地储存的首次账本提示
    const val SP_LOCAL_BOOK_TIP_SHOW = "sp_user_local_book_tip_show"
    //用户本地储存的账单列表Json
    const val SP_LOCAL_BILL = "sp_user_local_bill"
    //用户本地储存的资产列表Json
    const val SP_LOCAL_PROPERTY = "sp_user_local_property"
    /**
     * Unlike the other stored keys, these two end with an underscore, which keeps any suffix added
     * to them apart from the prefix.
     */
    const val SP_LOCAL_CLASSIC_CONSUME_BY_BOOK_ID = "sp_user_local_classic_consume_by_book_id_"
    const val SP_LOCAL_CLASSIC_INCOME_BY_BOOK_ID = "sp_user_local_classic_income_by_book_id_"
    //用户本地储存的预算列表Json
    const val SP_LOCAL_BUDGET = "sp_user_local_budget"
    //用户本地储存的资产心包列表Json：
    const val SP_LOCAL_PROPERTY_EYE = "sp_user_local_property_eye"
    //用户本地储存的用户密码内容
    const val SP_LOCAL_USER_PASSWORD_CONTENT = "sp_user_local_user_password_content"
    //用户本地储存的用户密码开关
    const val SP_LOCAL_USER_PASSWORD_SWITCH = "sp_user_local_user_password_switch"

    //#######################以下变量可用于页面传递参数#########################
    /**
     * 记账页面数据传递
     */
    const val KEY_COMMON_BOOK_BEAN = "key_common_book_bean"
    /**
     * Each key_ value must differ from every other key_ constant, since two parameters sharing a
     * key on the same page would overwrite each other.
     */
    const val KEY_COMMON_PROPERTY_TYPE_BEAN = "key_common_property_type_bean"
    const val KEY_COMMON_PROPERTY_BEAN = "key_common_property_bean"
    const val KEY_COMMON_CLASSIC_TYPE = "key_common_classic_type"
    const val KEY_COMMON_CLASSIC_BILL_TYPE = "key_common_classic_bill_type"
    const val KEY_COMMON_CLASSIC_BEAN = "key_common_classic_bean"
    const val KEY_COMMON_CLASSIC_BEAN_POSITION = "key_common_classic_bean_position"
    const val KEY_COMMON_CLASSIC_SECOND_BEAN = "key_common_classic_second_bean"

    /**
     * 明细中一条具体账单的详情需要传递参数
     */
    const val KEY_DETAIL_BILL_ITEM_BEAN = "key_detail_bill_item_bean"
    /**
     * 预算和账本传递的参数关联
     */
    const val KEY_BUDGET_CLASSIC_CHILD_BEAN = "key_budget_classic_child_bean"
    const val KEY_BUDGET_BILL_WRAPPER_BEAN = "key_budget_bill_wrapper_bean"

    /**
     * 入账+支出+转账+往来+充值/提现 页面传递参数
     */
    const val KEY_RECORD_PARAM = "key_record_param"
    const val KEY_PROPERTY_TRANSFER = "key_property_transfer"
}
