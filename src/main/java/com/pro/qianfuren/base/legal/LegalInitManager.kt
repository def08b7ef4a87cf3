/*
 * Holds startup tasks that must wait until the user accepts the legal terms, which is stored as a
 * boolean preference. Once consent is stored, next runs a task at once, either on a new thread or
 * posted to App.handler. Before consent, it parks the task by name in one of two maps. showDlg
 * shows the consent dialog, and its positive button saves consent and then calls trigger, which
 * drains both maps a single time.
 */
package com.pro.qianfuren.base.legal

import androidx.fragment.app.FragmentActivity
import com.pro.common.utils.L
import com.pro.common.utils.XYContextUtils
import com.pro.qianfuren.App
import com.pro.qianfuren.utils.local.SPSys
import java.util.concurrent.ConcurrentHashMap

/**
 * Description: 合规初始化
 *
 */
object LegalInitManager {
    //同步队列
    private val syncMap = ConcurrentHashMap<String, Runnable>()

    //异步队列
    private val asyMap = ConcurrentHashMap<String, Runnable>()

    //是否初始化过了
    private var init = false


    @JvmStatic
    fun setMAgreed(mAgreed: Boolean?) {
        // Only the in-memory field changes here, while getMAgreed reads the preference, so this
        // setter does not change what next or trigger see.
        this.agreed = mAgreed
    }

    @JvmStatic
    fun getMAgreed() : Boolean? {
        // The preference is read fresh on every call and defaults to false, so a fresh install
        // counts as not agreed.
        val b = SPSys.getBoolean("sp_sys_has_agree_legal", false)
        L.v("welcome agree:: ${b}")
        return b
    }


    //是否同意合规
    private var agreed: Boolean? = SPSys.getBoolean("sp_sys_has_agree_legal", false)

    //合规之后执行的任务，默认在非UI线程中执行
    @JvmStatic
    fun next(name: String, init: (() -> Unit)) = next(name, true, init)

    //合规之后执行的任务
    @JvmStatic
    fun next(name: String, async: Boolean = true, init: (() -> Unit)) {
        // The comparison with true is needed because getMAgreed returns a nullable Boolean.
        if (getMAgreed() == true) {
            if (async) {
                // Each async task gets its own thread, so async tasks have no ordering between
                // them.
                Thread{ init() }.start()
            } else {
                // Posting defers the task to App.handler instead of running it inline, even when
                // the caller already runs where that handler delivers.
                App.handler.post(Runnable {
                    init.invoke()
                })
            }
        } else {
            if (async) {
                // Tasks are keyed by name, so a second call with the same name before consent
                // replaces the first and only the last one runs.
                asyMap[name] = Runnable(init)
            } else {
                syncMap[name] = Runnable(init)
            }
        }
    }

    @JvmStatic
    fun trigger() {
        // The init flag makes the drain happen only once, and any call made before consent is
        // stored does nothing.
        if (!init && getMAgreed() == true) {
            init = true
            for ((_, value) in syncMap) {
                App.handler.post(value)
            }
            // Clearing after dispatch keeps a later drain from running the same tasks again.
            syncMap.clear()
            for ((_, value) in asyMap) {
                val thread = Thread(value)
                thread.start()
            }
            asyMap.clear()
        }
    }


    @JvmStatic
    fun showDlg(
        context: FragmentActivity,
        onAgreed: (() -> Unit), onExit: (() -> Unit)
    ) {
        // For an invalid activity, neither callback fires and no dialog appears.
        if (!XYContextUtils.isActivityValid(context)) {
            return
        }
        val dialog = LegalDialog(context, LegalDialog.builder, object : LegalDialog.Callback {
            override fun onNegativeBtnClick(tipsDialog: LegalDialog) {
                onExit()
            }

            override fun onPositiveBtnClick(tipsDialog: LegalDialog) {
                // Consent must be saved before trigger, because trigger checks the stored value
                // and would skip the queues otherwise.
                SPSys.putBoolean("sp_sys_has_agree_legal", true)
                trigger()
                onAgreed()
            }
        })
        if (!dialog.isShowing) {
            dialog.show()
        }
    }
}
