/*
 * Runs the billing screens against a signed-in portal session. The app is started and logged in
 * through StubServer, a portal user is created on PortalStubServer with the app's token, and the
 * library's server URL points at that portal. openDetails() opens the account details screen with
 * a parsed bill summary, and openPayment() follows its pay card into the payment screen. Tests
 * then read the values shown, pay, feed the payment screen's result back to the details screen and
 * check what the portal recorded.
 */
package epic.mychart.android.library.billing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.coreapi.authentication.AuthenticationApi
import com.fenbevik.flagship.coreapi.await
import com.fenbevik.flagship.coreapi.idleUntil
import com.fenbevik.flagship.stubserver.StubServer
import com.fenbevik.flagship.system.authentication.EpicAuthentication
import com.fenbevik.flagship.ui.splash.SplashActivity
import com.fenbevik.portalstub.PortalStubServer
import epic.mychart.android.library.R
import epic.mychart.android.library.customobjects.MyChartManager
import epic.mychart.android.library.utilities.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Billing from a signed-in portal session: an account's details, then paying its bill with a stored card. */
@RunWith(RobolectricTestRunner::class)
class BillingTest {
    /**
     * Each test instance starts a fresh portal; start() hands its URL to the library and stop()
     * shuts it down.
     */
    private val portal = PortalStubServer().start(0)

    /** The account as the account list hands it on (the stand-in's account of every user). */
    private val summary = JsonParser.parse("<BillSummary><Account><ID>1001</ID><Name>Pat Doe</Name><ServiceArea>Fenbevik Health</ServiceArea>"
        + "<Number>1001</Number></Account><AccountType>PB</AccountType><IsPayable>true</IsPayable><AmountDue>120.00</AmountDue>"
        + "<OutstandingBalance>200.00</OutstandingBalance><CanPayBalance>true</CanPayBalance></BillSummary>", "BillSummary", BillSummary::class.java)

    @Before
    fun start() {
        StubServer.start()
        // The configuration must report available and PRD, because openDetails waits for the PRD
        // environment before logging in.
        StubServer.configuration.available = true
        StubServer.configuration.environment = "PRD"
        // Clears failed attempts and any lock left by other tests so the login in openDetails is
        // accepted.
        StubServer.signIn.accounts.getValue("patient@example.com").apply { failures = 0; locked = false }
        // Makes the library talk to this test's portal; stop() clears the setting again.
        System.setProperty(MyChartManager.SERVER_URL_PROPERTY, portal.url())
    }

    @After
    fun stop() {
        System.clearProperty(MyChartManager.SERVER_URL_PROPERTY)
        // Resets the URL held by MyChartManager as well as the property, so the next test starts
        // without this portal's address.
        MyChartManager.setServerUrl(null)
        portal.shutdown()
    }

    /** The started app signed in to the portal as pat; returns the account's details, loaded. */
    private fun openDetails(): BillingDetailsActivity {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null } // the splash has routed
        // Drops the activity the splash routed to, so later peeks see only activities the tests
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val api = GlobalContext.get().koin.get<AuthenticationApi>()
        idleUntil { api.configuration.environment == "PRD" }
        api.login("patient@example.com", "Passw0rd!").await()
        // The portal user carries the app's auth token, which epicLogin below presents to sign in.
        portal.addUser("FENBEVIK", "pat", "Portal1!", api.authToken!!, "Pat Doe", "None")
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var signedIn: Boolean? = null
        // Signs in from a plain FragmentActivity and captures the callback's Boolean, which is
        // then waited for so the details screen opens with a session.
        GlobalContext.get().koin.get<EpicAuthentication>().epicLogin(screen, "pat", api.authToken!!) { signedIn = it }
        idleUntil { signedIn != null }
        // The summary goes in as the SelectBill extra, as the account list would hand it on.
        val intent = Intent(RuntimeEnvironment.getApplication(), BillingDetailsActivity::class.java).putExtra("SelectBill", summary)
        val details = Robolectric.buildActivity(BillingDetailsActivity::class.java, intent).setup().get()
        // The details load asynchronously, and callers rely on them being shown.
        idleUntil { details.isDataLoaded }
        return details
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Opens the payment screen from the details' pay card, with the stored cards loaded. */
    private fun openPayment(details: BillingDetailsActivity): Pair<Intent, BillPaymentActivity> {
        details.findViewById<View>(R.id.wp_billingaccountdetails_paycard).performClick()
        // The pay card starts the payment screen for a result; the test keeps this intent so it
        // can return that result to the details later.
        val intent = shadowOf(details).nextStartedActivityForResult.intent
        val payment = Robolectric.buildActivity(BillPaymentActivity::class.java, intent).setup().get()
        // Waits for the stored cards, then runs pending main-thread work so the card views are in
        // place.
        idleUntil { payment.cardsShown }
        shadowOf(Looper.getMainLooper()).idle()
        return intent to payment
    }

