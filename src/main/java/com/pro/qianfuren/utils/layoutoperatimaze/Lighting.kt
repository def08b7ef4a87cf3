package com.pro.qianfuren.utils.layoutoperatimaze

import android.content.Context
import android.content.MutableContextWrapper
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

/**
 * 布局预加载：主线程空闲时先把页面布局生成并测量好，页面打开时由 LightningLayout 直接取用
 */
object Lighting {

    interface ICreateView {
        fun createView(context: Context, resId: Int): View
    }

    private val mCreator: ICreateView = CreateViewMeasureWrap(CreateViewImpl())

    // One warmed view per layout, used once.
    private val mCache = HashMap<Int, View>()

    @JvmStatic
    fun preLoading(context: Context, resId: Int) {
        // Checked again below, since several calls may queue before the first one runs.
        if (mCache.containsKey(resId)) return
        // Built when this thread's queue goes idle, so preloading does not delay pending work.
        Looper.myQueue().addIdleHandler {
            if (!mCache.containsKey(resId)) {
                // Built on a SwapContext, so the view can later move to the showing activity.
                mCache[resId] = mCreator.createView(SwapContext(context), resId)
            }
            // Returning false removes the handler after one run.
            false
        }
    }

    /**
     * Hands out the warmed view of resId, moved over to the given context; null when none is
     * ready.
     */
    @JvmStatic
    fun take(context: Context, resId: Int): View? {
        // Removed first, so a view is handed out at most once, even when it is then rejected.
        val view = mCache.remove(resId) ?: return null
        val swap = view.context as? SwapContext ?: return null
        // A view warmed under another application (a finished run) is not reused.
        if (swap.baseContext.applicationContext !== context.applicationContext) return null
        swap.setBaseContext(context)
        return view
    }

    /**
     * The context of warmed views: its base is swapped to the activity that shows them, and its
     * inflater inflates with it.
     */
    private class SwapContext(base: Context) : MutableContextWrapper(base) {
        private var mInflater: LayoutInflater? = null

        override fun setBaseContext(base: Context) {
            super.setBaseContext(base)
            // Drops the cached inflater, so the next one is made from the new base.
            mInflater = null
        }

        override fun getSystemService(name: String): Any? {
            if (Context.LAYOUT_INFLATER_SERVICE == name) {
                // cloneInContext(this) makes inflated views keep this wrapper as their context.
                return mInflater ?: LayoutInflater.from(baseContext).cloneInContext(this).also { mInflater = it }
            }
            return baseContext.getSystemService(name)
        }
    }
}
