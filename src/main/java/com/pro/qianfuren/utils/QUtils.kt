/*
 * Shared helpers for the app: checking and formatting price numbers, splitting lists into
 * fixed-size groups, turning lists into JSON, finding a drawable id by its resource name, picking
 * a random nickname, logging a chosen time and pointing per-user preference storage at the right
 * file. Price text flows from getPriceTextWidthTag through getFloat, which parses only strings
 * that pass isValidNumber, into getSimplePrice, which cuts the decimals and uses handleFushu to
 * put back a minus sign. The two preference initialisers write the shared
 * BConstans.SP_USER_FILE_NAME before passing it to Pref.initializeUser, so that field holds
 * whichever file name the last call chose.
 */
package com.pro.qianfuren.utils

import com.pro.common.user.UserBean
import com.pro.common.utils.JavaUtils
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.XYGsonUtil
import com.pro.common.utils.ext_function.strictEmpty
import com.pro.common.utils.mmkv.Pref
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.qianfuren.App
import com.pro.qianfuren.R
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import java.math.BigDecimal
import java.util.Calendar
import java.util.regex.Pattern

object QUtils {
    /*
     * 判断字符串是否是数值类型
     */
    fun isValidNumber(str: String?): Boolean {
        if (TextCheckUtil.isEmpty(str)) return false
        // The whole string must match an optional leading minus, one or more digits, then
        // optionally a dot followed by at least one digit. So "-3.5" and "12" pass while "+3",
        // ".5", "3." and "1e3" fail; input that TextCheckUtil.isEmpty reports as empty is rejected
        // on the line above before the matcher sees it.
        val pattern = Pattern.compile("-?[0-9]+(\\.[0-9]+)?")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }
    fun getFloat(input: String?): Float {
        // Empty input and any string the regex rejects, such as "12元", both come back as 0f, so
        // callers cannot tell a bad value from a real zero; only the rejected case is logged.
        if (TextCheckUtil.isEmpty(input)) return 0f
        if (!isValidNumber(input)){
            L.v("book_tag", "需要转换的浮点数有特殊字符 $input")
            return 0f
        }
        // Reached only when the regex matched, so input is non-empty.
        return input!!.toFloat()
    }

    fun startShock() {
        // Passes the two-element pattern 0, 50 together with the application instance from
        // App.getInstance().
        JavaUtils.vibratorForLollipop(App.getInstance(),  longArrayOf(0, 50))
    }

    fun isNumber(str: String?): Boolean? {
        // Returns null, not false, when str is null, and the pattern has no minus sign, so a
        // negative value such as "-1" does not match.
        val pattern = "^[0-9]+(.[0-9]+)?$".toRegex()
        return str?.matches(pattern)
    }

    fun isEqualZero(input: Float?): Boolean{
        // Treats values strictly between -0.000001 and 0.000001 as zero; the input must not be
        // null because it is unwrapped with !!.
        return  (input!! > -0.000001f && input < 0.000001)
    }

