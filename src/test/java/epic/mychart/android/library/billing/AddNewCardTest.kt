/*
 * Drives the new-card screen under Robolectric with the extras its payment caller supplies, types
 * a card into the real fields and reads the result Robolectric records. open() builds and sets up
 * the activity. fill() types the name, number and security code, settles the main looper and
 * presses add. Each test then checks either the card handed back or the error left on a field.
 */
package epic.mychart.android.library.billing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import epic.mychart.android.library.R
import epic.mychart.android.library.customobjects.Category
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The new-card screen, opened with the extras its payment caller puts, checks the entry and hands the card back. */
@RunWith(RobolectricTestRunner::class)
class AddNewCardTest {
    /**
     * Allows only the brand with id "1", permits saving and shows the security-code field; the
     * returned card's category must match this single brand.
     */
    private fun open(): AddNewCardActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), AddNewCardActivity::class.java)
            .putParcelableArrayListExtra("AllowedCardBrands", arrayListOf(Category("1", "1")))
            .putExtra("AllowedSavingCard", true)
            .putExtra("DisplayCVV", true)
        return Robolectric.buildActivity(AddNewCardActivity::class.java, intent).setup().get()
    }

    private fun AddNewCardActivity.fill(name: String, number: String, cvv: String) {
        findViewById<EditText>(R.id.wp_newcard_txtcardholdername).setText(name)
        findViewById<EditText>(R.id.wp_newcard_txtcardnumber).setText(number)
        // The field typed in last holds the focus (Robolectric keeps the activity's focus apart).
        findViewById<EditText>(R.id.wp_newcard_cvv).apply { requestFocus(); setText(cvv); shadowOf(this@fill).setCurrentFocus(this) }
        // Runs anything the text watchers or the focus change posted, so validation sees the final
        // field state before the click.
        shadowOf(Looper.getMainLooper()).idle()
        findViewById<android.view.View>(R.id.wp_newcard_addbutton).performClick()
    }

    @Test
    fun validCardGoesBackToTheCaller() {
        val activity = open()
        assertEquals("New Card", activity.supportActionBar!!.title.toString())
        // Presses the save control first; the valid card is still handed back afterwards.
        activity.findViewById<android.view.View>(R.id.wp_newcard_save).performClick()
        activity.fill("Pat Doe", "4111111111111111", "123")

        // Success shows as RESULT_OK, with the card under newCard and the screen finishing itself.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val card = shadowOf(activity).resultIntent.getParcelableExtra<CreditCard>("newCard")!!
        assertEquals("4111111111111111", card.cardNumber)
        assertEquals("1", card.category.id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun entryErrorsKeepTheScreenOpen() {
        val activity = open()
        val number = activity.findViewById<EditText>(R.id.wp_newcard_txtcardnumber)
        // Each case keeps the other fields valid, so the error lands on the field under test; this
        // number differs from the accepted one only in its last digit.
        activity.fill("Pat Doe", "4111111111111112", "123")
        assertEquals("This card number is not valid.", number.error.toString())

        // A well-formed number whose brand is not in the allowed list gets a different message
        // from an invalid number.
        activity.fill("Pat Doe", "5555555555554444", "123")
        assertEquals("This card type is not accepted.", number.error.toString())

        // A blank security code counts as missing.
        activity.fill("Pat Doe", "4111111111111111", " ")
        assertEquals("Enter the security code.", activity.findViewById<EditText>(R.id.wp_newcard_cvv).error.toString())

        activity.fill(" ", "4111111111111111", "123")
        assertEquals("Enter the name on the card.", activity.findViewById<EditText>(R.id.wp_newcard_txtcardholdername).error.toString())
        // After four rejected attempts the screen is still open and no result has been set.
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).resultIntent)
    }
}
