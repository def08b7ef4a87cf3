/*
 * Shows a full-width dialog for choosing between two sexes and reports the choice as an Int.
 * Tapping the male row sets mSex to 0 and the female row sets it to 1, and each tap calls
 * refreshSex to swap the selected and unselected backgrounds. initView also calls refreshSex once,
 * so the value passed to the constructor is highlighted at the start. Submit sends mSex with
 * position 0 to the callback, then dismisses.
 */
package com.pro.qianfuren.main.userinfo

import android.content.Context
import android.widget.RelativeLayout
import android.widget.TextView
import com.pro.common.base.CommonSelectCallBack
import com.pro.common.utils.XYConstants
import com.pro.qianfuren.R
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

class UserInfoChooseSexDialog : MyAbsDialog {


    companion object {
        var TAG = "BookChooseStartDayDialog"

        val builder: MyAbsDialogBuilder
            get() {
                val dialogBuilder = MyAbsDialog.getBuilder()
                        .setLayoutId(R.layout.dialog_user_info_choose_sex)
                        .setWidthPercent(1F)
                        .setLocation(3)
                return dialogBuilder
            }
    }

    /**
     * Holds the current choice across taps. It starts from the constructor value and is
     * overwritten by each row tap.
     */
    var mSex: Int? = 0
    val mContext: Context
    var mCallBack: CommonSelectCallBack<Int>? = null

    constructor(context: Context, sex : Int? = 0,callBack: CommonSelectCallBack<Int>?) : super(context, builder) {
        mContext = context
        mSex = sex
        mCallBack = callBack
    }

    override fun initView() {
        findViewById<RelativeLayout>(R.id.rl_sex_male)?.setOnClickListener {
            mSex = 0
            refreshSex(mSex!!)
        }
        findViewById<RelativeLayout>(R.id.rl_sex_female)?.setOnClickListener {
            mSex = 1
            refreshSex(mSex!!)
        }

        findViewById<TextView>(R.id.tv_submit)?.setOnClickListener {
            mCallBack?.onSelect(0, mSex)
            dismiss()
        }
        setCancelable(true)
        // Highlights the constructor's value once. Until a row is tapped, submit sends that value
        // unchanged.
        refreshSex(mSex!!)
    }


    /**
     * Compares against XYConstants.MALE and FEMALE, not the literal 0 and 1 set by the click
     * handlers. A value matching neither leaves both backgrounds as they were.
     */
    private fun refreshSex(sex: Int) {
        if (sex == XYConstants.MALE) {
            findViewById<RelativeLayout>(R.id.rl_sex_male_bg).setBackgroundResource(R.drawable.shape_login_sex_selected_bg)
            findViewById<RelativeLayout>(R.id.rl_sex_female_bg).setBackgroundResource(R.drawable.shape_login_sex_unselected_bg)
        } else if(sex == XYConstants.FEMALE){
            findViewById<RelativeLayout>(R.id.rl_sex_male_bg).setBackgroundResource(R.drawable.shape_login_sex_unselected_bg)
            findViewById<RelativeLayout>(R.id.rl_sex_female_bg).setBackgroundResource(R.drawable.shape_login_sex_selected_bg)
        }
    }

}
