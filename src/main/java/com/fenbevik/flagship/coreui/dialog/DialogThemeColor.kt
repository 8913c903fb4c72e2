/*
 * Maps each theme to the color resources a dialog uses for its background, title, message and
 * button text. Every getter resolves the current theme through an exhaustive when.
 */
package com.fenbevik.flagship.coreui.dialog

import androidx.annotation.ColorRes
import com.fenbevik.flagship.coreui.R

sealed class DialogThemeColor {
  object Blue : DialogThemeColor()

  @ColorRes
  fun getBackgroundColor(): Int = when (this) {
    Blue -> R.color.white
  }

  @ColorRes
  fun getMessageTextColor(): Int = when (this) {
    Blue -> R.color.dark_grey
  }

  @ColorRes
  fun getTitleTextColor(): Int = when (this) {
    Blue -> R.color.dark_grey
  }

  @ColorRes
  fun getPositiveTextColor(): Int = when (this) {
    Blue -> R.color.white
  }

  @ColorRes
  fun getNegativeTextColor(): Int = when (this) {
    Blue -> R.color.twilight_blue
  }
}
