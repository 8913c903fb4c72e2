/*
 * The profile flow's entry points as the started app resolves them from Koin: both open
 * ProfileNavigationHost with the caller's bundle as extras, the second for a result.
 */
package com.fenbevik.flagship.ui.navigation

import android.app.Activity
import android.os.Bundle
import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinations
import com.fenbevik.flagship.ui.navigation.profile.ProfileNavigationHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Resolves ProfileDestinations from the Koin graph of the application Robolectric starts. A bare
 * Activity serves as the caller, so its shadow records only the two starts made here.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileNavigationTest {

    @Test
    fun startProfileOpensTheHostWithTheGivenExtras() {
        val destinations = GlobalContext.get().koin.get<ProfileDestinations>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        // A plain start. nextStartedActivity pops it, and the for-result start below is read from
        // its own queue on the same shadow.
        destinations.startProfile(activity, Bundle().apply { putBoolean("editProfile", true) })
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ProfileNavigationHost::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("editProfile", false))

        // Request code 7 must reach the recorded for-result start unchanged, together with the
        // bundle's flag as an extra.
        destinations.startProfileForResult(activity, 7, Bundle().apply { putBoolean("startOnFamilyAccess", true) })
        val forResult = shadowOf(activity).nextStartedActivityForResult
        assertEquals(7, forResult.requestCode)
        assertEquals(ProfileNavigationHost::class.java.name, forResult.intent.component!!.className)
        assertTrue(forResult.intent.getBooleanExtra("startOnFamilyAccess", false))
    }
}
