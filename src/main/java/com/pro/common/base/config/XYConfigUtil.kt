/*
 * Turns JSON into typed beans and picker option lists, and also picks a random display name from a
 * fixed list. All members live in the companion object, so callers use them without an instance.
 * getBaseConfig parses the config string held in XYBusinessConfigUtil.CONFIG again on every call,
 * with no caching. Each attribute getter reads one map from that parsed config and passes it
 * through initAttrs to get OptionBean items. The getResponse methods use the same empty check,
 * Gson parse and null-on-exception pattern for server replies.
 */
package com.pro.common.base.config

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.pro.common.base.bean.SettingBean
import com.pro.common.base.bean.SettingExtBean
import com.pro.common.base.bean.VipBean
import com.pro.common.user.UserBean
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic

class XYConfigUtil {

    companion object{

    /**
     * 获取随机网名
     */
    @JvmStatic
    fun getRandomName(): String {

        // Holds comma-separated entries, each wrapped in double quotes, so entries are later split
        // on commas and unquoted by index.
        val nameStr = "\"\u975e\u8bda\u52ff\u6270\",\"star\u7686\u7a7a\",\"\u6df1\u85cfblue\",\"book\u601d\u8bae\",\"battle\u5055\u8001\",\"\u683c\u683cblue\",\"more\u540d\u5947\u5999\",\"Ban\u68a6ban\u9192\",\"Eason\u4e0d\u542d\",\"\u74e2pour\u5927\u96e8\",\"mention\u53d1\u5927\u8d22\",\"vans\u5927\u5409\",\"\u534atour\u5e9f\",\"\u714ebingo\u5b50\",\"\u4e3e\u5934warming\u6708\",\"\u8d2a\u751fpass\",\"duck\u4e0d\u5fc5\u6ca1\u4ec0\u4e48\u5bd3\u610f\u7684\u795e\u4ed9\u7f51\u540d\",\"\u60f3\u661f\u661f\u60f3\u997f\u4e86\",\"\u5954\u5c71\u4e4b\u884c\",\"\u6708\u4eae\u90ae\u9012\u5458\",\"\u4e09\u5c81\u5976\u76d6\",\"\u6708\u4eae\u7684\u6084\u6084\u8bdd\",\"\u4e91\u6708\u60ca\u9e3f\u6765\",\"\u534a\u53e3\u4ed9\u6c14\",\"\u5c71\u5c9b\u98de\u884c\",\"\u5c71\u98ce\u634b\u706f\u706b\",\"\u95f2\u5c45\u4e1c\u9685\",\"\u65e9\u971e\u8d4b\u4e91\u751f\",\"\u6c5f\u6d41\u7167\u82b1\u6797\",\"\u65e7\u65f6\u5149\u9047\u9152\",\"\u8fc7\u96fe\u5c71\",\"\u7a97\u5916\u98ce\u4e88\u4e91\",\"\u6d6e\u751f\u7b2c\u4e03\u8bb0\",\"\u5c71\u95f4\u65e5\u6708\u633d\u98ce\",\"\u6625\u65e5\u8f66\u53a2\",\"\u9ec3\u660f\u5bc4\u4f60\u4e00\u5834\u5922\",\"\u9e64\u5f52\u5c71\u91ce\u4e2d\",\"5:00am\",\"51\u00ba03.773' \",\"80s\",\"\u534a\u4e2a\u4e00\",\"2021\uff0c+\u221e\",\"0.2\u2103 \",\"Cx330\",\"NGC2237\",\"0.914583333333333\",\"808bass\",\"\u706b\u8f66\u9a76\u5411\u4e91\u5916\",\"\u5c71\u91ce\u90fd\u6709\u96fe\u706f\",\"\u51e0\u5ea6\u96e8\u505c\",\"\u8def\u8fc7\u873b\u8713\",\"\u5076\u5c14\u8eb2\u8eb2\u4e4c\u4e91\",\"\u6ee1\u6d32\u91cc\u6709\u8c61\",\"\u4f60\u8fd8\u6709\u9057\u61be\u5417\",\"\u96fe\u6563\u65f6\u98ce\u8d77\",\"\u534a\u591c\u6c7d\u7b1b\",\"\u6c89\u6ca1\u6f6e\u58f0\",\"\u8981\u732e\u4fbf\u732e\u543b\",\"\u4e0d\u662f\u5c71\u8c37\",\"44\u6b21\u65e5\u843d\",\"\u501f\u6211\",\"\u6d6e\u4e00\u5927\u767d\",\"\u6f6e\u751f\u4e24\u5cb8\",\"\u6708\u8272\u957f\u7720\",\"\u4ece\u6708\u4eae\u8d70\u5411\u6708\u4eae\",\"\u5341\u4e8c\u591c\",\"\u7528\u5c3d\u6674\u5929\",\"\u4e00\u4e2a\u613f\u671b\",\"\u4e00\u5ddd\u70df\u8349\",\"\u534a\u622a\u7684\u8bd7 \",\"\u50cf\u98ce\u4f4f\u4e86\uff0c\u98ce\u53c8\u8d77\",\"\u7a17\u5b50\u917f\u7684\u9152 \",\"\u9065\u9065\u4e07\u91cc\",\"\u65e5\u5347\u6708\u843d\",\"\u6d77\u68e0\u672a\u7720\",\"\u4e09\u51ac\u56db\u590f\",\"\u5c3d\u662f\u96e8\u96fe\",\"\u660e\u65e5\u590d\u660e\u65e5\",\"\u955c\u4e2d\",\"\u6708\u8272\u51e0\u5206\",\"\u4e0d\u662f\u7ed3\u675f\",\"\u5411\u56db\u5b63\u8d77\u8a93\",\"\u5c11\u5e74\u4e0e\u4e91\u7720\",\"\u96fe\u7ed5\u5c71\u7a7a\",\"\u4e00\u6c60\u661f\u5149\",\"\u5305\u4e00\u7247\u6708\u5149\",\"\u4f60\u8eab\u4e0a\u6709\u5149\",\"\u98de\u9e1f\u53bb\u5411\u4f55\u65b9\",\"\u4e91\u6735\u6765\u53c8\u5f80\",\"\u4f60\u5934\u53d1\u4e71\u4e86\u5594\",\"\u5929\u5206\u65f6\u68a6\u89c1\u4f60\",\"\u5439\u7b1b\u8005\u548c\u90c1\u91d1\u9999\",\"\u7761\u5728\u98ce\u91cc\",\"\u5bd2\u9e26\u5c11\u5e74\",\"\u4e5d\u601d\",\"\u5f26\u97f3\",\"\u9752\u5c71\u5165\u6211\u6000\",\"\u7a7a\u5c71\u9e1f\u8bed\",\"\u8fdc\u9053\u53ef\u601d\",\"\u4e00\u534a\u9192\",\"\u65f7\u91ce\",\"\u9e4a\u8d77\",\"\u661f\u6c89\",\"\u660e\u6708\u522b\u679d\",\"\u95ee\u5c71\u4e0d\u8bed\",\"\u820d\u4e00\u671d\u6708\u98ce\",\"\u6eaa\u5348\u4e0d\u95fb\u949f\",\"\u6625\u5c71\u70df\u6b32\u6536\",\"\u767d\u65e5\u6625\u4e0d\u6e21 \",\"\u9ed1\u591c\u4e07\u68a6\u661f\",\"\u5fc3\u5fc3\u4e4b\u95f4\",\"\u5ff5\u5ff5\u4e4b\u8fdc\",\"\u662f\u98ce\u52a8\u5417\",\"\u662f\u6211\u5fc3\u52a8\",\"\u6d77\u98ce\u5fae\u91ba\",\"\u534a\u5206\u6eaa\u58f0\",\"\u767d\u65e5\u68a6\u6211 \",\"\u5343\u5343\u665a\u661f\",\"\u707c\u707c\u6708\u5149\",\"\u5154\u98de\u98de\",\"\u732b\u4e1e\u4e1e\",\"\u7231\u6155\u672a\u505c\",\"i'm waiting\uff08\u6211\u5728\u7b49\u4f60\uff09\",\"\u8fd9\u628a\u6211\u5148\u6295\u4e86\",\"\u522b\u6295\u6211\u8fd8\u80fd\u79c0\",\"\u6d77\u5e95\u6708\",\"\u773c\u524d\u4eba\",\"\u5927\u96fe\u56db\u8d77\",\"\u4e91\u96fe\u6563\u5c3d\",\"\u6708\u8272 \",\"\u96be\u9003\u6708\u8272\",\"\u4f59\u60b8\",\"\u5fc3\u6709\u4f59\u60b8 \",\"\u72ec\u949f\",\"\u60c5\u6709\u72ec\u949f\",\"\u4eba\u95f4 \",\"\u79c1\u85cf\u4eba\u95f4 \",\"\u6708\u9047\u4ece\u4e91\",\"\u82b1\u9047\u548c\u98ce\",\"\u706f\u534a\u660f\u65f6\",\"\u6708\u534a\u660e\u65f6 \",\"\u6811\u6811\u7686\u79cb\u8272\",\"\u5c71\u5c71\u552f\u843d\u6656\",\"\u96fe\u5931\u697c\u53f0\",\"\u6708\u8ff7\u6d25\u6e21\",\"\u6b4c\u58f0\u9690\u9690 \",\"\u6708\u8272\u6c89\u6c89\",\"\u6b4c\u4e8e\u9014 \",\"\u4f11\u4e8e\u6811\",\"\u677e\u82b1\u917f\u9152\",\"\u6625\u6c34\u714e\u8336\",\"\u4e91\u6b32\u96e8\",\"\u6c34\u751f\u70df\",\"\u5357\u98ce\u8fc7\u5883\",\"\u68a6\u81f3\u897f\u6d32\""

        // Writes the whole list to standard output on every call.
        println(nameStr)

        val name = nameStr.split(",")

        // Kotlin's split always returns at least one element, so this branch does not run for the
        // literal above.
        if (name.isEmpty()) {
            return ""
        }

        // range includes size, so shift down by one and clamp into the list bounds
        var random = (0..name.size).random() - 1
        if (random < 0) {
            random = 0
        }
        if (random >= name.size) {
            random = name.size -1
        }

        // Trimming drops whitespace around the comma-separated piece, so the quote characters end
        // up at the first and last positions.
        var nameP = name[random].trim()

        // A piece of length 0 or 1 cannot hold two quote characters, so the substring below would
        // fail. An empty string is returned in that case.
        if (TextCheckUtil.isEmpty(nameP) || nameP.length <= 1) {
            return ""
        }

        // strip the surrounding quotes
        return nameP.substring(1 ,nameP.length-1)
    }

    @JvmStatic
    fun initAttrs(map: Map<String, String>): MutableList<OptionBean>? {
        val optionBeans = mutableListOf<OptionBean>()
        for (entry in map.entries) {
            var key = entry.key
            var value = entry.value
            optionBeans.add(OptionBean(key.toInt(), value))
        }
        return optionBeans
    }

    /**
     * 获取配置
     */
    @JvmStatic
    fun getBaseConfig(): XYConfigBean? {
        // Reads the raw config text. Empty or null text yields null without parsing.
        val config: String? = XYBusinessConfigUtil.CONFIG
        return if (!TextUtils.isEmpty(config)) {
            try {
                // The anonymous TypeToken subclass keeps the generic type that Gson needs at
                // runtime.
                val type: Type = object : TypeToken<XYConfigBean?>() {}.type
                val beans: XYConfigBean? =
                    XYGsonUtil.getInstance().fromJson<XYConfigBean>(config, type)
                beans
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    /**
     * 用户
     */
    @JvmStatic
    fun getResponseUserBean(json: String?): XYResponse<UserBean>? {
        // Same pattern as getBaseConfig: empty or null input gives null, and a parse exception is
        // printed and also gives null.
        return if (!TextUtils.isEmpty(json)) {
            try {

                // The nested generic type is captured so that data is built as UserBean rather
                // than left as a generic map.
                val type: Type = object : TypeToken<XYResponse<UserBean?>?>() {}.type
                val beans: XYResponse<UserBean>? =
                    XYGsonUtil.getInstance().fromJson(json, type)
                beans
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    @JvmStatic
    fun getResponseSettingBean(json: String?): XYResponse<SettingBean>? {
        return if (!TextUtils.isEmpty(json)) {
            try {
                val type: Type = object : TypeToken<XYResponse<SettingBean?>?>() {}.type
                val beans: XYResponse<SettingBean>? =
                    XYGsonUtil.getInstance().fromJson(json, type)
                beans
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    @JvmStatic
    fun getResponseSettingExtBean(json: String?): XYResponse<SettingExtBean>? {
        return if (!TextUtils.isEmpty(json)) {
            try {
                val type: Type = object : TypeToken<XYResponse<SettingExtBean?>?>() {}.type
                val beans: XYResponse<SettingExtBean>? =
                    XYGsonUtil.getInstance().fromJson(json, type)
                beans
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }

    @JvmStatic
    fun getResponseVipBean(json: String?): XYResponse<MutableList<VipBean>>? {


        return if (!TextUtils.isEmpty(json)) {
            try {
                // The token is declared with List while the result is typed as MutableList. Gson
                // builds the list it creates for a List type, and the cast is unchecked.
                val type: Type = object : TypeToken<XYResponse<List<VipBean>?>?>() {}.type
                val beans: XYResponse<MutableList<VipBean>>? =
                    XYGsonUtil.getInstance().fromJson(json, type)

                // This log runs only after a successful parse. A null data field logs the size as
                // null.
                L.v("保存vip信息成功:: ${json} " +
                        "\n ${beans?.data?.size}")

                beans
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } else null
    }




    /**
     * 教育
     */
    @JvmStatic
    fun getEducations():MutableList<OptionBean>{

        val optionBeans = mutableListOf<OptionBean>()
        // Both !! operators throw NullPointerException when the config is missing or unparsable,
        // or when it lacks an education map.
        for (entry in getBaseConfig()!!.education!!.entries) {
            var key = entry.key
            var value = entry.value
            optionBeans.add(OptionBean(key.toInt(), value))
        }

        return optionBeans
    }
    /**
     * 收入
     */
    @JvmStatic
    fun getIncome(): MutableList<OptionBean>? {
        // Every getter below re-parses the full config through getBaseConfig. Each throws
        // NullPointerException when the config or its own field is null.
        val income = getBaseConfig()!!.income
        return initAttrs(income!!)
    }

    /**
     * 婚恋计划
     */
    @JvmStatic
    fun getMarriagePlan(): MutableList<OptionBean>? {
        // Like getIncome, but reads the marriage_plan map.
        val marriage_plan= getBaseConfig()!!.marriage_plan
        return initAttrs(marriage_plan!!)
    }
    /**
     * 婚姻情况
     */
    @JvmStatic
    fun getMarriage(): MutableList<OptionBean>? {
         // Like getIncome, but reads the marriage map.
         val marriage = getBaseConfig()!!.marriage
        return initAttrs(marriage!!)
    }

    /**
     * 兄弟姐妹
     */
    @JvmStatic
    fun getSibling(): MutableList<OptionBean>? {
        // Like getIncome, but reads the sibling map.
        val sibling = getBaseConfig()!!.sibling
        return initAttrs(sibling!!)
    }

    /**
     * 子女情况
     */
    @JvmStatic
    fun getChildren(): MutableList<OptionBean>? {
        // Like getIncome, but reads the children map.
        val children = getBaseConfig()!!.children
        return initAttrs(children!!)
    }

    /**
     * 喝酒
     */
    @JvmStatic
    fun getWine(): MutableList<OptionBean>? {
        // Like getIncome, but reads the wine map.
        val wine = getBaseConfig()!!.wine
        return initAttrs(wine!!)
    }

    /**
     * 抽烟
     */
    @JvmStatic
    fun getSmoke(): MutableList<OptionBean>? {
        // Like getIncome, but reads the smoke map.
        val smoke = getBaseConfig()!!.smoke
        return initAttrs(smoke!!)
    }

    /**
     * 民族
     */
    @JvmStatic
    fun getNation(): MutableList<OptionBean>? {
        // Like getIncome, but reads the nation map.
        val nation = getBaseConfig()!!.nation
        return initAttrs(nation!!)
    }

    /**
     * 获取省份
     */
    @JvmStatic
    fun getProvince(): MutableList<OptionBean>? {
        // Like getIncome, but reads the province map.
        val province = getBaseConfig()!!.province
        return initAttrs(province!!)
    }

    /**
     * 城市
     */
    @JvmStatic
    fun getCity(): MutableList<OptionBean>? {
        // The city field is grouped, so each group is flattened into key/name pairs and merged
        // into one map. For example, groups {"101":"A"} and {"102":"B"} become
        // {"101":"A","102":"B"}. If two groups share a key, toMap keeps the later pair.
        val city = getBaseConfig()!!.city
        return initAttrs(city!!.values.flatMap { it.toList() }.toMap())
    }

  }

}
