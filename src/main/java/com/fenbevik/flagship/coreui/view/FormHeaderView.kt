/*
 * Header of the form screens (component_form_header): a step title, a subtitle, an icon and a
 * progress bar that animates from one step to the next (setInitialProgress, setCurrentProgress,
 * setMaxProgress, then animateProgress).
 */
package com.fenbevik.flagship.coreui.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.fenbevik.flagship.coreui.databinding.ComponentFormHeaderBinding

/**
 * Lays out a form step's header vertically: the inflated header content, a subtitle placed in its
 * info area, and a horizontal progress bar. Callers set the start step, the target step and the
 * step count, and then animateProgress moves the bar between the two stored steps. The title,
 * subtitle and icon each update on their own.
 */
class FormHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val binding = ComponentFormHeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private val subtitle = TextView(context)
    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var initialProgress = 0
    private var currentProgress = 0

    init {
        orientation = VERTICAL
        binding.headerInfo.addView(subtitle)
        // Added after the inflated header, so the vertical layout puts the full-width bar at the
        // bottom.
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun updateTitle(title: String) {
        binding.stepTitle.text = title
    }

    fun updateSubtitle(text: String) {
        subtitle.text = text
    }

    fun updateIcon(@DrawableRes icon: Int) {
        binding.icon.setImageResource(icon)
        binding.iconGroup.visibility = View.VISIBLE
    }

    fun setInitialProgress(step: Int) {
        initialProgress = step
        progressBar.progress = step
    }

    fun setCurrentProgress(step: Int) {
        currentProgress = step
    }

    fun setMaxProgress(steps: Int) {
        progressBar.max = steps
    }

    /**
     * Animates the bar's progress property from initialProgress to currentProgress, for example
     * from 2 to 3 with a max of 5. Neither field changes, so calling this again replays the same
     * move.
     */
    fun animateProgress() {
        ObjectAnimator.ofInt(progressBar, "progress", initialProgress, currentProgress).start()
    }
}
