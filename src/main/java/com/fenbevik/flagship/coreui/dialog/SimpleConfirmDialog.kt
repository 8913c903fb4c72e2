/*
 * Shows a non-cancelable dialog with a title, a message and a caller-labelled confirm action. The
 * confirm action and the cross both call dismiss, which closes the dialog and then invokes
 * dismissCallback. The callback therefore cannot tell which of the two was chosen.
 */
package com.fenbevik.flagship.coreui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.fenbevik.flagship.coreui.databinding.DialogSimpleConfirmBinding
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class SimpleConfirmDialog(
    context: Context,
    title: String,
    message: String,
    confirmText: String,
    private val dismissCallback: (() -> Unit)? = null,
) {
    private val openDialog: AlertDialog

    init {
        val binding = DialogSimpleConfirmBinding.inflate(LayoutInflater.from(context))
        binding.title.text = title
        binding.message.text = message
        // Only the label comes from confirmText; tapping it closes the dialog exactly as the cross
        // does.
        binding.confirmActionText.text = confirmText
        binding.confirmActionText.setOnDebouncedClickListener { dismiss() }
        binding.cross.setOnDebouncedClickListener { dismiss() }
        openDialog = AlertDialog.Builder(context).apply {
            setView(binding.root)
            // Back presses and outside taps leave the dialog open, so the two buttons are the only
            // way out.
            setCancelable(false)
        }.create()
    }

    fun show() {
        openDialog.show()
        // If the window is null, the background step is skipped instead of throwing.
        openDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        if (openDialog.isShowing) {
            openDialog.dismiss()
            // The callback fires after the dialog has been closed, and only if it was showing.
            dismissCallback?.invoke()
        }
    }
}
