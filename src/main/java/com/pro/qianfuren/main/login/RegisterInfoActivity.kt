/*
 * Collects a newly registered user's nickname, sex, birthday and location, then sends the
 * nickname, an age and the sex to the user record through CommonLoginUtil.updateByObjectId.
 * onCreate inflates the layout, wires the click and text listeners in init, then fills defaults in
 * initData. Each of the birthday and location rows opens a picker whose callback writes the choice
 * back into the matching field and TextView. Those fields are later read by goHome, which makes
 * the picked values the source of truth for the update. The sex toggle is a sliding background
 * driven by startAnim, guarded by mAnimRunning so that overlapping animations are skipped.
 */
package com.pro.qianfuren.main.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.config.XYConfigUtil
import com.pro.common.utils.L
import com.pro.common.utils.TextCheckUtil
import com.pro.common.utils.UiUtils
import com.pro.common.utils.XYConstants
import com.pro.common.utils.XYDisplayUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.XYUtils
import com.pro.common.utils.time.TimeFormatUtil
import com.pro.common.widget.pickerview.builder.TimePickerBuilder
import com.pro.common.widget.pickerview.listener.OnTimeSelectListener
import com.pro.common.widget.timepickerview.SingleOptionsPicker
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.network.CommonLoginUtil
import com.pro.qianfuren.main.base.network.bean.QianFuRenUser
import com.pro.qianfuren.main.login.bean.Data
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.QUtils
import java.util.Calendar

