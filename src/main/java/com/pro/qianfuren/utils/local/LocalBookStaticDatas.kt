/*
 * Builds the fixed option lists used when setting up an account book: book types, cover styles,
 * budget start days and currency units. Each getter creates new bean objects on every call, so a
 * caller can change selection flags on the returned list without affecting later calls. In every
 * list only the first entry sets selected = 1, which makes it the default choice; the other
 * entries keep the bean's own default.
 */
package com.pro.qianfuren.utils.local

import com.pro.qianfuren.main.books.bean.CommonBookCoverBean
import com.pro.qianfuren.main.books.bean.CommonBookTypeBean
import com.pro.qianfuren.main.books.dialog.bean.CommonCoinUnitBean
import com.pro.qianfuren.main.books.dialog.bean.CommonStartDayBean

/**
 * 公共记账基本信息
 */
object LocalBookStaticDatas {

    /**
     * 记账类型
     */
    fun getBookTypeList(): ArrayList<CommonBookTypeBean> {
        // Ids are strings and do not follow list positions (the last type uses "8"), so code that
        // looks up a type must compare id values rather than indexes.
        val datas = ArrayList<CommonBookTypeBean>()

        val byRiChang = CommonBookTypeBean()
        byRiChang.id = "0"
        byRiChang.title = "日常生活"
        byRiChang.desc = "记录您日常生活的开支、预算等，是日常生活的首选账单类型"
        // Daily life is the preselected type; no other entry in this list sets the flag.
        byRiChang.selected = 1
        datas.add(byRiChang)

        val byLvXing = CommonBookTypeBean()
        byLvXing.id = "1"
        byLvXing.title = "旅行账本"
        byLvXing.desc = "记录您旅行的花费、开支的账本，喜欢旅行的您请选择该账本吧"
        datas.add(byLvXing)

        val byXueXi = CommonBookTypeBean()
        byXueXi.id = "2"
        byXueXi.title = "学习账本"
        byXueXi.desc = "学生专用的账本，可以记录学习的开支记录"
        datas.add(byXueXi)

        val byJieHun = CommonBookTypeBean()
        byJieHun.id = "3"
        byJieHun.title = "结婚账本"
        byJieHun.desc = "记录结婚的开支记录"
        datas.add(byJieHun)

        val byReQing = CommonBookTypeBean()
        byReQing.id = "4"
        byReQing.title = "人情账本"
        byReQing.desc = "记录人情往来的开支记录，包括请客、随礼、红包记录等"
        datas.add(byReQing)

        val byGongZuo = CommonBookTypeBean()
        byGongZuo.id = "5"
        byGongZuo.title = "工作账本"
        byGongZuo.desc = "如果您是上班一族，经常出差，可以选择此账本"
        datas.add(byGongZuo)

        val byShengYi = CommonBookTypeBean()
        byShengYi.id = "6"
        byShengYi.title = "生意账本"
        byShengYi.desc = "如果您在店里上班或者是老板，可以选择此账本"
        datas.add(byShengYi)

        val byQiCheId = CommonBookTypeBean()
        byQiCheId.id = "8"
        byQiCheId.title = "汽车账本"
        byQiCheId.desc = "如果您有自己的'座驾'，维修或加油等开支可以记录到此账本"
        datas.add(byQiCheId)

        return datas
    }

    /**
     * 本地账本封面
     */
    fun getBookLocalCoverList(): ArrayList<CommonBookCoverBean> {
        // Four covers whose ids, titles and descriptions repeat the first four book types; each
        // one adds an icon name string.
        val list = ArrayList<CommonBookCoverBean>()

        val taoCi = CommonBookCoverBean()
        taoCi.id = "0"
        taoCi.title = "日常生活"
        taoCi.desc = "记录您日常生活的开支、预算等，是日常生活的首选账单类型"
        taoCi.icon = "icon_book_cover_1"
        // As in the type list, the first cover starts selected.
        taoCi.selected = 1
        list.add(taoCi)

        val jiZhiBao = CommonBookCoverBean()
        jiZhiBao.id = "1"
        jiZhiBao.title = "旅行账本"
        jiZhiBao.icon = "icon_book_cover_2"
        jiZhiBao.desc = "记录您旅行的花费、开支的账本，喜欢旅行的您请选择该账本吧"
        list.add(jiZhiBao)

        val tieJian = CommonBookCoverBean()
        tieJian.id = "2"
        tieJian.title = "学习账本"
        tieJian.icon = "icon_book_cover_3"
        tieJian.desc = "学生专用的账本，可以记录学习的开支记录"
        list.add(tieJian)

        val chaWan = CommonBookCoverBean()
        chaWan.id = "3"
        chaWan.title = "结婚账本"
        chaWan.icon = "icon_book_cover_4"
        chaWan.desc = "记录结婚的开支记录"
        list.add(chaWan)

        return list
    }

