/*
 * Follows the launcher intent from SplashActivity into OnboardingActivity and on to LoginActivity.
 * Started activities are read through the activity shadows; Robolectric does not launch them. The
 * ViewPager's adapter has four pages when push notifications are enabled globally. It has three
 * once AppStateRepository's flag is cleared. Button taps go through tap, which first moves the
 * paused main looper forward by a second, so the debounce does not drop repeated taps.
 */
package com.fenbevik.flagship.coreui

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.storage.permission.PermissionStorageImpl
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.onboarding.R
import com.fenbevik.flagship.feature.onboarding.ui.OnboardingActivity
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Onboarding as the app reaches it: the launcher's splash restarts into it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    private fun Button.tap() {
        // past the debounce interval of the previous tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
    }

    @Test
    fun splashLeadsToOnboardingWhoseLastPageEnablesPushAndGoesToLogin() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(launch)).setup().get()
        // The splash routes after asynchronous work, so the test waits for a started activity
        // before taking it.
        idleUntil { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)

        // Built from the intent the splash started, so OnboardingActivity receives the same
        // extras.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        val pager = onboarding.findViewById<ViewPager>(R.id.onboarding_view_pager)
        assertEquals(4, pager.adapter!!.count)
        val start = onboarding.findViewById<Button>(R.id.onboarding_start_button)
        // From the first page, start is expected to jump to the last page, index 3 of 4. The
        // second tap finishes onboarding.
        start.tap()
        assertEquals(3, pager.currentItem)
        start.tap()

        // Finishing with push available must store the push-notification permission in
        // PermissionStorageImpl's preferences. false is the default when the key is absent.
        val prefs = app.getSharedPreferences(PermissionStorageImpl.PREFERENCES_NAME, Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean(PermissionStorageImpl.KEY_PUSH_NOTIFICATIONS, false))
        val login = shadowOf(onboarding).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun withoutPushThreePagesAndSkipAdvancesOnePageIgnoringAQuickRepeat() {
        // Cleared before the activity is built, so the adapter is created without the push page.
        GlobalContext.get().koin.get<AppStateRepository>().pushNotificationsEnabledGlobal = false
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val pager = onboarding.findViewById<ViewPager>(R.id.onboarding_view_pager)
        assertEquals(3, pager.adapter!!.count)
        val skip = onboarding.findViewById<Button>(R.id.onboarding_skip_button)
        skip.tap()
        // The second click lands within the debounce interval. The pager therefore moves only from
        // page 0 to page 1.
        skip.performClick() // within the debounce interval: ignored
        assertEquals(1, pager.currentItem)
    }
}
