/*
 * Lets the user turn a local four-digit app password on or off, and when turning it on, enter the
 * password twice on an on-screen keypad. The switch state and the password are kept in SPUser
 * under a switch key (0 off, 1 on) and a content key. setSwitcher reads these to lay out the
 * screen and installs the toggle; init wires the twelve keypad buttons to handleInput. handleInput
 * edits the shared digit buffer and first-entry field, then calls showText to redraw the four
 * digit boxes, and the switch key becomes 1 only after a matching second entry, when the activity
 * finishes.
 */
package com.pro.qianfuren.main.setting

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.pro.common.utils.CommonClickListener
import com.pro.common.utils.XYEventBusUtil
import com.pro.common.utils.XYStatusBarUtil
import com.pro.common.utils.XYToastUtil
import com.pro.common.widget.SwitchButton
import com.pro.qianfuren.R
import com.pro.qianfuren.base.BaseActivity
import com.pro.qianfuren.main.base.event.EventLogin
import com.pro.qianfuren.main.base.lab.widget.RoundRectOnlyLineLayout
import com.pro.qianfuren.utils.local.SPUser

import org.greenrobot.eventbus.Subscribe

class SettingPasswordActivity : BaseActivity() {
    private var mContext: FragmentActivity? = null
    /**
     * Digits typed in the current round. It is cleared after a fourth digit becomes the first
     * entry, after a mismatch, on reset, and when the switch is turned on.
     */
    private val mData: StringBuilder = StringBuilder()
    /**
     * The first complete four-digit entry. Empty means the next full entry is the first one;
     * non-empty means the next full entry is the confirmation compared against it.
     */
    private var mFirstPassword: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features have to be requested before setContentView, so this runs ahead of the
        // layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE)//无title
        // Paired with the unregister in onDestroy.
        XYEventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//保持屏幕不锁屏
        setContentView(R.layout.activity_setting_password)
        XYStatusBarUtil.initWindowTheme(this)
        afterInflate()
        mContext = this
        // setSwitcher and init both look views up with findViewById, so they must follow
        // setContentView; before it, every lookup returns null and the safe calls would silently
        // skip all updates.
        setSwitcher()
        init()
    }

    /**
     * 显示开关
     */
    private fun setSwitcher() {
        // A stored value other than 0 or 1 matches neither branch below, so the switch and the
        // layout stay as inflated.
        val sPPasswordSwitch =
            SPUser.getInt("sp_user_local_user_password_switch", 0) //   0 关闭; 1 开启;
        // With a password already on, only the two rounded rows show; the prompt, digit boxes and
        // keypad stay hidden, so a new password can only be entered after toggling off and on
        // again.
        if (sPPasswordSwitch == 1) {
            findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOpened(true)
            findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement)?.setVisibility(
                View.VISIBLE
            )
            findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement1)?.setVisibility(
                View.VISIBLE
            )
            findViewById<TextView>(R.id.tv_password_desc)?.setVisibility(
                View.GONE
            )
            findViewById<LinearLayout>(R.id.ll_password)?.setVisibility(
                View.GONE
            )
            findViewById<RelativeLayout>(R.id.ll_bottom)?.setVisibility(
                View.GONE
            )

        } else if (sPPasswordSwitch == 0) {
            findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOpened(false)
            findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement)?.setVisibility(
                View.GONE
            )
            findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement1)?.setVisibility(
                View.GONE
            )
            findViewById<TextView>(R.id.tv_password_desc)?.setVisibility(
                View.GONE
            )
            findViewById<LinearLayout>(R.id.ll_password)?.setVisibility(
                View.GONE
            )
            findViewById<RelativeLayout>(R.id.ll_bottom)?.setVisibility(
                View.GONE
            )
        }

        findViewById<SwitchButton>(R.id.switch_button_music_effect)?.responseClickWhenClose = true
        //设置监听事件
        findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOnClickListener(object :
            CommonClickListener() {

            override fun realClick(v: View) {
                // The stored value is read here rather than the widget's state, so each click
                // flips what is persisted: 0 becomes 1, and any other value becomes 0.
                val sPPasswordSwitch =
                    SPUser.getInt("sp_user_local_user_password_switch", 0) //   0 关闭; 1 开启;

                // change switch
                val value = if (sPPasswordSwitch == 0) {
                    1
                } else 0

                //存入本地状态
                SPUser.putInt("sp_user_local_user_password_switch", value)
                var isCheck = if (value == 1) {
                    true
                } else false

                // The widget is drawn as on even though the branch below stores 0 again at once;
                // the stored switch becomes 1 only in handleInput after a confirmed entry.
                findViewById<SwitchButton>(R.id.switch_button_music_effect)?.setOpened(isCheck)

                if (isCheck) {
                    // the stored password is cleared and the switch stays off until a new one is confirmed
                    SPUser.putString("sp_user_local_user_password_content", "")
                    SPUser.putInt("sp_user_local_user_password_switch", 0) //   0 关闭; 1 开启;

                    // Clearing the buffer and the first entry restarts the two-round entry from
                    // scratch, so digits left from an abandoned attempt never count.
                    mData.clear()
                    mFirstPassword = ""

                    // This branch is the only place where the prompt, digit boxes and keypad
                    // become visible.
                    findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement)?.setVisibility(
                        View.VISIBLE
                    )
                    findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement1)?.setVisibility(
                        View.VISIBLE
                    )
                    findViewById<TextView>(R.id.tv_password_desc)?.setVisibility(
                        View.VISIBLE
                    )
                    findViewById<LinearLayout>(R.id.ll_password)?.setVisibility(
                        View.VISIBLE
                    )
                    findViewById<RelativeLayout>(R.id.ll_bottom)?.setVisibility(
                        View.VISIBLE
                    )

                } else {
                    // Turning off stores 0 but leaves the stored password content in place; it is
                    // only overwritten once the switch is turned on again.
                    findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement)?.setVisibility(
                        View.GONE
                    )
                    findViewById<RoundRectOnlyLineLayout>(R.id.round_rect_agreement1)?.setVisibility(
                        View.GONE
                    )
                    findViewById<TextView>(R.id.tv_password_desc)?.setVisibility(
                        View.GONE
                    )
                    findViewById<LinearLayout>(R.id.ll_password)?.setVisibility(
                        View.GONE
                    )
                    findViewById<RelativeLayout>(R.id.ll_bottom)?.setVisibility(
                        View.GONE
                    )
                }

            }
        })
    }

    /**
     * Each digit button sends its digit as a one-character string; the reset and delete buttons
     * send the words reset and del, which handleInput tells apart from digits.
     */
    private fun init() {
        //1
        findViewById<ImageView>(R.id.image_num_1)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("1")
            }
        })
        //2
        findViewById<ImageView>(R.id.image_num_2)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("2")
            }
        })
        //3
        findViewById<ImageView>(R.id.image_num_3)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("3")
            }
        })
        //4
        findViewById<ImageView>(R.id.image_num_4)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("4")
            }
        })
        //5
        findViewById<ImageView>(R.id.image_num_5)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("5")
            }
        })
        //6
        findViewById<ImageView>(R.id.image_num_6)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("6")
            }
        })
        //7
        findViewById<ImageView>(R.id.image_num_7)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("7")
            }
        })
        //8
        findViewById<ImageView>(R.id.image_num_8)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("8")
            }
        })
        //9
        findViewById<ImageView>(R.id.image_num_9)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("9")
            }
        })
        //0
        findViewById<ImageView>(R.id.image_num_0)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("0")
            }
        })

        //重置
        findViewById<ImageView>(R.id.image_num_reset)
            ?.setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleInput("reset")
                }
            })
        //删除
        findViewById<ImageView>(R.id.image_num_del)?.setOnClickListener(object :
            CommonClickListener() {
            override fun realClick(v: View) {
                handleInput("del")
            }
        })

    }

    /**
     * Collects four digits per round. For example, typing 1, 2, 3 fills the buffer to "123"; a
     * fourth key 4 makes "1234", which becomes mFirstPassword while the buffer empties and the
     * prompt asks for the password again. Typing 1234 again matches, stores the password, sets the
     * switch to 1 and finishes; typing 1235 instead clears the buffer, shows a mismatch message
     * and keeps "1234" for the next try.
     */
    private fun handleInput(value: String) {
        // String ranges compare lexicographically, so a single digit such as "5" falls between "0"
        // and "9". The words reset and del begin with letters that sort after "9", so they fall
        // outside and reach the branches below.
        if (value in "0".."9") {
            // A length of 3 or more means this digit completes a four-digit round; each completed
            // round either empties the buffer or finishes the activity.
            if (mData.length >= 3) {
                mData.append(value)
                if (mFirstPassword.isEmpty() ||  mFirstPassword.isNullOrEmpty()) {
                    mFirstPassword = mData.toString()
                    mData.clear()

                    findViewById<TextView>(R.id.tv_password_desc)?.setText("请再次输入密码")
                } else {
                    // Compares the whole second entry with the first one as strings.
                    if (mData.toString() == mFirstPassword) {
                        XYToastUtil.show("密码设置成功")

                        // The confirmed digits become the stored password, and the switch value 1
                        // makes setSwitcher show the on layout the next time this screen opens.
                        SPUser.putString("sp_user_local_user_password_content", mData.toString())
                        SPUser.putInt("sp_user_local_user_password_switch", 1) //   0 关闭; 1 开启;

                        finish()
                    } else {
                        // Only the second round is cleared; mFirstPassword is kept, so the user
                        // retries the confirmation unless reset is pressed.
                        mData.clear()
                        findViewById<TextView>(R.id.tv_password_desc)?.setText(
                            "前后密码不一致，请重新输入，或者重置重新输入密码"
                        )
                    }
                }

            } else {
                mData.append(value)
            }
            // Runs after every digit. After a fourth digit that starts or fails a round, the
            // buffer is empty, so all four boxes clear.
            showText()
        } else if ("reset" == value) {
            // Reset discards both the partial buffer and the first entry, returning to the first
            // round.
            mData.clear();
            mFirstPassword = ""

            findViewById<TextView>(R.id.tv_password_desc)?.setText(
                "请输入密码"
            )
            showText()
        } else if ("del" == value) {
            // Delete only shortens the current round's buffer and does nothing when it is empty; a
            // stored first entry can only be discarded by reset.
            if (mData.length > 0) {
                mData.deleteCharAt(mData.length - 1);
            }
            showText()
        }
    }

    /**
     * 显示密码显示框
     */
    private fun showText() {
        // Box i shows the i-th buffered digit or stays blank. The buffer length picks the branch,
        // from 0 (all blank) to 4 (all filled); any longer length matches no branch and leaves the
        // boxes as they were.
        if (mData.length == 0) {
            findViewById<TextView>(R.id.tv_password_0)?.setText("")
            findViewById<TextView>(R.id.tv_password_1)?.setText("")
            findViewById<TextView>(R.id.tv_password_2)?.setText("")
            findViewById<TextView>(R.id.tv_password_3)?.setText("")
        } else if (mData.length == 1) {
            findViewById<TextView>(R.id.tv_password_0)?.setText(mData[0].toString())
            findViewById<TextView>(R.id.tv_password_1)?.setText("")
            findViewById<TextView>(R.id.tv_password_2)?.setText("")
            findViewById<TextView>(R.id.tv_password_3)?.setText("")
        } else if (mData.length == 2) {
            findViewById<TextView>(R.id.tv_password_0)?.setText(mData[0].toString())
            findViewById<TextView>(R.id.tv_password_1)?.setText(mData[1].toString())
            findViewById<TextView>(R.id.tv_password_2)?.setText("")
            findViewById<TextView>(R.id.tv_password_3)?.setText("")
        } else if (mData.length == 3) {
            findViewById<TextView>(R.id.tv_password_0)?.setText(mData[0].toString())
            findViewById<TextView>(R.id.tv_password_1)?.setText(mData[1].toString())
            findViewById<TextView>(R.id.tv_password_2)?.setText(mData[2].toString())
            findViewById<TextView>(R.id.tv_password_3)?.setText("")
        } else if (mData.length == 4) {
            findViewById<TextView>(R.id.tv_password_0)?.setText(mData[0].toString())
            findViewById<TextView>(R.id.tv_password_1)?.setText(mData[1].toString())
            findViewById<TextView>(R.id.tv_password_2)?.setText(mData[2].toString())
            findViewById<TextView>(R.id.tv_password_3)?.setText(mData[3].toString())
        }

    }

    private fun refreshDynmicNumber() {

    }

    /**
     * Receives EventLogin posts while the activity is registered; the body does nothing.
     */
    @Subscribe
    fun onEvent(bean: EventLogin) {
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so the bus keeps no reference to the destroyed
        // activity.
        XYEventBusUtil.unregister(this)
        super.onDestroy()
    }

}