    /**
     * 预算账单的开始日期
     */
    fun getStartDayList(): ArrayList<CommonStartDayBean> {
        // Produces one entry for each day from 1 to 29, with the day stored as a string in value.
        val days = ArrayList<CommonStartDayBean>()

        var index = 1
        // The do-while runs the body before the check, so index 29 is added, then becomes 30 and
        // ends the loop, giving 29 entries ("1" to "29").
        do {
            val nextIndex = index + 1
            val day = CommonStartDayBean()
            day.value = (index).toString()

            // Only day "1" is preselected, so the start day is the 1st unless the user picks
            // another.
            if (index == 1) {
                day.selected = 1
            }

            days.add(day)
            index = nextIndex
        } while (index <= 29)

        return days
    }

    /**
     * 货币单位
     */
    fun getCoinUnitList(): ArrayList<CommonCoinUnitBean> {
        // These entries have no id and are told apart by simple_name, which holds a three-letter
        // currency code. All of them share the same icon name, and they are returned in the order
        // added here.
        val list = ArrayList<CommonCoinUnitBean>()

        val rmb = CommonCoinUnitBean()
        rmb.title = "人民币"
        rmb.simple_name = "CNY"
        rmb.icon = "icon_app"
        // The first currency is the default selection.
        rmb.selected = 1
        list.add(rmb)

        val hkd = CommonCoinUnitBean()
        hkd.title = "港币"
        hkd.simple_name = "HKD"
        hkd.icon = "icon_app"
        list.add(hkd)

        val mop = CommonCoinUnitBean()
        mop.title = "澳元"
        mop.simple_name = "MOP"
        mop.icon = "icon_app"
        list.add(mop)

        val twd = CommonCoinUnitBean()
        twd.title = "新台币"
        twd.simple_name = "TWD"
        twd.icon = "icon_app"
        list.add(twd)

        val thb = CommonCoinUnitBean()
        thb.title = "泰铢"
        thb.simple_name = "THB"
        thb.icon = "icon_app"
        list.add(thb)

        val usd = CommonCoinUnitBean()
        usd.title = "美元"
        usd.simple_name = "USD"
        usd.icon = "icon_app"
        list.add(usd)

        val eur = CommonCoinUnitBean()
        eur.title = "欧元"
        eur.simple_name = "EUR"
        eur.icon = "icon_app"
        list.add(eur)

        val cad = CommonCoinUnitBean()
        cad.title = "加拿大元"
        cad.simple_name = "CAD"
        cad.icon = "icon_app"
        list.add(cad)

        val gbp = CommonCoinUnitBean()
        gbp.title = "英镑"
        gbp.simple_name = "GBP"
        gbp.icon = "icon_app"
        list.add(gbp)

        val jpy = CommonCoinUnitBean()
        jpy.title = "日元"
        jpy.simple_name = "JPY"
        jpy.icon = "icon_app"
        list.add(jpy)

        val sgd = CommonCoinUnitBean()
        sgd.title = "新加坡元"
        sgd.simple_name = "SGD"
        sgd.icon = "icon_app"
        list.add(sgd)

        val krw = CommonCoinUnitBean()
        krw.title = "韩元"
        krw.simple_name = "KRW"
        krw.icon = "icon_app"
        list.add(krw)

        val myr = CommonCoinUnitBean()
        myr.title = "林吉特"
        myr.simple_name = "MYR"
        myr.icon = "icon_app"
        list.add(myr)

        return list
    }
}
