/*
 * The person switcher shown at the right of the action bar with a person
 * (actionbar_title_back_right_button_with_person); a plain container for its content.
 */
package com.fenbevik.flagship.coreui.view.person

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class ChangePersonSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
