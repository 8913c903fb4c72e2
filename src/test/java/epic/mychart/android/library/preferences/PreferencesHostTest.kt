/*
 * Starts the preferences host activity under Robolectric and checks that it places a
 * PreferencesFragment in the window's content view, with the preferences title shown.
 */
package epic.mychart.android.library.preferences

import android.widget.TextView
import epic.mychart.android.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The preferences host, started by its intent before sign-in, shows the preference window in its content. */
@RunWith(RobolectricTestRunner::class)
class PreferencesHostTest {
    @Test
    fun hostShowsPreferencesFragment() {
        // Built with no extras and no signed-in session.
        val activity = Robolectric.buildActivity(PreferencesFragmentActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(android.R.id.content)
        assertTrue(fragment is PreferencesFragment)
        assertEquals("Preferences", activity.findViewById<TextView>(R.id.wp_preferences_title).text.toString())
    }
}
