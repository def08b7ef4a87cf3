/*
 * Holds app settings as plain fields and exposes computed getters that turn raw attribute maps,
 * tag lists, number lists and provinces into new OptionBean lists. Each getter builds its list
 * again on every read. Most use !! on their source field, so reading one before that field is set
 * throws NullPointerException. Map-based conversions parse each key with toInt. Result order
 * follows the source's iteration order.
 */
package com.pro.common.base.config

import com.google.gson.internal.LinkedTreeMap
import com.pro.common.base.bean.BaseBean

class Configuration : BaseBean() {
    /**
     * Goes through initAttrs, so a blood_type key that is not an integer string throws
     * NumberFormatException.
     */
    val bloodTypes: MutableList<OptionBean> get() = initAttrs(attrs!!.blood_type!!)

    /**
     * auto_score holds [days, count per day]. For [3, 2] this gives 2. It falls back to 0 when the
     * list is null or has fewer than two entries.
     */
    val highPraiseDayOfCounts get() = if (auto_score != null && auto_score!!.size > 1) auto_score!![1] else 0
    /**
     * Reads the first auto_score entry. For [3, 2] this gives 3. It gives 0 when the list is null
     * or empty.
     */
    val highPraiseDays get() = if (auto_score != null && auto_score!!.size > 0) auto_score!![0] else 0
    /**潜水时长*/
    var empty_live_timeout = 0
    var interests: List<NewTag>? = null//感兴趣的

    var characters: List<NewTag>? = null

    var charming_parts: List<NewTag>? = null
    var attrs: ConfigAttrs? = null
    var provinces: List<Provinces>? = null
    /**
     * Each map element is a Gson LinkedTreeMap with untyped values, so numbers in it arrive as
     * Double and are converted by initProfession.
     */
    var profession: Map<String, List<LinkedTreeMap<String, Any>>>? = null
    val marriages: MutableList<OptionBean>
        get() = initAttrs(attrs!!.marriage!!)
    val salarys: MutableList<OptionBean>
        get() = initAttrs(attrs!!.salary!!)
    val educations: MutableList<OptionBean>
        get() {
            val list = ArrayList<OptionBean>()
            // Does the same conversion as initAttrs, written inline.
            for ((key, value) in attrs!!.education!!) {
                list.add(OptionBean(key.toInt(), value))
            }
            return list
        }
    val newProfession: LinkedHashMap<String, List<OptionBean>>
        get() {
            val professionMap = LinkedHashMap<String, List<OptionBean>>()
            // The LinkedHashMap keeps the groups in the order profession iterates them. Each group
            // is converted independently.
            for ((key, value) in profession!!) {
                professionMap[key] = initProfession(value)
            }
            return professionMap
        }

    /**
     * 职业 [LinkedTreeMap]
     */
    fun initProfession(list: List<LinkedTreeMap<String, Any>>?): MutableList<OptionBean> {
        val options = ArrayList<OptionBean>()
        // A null list throws here, because it is unwrapped with !!.
        for (map in list!!) {
            // Fields missing from the map leave the defaults 0 and "".
            val bean = OptionBean(0, "")
            // Every entry is checked by value type, whatever its key. A later Double or Int
            // overwrites value, and a later String overwrites text. Other types are ignored.
            // Example: {"id": 12.0, "name": "A"} becomes OptionBean(12, "A"). Double.toInt
            // truncates, so 12.7 also gives 12.
            for (node in map) {
                val value = node.value
                if (value is Double) {
                    bean.value = value.toInt()
                } else if (value is String) {
                    bean.text = value.toString()
                } else if (value is Int) {
                    bean.value = value
                }
            }
            options.add(bean)
        }
        return options
    }

    val livingConditions: List<OptionBean>
        get() = initAttrs(attrs!!.living_condition!!)
    val smokings: List<OptionBean>
        get() = initAttrs(attrs!!.smoking!!)
    val needBabys: List<OptionBean>
        get() = initAttrs(attrs!!.need_baby!!)
    val drinkings: List<OptionBean>
        get() = initAttrs(attrs!!.drinking!!)
    val liveWithParent: List<OptionBean>
        get() = initAttrs(attrs!!.live_with_parent!!)
    val twoPlaceLoves: List<OptionBean>
        get() = initAttrs(attrs!!.two_place_love!!)


    /**
     * 将属性表（编号 -> 名称）转换为选项列表
     */
    fun initAttrs(map: Map<String, String>): MutableList<OptionBean> {
        val list = ArrayList<OptionBean>()
        // Each numeric-string key becomes the option value and its entry becomes the label. For
        // example, "2" -> "B" gives OptionBean(2, "B").
        for ((key, value) in map) {
            list.add(OptionBean(key.toInt(), value))
        }
        return list
    }

