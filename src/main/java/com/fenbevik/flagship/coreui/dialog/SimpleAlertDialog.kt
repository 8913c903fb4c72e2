/*
 * Builds a platform AlertDialog once, in the constructor, showing a title and message in either an
 * error or an info layout. Callers then open and close it with show and dismiss. Because it is
 * cancelable and reports through a dismiss listener, every way of closing it reaches
 * dismissCallback: back, an outside tap, the cross, or dismiss().
 */
package com.fenbevik.flagship.coreui.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class SimpleAlertDialog(
    context: Context,
    title: String,
    message: String,
    error: Boolean,
    private val dismissCallback: (() -> Unit)? = null,
) {
    private val openDialog: AlertDialog

    init {
        // The error flag picks the layout and also decides whether a cross handler is attached, so
        // both layouts must contain title and message views.
        val view = if (error) {
            LayoutInflater.from(context).inflate(R.layout.dialog_simple_error, null)
        } else {
            LayoutInflater.from(context).inflate(R.layout.dialog_simple_info, null)
        }
        view.findViewById<TextView>(R.id.title).text = title
        view.findViewById<TextView>(R.id.message).text = message

        // The cross is looked up only for the error layout, so the info layout need not contain
        // one.
        if (error) {
            view.findViewById<View>(R.id.cross).setOnDebouncedClickListener { dismiss() }
        }

        openDialog = AlertDialog.Builder(context).apply {
            setView(view)
            setCancelable(true)
            setOnDismissListener { dismissCallback?.invoke() }
        }.create().apply {
            // A transparent window background lets the inflated layout's own background show in
            // place of the default dialog frame.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    fun show() {
        openDialog.show()
    }

    fun dismiss() {
        // The isShowing check turns repeat calls, such as a second cross tap after closing, into
        // no-ops.
        if (openDialog.isShowing) {
            openDialog.dismiss()
        }
    }
}