class RegisterInfoActivity : BaseActivity() {
    /**
     * 0 is set by the male row and 1 by the female row; goHome sends this number as a string.
     */
    private var mSex = 0
    private var auth_id: String? = null
    private val TAG =
        RegisterInfoActivity::class.java.simpleName
    private var mAnimator: ValueAnimator? = null
    private var mAnimRunning = false
    private var mPhoneNumber: String? = null
    private var mPwd: String? = null
    /**
     * Kept in year-month-day form, because showBirthday and goHome split it on "-" and read the
     * first part as the year.
     */
    private var mBirthday = "1996-01-01"
    /**
     * Indexes of the last province and city picked, passed back to SingleOptionsPicker so it
     * reopens on the previous choice.
     */
    private var select1 = 0
    private var select2 = 0
    private var options1Items: ArrayList<Data> = ArrayList()
    private val options2Items: ArrayList<ArrayList<String>> = ArrayList()
    private var mProvince = "北京"
    private var mCity = "北京"
    private var mUser: QianFuRenUser? = null
    private lateinit var mContext: FragmentActivity
    /**
     * start and end are the animation fractions 0 and 1; female animates 0 to 1 and male animates
     * 1 to 0.
     */
    private var start = 0.toFloat()
    private var end = 1.toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiUtils.initStartFullBar(window)
        // The content view must be set before initWindowTheme and every later findViewById, or the
        // lookups find nothing.
        setContentView(R.layout.activity_register_info)
        UiUtils.initWindowTheme(this, window, findViewById<RelativeLayout>(R.id.rl_root))
        mPhoneNumber = intent?.getStringExtra("login_phone")
        mPwd = intent?.getStringExtra("login_pwd")
        afterInflate()
        mContext = this
        mUser = QianFuRenUser.get()
        if (TextCheckUtil.isEmpty(mPhoneNumber)) {
            mPhoneNumber = "13000000000"
        }
        TextCheckUtil.isEmpty(mPwd)
        // init runs before initData so the nickname TextWatcher already exists when initData
        // writes the random name.
        init()
        initData()
    }

    private fun init() {
        findViewById<RelativeLayout>(R.id.rl_close)?.setOnClickListener { view -> finish() }
        findViewById<TextView>(R.id.tv_pass)?.setOnClickListener { view ->
            JumpUtils.goMainActivity(mContext)
            finish()
        }

        findViewById<EditText>(R.id.edit_nickname).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Called on every edit so the clear button follows whether the nickname is empty.
                showCloseButton()
            }

            override fun afterTextChanged(s: Editable) {

            }
        })
        findViewById<RelativeLayout>(R.id.rl_clear)?.setOnClickListener { view ->
            val edit_nickname = findViewById<EditText>(R.id.edit_nickname)
            edit_nickname?.setText("")
            showCloseButton()
        }
        findViewById<RelativeLayout>(R.id.rl_sex_male)
                .setOnClickListener {
                    // Only acts when the female side is selected, so tapping the already chosen
                    // male side does nothing.
                    if (mSex == 1) {
                        mSex = 0
                        // 开始移动
                        startAnim(findViewById<TextView>(R.id.rl_sex_bg), end, start)
                    }
                }
        findViewById<RelativeLayout>(R.id.rl_sex_female)
                .setOnClickListener {
                    if (mSex == 0) {
                        mSex = 1
                        // 开始移动
                        startAnim(findViewById<TextView>(R.id.rl_sex_bg), start, end)
                    }
                }
        findViewById<RelativeLayout>(R.id.rl_birthday).setOnClickListener({ showBirthday() })

        findViewById<RelativeLayout>(R.id.rl_location).setOnClickListener({ showLocation() })
        findViewById<TextView>(R.id.tv_submit).setOnClickListener({ goHome() })
    }

    private fun initData() {
        val randomName = QUtils.getRandomName()
        if (!TextCheckUtil.isEmpty(randomName)) {
            // The random name is only used when QUtils returns a non-empty one, leaving the field
            // as inflated otherwise.
            findViewById<EditText>(R.id.edit_nickname)?.setText(randomName)
        }
        findViewById<TextView>(R.id.tv_birthday)?.setText(mBirthday)
        findViewById<TextView>(R.id.tv_location)?.setText(mProvince)
        showCloseButton()
    }

    private fun showBirthday() {
        val tv_birthday = findViewById<TextView>(R.id.tv_birthday) ?: return
        var birthday = tv_birthday.text
        // If the shown text has no "-", the stored mBirthday is parsed instead.
        if ((birthday?.indexOf("-") ?: 0) < 0) {
            birthday = mBirthday
        }
        val birthdays = birthday?.split("-")
        if ((birthdays?.size ?: 0) > 1) {
            // For example "1996-01-01" splits into 1996, 1 and 1, and the picker opens on that
            // date.
            saveAge(Integer.parseInt(birthdays!![0]), Integer.parseInt(birthdays[1]), Integer.parseInt(birthdays[2]))
        }
    }

    fun saveAge(year: Int, month: Int, day: Int) {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        val endDate = Calendar.getInstance()

        // Calendar months are zero-based, so the one-based month from the text is lowered by one.
        startDate.set(year, month - 1, day)
        val currentYear = selectedDate.get(Calendar.YEAR)

        endDate.set(1940, 1, 1)

        val rightDate = Calendar.getInstance()
        // The selectable range runs from 1940 up to early in the current year.
        rightDate.set(currentYear, 1, 1)
        val pvCustomTime = TimePickerBuilder(this,
                OnTimeSelectListener { date, v ->
                    val dataStr = XYUtils.getTime(date)
                    // The formatted picked date replaces mBirthday, which goHome later turns into
                    // an age.
                    mBirthday = dataStr
                    val tv_birthday = findViewById<TextView>(R.id.tv_birthday)
                    tv_birthday?.setText(mBirthday)
                }).setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(20)//标题文字大小
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setDate(startDate).setSubmitColor(Color.parseColor("#FF2856"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#989898"))//取消按钮文字颜色
                .setRangDate(endDate, rightDate).setLabel("年", "月", "日", "", "", "")
                .isCenterLabel(false).build()
        pvCustomTime.show()
    }

    private fun showLocation() {
        val mBaseConfig = XYConfigUtil.getBaseConfig()
        if (mBaseConfig == null) {
            return
        }
        // Without a base config or its city map no picker is shown at all.
        if (mBaseConfig.city == null) {
            return
        }
        val options1s = ArrayList<Data>()
        // province maps a key to a province name, and city maps the same key to that province's
        // key-to-city-name map, so each Data gets its own CityBean list.
        for ((key, value1) in mBaseConfig.province!!) {
            val name = value1
            val index = key
            val one = Data()
            one.name = name
            one.index = index
            val options2s = ArrayList<Data.CityBean>()
            val hashMap = mBaseConfig.city!![key]
            // A province missing from the city map still appears, with an empty city list.
            if (hashMap != null) {
                for ((key1, value) in hashMap) {
                    val name2 = value
                    val index2 = key1
                    val two = Data.CityBean()
                    two.name = name2
                    two.index = index2
                    options2s.add(two)
                }
            }
            one.city = options2s
            options1s.add(one)
        }
        options1Items = options1s
        // Flattens each province's cities into the parallel list of names that the picker's second
        // column reads by province index.
        for (i in 0 until (options1s.size)) {
            val options1 = options1Items[i]
            //该省的城市列表（第二级）
            val options2 = ArrayList<String>()
            //该省的三级列表（第三级），大小从属于二级
            val options3 = ArrayList<ArrayList<String>>()

            //遍历该省份的所有城市
            var j = 0
            val cityListSize = options1.city.size
            while (j < cityListSize) {
                val cityName = options1.city[j].name
                //添加城市
                options2.add(cityName)
                options3.add(ArrayList())

                j++
            }
            options2Items.add(options2)
        }

        // The callback gives the chosen province index and city index within that province, used
        // to look up both names.
        val singleOptionsPicker = SingleOptionsPicker(this, select1, select2, options1Items, options2Items) { options1, option2, options3, _ ->
            val province = options1Items[options1].pickerViewText
            val city = options2Items[options1][option2]
            val cityStr = province + city
            // Shows province and city joined with no separator, while mProvince and mCity keep
            // them apart.
            findViewById<TextView>(R.id.tv_location).setText(cityStr)

            select1 = options1
            select2 = option2
            mProvince = options1Items[options1].pickerViewText
            mCity = options2Items[options1][option2]
        }
        singleOptionsPicker.show()
    }

    private fun goHome() {
        var name = findViewById<EditText>(R.id.edit_nickname)?.text?.toString()
        if (TextCheckUtil.isEmpty(name)) {
            XYToastUtil.show("名称不能为空！")
            return
        }
        // Names longer than 20 characters are refused with a toast before any network call.
        if ((name?.length ?: 0) > 20) {
            XYToastUtil.show("昵称不能超过20个字")
            return
        }
        val user = QianFuRenUser.get()
        // The keys are field indexes used by CommonLoginUtil.updateByObjectId: the name, the age in
        // years from the picked birthday, and the picked sex. The user record has no field for the
        // location, so it is not sent.
        val values = HashMap<Int, String?>()
        values.put(0, name)
        // Age is the current year minus the year part of mBirthday, ignoring month and day; with
        // the default "1996-01-01" it is the current year minus 1996.
        values.put(2, (TimeFormatUtil.getCurrentYear().toInt() - mBirthday.split("-")[0].toInt()).toString())
        values.put(4, mSex.toString())
        // The callback gets the updated user, or null when the update failed; on success the user
        // is stored locally with toLocal.
        CommonLoginUtil.updateByObjectId(user, values, { user ->
            if (user != null) {
                user.toLocal()
                XYToastUtil.show("更新成功！")
            } else {
                XYToastUtil.show("更新失败，请重试~")
            }
        })
    }

    private fun refreshSex(sex: Int) {
        if (sex == XYConstants.MALE) {
            findViewById<RelativeLayout>(R.id.rl_sex_male_bg).setBackgroundResource(R.drawable.shape_login_sex_selected_bg)
            findViewById<RelativeLayout>(R.id.rl_sex_male_bg).setBackgroundResource(R.drawable.shape_login_sex_unselected_bg)
        } else if (sex == XYConstants.FEMALE) {
            findViewById<RelativeLayout>(R.id.rl_sex_male_bg).setBackgroundResource(R.drawable.shape_login_sex_unselected_bg)
            findViewById<RelativeLayout>(R.id.rl_sex_male_bg).setBackgroundResource(R.drawable.shape_login_sex_selected_bg)
        }
    }

    private fun showCloseButton() {
        val nickName = findViewById<EditText>(R.id.edit_nickname)?.text?.toString()
        // The clear button is shown only when the nickname has text; INVISIBLE keeps its layout
        // space so the row does not shift.
        if (!TextCheckUtil.isEmpty(nickName)) {
            findViewById<RelativeLayout>(R.id.rl_clear)?.visibility = View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.rl_clear)?.visibility = View.INVISIBLE
        }
    }

    /**
     * Slides the view's left margin from dp2px(100) plus start times dp2px(80) to dp2px(100) plus
     * end times dp2px(80), so 0 to 1 moves it from 100dp to 180dp.
     */
    fun startAnim(textview: TextView?, start: Float, end: Float) {
        val move_distance = XYDisplayUtil.dp2px(80)
        val resultDistance = XYDisplayUtil.dp2px(100)
        // A tap while an animation runs returns here, so two animations never drive the margin at
        // once.
        if (mAnimRunning) {
            return
        }
        L.v("book_tag", "准备移动的距离:: " + move_distance)
        mAnimator = ValueAnimator.ofFloat(start, end)
        mAnimator?.interpolator = AccelerateInterpolator()
        mAnimator?.duration = 200
        mAnimator?.addUpdateListener(ValueAnimator.AnimatorUpdateListener { valueAnimator ->
            val percent = valueAnimator.animatedValue as Float
            val dis = (percent * move_distance)
            // Only works when the view sits in a RelativeLayout; otherwise para is null and the
            // margin stays as it is.
            var para: RelativeLayout.LayoutParams? = textview?.layoutParams as? RelativeLayout.LayoutParams
            (para)?.leftMargin = (resultDistance + dis).toInt()
            textview?.layoutParams = para
        })
        mAnimator?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The flag is raised at start and cleared at end, so the 200 ms run blocks new
                // calls.
                mAnimRunning = true
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                L.v("book_tag", "现在的位置:: ")
                mAnimRunning = false
            }
        })
        if (!mAnimRunning) {
            mAnimator?.start()
        }
    }
}
