/*
 * Adding a family member as the signed-in user does it: the host that
 * FamilyAccessDestinations.startFamilyAccess opens, its screens one after the other against the
 * stand-in family-access service, and the family-access operations the app's screens call.
 */
package com.fenbevik.flagship.feature.familyaccess

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.core.io.AppStateRepository
import com.fenbevik.flagship.core.model.domain.identity.Person
import com.fenbevik.flagship.core.storage.CoreInMemoryStorage
import com.fenbevik.flagship.core.storage.StorageManager
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.coreui.view.InputHelperView
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.io.FamilyAccessRepository
import com.fenbevik.flagship.feature.familyaccess.ui.navigation.FamilyMemberNavigationHost
import com.fenbevik.flagship.feature.login.ui.LoginActivity
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.goodiebag.pinview.Pinview
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FamilyAccessTest {
    private val koin get() = GlobalContext.get().koin
    /**
     * Set by openFamilyAccess. Every screen helper reads from it, so each test must open the flow
     * first.
     */
    private lateinit var host: FamilyMemberNavigationHost

    @Before
    fun signIn() {
        StubServer.start()
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // After the splash has started its next activity, the queue is cleared so later peeks see
        // only activities this test starts.
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // the splash has routed
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val auth = koin.get<AuthenticationApi>()
        idleUntil { auth.configuration.environment == "PRD" }
        // The sign-in and profile load give the family-access calls a signed-in user, whose token
        // a later test expects to see revoked.
        auth.login("patient@example.com", "Passw0rd!").await()
        koin.get<IdentityRepository>().getUserProfile().await()
    }

    /** From a signed-in screen, as the profile's family-access row does. */
    private fun openFamilyAccess() {
        // A blank FragmentActivity with a committed Fragment plays the calling screen. commitNow
        // attaches the fragment synchronously so startFamilyAccess can use it at once.
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment().also { caller.supportFragmentManager.beginTransaction().add(it, "caller").commitNow() }
        koin.get<FamilyAccessDestinations>().startFamilyAccess(fragment, 11)
        // Robolectric does not launch the started activity. The intent is read from the caller's
        // shadow and used to build the host.
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        host = Robolectric.buildActivity(FamilyMemberNavigationHost::class.java, intent).setup().get()
    }

    /**
     * The current screen is the nav host's primary navigation fragment. requireView throws if that
     * fragment has no view yet.
     */
    private fun screen(): View = host.navHostFragment.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun destination() = host.navHostFragment.navController.currentDestination!!.id

    /**
     * Destinations change after asynchronous service calls, so callers poll instead of reading
     * once.
     */
    private fun waitFor(destinationId: Int) = idleUntil { destination() == destinationId }

    private fun tap(id: Int) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // past the debounce interval
        // check throws if the view is disabled, so a disabled button fails the test instead of
        // silently ignoring the click.
        screen().findViewById<View>(id).apply { check(isEnabled) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(id: Int, text: String) = screen().findViewById<InputHelperView>(id).editTextInput.setText(text)

    /** Waits for a dialog with this title. */
    private fun dialogShows(title: String) = idleUntil {
        // Passes only while the latest dialog is showing and its title view holds exactly this
        // text. A dismissed or untitled dialog keeps the wait going.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<TextView>(com.fenbevik.flagship.coreui.R.id.title)?.text?.toString() == title
    }

    /**
     * Fills the verification form as a user would. It waits for the relationship field, opens its
     * picker and confirms the preselected option. It then enters the name, the fixed last name
     * Doe, the birth date and a phone number before tapping next.
     */
    private fun verify(firstName: String, dateOfBirth: String) {
        tap(R.id.getStartedButton)
        waitFor(R.id.familyMemberAccessVerificationFragment)
        idleUntil { screen().findViewById<InputHelperView>(R.id.relationship).editTextInput.isEnabled }
        screen().findViewById<InputHelperView>(R.id.relationship).editTextInput.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenbevik.flagship.coreui.R.id.select).performClick()
        type(R.id.firstName, firstName)
        type(R.id.lastName, "Doe")
        type(R.id.dateOfBirth, dateOfBirth)
        type(R.id.phoneNumber, "(512) 555-0101")
        tap(R.id.next)
    }

    /**
     * Reads the code StubServer issued for the repository's current session, found by session id.
     * Each !! fails the test if a piece is missing.
     */
    private fun sessionCode(): String {
        val session = koin.get<FamilyAccessRepository>().getFamilyVerificationSession().await()
        return StubServer.familyAccess.sessions[session.identityVerification!!.sessionId]!!.code!!
    }

    private fun enterCode(code: String) {
        // Sets the whole Pinview value at once, then taps next.
        screen().findViewById<Pinview>(R.id.account_verification_code_digits).value = code
        tap(R.id.account_verification_code_next_button)
    }

    /** Intro to the patient id screen, for Sam. */
    private fun verifySamsPhone() {
        // Runs the shared path for the code tests: open the flow, verify Sam, choose a text
        // message, and arrive on the code screen.
        openFamilyAccess()
        verify("Sam", "04/02/2015")
        waitFor(R.id.familyMemberAccessPhoneFragment)
        tap(R.id.account_verification_phone_number_text_message)
        tap(R.id.account_verification_phone_number_next_button)
        waitFor(R.id.familyMemberAccessVerificationCodeFragment)
    }

    @Test
    fun introListsFourRowsAndGetStartedOpensTheVerification() {
        openFamilyAccess()
        assertEquals(R.id.familyMemberAccessIntroFragment, destination())
        assertEquals(4, screen().findViewById<LinearLayout>(R.id.info).childCount)
        tap(R.id.getStartedButton)
        assertEquals(R.id.familyMemberAccessVerificationFragment, destination())
    }

    @Test
    fun aFoundMemberLeadsToTheirPhoneAndNamesDropEmoji() {
        openFamilyAccess()
        // The first name carries an emoji, and the flow is expected to drop it and still find Sam.
        verify("Sam\uD83D\uDE00", "04/02/2015")
        waitFor(R.id.familyMemberAccessPhoneFragment)
        // The phone screen names only the last four digits of the matched number.
        assertEquals("We will send a code to the number ending in 0101.",
            screen().findViewById<TextView>(R.id.account_verification_phone_number_info).text.toString())
    }

    @Test
    fun aMemberWithSeveralPhonesPicksOneForTheCode() {
        openFamilyAccess()
        verify("Lee", "09/15/2012")
        waitFor(R.id.accountVerificationSelectPhoneNumberFragment)
        // Picks the second radio button, and the phone screen then shows that number's last four
        // digits.
        screen().findViewById<RadioGroup>(R.id.account_verification_phone_numbers).getChildAt(1).performClick()
        tap(R.id.account_verification_select_phone_next_button)
        waitFor(R.id.familyMemberAccessPhoneFragment)
        assertEquals("We will send a code to the number ending in 0103.",
            screen().findViewById<TextView>(R.id.account_verification_phone_number_info).text.toString())
    }

    @Test
    fun failedSearchesTellTheAttemptsLeftAndTheLastOneSignsOut() {
        // Saved before the flow so the revocation after the third miss can be checked against it.
        val token = koin.get<AuthenticationApi>().authToken
        openFamilyAccess()
        verify("Nobody", "01/01/2016")
        // Each miss shows its attempt count out of three. Dismissing and tapping next retries the
        // same form.
        dialogShows("No match found (1 of 3 attempts)")
        ShadowDialog.getLatestDialog().dismiss()
        tap(R.id.next)
        dialogShows("No match found (2 of 3 attempts)")
        ShadowDialog.getLatestDialog().dismiss()
        tap(R.id.next)
        // The third miss signs the user out and revokes the token. The cross then routes to
        // LoginActivity.
        dialogShows("You have been signed out")
        assertTrue(token in StubServer.signIn.revoked)
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenbevik.flagship.coreui.R.id.cross).performClick()
        val login = shadowOf(host).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
    }

    @Test
    fun theCodeCanBeResentAndOnlyTheRightOneLeadsToThePatientId() {
        verifySamsPhone()
        val first = sessionCode()
        // Picks a code sure to differ from the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        enterCode(if (first == "000000") "111111" else "000000")
        dialogShows("Something went wrong")
        ShadowDialog.getLatestDialog().dismiss()
        tap(R.id.account_verification_code_resend_button)
        // The test waits until the resend button is enabled again before reading the session's new
        // code.
        idleUntil { screen().findViewById<Button>(R.id.account_verification_code_resend_button).isEnabled }
        enterCode(sessionCode())
        waitFor(R.id.familyMemberAccessPatientIdFragment)
    }

    @Test
    fun thePatientIdAddsTheMemberWhoseCardReturnsAsTheResult() {
        verifySamsPhone()
        enterCode(sessionCode())
        waitFor(R.id.familyMemberAccessPatientIdFragment)
        // An unknown patient id goes first. The test waits for the field to be enabled again, and
        // only then submits the known id.
        type(R.id.patientId, "MRN9999")
        tap(R.id.submit)
        idleUntil { screen().findViewById<InputHelperView>(R.id.patientId).editTextInput.isEnabled }
        type(R.id.patientId, "MRN1001")
        tap(R.id.submit)
        waitFor(R.id.familyMemberAccessConfirmationFragment)
        // The confirmation card's four texts, read in this order.
        val card = listOf(R.id.familyMemberName, R.id.familyMemberDateOfBirthAndGender, R.id.familyMemberInsurance, R.id.familyMemberMobilePhone)
        assertEquals(listOf("Sam Doe", "04/02/2015 - male", "Company: Blue Plan", "512-555-0101"),
            card.map { screen().findViewById<TextView>(it).text.toString() })

        // never asked before: the rating prompt comes first; "not now" restarts its wait
        tap(R.id.done)
        // Answering "not now" on the rating prompt must still record a last rating time above
        // zero.
        ShadowDialog.getLatestDialog().findViewById<View>(com.fenbevik.flagship.coreui.R.id.noButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(koin.get<AppStateRepository>().getLastAppRatingTime() > 0)
        // The host finishes with RESULT_OK and returns the added member as a Parcelable under
        // family_member_added.
        assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
        val added = shadowOf(host).resultIntent.getParcelableExtra<Person>("family_member_added")!!
        assertEquals("phr-sam", added.personId)
        assertTrue(host.isFinishing)
    }

    @Test
    fun familyMembersViewersAndPendingRequestsReachTheService() {
        val repository = koin.get<FamilyAccessRepository>()
        // fillPrivateCache loads family members into in-memory storage, and a non-forced
        // repository read must return that cache.
        koin.get<StorageManager>().fillPrivateCache().await()
        val cached = koin.get<CoreInMemoryStorage>().familyMembers.await()
        assertEquals(cached, repository.getFamilyMembersForCaching().await())

        // single throws unless exactly one viewer is named Kim.
        val kim = repository.getViewMembers().await().single { it.firstName == "Kim" }
        repository.revokePermission(kim).await()
        assertTrue(repository.getViewMembers().await().none { it.firstName == "Kim" })

        // Destructuring needs at least two pending requests, the first from Jo and the second from
        // Kim.
        val (fromJo, fromKim) = repository.getPendingDelegationRequests().await()
        repository.rejectPendingDelegationRequest(fromKim).await()
        // Granted with the same id that SignInTest asserts as the user's oktaId. Both requests
        // handled leaves none pending.
        repository.grantPendingDelegation("00u-patient", fromJo).await()
        assertTrue(repository.getPendingDelegationRequests().await().isEmpty())
        // a grant refreshes the cached family members
        assertTrue(koin.get<CoreInMemoryStorage>().familyMembers.await().any { it.firstName == "Jo" })
    }
}
