/*
 * Bottom-aligned, full-width numeric keypad dialog that builds an amount and hands it to a
 * callback. Every key sends a token ("0"-"9", ".", "+", "-", "del", "again", "save") to
 * PublishComputePresenter.handleResult. The text it returns is written to tv_show unless it is the
 * "invalidate" sentinel. A long press on delete clears the presenter and resets the display to
 * "0.00". The save key sends its token, then passes the presenter's last result to mCallback as a
 * string and dismisses the dialog. The presenter exists only after initView runs, so taps are
 * meaningful only once the dialog has initialised its views.
 */
package com.pro.qianfuren.main.budget

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pro.common.base.CommonCallback
import com.pro.common.utils.CommonClickListener
import com.pro.qianfuren.R
import com.pro.qianfuren.main.publish.mvp.PublishAnimPresenter
import com.pro.qianfuren.main.publish.mvp.PublishComputePresenter
import com.pro.qianfuren.main.publish.mvp.PublishInterfaceContract
import com.pro.qianfuren.widget.dlg.MyAbsDialog
import com.pro.qianfuren.widget.dlg.MyAbsDialogBuilder

/**
 * Implementing IView lets the presenter, created with this dialog as its view, reach back into it.
 */
class CommonKeyBoardDialog(val mContext: FragmentActivity?, var mCallback: CommonCallback<String?>) : MyAbsDialog(mContext, getBuilder()), PublishInterfaceContract.IView {
    private var mPresenter: PublishComputePresenter? = null
    private var mAnimPresenter: PublishAnimPresenter? = null
    override fun getRootActivity(): FragmentActivity? {
        return mContext
    }

    companion object {
        var TAG: String = "CommonKeyBoardDialog"
        /**
         * Lives in the companion because the builder is needed as a superclass constructor
         * argument, before any instance member exists.
         */
        fun getBuilder(): MyAbsDialogBuilder {
            return MyAbsDialog.getBuilder().setLayoutId(R.layout.dialog_common_key_board)
                    .setWidthPercent(1.0f)
                    .setLocation(3)
        }
    }

    override fun initView() {
        setOnclickListener()
        mPresenter = PublishComputePresenter(this)
        mAnimPresenter = PublishAnimPresenter()
        // Makes the dialog cancelable, so the back key can close it without mCallback ever being
        // called.
        setCancelable(true)
    }

    private fun setOnclickListener() {
        findViewById<ImageView>(R.id.image_num_1)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("1")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_2)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("2")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_3)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("3")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_del)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("del")
                }
            })
        }
        // The same delete key is looked up again to add a long-press handler. Returning true
        // consumes the long press, so the tap handler does not also send "del" afterwards.
        findViewById<ImageView>(R.id.image_num_del)?.apply {
            setOnLongClickListener(object : View.OnLongClickListener {
                override fun onLongClick(v: View): Boolean {
                    mPresenter?.clearComputeData()
                    //清零
                    findViewById<TextView>(R.id.tv_show)?.apply {
                        text = "0.00"
                    }
                    return true
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_4)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("4")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_5)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("5")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_6)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("6")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_sub)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("-")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_7)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("7")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_8)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("8")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_9)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("9")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_add)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("+")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_again)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("again")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_0)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult("0")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_point)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    handleResult(".")
                }
            })
        }
        findViewById<ImageView>(R.id.image_num_save)?.apply {
            setOnClickListener(object : CommonClickListener() {
                override fun realClick(v: View) {
                    // The "save" token goes to the presenter first, so any update it makes on that
                    // token is in place before getLastResult is read by save().
                    handleResult("save")
                    save()
                }
            })
        }
    }

    private fun handleResult(input: String) {
        //回调 到UI界面
        val handleResult = mPresenter?.handleResult(input)
        // "invalidate" means the input was rejected and the current display stays as it is. If the
        // presenter is still null, the result is null and the text view is cleared.
        if (handleResult != "invalidate") {
            findViewById<TextView>(R.id.tv_show)?.apply {
                text = handleResult
            }
        }
    }

    fun save() {
        // The callback receives null when the presenter or its last result is null; otherwise it
        // receives the result's toString form.
        mCallback.call(mPresenter?.getLastResult()?.toString())
        dismiss()
    }

    override fun showComputeResult() {

    }
}
