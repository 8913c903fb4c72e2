/*
 * Yes/no question dialog. The callback gets (answered, yes): answered is true when one of the two
 * buttons closed the dialog, false for the cross or a cancel; yes is true only for the yes button.
 * A critical dialog uses the critical layout (dialog_simple_critical_yesno).
 */
package com.fenbevik.flagship.coreui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.fenbevik.flagship.coreui.databinding.DialogSimpleCriticalYesnoBinding
import com.fenbevik.flagship.coreui.databinding.DialogSimpleYesnoBinding
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class SimpleYesNoDialog(
    context: Context,
    title: String,
    body: String,
    yesText: String,
    noText: String,
    private val callback: (Boolean, Boolean) -> Unit,
    critical: Boolean,
    cancelable: Boolean,
) {
    private val openDialog: AlertDialog
    /**
     * Both flags start false and only close changes them, so a dismissal by back or an outside tap
     * (when cancelable) reports (false, false).
     */
    private var answered = false
    private var yes = false

    init {
        val inflater = LayoutInflater.from(context)
        // The two layouts expose the same five views, so one bind call serves either; only the
        // inflated root differs.
        val root = if (critical) {
            DialogSimpleCriticalYesnoBinding.inflate(inflater).also {
                bind(it.title, it.message, it.yesButton, it.noButton, it.cross, title, body, yesText, noText)
            }.root
        } else {
            DialogSimpleYesnoBinding.inflate(inflater).also {
                bind(it.title, it.message, it.yesButton, it.noButton, it.cross, title, body, yesText, noText)
            }.root
        }
        openDialog = AlertDialog.Builder(context).setView(root).setCancelable(cancelable).create().apply {
            // Every way the dialog closes ends here, so each dismissal calls callback with
            // whatever close last stored.
            setOnDismissListener { callback(answered, yes) }
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    private fun bind(
        titleView: android.widget.TextView, messageView: android.widget.TextView,
        yesButton: android.widget.Button, noButton: android.widget.Button, cross: android.view.View,
        title: String, body: String, yesText: String, noText: String,
    ) {
        titleView.text = title
        messageView.text = body
        yesButton.text = yesText
        noButton.text = noText
        // Taps within DEBOUNCE_INTERVAL_MS of the last accepted tap on the same button are
        // ignored.
        yesButton.setOnDebouncedClickListener { close(answered = true, yes = true) }
        noButton.setOnDebouncedClickListener { close(answered = true, yes = false) }
        cross.setOnDebouncedClickListener { close(answered = false, yes = false) }
    }

    /**
     * The flags are stored before dismiss because the dismiss listener reads them; in the other
     * order it could report the previous values.
     */
    private fun close(answered: Boolean, yes: Boolean) {
        this.answered = answered
        this.yes = yes
        openDialog.dismiss()
    }

    fun show() {
        openDialog.show()
    }
}