    /**
     * Formats a float for display by cutting it to at most two decimals without rounding and
     * dropping trailing zeros, working on its string form: 12.0 gives "12", 12.5 gives "12.5" and
     * -2.5 gives "-2.5".
     */
    fun getSimplePrice(input: Float?): String {
        // Null, exact zero and any value isEqualZero accepts all short-circuit to "0" before any
        // string work.
        if (input == null || input == 0f || isEqualZero(input)) {
            return "0"
        }

        var result: String = "0"
        var fuShuFlag =  false
        var tempInput: Float? = input
        // The sign is removed here and remembered in fuShuFlag so the splitting below only deals
        // with digits and a dot; each branch that returns digits passes them through handleFushu,
        // which puts the minus back.
        if (input!! < 0f){
            tempInput = -input!!
            fuShuFlag = true
        }

        // Float.toString can give scientific notation for very large or very small values, e.g.
        // 1.0E10; such strings are expanded to plain digits before the split.
        val priceString = tempInput.toString().let { if (it.contains("E")) BigDecimal(it).toPlainString() else it }
        when{
            // Splitting on "." leaves the whole-number part at index 0 and the decimals at index
            // 1, e.g. "3.456" becomes ["3", "456"].
            priceString.contains(".") -> {
                val splitResult: List<String> = priceString.split(".")
                val firstData: String
                val secondData: String
                when {
                    (splitResult.isNotEmpty() && splitResult.size < 2) -> {
                        firstData = splitResult[0]
                        return handleFushu(firstData,  fuShuFlag)
                    }
                    (splitResult.size >= 2) -> {
                        // Float.toString writes a whole number with a ".0" fraction, so it arrives
                        // here as "12.0" and is cut to "12"; any other single digit, as in "12.5",
                        // keeps the string as it is.
                        if (splitResult[1].length == 1){
                            // 小数点后只有一个数字
                            if (splitResult[1] == "0"){
                                if (splitResult[0].toInt() <= 0){
                                   return "0"
                                }else{
                                    firstData = splitResult[0]
                                    return handleFushu(firstData,  fuShuFlag)
                                }
                            }else{
                                return handleFushu(priceString,  fuShuFlag)
                            }
                        }else if (splitResult[1].length == 2){
                            // 小数点后有两个数字
                            secondData = splitResult[1]
                            // With exactly two decimals, "00" drops the fraction, a non-zero digit
                            // followed by zero keeps only the first digit, and every other pair
                            // keeps both digits, so "3.05" stays "3.05".
                            when{
                                secondData == "00" -> {
                                    firstData = splitResult[0]
                                    return handleFushu(firstData,  fuShuFlag)
                                }
                                (secondData[0] == '0' && secondData[1] != '0') -> {
                                    return handleFushu(priceString,  fuShuFlag)
                                }
                                (secondData[0] != '0' && secondData[1] == '0') -> {
                                    return handleFushu(splitResult[0] + "." + secondData[0],  fuShuFlag)
                                }
                                (secondData[0] != '0' && secondData[1] != '0') -> {
                                    return handleFushu(priceString,  fuShuFlag)
                                }
                            }
                        }else if (splitResult[1].length > 2){
                            // 小数点后的数字大于两个
                            secondData = splitResult[1].substring(0, 2)
                            // More than two decimals are truncated, not rounded, to the first two
                            // before the same rules apply: 3.004 gives "3", 3.046 gives "3.04",
                            // 3.406 gives "3.4" and 3.456 gives "3.45". A value expanded from
                            // scientific notation such as 1.0E-4, whose plain form is "0.00010",
                            // lands here and comes out as "0".
                            when{
                                secondData == "00" -> {
                                    firstData = splitResult[0]
                                    return handleFushu(firstData,  fuShuFlag)
                                }
                                (secondData[0] == '0' && secondData[1] != '0') -> {
                                    return handleFushu(splitResult[0] + "." + secondData,  fuShuFlag)
                                }
                                (secondData[0] != '0' && secondData[1] == '0') -> {
                                    return handleFushu(splitResult[0] + "." + secondData[0],  fuShuFlag)
                                }
                                (secondData[0] != '0' && secondData[1] != '0') -> {
                                    return handleFushu(splitResult[0] + "." + secondData[0] + secondData[1],  fuShuFlag)
                                }
                            }
                        }
                    }
                }
            }
            else -> return handleFushu(priceString,  fuShuFlag)
        }
        return result
    }

    /**
     * Prefixes a minus only when the original value was negative; the string passed in carries no
     * sign of its own because the absolute value was the one formatted.
     */
    private fun handleFushu(result: String, fuShuFlag: Boolean) = if (fuShuFlag)  "-$result" else  result

    /**
     * @param text 原始的字符串内容
     */
    fun getValidateString(text: String?): String {
        // Input that TextCheckUtil.isEmpty reports as empty becomes "", so callers get a non-null
        // string either way.
        return if (TextCheckUtil.isEmpty(text)) "" else text!!
    }

