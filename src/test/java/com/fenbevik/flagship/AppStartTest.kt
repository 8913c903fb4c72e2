/*
 * Checks that Robolectric creates the manifest's FlagshipApplication with Koin already started. It
 * also checks that the package's launcher intent names SplashActivity, and that this activity
 * shows its title text when built from a copy of that intent.
 */
package com.fenbevik.flagship

import android.content.Intent
import android.widget.TextView
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Starts the app as Android does: the manifest's Application, then its launcher activity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun launcherIntentStartsSplashWithKoinStarted() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is FlagshipApplication)
        // getOrNull is null when no Koin context was started, so this proves the Application's
        // start-up ran before the test body.
        assertTrue(GlobalContext.getOrNull() != null)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        // Builds from a copy of the launcher intent, as the system would deliver it.
        val activity = Robolectric.buildActivity(SplashActivity::class.java, Intent(launch)).setup().get()
        assertEquals("Flagship", activity.findViewById<TextView>(R.id.splash_title).text.toString())
    }
}
