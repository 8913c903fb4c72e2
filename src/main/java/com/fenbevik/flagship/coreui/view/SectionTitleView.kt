/*
 * A numbered section title of a form with an optional action on its right (e.g. "Change"): the
 * title comes from android:text and the action's text from android:hint. The action can be
 * removed (setSectionAction(null)), renamed and switched between active and inactive.
 */
package com.fenbevik.flagship.coreui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener

class SectionTitleView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val number = TextView(context)
    private val title = TextView(context)
    val action = TextView(context)

    init {
        orientation = HORIZONTAL
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text, android.R.attr.hint))
        title.text = styled.getText(0)
        setSectionAction(styled.getText(1)?.toString())
        styled.recycle()
        title.setTextColor(context.getColor(R.color.dark_grey))
        number.setTextColor(context.getColor(R.color.twilight_blue))
        action.setTextColor(context.getColor(R.color.twilight_blue))
        number.setPadding(0, 0, 16, 0)
        addView(number)
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(action)
    }

    fun setSectionNumber(sectionNumber: Int) {
        number.text = sectionNumber.toString()
    }

    /** A null action removes it. */
    fun setSectionAction(text: String?) {
        action.text = text
        action.visibility = if (text == null) View.GONE else View.VISIBLE
    }

    /** Renames the action; an inactive action is shown greyed and does not react to taps. */
    fun changeActionText(text: String, isActive: Boolean) {
        setSectionAction(text)
        action.isEnabled = isActive
        action.setTextColor(context.getColor(if (isActive) R.color.twilight_blue else R.color.dark_grey))
    }

    fun addActionClickListener(listener: () -> Unit) {
        action.setOnDebouncedClickListener { if (it.isEnabled) listener() }
    }
}
