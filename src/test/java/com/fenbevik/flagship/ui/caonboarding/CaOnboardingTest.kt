/*
 * Care-advocate onboarding in the signed-in app's graph: preferred contact times (toggle, save to
 * the back end, skip) and connecting a health app (consent, the fitness consent result, next).
 */
package com.fenbevik.flagship.ui.caonboarding

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.model.domain.careteam.EpicProviders
import com.fenbevik.flagship.stubs.googlefit.GoogleFitConsentActivity
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.careteam.PrivateHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaOnboardingTest {

    @Test
    fun preferredTimesAreToggledSavedAndLeadToConnectingAHealthApp() {
        PrivateHost.signIn()
        val app = PrivateHost.open()
        app.navController.navigate(R.id.preferredTimeSelectionFragment, bundleOf("care_advocate" to EpicProviders()))
        app.idle()
        val list = app.view<RecyclerView>(R.id.rv_preferred_time_selection)
        assertEquals(3, list.adapter!!.itemCount)
        assertFalse(app.view<Button>(R.id.btn_next).isEnabled)
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        app.tap(list.getChildAt(0))
        app.tap(list.getChildAt(2))
        app.tap(list.getChildAt(2))
        assertTrue(app.view<Button>(R.id.btn_next).isEnabled)

        app.tap(R.id.btn_next)
        idleUntil { app.idle(); app.destination == R.id.healthGoalsSelectionFragment }
        assertEquals(listOf("MORNING"), StubServer.caOnboarding.contactPreferenceTimes["00u-patient"])
        app.tap(R.id.btn_next)
        assertEquals(R.id.caOnboardingConnectHealthAppFragment, app.destination)
    }

    @Test
    fun theFitnessConsentResultEnablesNextAndNextSavesTheLink() {
        PrivateHost.signIn()
        val app = PrivateHost.open()
        app.navController.navigate(R.id.caOnboardingConnectHealthAppFragment,
            bundleOf("care_advocate" to EpicProviders(), "isPreferredTimeOrHealthGoalSelected" to true))
        app.idle()
        val fit = app.view<Button>(R.id.google_fit_button)
        assertFalse(fit.isEnabled)
        app.tap(app.view<CheckBox>(R.id.health_app_connect_checkbox))
        assertTrue(fit.isEnabled)

        app.tap(fit)
        val consent = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(GoogleFitConsentActivity::class.java.name, consent.intent.component!!.className)
        assertFalse(app.view<Button>(R.id.btn_next).isEnabled)
        shadowOf(app.activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        assertTrue(app.view<Button>(R.id.btn_next).isEnabled)

        app.tap(R.id.btn_next)
        idleUntil { app.idle(); app.destination == R.id.caOnboardingConfirmationFragment }
        assertEquals(true, StubServer.caOnboarding.healthApps["00u-patient"]!!["connected"])
    }

    @Test
    fun skippingWithNothingChosenEndsOnboarding() {
        PrivateHost.signIn()
        val app = PrivateHost.open()
        app.navController.navigate(R.id.preferredTimeSelectionFragment, bundleOf("care_advocate" to EpicProviders()))
        app.idle()
        app.tap(R.id.btn_skip)
        app.tap(R.id.btn_next)
        app.tap(R.id.btn_skip)
        assertTrue(app.activity.isFinishing)
    }
}
