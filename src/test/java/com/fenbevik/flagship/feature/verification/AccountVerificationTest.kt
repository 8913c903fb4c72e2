/*
 * Account verification as the signed-in app opens it from the profile ("verify my account",
 * startVerificationFromProfileForResult), against the stand-in verification and identity services:
 * record type, identity form, phone, code and preferred location, then the form's rules and the
 * search attempt counter.
 */
package com.fenbevik.flagship.feature.verification

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.core.model.domain.auth.LoginState
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreverification.model.VerificationType
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.feature.verification.account.storage.AccountVerificationStorage
import com.fenbevik.flagship.feature.verification.account.ui.AccountVerificationViewModel
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.feature.verification.account.ui.navigation.AccountVerificationNavigationHost
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.navigation.private_.HomeNavigationHost
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.goodiebag.pinview.Pinview
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Runs account verification as the profile screen starts it, with the patient signed in. Setup
 * clears the stub server's search counters and verification sessions, runs the splash until it has
 * routed, and signs in through the API. openFlow stands in a bare fragment for the profile and
 * starts the flow for a result. toForm and toCode then walk forward step by step, each waiting for
 * the next destination. Tests write lock and place fields to the stub profile, and resetProfile
 * removes them afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class AccountVerificationTest {
    private val koin get() = GlobalContext.get().koin
    /**
     * Tests write to this map, and resetProfile clears those keys again afterwards.
     */
    private val profile get() = StubServer.identity.profiles.getValue("00u-patient")

    @Before
    fun start() {
        StubServer.start()
        // Attempt counts must start at zero for the "n of 3" assertions.
        StubServer.verification.failedSearches.clear()
        // session() uses single(), so exactly one session may exist during a test.
        StubServer.verification.sessions.clear()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val auth = koin.get<AuthenticationApi>()
        // The routing intent is only peeked and stays queued; openFlow drains the queue before
        // reading its own.
        idleUntil { auth.configuration.environment == "PRD" && shadowOf(splash).peekNextStartedActivity() != null } // routed on
        assertEquals(LoginState.SUCCESS, auth.login("patient@example.com", "Passw0rd!").await())
    }

    @After
    fun resetProfile() {
        // These are the keys the tests write; removing them and setting the verified flag back
        // leaves the profile as the next test expects.
        listOf("lexisNexisLocked", "city", "state", "zip").forEach { profile.remove(it) }
        profile["identityVerified"] = true
    }

    /** The profile screen's "verify my account": the host opened for a result from its fragment. */
    private fun openFlow(): AccountVerificationNavigationHost {
        // A bare FragmentActivity hosts a plain fragment in the profile screen's place.
        val profileScreen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // commitNow attaches the fragment at once, so it can start an activity for a result on the
        // next line.
        val fragment = Fragment().also { profileScreen.supportFragmentManager.beginTransaction().add(it, "profile").commitNow() }
        // 7 is the request code that is passed along with the call.
        koin.get<AccountVerificationDestinations>().startVerificationFromProfileForResult(fragment, 7)
        val started = shadowOf(profileScreen).nextStartedActivityForResult.intent
        // Empties the queue so later waits on the host cannot pick up an intent left by setup or
        // by this call.
        while (shadowOf(profileScreen).nextStartedActivity != null) Unit // the started list is shared by all activities
        assertEquals(AccountVerificationNavigationHost::class.java.name, started.component!!.className)
        // The host is built from the intent that was started, keeping its extras.
        return Robolectric.buildActivity(AccountVerificationNavigationHost::class.java, started).setup().get()
    }

    private fun AccountVerificationNavigationHost.waitFor(destination: Int) {
        idleUntil { navHostFragment.navController.currentDestination?.id == destination }
        // Without this idle, the destination can match before its views exist.
        shadowOf(Looper.getMainLooper()).idle() // the fragment transaction
    }

    private fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce of the last tap
        performClick()
    }

    private fun Activity.tap(id: Int) = findViewById<View>(id).tap()

    /**
     * Text goes into the inner edit text of the InputHelperView.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<InputHelperView>(id).editTextInput.setText(text)

    /**
     * Reads the error on the inner TextInputLayout; the result is null when no error is shown.
     */
    private fun Activity.error(id: Int) =
        findViewById<InputHelperView>(id).findViewById<com.google.android.material.textfield.TextInputLayout>(com.fenbevik.flagship.coreui.R.id.input).error?.toString()

    /**
     * Throws if no dialog has been shown yet.
     */
    private fun latestDialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).text.toString()

    private fun toForm(): AccountVerificationNavigationHost = openFlow().apply {
        // "mine" picks verifying one's own record, which leads to the identity form.
        tap(R.id.mine)
        waitFor(R.id.accountVerificationFragment)
    }

    /**
     * The defaults describe the stub's patient; lastName and dateOfBirth can be changed to force a
     * failed search or an invalid date.
     */
    private fun AccountVerificationNavigationHost.fillForm(lastName: String = "Doe", dateOfBirth: String = "05171980") {
        type(R.id.firstName, "Pat")
        type(R.id.lastName, lastName)
        type(R.id.dateOfBirth, dateOfBirth)
        type(R.id.phoneNumber, "5125550100")
        type(R.id.zipCode, "78701")
    }

    private fun toCode(): AccountVerificationNavigationHost = toForm().apply {
        fillForm()
        tap(R.id.next)
        waitFor(R.id.accountVerificationSelectPhoneNumberFragment)
        // Picks the first phone listed for the record, then asks for the code by text message.
        findViewById<RadioGroup>(R.id.account_verification_phone_numbers).getChildAt(0).performClick()
        tap(R.id.account_verification_select_phone_next_button)
        waitFor(R.id.accountVerificationPhoneNumberFragment)
        tap(R.id.account_verification_phone_number_text_message)
        tap(R.id.account_verification_phone_number_next_button)
        waitFor(R.id.accountVerificationCodeFragment)
    }

    /**
     * Fails if there is no session or more than one.
     */
    private fun session() = StubServer.verification.sessions.values.single()

    @Test
    fun recordTypeLeadsToTheFormButALockedProfileCannotVerifyItsOwn() {
        assertEquals(R.id.accountVerificationFragment, toForm().navHostFragment.navController.currentDestination!!.id)

        // After the lock, "mine" must end up disabled and the locked dialog shown, while
        // "children" still leads to the form.
        profile["lexisNexisLocked"] = true
        val host = openFlow()
        idleUntil { !host.findViewById<View>(R.id.mine).isEnabled }
        assertEquals(host.getString(R.string.account_verification_locked_title), latestDialogText(com.fenbevik.selfverification.R.id.tvTitle))
        host.tap(R.id.children)
        host.waitFor(R.id.accountVerificationFragment)
        // The chosen record type is kept in the verification storage.
        assertEquals(VerificationType.CHILDREN, koin.get<AccountVerificationStorage>().getAccountVerification()!!.verificationType)
    }

    @Test
    fun identityFormFindsTheRecordSavesItsZipPlaceAndOffersItsPhones() {
        // Resolving the storage before the clear means the clear runs with that instance already
        // created, as after an earlier flow.
        koin.get<AccountVerificationStorage>() // an earlier flow's session, then a sign-out clears it
        koin.get<StorageManager>().clearUserVolatileStorage().blockingAwait()
        val host = toForm()
        host.fillForm()
        // The ten digits typed are shown formatted as (512) 555-0100.
        assertEquals("(512) 555-0100", host.findViewById<InputHelperView>(R.id.phoneNumber).editTextInput.text.toString())
        host.tap(R.id.next)
        host.waitFor(R.id.accountVerificationSelectPhoneNumberFragment)
        // The record found has two phones, each shown as a radio choice.
        assertEquals(2, host.findViewById<RadioGroup>(R.id.account_verification_phone_numbers).childCount)
        // The zip code 78701 from the form is resolved to a place and written to the profile.
        assertEquals(listOf("Austin", "Texas", "78701"), listOf(profile["city"], profile["state"], profile["zip"]))
    }

    @Test
    fun phoneStepRequestsTheCodeByTextMessageToTheNumberPicked() {
        val host = toCode()
        // The session records the phone picked in toCode and the text-message method.
        assertEquals("ph-pat-mobile" to "PHONE", session().codeTo to session().codeBy)
        assertTrue(session().code!!.length == 6)
        // Going back must restore the Next label on the phone step.
        host.navHostFragment.navController.popBackStack()
        host.waitFor(R.id.accountVerificationPhoneNumberFragment)
        assertEquals(host.getString(R.string.account_verification_next),
            host.findViewById<TextView>(R.id.account_verification_phone_number_next_button).text.toString())
        host.tap(R.id.account_verification_phone_number_recognize_textview)
        val help = ShadowDialog.getLatestDialog().findViewById<TextView>(com.fenbevik.flagship.coreui.R.id.message).text as Spanned
        // The bold spans in the help text, in the order they appear.
        assertEquals(listOf("the zip code", "the date of birth", "name. ", " call us to get the number fixed"),
            help.getSpans(0, help.length, StyleSpan::class.java).map { help.substring(help.getSpanStart(it), help.getSpanEnd(it)) })
        host.tap(R.id.account_verification_phone_number_phone_call)
        host.tap(R.id.account_verification_phone_number_next_button)
        host.waitFor(R.id.accountVerificationCodeFragment)
        // Choosing a phone call and asking again changes the method on the same single session.
        assertEquals("IVR", session().codeBy)
    }

    @Test
    fun codeIsCheckedResentAndConfirmsTheAccountWithThePersonResult() {
        val host = toCode()
        val pin = host.findViewById<Pinview>(R.id.account_verification_code_digits)
        // The wrong code is chosen so it can never equal the real one: "111111" if the code is
        // "000000", "000000" otherwise.
        pin.value = if (session().code == "000000") "111111" else "000000"
        host.tap(R.id.account_verification_code_next_button)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The first wrong code counts as attempt 1 of 3.
        assertEquals("No match found (1 of 3 attempts)", latestDialogText(com.fenbevik.flagship.coreui.R.id.title))
        ShadowDialog.getLatestDialog().dismiss()

        val first = session().code
        host.tap(R.id.account_verification_code_resend_button)
        // A resend has taken effect once the session's code has changed.
        idleUntil { session().code != first }
        pin.value = session().code!!
        host.tap(R.id.account_verification_code_next_button)
        // The confirm dialog is ready once its yes button is shown.
        idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(com.fenbevik.flagship.coreui.R.id.yesButton)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenbevik.flagship.coreui.R.id.yesButton).tap()

        assertTrue(host.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        // The result carries the verified person under PERSON_RESULT.
        val person = shadowOf(host).resultIntent.getParcelableExtra<Person>("PERSON_RESULT")!!
        assertEquals("phr-patient" to true, person.personId to person.identityVerified)
        // A finished flow leaves no verification data in storage.
        assertNull(koin.get<AccountVerificationStorage>().getAccountVerification())
    }

    @Test
    fun preferredLocationSavesTheZipPlaceAndRestartsFromHome() {
        val host = openFlow()
        // Navigating straight to this destination skips the earlier steps.
        host.navHostFragment.navController.navigate(R.id.accountVerificationPreferredLocationFragment)
        host.waitFor(R.id.accountVerificationPreferredLocationFragment)
        host.type(R.id.zipcode, "10001")
        host.tap(R.id.next)
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val home = shadowOf(host).nextStartedActivity
        assertEquals(HomeNavigationHost::class.java.name, home.component!!.className)
        // The clear-task flag bit must be set on the home intent.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // 10001 is resolved to a place and saved to the profile.
        assertEquals(listOf("New York", "New York", "10001"), listOf(profile["city"], profile["state"], profile["zip"]))
    }

    @Test
    fun formChecksTheDateOfBirthPhoneAndZipPlace() {
        val host = toForm()
        val model = host.getViewModel(AccountVerificationViewModel::class)
        // Seven digits form no complete date, so the date-invalid error is shown.
        host.fillForm(dateOfBirth = "0517198")
        assertFalse(model.isDateOfBirthValid())
        assertEquals(host.getString(R.string.account_verification_date_of_birth_invalid_error), host.error(R.id.dateOfBirth))
        // This date is under 18 years ago, so the minor error is shown instead.
        host.type(R.id.dateOfBirth, "01012020")
        assertFalse(model.isDateOfBirthValid())
        assertEquals(host.getString(R.string.account_verification_minor_person_error), host.error(R.id.dateOfBirth))
        // This date is too far back and counts as invalid.
        host.type(R.id.dateOfBirth, "01011850")
        assertFalse(model.isDateOfBirthValid())
        assertEquals(host.getString(R.string.account_verification_date_of_birth_invalid_error), host.error(R.id.dateOfBirth))
        // Six digits are too few for a phone number.
        host.type(R.id.phoneNumber, "512555")
        assertFalse(model.isPhoneNumberValid())
        assertEquals(host.getString(R.string.account_verification_phone_number_invalid_error), host.error(R.id.phoneNumber))

        host.fillForm()
        // The format is valid, so Next stays enabled; the failure only appears after the tap.
        host.type(R.id.zipCode, "99999") // no such place
        assertTrue(host.findViewById<View>(R.id.next).isEnabled)
        host.tap(R.id.next)
        idleUntil { host.error(R.id.zipCode) != null }
        assertEquals(host.getString(R.string.account_verification_zip_code_invalid_error), host.error(R.id.zipCode))
        // An unknown place stops the flow before any search runs, so no failed search is counted.
        assertTrue(StubServer.verification.failedSearches.isEmpty())
    }

    @Test
    fun failedSearchesShowTheAttemptsLeftThenTheLastSignsOut() {
        val host = toForm()
        // "Roe" keeps the search from matching, so each Next counts one failed search.
        host.fillForm(lastName = "Roe")
        // Attempts 1 and 2 each show "n of 3" once the server's counter for the patient reaches n.
        for (attempt in 1..2) {
            host.tap(R.id.next)
            idleUntil { StubServer.verification.failedSearches["phr-patient"] == attempt && ShadowDialog.getLatestDialog()?.isShowing == true }
            assertEquals("No match found ($attempt of 3 attempts)", latestDialogText(com.fenbevik.flagship.coreui.R.id.title))
            ShadowDialog.getLatestDialog().dismiss()
        }
        // The third failure shows the sign-out message instead of a count.
        host.tap(R.id.next)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(host.getString(R.string.sign_out_message), latestDialogText(com.fenbevik.flagship.coreui.R.id.title))
        // Closing the dialog signs the user out and opens login on a cleared task.
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenbevik.flagship.coreui.R.id.cross).tap()
        idleUntil { shadowOf(host).peekNextStartedActivity() != null }
        val login = shadowOf(host).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }
}
