/*
 * Fragment helpers: soft keyboard control and LiveData observation bound to the fragment's view
 * lifecycle.
 */
package com.fenbevik.flagship.coreui.extensions

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun Fragment.hideKeyboard() {
    val view = activity?.currentFocus ?: view ?: return
    val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.showKeyboard(view: View) {
    view.requestFocus()
    val manager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

/** Observes while the fragment's view lives; every value, null included, reaches the block. */
fun <T> Fragment.observe(liveData: LiveData<T>, block: (T?) -> Unit) {
    liveData.observe(viewLifecycleOwner, Observer { block(it) })
}

/** Observes while the fragment's view lives; null values are skipped. */
fun <T : Any> Fragment.observeNotNull(liveData: LiveData<out T?>, block: (T) -> Unit) {
    liveData.observe(viewLifecycleOwner, Observer { value -> value?.let(block) })
}