    fun initTags(list: List<NewTag>): MutableList<OptionBean> {
        val options = ArrayList<OptionBean>()
        val size = list.size
        // The size check guards the do-while, whose body would otherwise run once and fail on an
        // empty list.
        if (size > 0) {
            var i = 0
            do {
                val optionBean = OptionBean(list[i].tag_id, list[i].name)
                // value2 carries the tag's type id alongside its tag id.
                optionBean.value2 = list[i].tag_type_id
                options.add(optionBean)
                i++
            } while (i < size)
        }
        return options
    }

    val age: MutableList<OptionBean>
        get() {
            val options = ArrayList<OptionBean>()
            val size = ages!!.size
            if (size > 0) {
                var i = 0
                do {
                    // The number serves as both value and label. For example, 25 becomes
                    // OptionBean(25, "25").
                    val optionBean = OptionBean(ages!![i], ages!![i].toString())
                    options.add(optionBean)
                    i++
                } while (i < size)
            }
            return options
        }
    val heights: MutableList<OptionBean>
        get() {
            val options = ArrayList<OptionBean>()
            val size = height!!.size
            if (size > 0) {
                var i = 0
                do {
                    // Mirrors age, applied to height. For example, 170 becomes OptionBean(170,
                    // "170").
                    val optionBean = OptionBean(height!![i], height!![i].toString())
                    options.add(optionBean)
                    i++
                } while (i < size)
            }
            return options
        }
    val province: MutableList<OptionBean>
        get() {
            val options = ArrayList<OptionBean>()
            val size = provinces!!.size
            if (size > 0) {
                var i = 0
                do {
                    // location_id becomes the option value and name the label.
                    val optionBean = OptionBean(provinces!![i].location_id, provinces!![i].name)
                    options.add(optionBean)
                    i++
                } while (i < size)
            }
            return options
        }
    val character: MutableList<OptionBean>
        get() {
            val options = ArrayList<OptionBean>()
            // Repeats the initTags conversion inline for characters.
            val size = characters!!.size
            if (size > 0) {
                var i = 0
                do {
                    val optionBean = OptionBean(characters!![i].tag_id, characters!![i].name)
                    optionBean.value2 = characters!![i].tag_type_id
                    options.add(optionBean)
                    i++
                } while (i < size)
            }
            return options
        }
    val interest: MutableList<OptionBean>
        get() = initTags(interests!!)
    val charmingParts: MutableList<OptionBean>
        get() = initTags(charming_parts!!)
    var guide_urls: List<String>? = null
    /**
     * Throws if guide_urls was never set, unlike chatRoomId, whose backing field defaults to "".
     */
    val guideUrls: List<String>
        get() = guide_urls!!

    /**公用聊天室Id*/
    var chat_room_id: String = ""
    val chatRoomId: String
        get() = chat_room_id

    /**免费通话时的余额要求*/
    var video_room_rose: List<String>? = null

    /**自动邀请弹窗频率*/
    var auto_invite_popup_frequency = 5

    var private_video_room_rose_desc: String = ""

    var friend_request_desc: String? = null

    var is_matchmaker = false


    /**
     * 好友请求所需玫瑰数
     */
    var friend_request_rose_count = 0

    /**
     * 解除心上人所需玫瑰数
     */
    var remove_sweetheart_rose_count = 0


    /**
     * 房间请求所需玫瑰数
     */
    var room_request_rose_count = 0

    /**
     * 语音速配奖励金额
     */
    var audio_blind_date_rose: Int = 0

    /**
     * 视频速配奖励金额
     */
    var one_minute_blind_date_gift: Int = 0

    /**
     * 加入团队福利
     */
    var join_team_gift: Int = 0

    /**邀约人列表*/
    var invite_count: List<String>? = null

    /**视频聊天室鲜花*/
    var room_video_rose_count: Int = 0

    /**推荐列表是否显示加博导*/
    var show_card_into_video_room: Int = 0

    /**用户-视频筛选列表默认头像*/
    var video_room_list_default_avatar: Int = 0

    /**视频聊天室收费直播价格*/
    var private_video_room_rose_v2: Int = 0
    var disable_growing_io = false

    /**新用户1分钟付费速配价格*/
    var one_minute_consume_gift: Int = 0
    var vip_controller_like = false

    /**自动好评配置：[天数, 每天次数]*/
    var auto_score: MutableList<Int>? = null

    /**系统发言人的Id*/
    var system_member_id: String? = null
    var ages: MutableList<Int>? = null
    var age_ranges: MutableList<String>? = null
    var height: MutableList<Int>? = null
    var height_ranges: MutableList<String>? = null

    /**
     * video_room_rose must hold at least two numeric strings. For ["10", "30"], this returns 10
     * and videoToastTime returns 30. A shorter list throws IndexOutOfBoundsException, and
     * non-numeric text throws NumberFormatException.
     */
    val videoNeedRose get() = video_room_rose!![0].toInt()

    val videoToastTime get() = video_room_rose!![1].toInt()
    val isMatchmaker get() = is_matchmaker
    /**
     * Exposes one_minute_consume_gift under a different name. No conversion is applied.
     */
    val videoBiuniquePrices get() = one_minute_consume_gift
    val emptyLiveTimeout get() = empty_live_timeout  //潜水时长
}
