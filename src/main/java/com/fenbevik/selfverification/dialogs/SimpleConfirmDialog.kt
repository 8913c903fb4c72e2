/*
 * Builds a non-cancelable alert dialog from an inflated layout with a title, message, confirm
 * button and close icon. Confirm runs the optional action and then dismisses, and close only
 * dismisses; both paths go through dismiss.
 */
package com.fenbevik.selfverification.dialogs

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.Window
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.selfverification.databinding.DialogSimpleConfirmErrorBinding

class SimpleConfirmDialog(
    context: Context,
    title: String?,
    message: String,
    confirmText: String,
    private val confirmActionCallback: (() -> Unit)? = null,
    private val dismissCallback: (() -> Unit)? = null,
) {
    private val openDialog: AlertDialog

    init {
        val layoutInflater = LayoutInflater.from(context)
        val dialogBinding = DialogSimpleConfirmErrorBinding.inflate(layoutInflater)
        dialogBinding.tvTitle.text = title
        dialogBinding.tvDesc.text = message
        dialogBinding.btnConfirm.text = confirmText
        with(dialogBinding) {
            btnConfirm.setOnDebouncedClickListener {
                confirmActionCallback?.invoke()
                dismiss()
            }
            ivClose.setOnDebouncedClickListener { dismiss() }
        }

        val dialogBuilder = android.app.AlertDialog.Builder(context)
        dialogBuilder.setView(dialogBinding.root)
        // Back press and outside taps cannot close the dialog, so it closes only through confirm,
        // the close icon or an outside call to dismiss().
        dialogBuilder.setCancelable(false)
        openDialog = dialogBuilder.create()
    }

    fun show() {
        openDialog.show()
        val window: Window? = openDialog.window
        // Clears the default window background so only the inflated layout is drawn.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        // This guard stops dismissCallback from firing twice, or for a dialog that is not showing.
        if (openDialog.isShowing) {
            openDialog.dismiss()
            dismissCallback?.invoke()
        }
    }
}
