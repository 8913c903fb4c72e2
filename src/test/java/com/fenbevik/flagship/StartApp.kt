/*
 * Runs the app's launcher activity under Robolectric with native graphics, then prints and
 * captures the screen the app lands on. It starts StubServer and builds the activity named by the
 * package's launcher intent. It then polls in real time for up to ten seconds until that activity
 * starts another. That next activity, if one was started, is built and used; otherwise the
 * launcher activity itself is. print walks the visible view tree, and the decor view is drawn into
 * a bitmap saved as target/screen.png.
 */
package com.fenbevik.flagship

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches the manifest's launcher activity under Robolectric, lets it
 * run, then prints what the screen shows and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        com.fenbevik.flagship.stubserver.StubServer.start()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The class is loaded from the manifest's name, so whatever the manifest marks as launcher
        // is the one started.
        val activityClass = Class.forName(launch.component!!.className).asSubclass(android.app.Activity::class.java)
        val controller = Robolectric.buildActivity(activityClass, launch).setup()
        // the splash routes once the configuration is loaded and its delay (real time) has passed
        val end = System.currentTimeMillis() + 10_000
        while (shadowOf(controller.get()).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            // Both clocks move: idleFor advances the main looper by 100 ms, while the sleep lets
            // real time and background work pass.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            Thread.sleep(50)
        }
        val started = shadowOf(controller.get()).nextStartedActivity
        // An intent with no component, or no intent at all, leaves the launcher activity as the
        // screen.
        val activity = if (started?.component != null) {
            Robolectric.buildActivity(Class.forName(started.component!!.className).asSubclass(android.app.Activity::class.java), started).setup().get()
        } else controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Screen: ${activity.javaClass.name}")
        val root = activity.window.decorView
        print(root)
        try {
            // An unmeasured view has width 0, so the capture falls back to 1080x1920 pixels.
            val w = root.width.takeIf { it > 0 } ?: 1080
            val h = root.height.takeIf { it > 0 } ?: 1920
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screen.png")
        } catch (e: Throwable) {
            println("No screenshot: $e")
        }
    }

    private fun print(view: View) {
        // A hidden or gone view is skipped along with its whole subtree.
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is Button -> println("  [button] ${view.text}")
            is TextView -> if (view.text.isNotBlank()) println("  text: ${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i))
    }
}