    @Test
    fun detailsShowTheAccount() {
        val details = openDetails()
        assertEquals("Billing", details.supportActionBar!!.title.toString())
        assertEquals("Pat Doe", details.text(R.id.wp_billingaccountdetails_title))
        // AccountType PB is shown by its name, not its code.
        assertEquals("Professional services", details.text(R.id.wp_billingaccountdetails_accounttype))
        // The amount due, 120.00, fills both the pay and statement amounts; the 200.00 balance is
        // shown separately.
        assertEquals("$120.00", details.text(R.id.wp_billingaccountdetails_payamount))
        assertEquals("$200.00", details.text(R.id.wp_billingaccountdetails_outstandingamount))
        assertEquals("$120.00", details.text(R.id.wp_billingaccountdetails_statementamount))
        // The summary has no past payments, so their card stays hidden.
        assertEquals(View.GONE, details.findViewById<View>(R.id.wp_billingaccountdetails_pastpaymentcard).visibility)
    }

    @Test
    fun payingWithAStoredCardIsRecordedAndConfirmed() {
        val details = openDetails()
        val (intent, payment) = openPayment(details)
        assertEquals("Pay Bill", payment.supportActionBar!!.title.toString())
        // Only the security code is typed; the amount and card stay as the screen set them.
        payment.findViewById<EditText>(R.id.wp_billpayment_txtcvv).setText("123")
        payment.findViewById<View>(R.id.wp_billpayment_makepaymentbutton).performClick()
        // The pay button asks for confirmation first, and nothing is sent until the positive
        // button is pressed.
        val confirm = ShadowDialog.getLatestDialog() as AlertDialog
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { payment.isFinishing }

        // The portal records exactly one payment: the account's amount due.
        assertEquals(listOf("1001 120.00 100 P1000"), portal.getPayments("pat"))
        val shown = shadowOf(payment).nextStartedActivity
        val confirmation = Robolectric.buildActivity(PaymentConfirmationActivity::class.java, shown).setup().get()
        assertEquals("Paid $120.00 with Visa **** 1111. Confirmation number P1000.", confirmation.text(R.id.wp_paymentconfirmation_text))

        // Back on the details, the account is loaded again with the payment taken off.
        assertEquals(101, shadowOf(payment).resultCode)
        // Hands the payment screen's result code and intent to the details as the answer to the
        // request saved in openPayment, which makes the details reload.
        shadowOf(details).receiveResult(intent, 101, shadowOf(payment).resultIntent)
        // The reloaded balance is 200.00 less the 120.00 paid, which is $80.00.
        idleUntil { details.text(R.id.wp_billingaccountdetails_outstandingamount) == "$80.00" }
        // The details in turn tell their own caller that a payment was made.
        assertTrue(details.resultIntent.getBooleanExtra("AccountPaymentMade", false))
    }

    @Test
    fun aZeroAmountOrAWrongSecurityCodeIsNotPaid() {
        val (_, payment) = openPayment(openDetails())
        val spinner = payment.amountSpinner
        // Choosing the last entry of the amount spinner lets the test type its own amount into
        // amountField; idling runs the selection listener first.
        spinner.setSelection(spinner.count - 1)
        shadowOf(Looper.getMainLooper()).idle()
        payment.amountField.setText("0")
        payment.findViewById<View>(R.id.wp_billpayment_makepaymentbutton).performClick()
        // Zero is refused on the field itself, before any dialog appears.
        assertEquals("Enter an amount greater than zero.", payment.amountField.error.toString())

        // Back to the first entry, now with a security code the portal declines.
        spinner.setSelection(0)
        shadowOf(Looper.getMainLooper()).idle()
        payment.findViewById<EditText>(R.id.wp_billpayment_txtcvv).setText("999")
        payment.findViewById<View>(R.id.wp_billpayment_makepaymentbutton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The decline arrives in a later dialog, so the test waits for its message.
        idleUntil { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString() == "The payment was declined." }
        // Neither attempt recorded a payment at the portal.
        assertTrue(portal.getPayments("pat").isEmpty())
    }
}
