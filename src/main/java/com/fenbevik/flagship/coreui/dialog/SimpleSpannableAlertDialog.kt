/*
 * Works like the plain alert dialog, but takes a Spannable message whose spans are kept and made
 * tappable, with phone numbers as the link type. The layout, and whether the cross gets a handler,
 * depend on the error flag. Because the dialog is cancelable and reports through a dismiss
 * listener, dismissCallback runs on any close: back, an outside tap, the cross, or dismiss().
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
import android.widget.TextView
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class SimpleSpannableAlertDialog(
    context: Context,
    title: String,
    message: Spannable,
    error: Boolean,
    private val dismissCallback: (() -> Unit)? = null,
) {
    private val openDialog: AlertDialog

    init {
        val view = if (error) {
            LayoutInflater.from(context).inflate(R.layout.dialog_simple_error, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.dialog_simple_info, null)
        }
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message).apply {
            // The Spannable is assigned as is, so styling and spans built by the caller reach the
            // TextView.
            text = message
            // PHONE_NUMBERS limits auto-linking to phone numbers, leaving web and email addresses
            // as plain text.
            autoLinkMask = Linkify.PHONE_NUMBERS
            setLinksClickable(true)
            // Without LinkMovementMethod, link spans would be drawn but taps on them would do
            // nothing.
            movementMethod = LinkMovementMethod.getInstance()
        }

        if (error) {
            // As in the plain alert, only the error layout's cross is wired to dismiss.
            view.findViewById<View>(R.id.cross).setOnDebouncedClickListener { dismiss() }
        }

        openDialog = AlertDialog.Builder(context).apply {
            setView(view)
            setCancelable(true)
            // This listener is the only route to dismissCallback, which is why dismiss() itself
            // does not call it.
            setOnDismissListener { dismissCallback?.invoke() }
        }.create().apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun show() {
        openDialog.show()
    }

    fun dismiss() {
        // The isShowing guard makes repeated dismiss calls harmless.
        if (openDialog.isShowing) {
            openDialog.dismiss()
        }
    }
}
