/*
 * Care-advocate onboarding in its own host, started by its explicit intent with the care advocate:
 * preferred contact times (toggle, save to the back end, skip), connecting a health app (its terms
 * link, consent, the fitness consent result, next) to the confirmation, from which back leaves the
 * onboarding, and skipping with nothing chosen, which closes the onboarding.
 */
package com.fenbevik.flagship.ui.caonboarding

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.model.domain.careteam.EpicProviders
import com.fenbevik.flagship.stubs.googlefit.GoogleFitConsentActivity
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.careteam.PrivateHost
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingNavigationHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CaOnboardingTest {

    /** The signed-in user's onboarding host, on its first step. */
    private fun onboarding(): PrivateHost {
        // Sign-in comes first, so its state is already there when setup() creates the host.
        PrivateHost.signIn()
        val intent = Intent(RuntimeEnvironment.getApplication(), CaOnboardingNavigationHost::class.java)
            .putExtra("care_advocate", EpicProviders())
        // setup() takes the activity through create, start and resume, so navHostFragment is
        // attached and its first step is shown before it is wrapped.
        val host = Robolectric.buildActivity(CaOnboardingNavigationHost::class.java, intent).setup().get()
        return PrivateHost(host, host.navHostFragment).apply { idle() }
    }

    @Test
    fun preferredTimesAreToggledSavedAndLeadToConnectingAHealthApp() {
        val app = onboarding()
        assertEquals(R.id.preferredTimeSelectionFragment, app.destination)
        val list = app.view<RecyclerView>(R.id.rv_preferred_time_selection)
        assertEquals(3, list.adapter!!.itemCount)
        assertFalse(app.view<Button>(R.id.btn_next).isEnabled)
        // measure(0, 0) passes unspecified specs and the 1000 by 2000 layout makes the
        // RecyclerView lay out its rows, so getChildAt has children to return.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        // The third row is tapped twice, selecting and then clearing it, so only the first row
        // stays chosen; that is why the save below holds the single value "MORNING".
        app.tap(list.getChildAt(0))
        app.tap(list.getChildAt(2))
        app.tap(list.getChildAt(2))
        assertTrue(app.view<Button>(R.id.btn_next).isEnabled)

        app.tap(R.id.btn_next)
        // idle() runs inside the condition, so each check follows a round of pending work; the
        // loop ends once the health-goals step is current.
        idleUntil { app.idle(); app.destination == R.id.healthGoalsSelectionFragment }
        assertEquals(listOf("MORNING"), StubServer.caOnboarding.contactPreferenceTimes["00u-patient"])
        // Next works here with no goal chosen and opens the health-app step.
        app.tap(R.id.btn_next)
        assertEquals(R.id.caOnboardingConnectHealthAppFragment, app.destination)
    }

    @Test
    fun theTermsLinkShowsTheTermsAndTheFitnessConsentLeadsToTheConfirmation() {
        val app = onboarding()
        // Navigating straight to the health-app step skips the first two, and its flag marks an
        // earlier choice; the third test differs, since nothing is chosen there and skipping
        // closes the host.
        app.navController.navigate(R.id.caOnboardingConnectHealthAppFragment,
            bundleOf("care_advocate" to EpicProviders(), "isPreferredTimeOrHealthGoalSelected" to true))
        app.idle()
        val terms = app.view<TextView>(R.id.text_health_app_connect_consent)
        (terms.text as Spanned).getSpans(0, terms.text.length, ClickableSpan::class.java).single().onClick(terms)
        app.idle()
        assertEquals(R.id.caOnboardingConnectHealthAppTnCFragment, app.destination)
        assertEquals(app.activity.getString(R.string.ca_onboarding_health_app_terms), (app.top.requireView() as TextView).text)
        app.activity.onBackPressedDispatcher.onBackPressed()
        app.idle()
        assertEquals(R.id.caOnboardingConnectHealthAppFragment, app.destination)

        val fit = app.view<Button>(R.id.google_fit_button)
        assertFalse(fit.isEnabled)
        app.tap(app.view<CheckBox>(R.id.health_app_connect_checkbox))
        assertTrue(fit.isEnabled)
        app.tap(fit)
        // The shadow records the intent the fragment started for a result, and its component must
        // be the fitness consent activity.
        val consent = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(GoogleFitConsentActivity::class.java.name, consent.intent.component!!.className)
        assertFalse(app.view<Button>(R.id.btn_next).isEnabled)
        // receiveResult hands RESULT_OK with no data back for that intent, and only after that
        // does Next turn on.
        shadowOf(app.activity).receiveResult(consent.intent, Activity.RESULT_OK, null)
        assertTrue(app.view<Button>(R.id.btn_next).isEnabled)

        app.tap(R.id.btn_next)
        idleUntil { app.idle(); app.destination == R.id.caOnboardingConfirmationFragment }
        assertEquals(true, StubServer.caOnboarding.healthApps["00u-patient"]!!["connected"])
        app.activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.activity.isFinishing)
    }

    @Test
    fun skippingWithNothingChosenClosesTheOnboarding() {
        val app = onboarding()
        // With no choice made on any step, skip, Next and skip end in a finishing activity.
        app.tap(R.id.btn_skip)
        app.tap(R.id.btn_next)
        app.tap(R.id.btn_skip)
        assertTrue(app.activity.isFinishing)
    }
}
