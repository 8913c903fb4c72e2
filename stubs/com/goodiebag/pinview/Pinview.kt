/*
 * Stand-in for the Pinview library (com.goodiebag:pinview, not served): a row of one-character
 * boxes for a verification code. It creates its own EditText boxes, reads and sets the code as
 * `value`, and tells its listener when every box is filled. Only the members the app calls.
 */
package com.goodiebag.pinview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

class Pinview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    pinLength: Int = DEFAULT_PIN_LENGTH
) : LinearLayout(context, attrs) {

    fun interface PinViewEventListener {
        fun onDataEntered(pinview: Pinview, fromUser: Boolean)
    }

    private var listener: PinViewEventListener? = null
    private var settingValue = false

    init {
        orientation = HORIZONTAL
        repeat(pinLength) { index ->
            val box = EditText(context)
            box.inputType = InputType.TYPE_CLASS_NUMBER
            box.filters = arrayOf(InputFilter.LengthFilter(1))
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    if (settingValue) return
                    if (!s.isNullOrEmpty() && index + 1 < childCount) getChildAt(index + 1).requestFocus()
                    if (value.length == childCount) listener?.onDataEntered(this@Pinview, true)
                }
            })
            addView(box, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /** The code typed so far: the boxes' characters in order. */
    var value: String
        get() = (0 until childCount).joinToString("") { (getChildAt(it) as EditText).text.toString() }
        set(code) {
            settingValue = true
            for (i in 0 until childCount) {
                (getChildAt(i) as EditText).setText(code.getOrNull(i)?.toString() ?: "")
            }
            settingValue = false
            if (value.length == childCount) listener?.onDataEntered(this, false)
        }

    fun setPinViewEventListener(listener: PinViewEventListener) {
        this.listener = listener
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }

    companion object {
        const val DEFAULT_PIN_LENGTH = 6
    }
}
