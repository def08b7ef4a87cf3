package com.pro.qianfuren

import android.app.Activity
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.pro.stub.server.AppServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.system.exitProcess

/** Not a test (its name matches no Surefire pattern): starts the launcher activity as a launcher would. */
@RunWith(RobolectricTestRunner::class)
class BootLauncher {
    @Test
    fun boot() {
        val app = RuntimeEnvironment.getApplication()
        // The launcher intent from the manifest decides which activity starts, as on a device.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val welcome = TestSupport.start(Class.forName(launch.component!!.className) as Class<Activity>, launch)
        TestSupport.idle(500)
        show(welcome.javaClass.simpleName, welcome.window.decorView)
        // A dialog shown at start is accepted through tv_submit before looking for the next
        // screen.
        TestSupport.dialog()?.let {
            show("dialog", it.window!!.decorView)
            TestSupport.click(it.findViewById(R.id.tv_submit))
            TestSupport.idle(500)
        }
        // Only follow the welcome screen when it has started another activity.
        if (shadowOf(welcome).peekNextStartedActivity() != null) {
            val next = TestSupport.startNext(welcome)
            show(next.javaClass.simpleName, next.window.decorView)
        }
    }

    private fun show(title: String, root: View) =
        println("SCREEN $title: ${TestSupport.texts(root).joinToString(" | ") { it.replace("\n", " ") }}")
}

object Launch {
    @JvmStatic
    fun main(args: Array<String>) {
        // The stub server must be started, and its address published in "qianfuren.host", before
        // any test code reads it.
        System.setProperty("qianfuren.host", AppServer.start(18029))
        val r = JUnitCore.runClasses(BootLauncher::class.java)
        r.failures.forEach { println(it.trace) }
        // The exit code is 0 only when the boot run passed.
        exitProcess(if (r.wasSuccessful()) 0 else 1)
    }
}
