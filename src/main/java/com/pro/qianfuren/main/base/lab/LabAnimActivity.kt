/*
 * Builds a lab screen that links its views to navigation, dialogs, a ripple, a touch-driven
 * animation and three settings switches backed by shared preferences. onCreate prepares the window
 * and layout, stores the activity in mContext, then calls init, which only reads the initial flag
 * values and registers listeners. Each setting pairs a row with a switch: the row reads the stored
 * flag, writes its negation and shows it on the switch, while the switch writes back whatever
 * state it reports. The press, long-press and release callbacks on round_rect share the touch
 * point and that view's long-press flag.
 */
package com.pro.qianfuren.main.base.lab

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.pro.common.dialog.CommonBottomMenuDialog
import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.L
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.utils.sharePreference.SPFocusUser
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.utils.AnimUtils
import com.pro.qianfuren.utils.JumpUtils
import com.pro.qianfuren.utils.local.LocalBookManager
import kotlinx.android.synthetic.main.activity_lab_anim.*

class LabAnimActivity : BaseActivity() {

    // Assigned this in onCreate before init runs and never reassigned, which is why the dialog
    // handlers can use mContext!! without throwing.
    private var mContext: FragmentActivity? = null
    private var TAG = "LabMiaoMiaoActivity"

    // Last touch coordinates inside round_rect, rewritten on every touch event; a null event
    // stores 0f rather than null.
    private var positionX: Float? = 0f
    private var positionY: Float? = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate and setContentView, since window features can't be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        setContentView(R.layout.activity_lab_anim)
        XYStatusBarUtil.initWindowTheme(this)
        mContext = this

        init()
    }

    private fun init() {

        ll_top_info?.setOnClickListener {
            JumpUtils.goLogin(mContext)
        }

        rl_vip_layout?.setOnClickListener {
            JumpUtils.goVIP(mContext)
        }

        content?.setOnClickListener {
            content.startRippleAnimation()
        }

        rl_bottom_list_dialog?.setOnClickListener {
            // A new dialog instance is created on each click.
            HomeTagBottomDialog(mContext!!).show()
        }

        rl_bottom_dialog?.setOnClickListener {
            HomeCommonBottomDialog(mContext!!).show()
        }

        // Remembers the touch point and starts the dot animation from it on press
        round_rect?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                positionX = event?.x ?: 0f
                positionY = event?.y ?: 0f

                // A null event matches no branch, and ACTION_MOVE only updates the stored
                // coordinates.
                when(event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        round_rect?.startAnim(positionX!!, positionY!!)
                    }

                    MotionEvent.ACTION_CANCEL -> {

                    }

                    // Clears the flag set by the long-click listener, so the long-press state
                    // lasts from its detection until the finger lifts.
                    MotionEvent.ACTION_UP -> {
                        round_rect?.setLongPress(false)
                        L.v("book_tag", "抬起了........................抬起了")
                    }
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs and can raise the long-click callback below.
                return false
            }

        })
        round_rect?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View?): Boolean {
                round_rect?.setLongPress(true)
                L.v("book_tag", "长按.................................长按")
                // Returning false does not consume the long click, so a normal click can still be
                // delivered when the finger lifts.
                return false
            }

        })

        // Defaults to true when the key was never written, so the switch starts open until the
        // user turns it off.
        val isMusicEffect =
            SPFocusUser.getBoolean("set_up_music_effect", true)
        switch_button_music_effect?.responseClickWhenClose = true
        switch_button_music_effect?.setOpened(isMusicEffect)

        rl_set_music_effect?.setOnClickListener(object : CommonClickListener() {
            // Worked case: a stored true is rewritten as false and the switch is shown closed.
            override fun realClick(v: View) {
                val isSet =
                    SPFocusUser.getBoolean("set_up_music_effect", true)

                SPFocusUser.putBoolean("set_up_music_effect", !isSet)

                switch_button_music_effect?.setOpened(!isSet)
            }
        })

        // This handler reads and flips "set_up_music_effect" and shows the result on the
        // music-effect switch.
        AnimUtils.setSmallBigAnim(rl_set_music_effect) {
            val isSet = SPFocusUser.getBoolean("set_up_music_effect",true)
            SPFocusUser.putBoolean("set_up_music_effect",!isSet)
            switch_button_music_effect?.setOpened(!isSet)
            XYToastUtil.show("已经开始了")
        }

        switch_button_music_effect?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // Persists the switch's own reported state instead of toggling the stored value;
                // if the switch view is null the flag is stored as false.
                SPFocusUser.putBoolean(
                    "set_up_music_effect",
                    switch_button_music_effect?.isOpened ?: false
                )
            }
        })


        // Follows the same row-and-switch pattern as the music effect, under "set_up_notify", also
        // defaulting to true.
        val isNotify =
            SPFocusUser.getBoolean("set_up_notify", true)
        switch_button_notify?.responseClickWhenClose = true
        switch_button_notify?.setOpened(isNotify)

        AnimUtils.setSmallBigAnim(rl_set_notify) {
            val isSet = SPFocusUser.getBoolean("set_up_notify",true)
            SPFocusUser.putBoolean("set_up_notify",!isSet)
            switch_button_notify?.setOpened(!isSet)
            XYToastUtil.show("已经开始了")
        }
        switch_button_notify?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                SPFocusUser.putBoolean(
                    "set_up_notify",
                    switch_button_notify?.isOpened ?: false
                )
            }
        })


        // Strict mode defaults to false, unlike the two flags above, so its switch starts closed.
        val isStrict = (SPFocusUser.getBoolean("set_up_strict", false))
        switch_button_mode?.responseClickWhenClose = true
        switch_button_mode?.setOpened(isStrict)
        rl_set_mode?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                val isSet = (SPFocusUser.getBoolean("set_up_strict", false))
                SPFocusUser.putBoolean("set_up_strict", !isSet)
                switch_button_mode?.setOpened(!isSet)
            }
        })
        switch_button_mode?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                SPFocusUser.putBoolean(
                    "set_up_strict",
                    switch_button_mode?.isOpened ?: false
                )
            }
        })

        rl_delete_days?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // Runs the deletion directly on click, with no confirmation step.
                LocalBookManager.delete()
            }
        })

        rl_set_contact?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                val clipboard =
                    mContext?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                // Puts a fixed number on the clipboard as plain text; the label only describes the
                // clip.
                val clip = ClipData.newPlainText("Label", "100000000")

                clipboard?.setPrimaryClip(clip)

                XYToastUtil.show("QQ已复制到剪切板")
            }
        })

        rl_set_agreement?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                JumpUtils.goUserLegal(mContext)
            }
        })

        rl_set_privacy?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                JumpUtils.goPrivacy(mContext)
            }
        })

        image_header?.setOnClickListener(object : CommonClickListener() {
            override fun realClick(v: View) {
                // This cast cannot fail, because mContext holds this activity once onCreate has
                // run.
                val dialog = CommonBottomMenuDialog(mContext as FragmentActivity, "上传头像")
                dialog.showChooseDialog()
            }
        })
    }
}
