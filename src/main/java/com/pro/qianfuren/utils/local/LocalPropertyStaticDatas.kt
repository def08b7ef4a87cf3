/*
 * Builds the fixed catalogue of property account types in memory, with nothing read from storage.
 * getCommonPropertyBaseTypeList returns the six first-level groups. getCommonPropertyTypeList
 * turns them into one flat list for display: for each group, a TYPE_TITLE row carrying the group,
 * followed by its TYPE_NORMAL second-level types. The flat list picks groups by position, so it
 * depends on the base list keeping them at indices 0 to 5 in the order shown. Both lists are
 * rebuilt on every call.
 */
package com.pro.qianfuren.utils.local

import com.pro.common.utils.L
import com.pro.common.utils.RunTimeUtils
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBaseBean
import com.pro.qianfuren.main.property.bean.CommonPropertyTypeBean

/**
 * @描述 :银行卡第三方分类的静态数据
 */
object LocalPropertyStaticDatas {

    /**
     * Tag for the timing log line that getCommonPropertyTypeList writes.
     */
    const val TAG = "LocalPropertyStaticDatas"

    /**
     * 分类-资产一级二级分类
     */
    fun getCommonPropertyTypeList(): ArrayList<CommonPropertyTypeBean> {
        // Starts a timer under this name. The RunTimeUtils.end call with the same name, just
        // before the return, logs the elapsed time.
        RunTimeUtils.start("getCommonPropertyTypeList")
        val allTypeList = getCommonPropertyBaseTypeList()
        val list = arrayListOf<CommonPropertyTypeBean>()
        //现金账户(0)
        var type = allTypeList[0]
        // Every title row shares the id "invalidate" and has an empty name and icon, so title rows
        // cannot be told apart by id; only the base group they carry differs.
        list.add(CommonPropertyTypeBean("invalidate", "", "", CommonPropertyTypeBean.TYPE_TITLE, type))
        // Second-level ids run from "0" to "27" with no gaps across all six groups, so each id is
        // unique in the list. Adding one title row per group gives 34 entries in total.
        list.add(CommonPropertyTypeBean("0", "现金", "icon_property_xian_jin_xian_jin", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("1", "储蓄卡", "icon_property_xian_jin_chu_xu_ka", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("2", "支付宝", "icon_property_xian_jin_zhi_fu_bao", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("3", "微信", "icon_property_xian_jin_wei_xin", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("4", "QQ", "icon_property_xian_jin_qq", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("5", "公积金", "icon_property_xian_jin_gong_ji_jin", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("6", "医保卡", "icon_property_xian_jin_yi_bao_ka", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("7", "京东", "icon_property_xian_jin_jing_dong", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("8", "其他", "icon_property_xian_jin_other", CommonPropertyTypeBean.TYPE_NORMAL, type))
        //信用账户(1)
        type = allTypeList[1]
        // Each group first reassigns type and then adds its title row before its items, so an item
        // belongs to the group of the title row just above it. For example, "9" (信用卡) sits under
        // allTypeList[1], whose id is "1".
        list.add(CommonPropertyTypeBean("invalidate", "", "", CommonPropertyTypeBean.TYPE_TITLE, type))
        list.add(CommonPropertyTypeBean("9", "信用卡", "icon_property_xin_yong_xin_yong_ka", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("10", "花呗", "icon_property_xin_yong_hua_bei", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("11", "白条", "icon_property_xin_yong_bai_tiao", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("12", "借呗", "icon_property_xin_yong_jie_bei", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("13", "其他信用", "icon_property_xin_yong_other", CommonPropertyTypeBean.TYPE_NORMAL, type))
        //充值账户(2)
        type = allTypeList[2]
        list.add(CommonPropertyTypeBean("invalidate", "", "", CommonPropertyTypeBean.TYPE_TITLE, type))
        list.add(CommonPropertyTypeBean("14", "交通卡", "icon_property_chongzhi_jiao_tong_ka", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("15", "饭卡", "icon_property_chongzhi_fan_ka", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("16", "话费", "icon_property_chongzhi_hua_fei", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("17", "会员卡", "icon_property_chongzhi_hui_yuan_ka", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("18", "押金", "icon_property_chongzhi_ya_jin", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("19", "其他充值卡", "icon_property_chongzhi_other", CommonPropertyTypeBean.TYPE_NORMAL, type))
        //理财账户(3)
        type = allTypeList[3]
        list.add(CommonPropertyTypeBean("invalidate", "", "", CommonPropertyTypeBean.TYPE_TITLE, type))
        list.add(CommonPropertyTypeBean("20", "股票", "icon_property_li_cai_gu_piao_", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("21", "基金", "icon_property_li_cai_ji_jin", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("22", "黄金", "icon_property_li_cai_huang_jin", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("23", "其他理财", "icon_property_li_cai_other", CommonPropertyTypeBean.TYPE_NORMAL, type))
        //应收账户(4)
        type = allTypeList[4]
        list.add(CommonPropertyTypeBean("invalidate", "", "", CommonPropertyTypeBean.TYPE_TITLE, type))
        list.add(CommonPropertyTypeBean("24", "借出", "icon_property_ying_shou_jie_chu", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("25", "其他应收", "icon_property_ying_shou_other", CommonPropertyTypeBean.TYPE_NORMAL, type))
        //应付账户(5)
        type = allTypeList[5]
        list.add(CommonPropertyTypeBean("invalidate", "", "", CommonPropertyTypeBean.TYPE_TITLE, type))
        list.add(CommonPropertyTypeBean("26", "借入", "icon_property_ying_fu_jie_ru", CommonPropertyTypeBean.TYPE_NORMAL, type))
        list.add(CommonPropertyTypeBean("27", "其他应付", "icon_property_ying_fu_other", CommonPropertyTypeBean.TYPE_NORMAL, type))
        // The elapsed time comes from the timer started under the same name at the top; a
        // different name here would not match it.
        L.v(TAG, "获取一级二级分类耗时:: " + RunTimeUtils.end("getCommonPropertyTypeList"))
        return list
    }

    /**
     * Group ids "0" to "5" equal each group's index in this list, which getCommonPropertyTypeList
     * relies on when it reads allTypeList[0] through allTypeList[5]. The third constructor
     * argument is 1 for four groups and 0 for 信用账户 and 应付账户.
     */
    fun getCommonPropertyBaseTypeList(): ArrayList<CommonPropertyTypeBaseBean> {
        val list = arrayListOf<CommonPropertyTypeBaseBean>()
        //现金账户(卡)
        list.add(CommonPropertyTypeBaseBean("0", "现金账户", 1))
        //信用账户(卡)
        list.add(CommonPropertyTypeBaseBean("1", "信用账户", 0))
        //充值账户(卡)
        list.add(CommonPropertyTypeBaseBean("2", "充值账户", 1))
        //理财账户(卡)
        list.add(CommonPropertyTypeBaseBean("3", "理财账户", 1))
        //应收账户
        list.add(CommonPropertyTypeBaseBean("4", "应收账户", 1))
        //应付账户
        list.add(CommonPropertyTypeBaseBean("5", "应付账户", 0))
        return list
    }
}
