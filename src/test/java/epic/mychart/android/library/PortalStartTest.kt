/*
 * Checks that the application start has already initialised the portal library: the library getter
 * returns an instance, a second initialise call throws with a fixed message, and the same instance
 * is returned afterwards.
 */
package epic.mychart.android.library

import com.fenbevik.flagship.FlagshipApplication
import epic.mychart.android.library.api.general.WPAPIMyChartLibrary
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's start initialises the portal library once; a second initialise throws. */
@RunWith(RobolectricTestRunner::class)
class PortalStartTest {

    @Test
    fun appStartInitialisesLibraryOnce() {
        val app = RuntimeEnvironment.getApplication() as FlagshipApplication
        val library = WPAPIMyChartLibrary.getMyChartLibrary()
        assertNotNull(library)
        // runCatching keeps the thrown exception; if nothing is thrown, second is null and the
        // message comparison fails.
        val second = runCatching { WPAPIMyChartLibrary.initializeMyChartLibrary(app) }.exceptionOrNull()
        assertEquals("The MyChart Library is already initialized", second?.message)
        assertSame(library, WPAPIMyChartLibrary.getMyChartLibrary())
    }

}
