/*
 * Robolectric tests of two compose-based screens. The first builds a ComponentActivity intent for
 * a ComposableViewComponent subclass and drains the main looper. It then checks that the base
 * asked for the title, passed a content height to the content, and left the support action bar not
 * showing. The second starts SiteWideThemeOverrideActivity and checks that every style starts with
 * no attributes. It then clicks the first CoreButton found in the window and reads the values
 * written into the Header style.
 */
package com.brivitra.patientengagement.core.compose

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import com.brivitra.patientengagement.core.session.theme.override.SiteWideThemeOverrideActivity
import com.brivitra.patientengagement.core.ui.buttons.CoreButton
import epic.mychart.android.library.components.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A screen built on the compose fragment base, as a component hosts it. */
class SampleComposeScreen : ComposableViewComponent() {
    /**
     * Set when the base calls getTitle; the test reads it as proof that the title was requested.
     */
    var titleShown = false
    /**
     * Null until the base composes the content, then holds the height it passed.
     */
    var contentHeight: Float? = null

    @Composable
    override fun getTitle(): String? = "Sample".also { titleShown = true }

    @Composable
    override fun ComposableContent(height: Float) {
        contentHeight = height
    }
}

/** The compose fragment base in the library's component screen; the site-wide theme override screen. */
@RunWith(RobolectricTestRunner::class)
class ComposeBasesTest {

    @Test
    fun composeFragmentBaseShowsTopBarAndContent() {
        val context = RuntimeEnvironment.getApplication()
        val intent = ComponentActivity.makeIntent(context, SampleComposeScreen(), true, false, false)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java, intent).setup().get()
        // Runs pending main-looper tasks before the screen's flags are read.
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.fragments.single() as SampleComposeScreen
        assertTrue(screen.titleShown)
        assertEquals(56f, screen.contentHeight)
        // The != true check passes both when there is no action bar (null) and when it is not
        // showing.
        assertTrue(activity.supportActionBar?.isShowing != true)
    }

    @Test
    fun themeOverrideScreenEditsStylesAndUglySweaterFillsThem() {
        val context = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(
            SiteWideThemeOverrideActivity::class.java, Intent(context, SiteWideThemeOverrideActivity::class.java)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Every style starts empty, so the values checked below can only come from the click.
        assertTrue(activity.themeSettings.styles.all { it.attributes.isEmpty() })
        findButton(activity.window.decorView)!!.performClick()
        val header = activity.themeSettings.styles.first { it.name == "Header" }
        assertEquals("#C8102E", header.getAttributeValue("backgroundColor"))
        assertEquals("#00843D", header.getAttributeValue("textColor"))
    }

    /**
     * Depth-first search in child order that returns the first CoreButton, or null when there is
     * none, in which case the !! above fails the test.
     */
    private fun findButton(view: View): CoreButton? = when (view) {
        is CoreButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findButton(view.getChildAt(it)) }
        else -> null
    }
}
