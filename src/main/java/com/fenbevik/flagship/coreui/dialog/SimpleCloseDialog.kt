/*
 * Shows a dialog with a title and a message that only its close text or cross icon can close,
 * since it is not cancelable. Both controls go through dismiss, which invokes dismissCallback
 * directly rather than through a dismiss listener.
 */
package com.fenbevik.flagship.coreui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.fenbevik.flagship.coreui.databinding.DialogSimpleCloseBinding
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class SimpleCloseDialog(
    context: Context,
    title: String,
    message: String,
    private val dismissCallback: (() -> Unit)? = null,
) {
    private val openDialog: AlertDialog

    init {
        val binding = DialogSimpleCloseBinding.inflate(LayoutInflater.from(context))
        binding.title.text = title
        binding.message.text = message
        // The close text and the cross share one path, so the callback behaves the same whichever
        // is tapped.
        binding.closeActionText.setOnDebouncedClickListener { dismiss() }
        binding.cross.setOnDebouncedClickListener { dismiss() }
        openDialog = AlertDialog.Builder(context).apply {
            setView(binding.root)
            setCancelable(false)
        }.create()
    }

    fun show() {
        openDialog.show()
        // The transparent background is applied on every show, after the window is displayed.
        openDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun dismiss() {
        if (openDialog.isShowing) {
            openDialog.dismiss()
            // The callback runs only when the dialog was showing, so a repeated dismiss does not
            // fire it twice.
            dismissCallback?.invoke()
        }
    }
}
