/*
 * A labelled text input (custom_component_input_item): the hint comes from android:hint, the text
 * can be bound both ways to a MutableLiveData and the error line to a LiveData, listeners hear
 * each change and the loss of focus, and setError shows or clears the error. Given options
 * (setData), it is a picker instead: a tap opens a PickerDialog and the chosen option's index goes
 * to the selection listeners. With app:inputMask, the digits typed are shown through the mask.
 */
package com.fenbevik.flagship.coreui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.fenbevik.flagship.core.model.domain.delegation.RelationType
import com.fenbevik.flagship.coreui.databinding.CustomComponentInputItemBinding
import com.fenbevik.flagship.coreui.dialog.PickerDialog

class InputHelperView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = CustomComponentInputItemBinding.inflate(LayoutInflater.from(context), this)

    val editTextInput: EditText = binding.input.editText!!

    private var selectedIndex: Int? = null
    private val selectionListeners = mutableListOf<(Int) -> Unit>()

    init {
        orientation = HORIZONTAL
        val styled = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint))
        binding.input.hint = styled.getText(0)
        styled.recycle()
    }

    /** Text typed goes into the LiveData; values posted to it are shown unless already shown. */
    fun bindLiveData(liveData: MutableLiveData<String>, owner: LifecycleOwner): InputHelperView {
        liveData.observe(owner, Observer { value ->
            if (value != null && value != editTextInput.text.toString()) editTextInput.setText(value)
        })
        editTextInput.doAfterTextChanged { text ->
            val value = text?.toString() ?: ""
            if (liveData.value != value) liveData.value = value
        }
        return this
    }

    /** A read-only LiveData: its values are shown; edits reach the screen by its change listeners. */
    fun bindLiveData(liveData: LiveData<String?>, owner: LifecycleOwner): InputHelperView {
        liveData.observe(owner, Observer { value ->
            if (value != null && value != editTextInput.text.toString()) editTextInput.setText(value)
        })
        return this
    }

    /** With app:inputMask (e.g. "(###) ###-####"), the digits typed are shown through the mask. */
    init {
        val styled = context.obtainStyledAttributes(attrs, com.fenbevik.flagship.coreui.R.styleable.InputHelperView)
        val mask = styled.getString(com.fenbevik.flagship.coreui.R.styleable.InputHelperView_inputMask)
        styled.recycle()
        if (mask != null) editTextInput.doAfterTextChanged { text ->
            val digits = text.toString().filter { it.isDigit() }
            val masked = StringBuilder()
            var index = 0
            for (maskChar in mask) {
                if (index >= digits.length) break
                if (maskChar == '#') masked.append(digits[index++]) else masked.append(maskChar)
            }
            if (text != null && text.toString() != masked.toString()) text.replace(0, text.length, masked)
        }
    }

    /** Runs the listener with the text after each change. */
    fun addValueChangeListener(listener: (String) -> Unit): InputHelperView {
        editTextInput.doAfterTextChanged { listener(it?.toString() ?: "") }
        return this
    }

    /** Runs the action when the input loses the focus. */
    fun doOnFocusLost(action: () -> Unit): InputHelperView {
        editTextInput.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) action() }
        return this
    }

    fun bindErrorLiveData(errorLiveData: LiveData<String?>, owner: LifecycleOwner): InputHelperView {
        errorLiveData.observe(owner, Observer { setError(it) })
        return this
    }

    /** A null or empty error clears the error line. */
    fun setError(error: String?) {
        binding.input.error = error?.takeIf { it.isNotEmpty() }
    }

    /** Makes the field a picker of these options: typing is off and a tap opens the picker. */
    fun setData(options: List<String>) {
        editTextInput.isFocusable = false
        editTextInput.setOnClickListener {
            PickerDialog(context, options.mapIndexed { index, option -> option to index }, selectedIndex, false) { picked, index ->
                if (picked && index != null) {
                    selectedIndex = index
                    selectionListeners.forEach { it(index) }
                }
            }.show()
        }
    }

    fun addOnSelectedItemListener(listener: (Int) -> Unit): InputHelperView {
        selectionListeners.add(listener)
        return this
    }

    /** Shows the relation type the LiveData holds (its owner's relation), or nothing. */
    fun bindRelationTypeLiveData(liveData: LiveData<RelationType?>, owner: LifecycleOwner): InputHelperView {
        liveData.observe(owner, Observer { editTextInput.setText(it?.ownerRelation) })
        return this
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        editTextInput.isEnabled = enabled
    }
}
