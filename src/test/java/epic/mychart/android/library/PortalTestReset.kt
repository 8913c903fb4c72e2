package epic.mychart.android.library

import epic.mychart.android.library.customobjects.MyChartManager
import org.koin.core.context.stopKoin

/** Robolectric keeps static state between tests: undo the app start's Koin and library set-up. */
object PortalTestReset {
    fun reset() {
        stopKoin()
        MyChartManager.sMyChartManager = null
    }
}
