/*
 * Static helpers: a format check for checkWXNo, dp conversion, yyyy-MM-dd formatting and parsing,
 * star sign lookup by date, and launching another installed app. getConstellation shares
 * constellationList with fillData, which fills it on first use; month and day cut-offs then pick
 * an index into that list.
 */
package com.pro.common.utils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

class XYUtils {
    companion object {



        /**
         * 匹配微信号是否合格  6-20位
         */
        fun checkWXNo(wxNo: String?): Boolean {
            if (TextUtils.isEmpty(wxNo)) {
                return false
            }
            // A letter followed by 5 to 19 letters, digits, '-' or '_' makes 6 to 20 characters,
            // so "a12345" passes and "a1234" fails.
            val isWX: Boolean =
                Pattern.compile("^[a-zA-Z][-_a-zA-Z0-9]{5,19}$").matcher(wxNo).matches()
            // Also accepted: a 1 followed by exactly ten digits.
            val isPhone: Boolean = Pattern.compile("^1\\d{10}$").matcher(wxNo).matches()
            return isWX || isPhone
        }

        @JvmStatic
        fun dp2px(context: Context, value: Float): Int {
            return XYDisplayUtil.dp2px(value)
        }
        /**
         * 获取日期的字符串
         */
        @JvmStatic
        fun getTime(date: Date): String {
            // A formatter is made per call so no SimpleDateFormat, which is not thread-safe, is
            // shared between callers.
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            return dateFormat.format(date)
        }

        fun getDate(time: String?): Date {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd")
            try {
                // Text that does not parse as yyyy-MM-dd falls back to the current date and time
                // instead of throwing.
                return dateFormat.parse(time)
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            return Date()
        }

        /**
         * 根据日期获取当前星座
         */
        fun getConstellation(date: Date?): String {
            // Filled lazily on the first call; indices 0 to 11 run from 水瓶座 to 魔羯座 as set in
            // fillData.
            if (constellationList.isEmpty()) {
                fillData()
            }
            var constellation: String? = ""
            val calendar = Calendar.getInstance()
            calendar.time = date
            // Calendar.MONTH is zero-based, so one is added to get 1 to 12.
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            // Each month splits at a cut-off day, and the sign starting in that month has the
            // index one above the sign ending in it, wrapping from 11 to 0 in January. For example
            // March 25 is past 20, giving index 2, 白羊座, while January 15 gives index 11.
            constellation = when (month) {
                1 -> if (day <= 20) {
                    constellationList[11]
                } else {
                    constellationList[0]
                }
                2 -> if (day <= 19) {
                    constellationList[0]
                } else {
                    constellationList[1]
                }
                3 -> if (day <= 20) {
                    constellationList[1]
                } else {
                    constellationList[2]
                }
                4 -> if (day <= 20) {
                    constellationList[2]
                } else {
                    constellationList[3]
                }
                5 -> if (day <= 21) {
                    constellationList[3]
                } else {
                    constellationList[4]
                }
                6 -> if (day <= 21) {
                    constellationList[4]
                } else {
                    constellationList[5]
                }
                7 -> if (day <= 22) {
                    constellationList[5]
                } else {
                    constellationList[6]
                }
                8 -> if (day <= 23) {
                    constellationList[6]
                } else {
                    constellationList[7]
                }
                9 -> if (day <= 23) {
                    constellationList[7]
                } else {
                    constellationList[8]
                }
                10 -> if (day <= 23) {
                    constellationList[8]
                } else {
                    constellationList[9]
                }
                11 -> if (day <= 22) {
                    constellationList[9]
                } else {
                    constellationList[10]
                }
                12 -> if (day <= 21) {
                    constellationList[10]
                } else {
                    constellationList[11]
                }
                else -> ""
            }
            return constellation!!
        }

        private val constellationList: ArrayList<String> = ArrayList()

        /**
         * 准备数据
         */
        private fun fillData() {
            // The insertion order must match the indices used in getConstellation.
            constellationList.add(0, "水瓶座")
            constellationList.add(1, "双鱼座")
            constellationList.add(2, "白羊座")
            constellationList.add(3, "金牛座")
            constellationList.add(4, "双子座")
            constellationList.add(5, "巨蟹座")
            constellationList.add(6, "狮子座")
            constellationList.add(7, "处女座")
            constellationList.add(8, "天秤座")
            constellationList.add(9, "天蝎座")
            constellationList.add(10, "射手座")
            constellationList.add(11, "魔羯座")
        }

        fun launch(context: Context?, pkgName: String) {
            val intent = context?.packageManager?.getLaunchIntentForPackage(pkgName)
            if (intent != null) {
                // NEW_TASK is needed when the context is not an Activity, and starts the target
                // app in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context?.startActivity(intent)
            } else {
                // A null launch intent means the package is not installed or has no launcher
                // activity.
                XYToastUtil.show("没有安装包")
            }
        }
    }
}
