/*
 * Opens each coreui dialog over a started SplashActivity and checks its texts and which callbacks
 * fire, while Robolectric's main looper is paused. shown idles the looper so queued work runs,
 * then takes ShadowDialog's latest dialog and asserts it is showing. click idles again after
 * performClick, so dismissal and callbacks finish before the asserts. Callbacks write into local
 * counters or lists, so each assertion compares how many closes, or which answers, arrived.
 */
package com.fenbevik.flagship.coreui

import android.app.Dialog
import android.os.Looper
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.dialog.PickerDialog
import com.fenbevik.flagship.coreui.dialog.SimpleAlertDialog
import com.fenbevik.flagship.coreui.dialog.SimpleCloseDialog
import com.fenbevik.flagship.coreui.dialog.SimpleConfirmDialog
import com.fenbevik.flagship.coreui.dialog.SimpleSpannableAlertDialog
import com.fenbevik.flagship.coreui.dialog.SimpleYesNoDialog
import com.fenbevik.flagship.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The coreui dialogs, opened over the app's launcher activity as a screen opens them. */
@RunWith(RobolectricTestRunner::class)
class CoreUiDialogsTest {

    /**
     * Lazy, so the activity is built on first use in a test and shared by every dialog in that
     * test. JUnit makes a fresh instance for each test method.
     */
    private val activity by lazy { Robolectric.buildActivity(SplashActivity::class.java).setup().get() }

    private fun shown(): Dialog {
        // Runs pending main-looper work first, so a dialog whose show was posted is already on
        // screen when the latest dialog is taken.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog().also { assertTrue(it.isShowing) }
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun Dialog.click(id: Int) {
        // The looper is idled after the click so dismiss listeners and button actions have run
        // before the caller asserts.
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun alertDialogsShowTextsAndReportTheirClose() {
        var closed = 0
        // An error alert closed through its cross. The close callback fires once, which makes
        // closed 1.
        SimpleAlertDialog(activity, "Error", "Try again", error = true) { closed++ }.show()
        shown().run {
            assertEquals("Error", text(R.id.title))
            assertEquals("Try again", text(R.id.message))
            click(R.id.cross)
            assertFalse(isShowing)
        }
        // This one is closed by dismiss, not a button, and its callback still counts.
        SimpleSpannableAlertDialog(activity, "Call us", SpannableString("555-0100"), error = false) { closed++ }
            .apply { show() }.also { shown(); it.dismiss() }
        // Dialog dismiss listeners are delivered through a posted message, so the looper is idled
        // before closed is read as 2.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, closed)
    }

    @Test
    fun closeAndConfirmDialogsCloseOnlyThroughTheirButtons() {
        var closed = 0
        // This dialog closes through its close action text. The confirm dialog below closes
        // through its confirm text, so each adds one to closed.
        SimpleCloseDialog(activity, "Saved", "Your changes are saved") { closed++ }.show()
        shown().run {
            assertEquals("Your changes are saved", text(R.id.message))
            click(R.id.close_action_text)
        }
        val confirm = SimpleConfirmDialog(activity, "Remove", "Remove this file?", "Remove it") { closed++ }
        confirm.show()
        shown().run {
            assertEquals("Remove it", text(R.id.confirm_action_text))
            click(R.id.confirm_action_text)
        }
        confirm.dismiss() // already closed: no second callback
        assertEquals(2, closed)
    }

    @Test
    fun pickerDialogReturnsTheSnappedOptionOrNothingOnCancel() {
        val results = mutableListOf<Pair<Boolean, String?>>()
        val options = listOf("Newest" to "desc", "Oldest" to "asc")
        // With asc preselected, pressing select without scrolling reports true with asc.
        PickerDialog(activity, options, "asc") { picked, value -> results.add(picked to value) }.show()
        shown().run {
            val list = findViewById<RecyclerView>(R.id.options)
            assertEquals(options.size + 5, list.adapter!!.itemCount)
            click(R.id.select)
        }
        // No preselection and not clearable. Cancel reports false with a null value.
        PickerDialog(activity, options, null, clearable = false) { picked, value -> results.add(picked to value) }.show()
        shown().click(R.id.cancel)
        // The results follow the dialogs' order: select first, then cancel.
        assertEquals(listOf(true to "asc", false to null), results)
    }

    @Test
    fun helpAndYesNoDialogsReturnTheAnswer() {
        var positive: HelpDialog? = null
        var closedByCross = false
        // The builder calls chain, and show returns the same HelpDialog. So help is the instance
        // the positive action receives.
        val help = HelpDialog(activity, "No connection", "Check your network")
            .shouldUseAlertIcon(true)
            .addOnCloseAction { closedByCross = true }
            .addPositiveButton("OK") { positive = it; it.dismiss() }
            .show()
        shown().run {
            assertEquals("No connection", text(R.id.title))
            assertEquals("OK", text(R.id.yesButton))
            click(R.id.yesButton)
        }
        // The positive action got the dialog itself and dismissed it, and the cross's close action
        // did not fire.
        assertTrue(positive === help && !help.isShowing && !closedByCross)

        val answers = mutableListOf<Pair<Boolean, Boolean>>()
        // The callback's two Boolean arguments are recorded as one pair per answer. Tapping yes
        // here is expected to give true to true.
        SimpleYesNoDialog(activity, "Rate", "Rate the app?", "Yes", "Not now", { a, y -> answers.add(a to y) }, false, false).show()
        shown().click(R.id.yesButton)
        SimpleYesNoDialog(activity, "Leave", "Leave the survey?", "Confirm", "Cancel", { a, y -> answers.add(a to y) }, true, false).show()
        shown().run {
            assertEquals("Leave the survey?", text(R.id.message))
            // Closing the second dialog through its cross is expected to report false to false.
            click(R.id.cross)
        }
        assertEquals(listOf(true to true, false to false), answers)
    }
}
