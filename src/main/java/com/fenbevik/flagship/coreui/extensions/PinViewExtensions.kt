/*
 * Tells a caller whether every box of a Pinview holds text, and rechecks after each edit to any
 * box.
 */
package com.fenbevik.flagship.coreui.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.goodiebag.pinview.Pinview

/**
 * Every child is cast to EditText, so any other child type throws. With no children the loop is
 * skipped and the result is true.
 */
private fun Pinview.verifyViewFilled(): Boolean {
    for (i in 0 until childCount) {
        val it = getChildAt(i) as EditText
        if (it.text.isEmpty()) return false
    }
    return true
}

fun Pinview.shouldEnableNext(listener: (Boolean) -> Unit) {
    for (i in 0 until childCount) {
        val it = getChildAt(i) as EditText
        // Each call adds another watcher to every box, so calling this twice invokes the listener
        // twice per edit. Nothing is reported until the first edit.
        it.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This runs after deletions too, so the listener can get false after having
                // received true.
                listener.invoke(this@shouldEnableNext.verifyViewFilled())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }
}
