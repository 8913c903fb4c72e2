/*
 * The small list button of the app's design library (creationui), used by
 * layout_unable_to_load_mychart: a plain text button.
 */
package com.fenbevik.creationui.widget.listButtons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

class ListButtonSmall(context: Context, attrs: AttributeSet?) : AppCompatButton(context, attrs)
