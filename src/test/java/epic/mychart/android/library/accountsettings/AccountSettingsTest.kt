/*
 * Signs the patient in to the app and a matching user in to a per-test portal stub server, then
 * drives the account settings screens: the activity-based list and a compose screen read through
 * its semantics tree. Verify-password and passcode screens are started for a result, and
 * Robolectric delivers nothing back by itself. So each test opens those screens from the recorded
 * intent and feeds their result back to the settings screen with receiveResult. Checks cover the
 * portal's device list, the stored passcode, a keystore alias and the rows each screen shows.
 */
package epic.mychart.android.library.accountsettings

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.R
import epic.mychart.android.library.accountsettings.accountsettings.AccountSettingsView
import epic.mychart.android.library.components.ComponentActivity
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.passcode.PasscodeSettingActivity
import epic.mychart.android.library.springboard.DeepLinkHomeActivity
import epic.mychart.android.library.utilities.AccountUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.KeyStore
import java.time.Duration

/** Account settings from a signed-in portal session: the settings list (the activity and the compose screen), verify password and passcode setup. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsTest {
    private val portal = PortalStubServer().start(0)

    @Before
    fun start() {
        StubServer.start()
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // Resets the shared patient account so failures or a lock left by another test cannot stop
        // signIn.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
    }

    @After
    fun stop() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        MyChartManager.setServerUrl(null) // the sign-in's organization URL outlives the test's application
        portal.shutdown()
    }

    /** The started app signed in to the portal as pat (password Portal1!); returns the account settings screen. */
    private fun openSettings(): AccountSettingsActivity {
        // Signs in first, because the settings screen loads its content from the portal session.
        signIn()
        val settings = Robolectric.buildActivity(AccountSettingsActivity::class.java,
            AccountSettingsActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The content is shown in a fragment; the wait ends once the fragment is added and the
        // passcode switch exists, so callers can look it up at once.
        idleUntil { settings.isDisplayFragmentAdded && settings.findViewById<View>(R.id.wp_devices_passcode) != null }
        return settings
    }

    /** The started app signed in to the portal as pat (password Portal1!) with the given security points. */
    private fun signIn(vararg securityPoints: String) {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // the splash has routed
        // Clearing the recorded starts keeps the splash's own start out of the queue that
        // started() reads later.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        api.login("patient@example.com", "Passw0rd!").await()
        // The portal user is created with the app's auth token and the requested security points,
        // and the portal login below signs in as that user.
        portal.addUser("FENBEVIK", "pat", "Portal1!", api.authToken!!, "Pat Doe", "None").grantFeatures("pat", *securityPoints)
        // A bare FragmentActivity is the host screen the portal login call needs.
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var signedIn: Boolean? = null
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogin(screen, "pat", api.authToken!!) { signedIn = it }
        // signedIn stays null until the callback answers; whether the login succeeded is not
        // checked here.
        idleUntil { signedIn != null }
    }

    /** Opens the screen the activity started for a result, of the given class. */
    private fun <T : Activity> started(from: Activity, type: Class<T>): Pair<Intent, T> {
        // Takes the next recorded start for a result off the queue; a start of any other class
        // fails the assertion.
        val intent = shadowOf(from).nextStartedActivityForResult.intent
        assertEquals(type.name, intent.component!!.className)
        // The intent is returned because receiveResult needs it later to match the result to its
        // request.
        return intent to Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Sending IME_ACTION_DONE to the field submits the password, as the keyboard's done key would.
     */
    private fun VerifyPasswordActivity.enter(password: String) {
        findViewById<EditText>(R.id.verify_password).apply { setText(password); onEditorAction(EditorInfo.IME_ACTION_DONE) }
    }

    private fun PasscodeSettingActivity.type(code: String) {
        // Each character picks the button whose id name is Passcode_Button followed by that
        // character.
        code.forEach { digit ->
            findViewById<View>(resources.getIdentifier("Passcode_Button$digit", "id", packageName)).performClick()
        }
        // Moves the main looper 400 ms ahead, so work the screen schedules with a delay after the
        // last digit has run before the next code is typed or checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** Verified password, then a new passcode typed twice: the portal adds the device and the toggle shows it on. */
    @Test
    fun passcodeToggleVerifiesPasswordThenAddsTheDevice() {
        val settings = openSettings()
        val passcode = settings.findViewById<CompoundButton>(R.id.wp_devices_passcode)
        assertFalse(passcode.isChecked)
        // Turning the passcode on first asks for the password in a separate screen.
        passcode.performClick()

        val (verifyIntent, verify) = started(settings, VerifyPasswordActivity::class.java)
        assertEquals("Set Up Passcode", verify.supportActionBar!!.title.toString())
        verify.enter("Portal1!")
        idleUntil { verify.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(verify).resultCode)
        // The verify result is fed back by hand; settings answers by starting the passcode screen
        // read next.
        shadowOf(settings).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).resultIntent)

        val (passcodeIntent, setting) = started(settings, PasscodeSettingActivity::class.java)
        setting.type("1234")
        setting.type("5678")
        // A confirmation that differs from the first entry is rejected and the prompt asks for a
        // new passcode, so the next two entries start over.
        assertEquals("The passcodes did not match. Enter a new passcode.", setting.findViewById<TextView>(R.id.Passcode_Prompt).text.toString())
        setting.type("1234")
        setting.type("1234")
        idleUntil { setting.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(setting).resultCode)
        // Setting the passcode adds one device on the portal, stores the passcode locally and
        // creates a key in the Android keystore.
        assertEquals(1, portal.getDevices("pat").size)
        assertTrue(AccountUtil.isPasscodeEnabled())
        assertTrue(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("MyChart_TokenKey"))

        // The switch shows on, with its update row visible, only once the passcode result reaches
        // settings.
        shadowOf(settings).receiveResult(passcodeIntent, Activity.RESULT_OK, null)
        assertTrue(passcode.isChecked)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.wp_devices_passcode_update).visibility)
    }

    /** A wrong password is asked again twice; the third failure ends the screen without a result. */
    @Test
    fun verifyPasswordAllowsThreeAttempts() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.wp_devices_passcode).performClick()
        val (_, verify) = started(settings, VerifyPasswordActivity::class.java)
        // Two wrong passwords each show the retry message and clear the field; attemptCount counts
        // submissions, so waiting for attempt + 1 means the answer has been handled.
        repeat(2) { attempt ->
            verify.enter("wrong")
            idleUntil { verify.attemptCount == attempt + 1 }
            val alert = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals("The password is not correct. Try again.", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
            alert.dismiss()
            assertEquals("", verify.passwordField.text.toString())
        }
        // The third wrong password shows the too-many message instead of the retry one.
        verify.enter("wrong")
        idleUntil { verify.attemptCount == 3 }
        val tooMany = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Too many attempts. Try again later.", tooMany.findViewById<TextView>(android.R.id.message)!!.text.toString())
        tooMany.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button click, so the finish and its cancelled result can be
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(verify.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(verify).resultCode)
    }

    /** With a passcode on, changing it keeps it on the device; a device row asks and removes the device on the portal. */
    @Test
    fun passcodeUpdateAndDeviceRemoval() {
        val settings = openSettings()
        settings.findViewById<View>(R.id.wp_devices_passcode).performClick()
        val (verifyIntent, verify) = started(settings, VerifyPasswordActivity::class.java)
        verify.enter("Portal1!")
        idleUntil { verify.isFinishing }
        shadowOf(settings).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).resultIntent)
        val (newIntent, created) = started(settings, PasscodeSettingActivity::class.java)
        created.type("1234"); created.type("1234")
        idleUntil { created.isFinishing }
        shadowOf(settings).receiveResult(newIntent, Activity.RESULT_OK, null)
        // Reloads the settings content and waits for the newly added device to appear as the only
        // row.
        settings.loadingFragment.reload()
        idleUntil { settings.findViewById<LinearLayout>(R.id.wp_devices_list).childCount == 1 }

        settings.findViewById<View>(R.id.wp_devices_passcode_update).performClick()
        val (updateVerifyIntent, updateVerify) = started(settings, VerifyPasswordActivity::class.java)
        // The same verify screen gets a different title when opened from the update row.
        assertEquals("Change Passcode", updateVerify.supportActionBar!!.title.toString())
        updateVerify.enter("Portal1!")
        idleUntil { updateVerify.isFinishing }
        shadowOf(settings).receiveResult(updateVerifyIntent, Activity.RESULT_OK, shadowOf(updateVerify).resultIntent)
        val (_, update) = started(settings, PasscodeSettingActivity::class.java)
        update.type("2468"); update.type("2468")
        // Checked without polling, so the screen is expected to finish within the 400 ms that
        // type() idles.
        assertTrue(update.isFinishing)
        // The new passcode is stored under the same organization id that was given to addUser.
        assertEquals("2468", AccountUtil.getPasscode("FENBEVIK"))

        // Clicking the device row asks to remove it; confirming deletes it on the portal and then
        // empties the list.
        settings.findViewById<LinearLayout>(R.id.wp_devices_list).getChildAt(0).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { portal.getDevices("pat").isEmpty() }
        idleUntil { settings.findViewById<LinearLayout>(R.id.wp_devices_list).childCount == 0 }
    }

    /** The compose screen's rows (clickable nodes) by the text they speak, title first. */
    private fun ComponentActivity.rows(): Map<String, SemanticsNode> {
        // Assumes the activity holds exactly one fragment whose root view's first child is the
        // compose host; single() throws otherwise.
        val root = ((supportFragmentManager.fragments.single().view as ViewGroup).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        // Collects every semantics node depth-first, each parent before its children.
        fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }
        // A row is a node that is both clickable and described; its key joins the node's
        // descriptions with a comma and space, and when two rows share a key the last one wins.
        return all(root).filter { SemanticsActions.OnClick in it.config && SemanticsProperties.ContentDescription in it.config }
            .associateBy { it.config[SemanticsProperties.ContentDescription].joinToString() }
    }

    private fun ComponentActivity.tap(row: String) {
        // getValue throws if no row has that text; the click action is invoked directly, then the
        // looper is idled so its effects run.
        rows().getValue(row).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The compose settings from their link: the passcode row verifies the password, sets a passcode and shows it on; a refresh lists the added device, whose row removes it. */
    @Test
    fun composeSettingsFromLinkSetPasscodeAndRemoveDevice() {
        // Grants the security point that lets the accountsettings2 link open the compose screen.
        signIn("MOBILE_ACCOUNT_SETTINGS")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("epichttp://accountsettings2"))
        val home = Robolectric.buildActivity(DeepLinkHomeActivity::class.java, link).setup().get()
        // The controller is kept so the screen can be rebuilt later in the test.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val screen = controller.get()
        idleUntil { screen.rows().isNotEmpty() }
        // Each key is a label and its state on two lines.
        assertEquals(setOf("Passcode\nOff", "Biometric login\nOff", "More"), screen.rows().keys) // More: the top bar's menu

        screen.tap("Passcode\nOff")
        val (verifyIntent, verify) = started(screen, VerifyPasswordActivity::class.java)
        verify.enter("Portal1!")
        idleUntil { verify.isFinishing }
        shadowOf(screen).receiveResult(verifyIntent, Activity.RESULT_OK, shadowOf(verify).resultIntent)
        val (passcodeIntent, setting) = started(screen, PasscodeSettingActivity::class.java)
        setting.type("1234")
        setting.type("1234")
        idleUntil { setting.isFinishing }
        shadowOf(screen).receiveResult(passcodeIntent, Activity.RESULT_OK, null)
        // After the passcode result the row's state turns on and a row to change the passcode
        // appears.
        idleUntil { "Passcode\nOn" in screen.rows() }
        assertTrue("Change passcode" in screen.rows())

        // The refresh broadcast reloads the settings, which then list this device by its model
        // name with Passcode under it.
        LocalBroadcastManager.getInstance(screen).sendBroadcast(Intent("epic.mychart.android.library.broadcast.IMyChartRefComponentAPI#ACTION_REFRESH_ACCOUNT_SETTINGS"))
        val device = "${Build.MODEL}\nPasscode"
        idleUntil { device in screen.rows() }
        screen.tap(device)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The device must be gone from both the portal's list and the screen's rows.
        idleUntil { portal.getDevices("pat").isEmpty() && device !in screen.rows() }

        // The question to turn the passcode off is shown again after a rotation.
        screen.tap("Passcode\nOn")
        // Rebuilds the activity through its controller; the latest dialog must still be the
        // removal question, showing, with its negative button visible.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val asked = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(asked.isShowing)
        assertEquals(screen.getString(R.string.wp_passcode_remove_message), asked.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(View.VISIBLE, asked.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
    }

    /** The compose settings opened for the passcode ask for the password at once; opened with a verified password, the passcode row goes straight to the passcode. */
    @Test
    fun composeSettingsOpenThePasscodeAtOnceOrWithTheVerifiedPassword() {
        signIn()
        val app = RuntimeEnvironment.getApplication()
        // This intent opens the compose screen straight at the password check, with no row tapped.
        val passcode = Robolectric.buildActivity(ComponentActivity::class.java, AccountSettingsView.makePasscodeIntent(app)).setup().get()
        // started() asserts the class of the opened screen, so no further assertion is needed.
        started(passcode, VerifyPasswordActivity::class.java)

        // An intent carrying an already verified password lets the passcode row skip the password
        // check.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java, AccountSettingsView.makeIntentWithPassword(app, "Portal1!")).setup().get()
        idleUntil { screen.rows().isNotEmpty() }
        screen.tap("Passcode\nOff")
        started(screen, PasscodeSettingActivity::class.java)
    }
}
