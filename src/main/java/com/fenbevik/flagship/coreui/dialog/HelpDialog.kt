/*
 * Help and error dialog used by the screens: a title, a message (plain or a Spannable with phone
 * links), an optional alert icon, an error style, an optional positive button and a close cross.
 * Built fluently (each setter returns the dialog) and opened with show(). The close actions run
 * when the cross closes it or, if dismissable, when it is cancelled.
 */
package com.fenbevik.flagship.coreui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class HelpDialog(
    context: Context,
    title: String?,
    message: String?,
) {
    private val view = LayoutInflater.from(context).inflate(R.layout.dialog_help, null)
    private val titleView: TextView = view.findViewById(R.id.title)
    private val messageView: TextView = view.findViewById(R.id.message)
    private val closeActions = mutableListOf<() -> Unit>()
    private val openDialog: AlertDialog

    val isShowing: Boolean
        get() = openDialog.isShowing

    init {
        titleView.text = title
        titleView.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        messageView.text = message
        view.findViewById<View>(R.id.cross).setOnDebouncedClickListener {
            dismiss()
            runCloseActions()
        }
        openDialog = AlertDialog.Builder(context).setView(view).setCancelable(false).create().apply {
            setOnCancelListener { runCloseActions() }
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun runCloseActions() {
        closeActions.forEach { it() }
    }

    /** Error style: the title takes the error colour. */
    fun shouldHaveErrorStyle(error: Boolean): HelpDialog {
        titleView.setTextColor(if (error) ERROR_COLOR else view.context.getColor(R.color.dark_grey))
        return this
    }

    fun shouldUseAlertIcon(state: Boolean): HelpDialog {
        view.findViewById<ImageView>(R.id.icon).visibility = if (state) View.VISIBLE else View.GONE
        return this
    }

    fun addOnCloseAction(action: () -> Unit): HelpDialog {
        closeActions.add(action)
        return this
    }

    /** A dismissable dialog also closes on back or an outside tap. */
    fun setDismissable(canDismiss: Boolean): HelpDialog {
        openDialog.setCancelable(canDismiss)
        openDialog.setCanceledOnTouchOutside(canDismiss)
        return this
    }

    fun setSpannable(spannable: Spannable): HelpDialog {
        messageView.text = spannable
        messageView.autoLinkMask = Linkify.PHONE_NUMBERS
        messageView.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun addPositiveButton(buttonText: String, action: (HelpDialog) -> Unit): HelpDialog {
        view.findViewById<Button>(R.id.yesButton).apply {
            text = buttonText
            visibility = View.VISIBLE
            setOnDebouncedClickListener { action(this@HelpDialog) }
        }
        return this
    }

    fun show(): HelpDialog {
        openDialog.show()
        return this
    }

    fun dismiss() {
        if (openDialog.isShowing) {
            openDialog.dismiss()
        }
    }

    companion object {
        private val ERROR_COLOR = Color.parseColor("#B00020")
    }
}
