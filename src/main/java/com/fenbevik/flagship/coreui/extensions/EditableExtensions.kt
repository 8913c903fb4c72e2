/*
 * Applies a foreground color span from start to end, the whole text by default; a null start adds
 * no span.
 */
package com.fenbevik.flagship.coreui.extensions

import android.text.Editable
import android.text.Spanned
import android.text.style.ForegroundColorSpan

fun Editable.setForegroundColor(color: Int, start: Int? = 0, end: Int = this.length) {
    start?.let {
        this.setSpan(ForegroundColorSpan(color), it, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
