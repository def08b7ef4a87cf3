package com.pro.qianfuren

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pro.common.R as CR
import com.pro.qianfuren.utils.QUtils
import com.pro.qianfuren.utils.local.SPUser
import com.pro.stub.server.AppServer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** Helpers shared by the tests: start screens as the app does, run the main looper, read what shows. */
object TestSupport {

    /** The app's own start-up of the user store (MainActivity does it), and the server stand-in up. */
    fun userStore() {
        // The port comes from the qianfuren.host system property, which must be set: URI of null
        // throws.
        AppServer.start(java.net.URI(System.getProperty("qianfuren.host")).port)
        QUtils.initLocalPrefData()
    }

    /** Empties these user-store keys for one test; the returned function puts their values back. */
    fun clearKeys(keys: List<String>): () -> Unit {
        // Values are read before blanking and restored by position.
        val saved = keys.map { SPUser.getString(it) }
        keys.forEach { SPUser.putString(it, "") }
        return { keys.forEachIndexed { i, k -> SPUser.putString(k, saved[i]) } }
    }

    /**
     * Runs main-looper work due within ms, moving the clock on by that much.
     */
    fun idle(ms: Long = 300) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): A {
        // setup() takes the activity through create, start and resume. idle() then runs what they
        // posted.
        val a = Robolectric.buildActivity(cls, intent ?: Intent()).setup().get()
        idle()
        return a
    }

    /** Starts the activity that [from] asked for last, with its intent. */
    @Suppress("UNCHECKED_CAST")
    fun startNext(from: Activity): Activity {
        // Robolectric removes the intent it returns here, so a second call sees the next one or
        // null.
        val next = shadowOf(from).nextStartedActivity!!
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun click(v: View?) {
        // Fails at once if the id is not in the layout.
        v!!.performClick()
        idle()
    }

    /**
     * Only the latest dialog counts, and only while it still shows.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    /** The text of the last toast (the app's own toast view, or a plain one). */
    fun toast(): String? {
        val t = ShadowToast.getLatestToast() ?: return null
        // App toasts carry their text in tv_music. Other toasts fall back to their plain text.
        return t.view?.findViewById<TextView>(CR.id.tv_music)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** Every visible text under [root], in order. */
    fun texts(root: View): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            // isShown needs the view and all its parents visible.
            if (v is TextView && v.isShown && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    /** The first visible view under [root] whose text is [text]. */
    fun withText(root: View, text: String): View? {
        if (root is TextView && root.isShown && root.text.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) withText(root.getChildAt(i), text)?.let { return it }
        return null
    }
}
