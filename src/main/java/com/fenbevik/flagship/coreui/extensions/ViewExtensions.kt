/*
 * View helpers used across the screens: a click listener that ignores repeated taps, showing or
 * hiding a view, and an input filter that keeps emoji out of a text field.
 */
package com.fenbevik.flagship.coreui.extensions

import android.os.SystemClock
import android.text.InputFilter
import android.view.View
import android.widget.EditText

/** Taps closer together than this to the previous accepted tap are ignored. */
const val DEBOUNCE_INTERVAL_MS = 500L

fun View.setOnDebouncedClickListener(action: (View) -> Unit) {
    var lastClickTime: Long? = null
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last == null || now - last >= DEBOUNCE_INTERVAL_MS) {
            lastClickTime = now
            action(view)
        }
    }
}

fun View.visibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Drops emoji and other pictographic characters as they are typed or pasted. */
fun EditText.addEmojiExcludeFilter() {
    val emojiFilter = InputFilter { source, start, end, _, _, _ ->
        val kept = StringBuilder()
        var index = start
        while (index < end) {
            val codePoint = Character.codePointAt(source, index)
            val type = Character.getType(codePoint)
            if (type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()) {
                kept.appendCodePoint(codePoint)
            }
            index += Character.charCount(codePoint)
        }
        if (kept.length == end - start) null else kept
    }
    filters = filters + emojiFilter
}
