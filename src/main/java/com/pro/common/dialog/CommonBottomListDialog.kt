package com.pro.common.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import com.pro.common.R
import com.pro.common.utils.XYDisplayUtil

/**
 * Bottom sheet listing the given item views under an optional title, with a cancel row at the end
 * that reports onClose and closes the sheet.
 */
class CommonBottomListDialog(context: Context?, private val mViews: List<View>) : Dialog(context!!) {

    interface CommonDlgCallback {
        fun onClose(dialog: CommonBottomListDialog)
        fun onSubmit(dialog: CommonBottomListDialog)
    }

    private var mCallback: CommonDlgCallback? = null
    private var mTitleView: TextView? = null
    private var mTitle: CharSequence? = null

    fun setCallback(callback: CommonDlgCallback?) {
        mCallback = callback
    }

    /**
     * Stores the title so that a call made before onCreate is applied once the title view exists.
     * An empty title hides the row.
     */
    override fun setTitle(title: CharSequence?) {
        mTitle = title
        mTitleView?.text = title
        mTitleView?.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, as the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(Color.WHITE)
        val rowHeight = XYDisplayUtil.dp2px(52)

        mTitleView = TextView(context).apply {
            gravity = Gravity.CENTER
            textSize = 13f
            setTextColor(Color.parseColor("#999999"))
        }
        root.addView(mTitleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        // Applies any title that was set before the view existed.
        setTitle(mTitle)

        // Each item view is detached from a previous parent first, so the same views survive the
        // sheet being built again.
        for (view in mViews) {
            (view.parent as? ViewGroup)?.removeView(view)
            root.addView(view, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // An 8 dp grey gap separates the items from the cancel row.
        root.addView(View(context).apply { setBackgroundColor(Color.parseColor("#F5F5F5")) },
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XYDisplayUtil.dp2px(8)))
        val cancel = TextView(context).apply {
            text = "取消"
            gravity = Gravity.CENTER
            textSize = 16f
            setTextColor(Color.parseColor("#333333"))
            setOnClickListener {
                // The callback runs before dismiss, while the dialog is still showing.
                mCallback?.onClose(this@CommonBottomListDialog)
                dismiss()
            }
        }
        root.addView(cancel, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight))
        setContentView(root)

        window?.apply {
            // A transparent background and zero padding let the sheet span the full width at the
            // bottom of the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.bottom_dialog_anim)
        }
    }
}