    /*
     * 通过名字获得名字对应的id
     */
    fun getImageResourceId(name: String?): Int {
        // Both an empty name and a name with no matching drawable field fall back to
        // R.drawable.icon_app.
        if (name.strictEmpty()){
            return R.drawable.icon_app
        }
        var id = R.drawable.icon_app
        try {
            // Reads the static int field with this name from the generated R.drawable class by
            // reflection; a missing field throws NoSuchFieldException, which the catch below
            // prints, leaving id at the default.
            val fieldValue = R.drawable::class.java.getField(name).get(R.drawable::class.java)
            id = fieldValue as Int
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return id
    }

    /*
     * 分组
     */
    fun <T> getListGroup(list: List<T>, groupSize: Int): List<List<T>> {
        val size = list.size
        // Rounds up so a partial last group still counts, e.g. 7 items in groups of 3 give count 3
        // with index ranges 0–3, 3–6 and 6–7; an empty list gives no groups.
        val count = if (size % groupSize == 0) size / groupSize else size / groupSize + 1;//计算有多个组
        val groupList = ArrayList<List<T>>(count);
        for (i in 0 until count) {
            val fromIndex: Int = i * groupSize;//集合中起始索引
            val tempToIndex = (i + 1) * groupSize //集合中的结束索引
            val toIndex: Int = when {
                (tempToIndex < size) -> {
                    tempToIndex
                }
                else -> {//最后一组
                    size
                }
            }
            // subList returns views backed by the input list, not copies, so later changes to that
            // list affect the groups.
            groupList.add(list.subList(fromIndex, toIndex));//起始索引到结束索引
        }
        return groupList
    }

    fun <T> listToJson(list :ArrayList<T>?): String {
        // The elvis operator binds before the comparison, so a null list counts as size 0; null
        // and empty lists both return "" rather than "[]".
        return if (list?.size ?: 0 > 0){
            XYGsonUtil.getGson().toJson(list)
        }else{
            ""
        }
    }

    /**
     * String overload: an unparsable or empty price becomes 0f through getFloat, so it prints as
     * "¥ 0.0".
     */
    fun getPriceTextWidthTag(price: String?): String{
        val floatPrice = getFloat(price)
        val simplePrice = getSimplePrice(floatPrice)
        // The trimmed string is parsed back to Float before printing, so a whole number gains ".0"
        // again: "12" prints as "¥ 12.0", while "3.45" prints as "¥ 3.45".
        return "¥ ${simplePrice.toFloat()}"
    }

    /**
     * Float overload; null is treated as 0f and also prints "¥ 0.0".
     */
    fun getPriceTextWidthTag(price: Float?): String{
        val floatPrice =  price ?: 0f
        val simplePrice = getSimplePrice(floatPrice)
        return "¥ ${simplePrice.toFloat()}"
    }

    fun getRandomName(): String{
        val text = "\"非诚勿扰\"," +
                "\"star皆空\"," +
                    "\"深藏blue\"," +
                    "\"book思议\"," +
                    "\"battle偕老\"," +
                    "\"格格blue\"," +
                    "\"more名奇妙\"," +
                    "\"Ban梦ban醒\"," +
                    "\"Eason不吭\"," +
                    "\"瓢pour大雨\"," +
                    "\"mention发大财\"," +
                    "\"vans大吉\"," +
                    "\"半tour废\"," +
                    "\"煎bingo子\"," +
                    "\"举头warming月\"," +
                    "\"贪生pass\"," +
                    "\"duck不必没什么寓意的神仙网名\"," +
                    "\"想星星想饿了\"," +
                    "\"奔山之行\"," +
                    "\"月亮邮递员\"," +
                    "\"三岁奶盖\"," +
                    "\"月亮的悄悄话\"," +
                    "\"云月惊鸿来\"," +
                    "\"半口仙气\"," +
                    "\"山岛飞行\"," +
                    "\"山风捋灯火\"," +
                    "\"闲居东隅\"," +
                    "\"早霞赋云生\"," +
                    "\"江流照花林\"," +
                    "\"旧时光遇酒\"," +
                    "\"过雾山\"," +
                    "\"窗外风予云\"," +
                    "\"浮生第七记\"," +
                    "\"山间日月挽风\"," +
                    "\"春日车厢\"," +
                    "\"黃昏寄你一場夢\"," +
                    "\"鹤归山野中\"," +
                    "\"5:00am\"," +
                    "\"51º03.773' \"," +
                    "\"80s\"," +
                    "\"半个一\"," +
                    "\"2021，+∞\"," +
                    "\"0.2℃ \"," +
                    "\"Cx330\"," +
                    "\"NGC2237\"," +
                    "\"0.914583333333333\"," +
                    "\"808bass\","
        val text2 = "\"火车驶向云外\"," +
                    "\"山野都有雾灯\"," +
                    "\"几度雨停\"," +
                    "\"路过蜻蜓\"," +
                    "\"偶尔躲躲乌云\"," +
                    "\"满洲里有象\"," +
                    "\"你还有遗憾吗\"," +
                    "\"雾散时风起\"," +
                    "\"半夜汽笛\"," +
                    "\"沉没潮声\"," +
                    "\"要献便献吻\"," +
                    "\"不是山谷\"," +
                    "\"44次日落\"," +
                    "\"借我\"," +
                    "\"浮一大白\"," +
                    "\"潮生两岸\"," +
                    "\"月色长眠\"," +
                    "\"从月亮走向月亮\"," +
                    "\"十二夜\"," +
                    "\"用尽晴天\"," +
                    "\"一个愿望\"," +
                    "\"一川烟草\"," +
                    "\"半截的诗 \"," +
                    "\"像风住了，风又起\"," +
                    "\"稗子酿的酒 \"," +
                    "\"遥遥万里\"," +
                    "\"日升月落\"," +
                    "\"海棠未眠\"," +
                    "\"三冬四夏\"," +
                    "\"尽是雨雾\"," +
                    "\"明日复明日\"," +
                    "\"镜中\"," +
                    "\"月色几分\"," +
                    "\"不是结束\"," +
                    "\"向四季起誓\"," +
                    "\"少年与云眠\"," +
                    "\"雾绕山空\"," +
                    "\"一池星光\"," +
                    "\"包一片月光\"," +
                    "\"你身上有光\"," +
                    "\"飞鸟去向何方\"," +
                    "\"云朵来又往\"," +
                    "\"你头发乱了喔\"," +
                    "\"天分时梦见你\"," +
                    "\"吹笛者和郁金香\"," +
                    "\"睡在风里\"," +
                    "\"寒鸦少年\"," +
                    "\"九思\"," +
                    "\"弦音\"," +
                    "\"青山入我怀\"," +
                    "\"空山鸟语\"," +
                    "\"远道可思\"," +
                    "\"一半醒\"," +
                    "\"旷野\"," +
                    "\"鹊起\"," +
                    "\"星沉\"," +
                    "\"明月别枝\"," +
                    "\"问山不语\"," +
                    "\"舍一朝月风\"," +
                    "\"溪午不闻钟\"," +
                    "\"春山烟欲收\"," +
                    "\"白日春不渡 \"," +
                    "\"黑夜万梦星\"," +
                    "\"心心之间\"," +
                    "\"念念之远\"," +
                    "\"是风动吗\"," +
                    "\"是我心动\"," +
                    "\"海风微醺\"," +
                    "\"半分溪声\"," +
                    "\"白日梦我 \"," +
                    "\"千千晚星\"," +
                    "\"灼灼月光\"," +
                    "\"兔飞飞\"," +
                    "\"猫丞丞\"," +
                    "\"爱慕未停\"," +
                    "\"i'm waiting（我在等你）\"," +
                    "\"这把我先投了\"," +
                    "\"别投我还能秀\"," +
                    "\"海底月\"," +
                    "\"眼前人\"," +
                    "\"大雾四起\"," +
                    "\"云雾散尽\"," +
                    "\"月色 \"," +
                    "\"难逃月色\"," +
                    "\"余悸\"," +
                    "\"心有余悸 \"," +
                    "\"独钟\"," +
                    "\"情有独钟\"," +
                    "\"人间 \"," +
                    "\"私藏人间 \"," +
                    "\"月遇从云\"," +
                    "\"花遇和风\"," +
                    "\"灯半昏时\"," +
                    "\"月半明时 \"," +
                    "\"树树皆秋色\"," +
                    "\"山山唯落晖\"," +
                    "\"雾失楼台\"," +
                    "\"月迷津渡\"," +
                    "\"歌声隐隐 \"," +
                    "\"月色沉沉\"," +
                    "\"歌于途 \"," +
                    "\"休于树\"," +
                    "\"松花酿酒\"," +
                    "\"春水煎茶\"," +
                    "\"云欲雨\"," +
                    "\"水生烟\"," +
                    "\"南风过境\"," +
                    "\"梦至西洲\""

        // Each entry is a double-quoted name followed by a comma, and text ends with a comma, so
        // joining the two strings keeps every entry separated.
        val allNames = text + text2
        println(allNames)
        // Only the ASCII comma splits entries, so a name that contains a full-width comma stays
        // one entry.
        val listNames = allNames.split(",")
        listNames.let {
            if (it.isNotEmpty()){
                val size = it.size
                // (0..size).random() draws from 0 to size inclusive, so after subtracting 1 the
                // index ranges from -1 to size - 1; the -1 case is clamped to 0 on the next line.
                val randomNumber = (0..size).random() - 1
                val validNumber = if (randomNumber >= 0) randomNumber else 0
                val currentResult = it[if (validNumber >= listNames.size) {
                    listNames.size - 1
                } else {
                    validNumber
                }].trim()
                // An empty entry gives ""; otherwise the first and last characters, the
                // surrounding quotes, are cut off, and trim runs first so spaces outside the
                // quotes do not shift which characters are removed.
                if (TextCheckUtil.isEmpty(currentResult)){
                    return ""
                }else{
                    // 去掉首尾的引号
                    return if (currentResult.length > 1) currentResult.substring(1, currentResult.length - 1) else ""
                }
            }
        }
        return ""
    }

    /**
     * Logs the calendar's instant down to milliseconds with the yyyy-MM-dd HH:mm:ss:SSS pattern,
     * or a fixed message when c is null.
     */
    fun printTime(c: Calendar?) {
        if (c != null){
            L.v("当前选择的时间是:: ${TimeFormatUtil.getTime(c.time.time, "yyyy-MM-dd HH:mm:ss:SSS")}")
        }else{
            L.v("当前选择的时间是空了")
        }
    }

    /**
     * Picks the preference file from the id in UserBean.get(): with no id every session shares the
     * "-1" file, otherwise each user id gets its own file. The shared field must be set before
     * Pref.initializeUser reads it, and the name reflects the user at call time, so this runs
     * again after the current user changes.
     */
    fun initLocalPrefData(){
        val localUser = UserBean.get()
        BConstans.SP_USER_FILE_NAME =
                if (TextCheckUtil.isEmpty(localUser.id)) "file_qianfuren_sys_day_file_name-1"
                else "file_qianfuren_sys_day_file_name_${localUser.id}"
        Pref.initializeUser(BConstans.SP_USER_FILE_NAME!!)
        L.v("mmkv local user name :: ${BConstans.SP_USER_FILE_NAME}")
    }

    /**
     * Same steps as initLocalPrefData but reads the id from QianFuRenUser, converting it to a
     * string first so a null id counts as empty; whichever of the two runs last decides
     * BConstans.SP_USER_FILE_NAME.
     */
    fun initQianFuRenLocalPrefData(){
        val localUser = QianFuRenUser.get()
        BConstans.SP_USER_FILE_NAME =
                if (TextCheckUtil.isEmpty(localUser.id?.toString())) "file_qianfuren_sys_day_file_name-1"
                else "file_qianfuren_sys_day_file_name_${localUser.id}"
        Pref.initializeUser(BConstans.SP_USER_FILE_NAME!!)
        L.v("mmkv local user name :: ${BConstans.SP_USER_FILE_NAME}")
    }
}
