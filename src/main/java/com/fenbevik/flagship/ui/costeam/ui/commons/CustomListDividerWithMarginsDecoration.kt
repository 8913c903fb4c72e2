/*
 * A thin divider between list rows, inset from both sides.
 */
package com.fenbevik.flagship.ui.costeam.ui.commons

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import androidx.recyclerview.widget.DividerItemDecoration
import com.fenbevik.flagship.R

/**
 * Uses VERTICAL orientation, so the divider is drawn below each row, across the list's width.
 */
class CustomListDividerWithMarginsDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {
    init {
        // 16 dp converted to pixels and truncated by toInt; at density 2.0 this is 32 px, inset on
        // the left and right.
        val margin = (16 * context.resources.displayMetrics.density).toInt()
        setDrawable(InsetDrawable(GradientDrawable().apply {
            setColor(context.getColor(R.color.dark_grey))
            // A height of 1 px sets the line's thickness, since a vertical DividerItemDecoration
            // uses the drawable's intrinsic height; width 0 lets the bounds set the length.
            setSize(0, 1)
        }, margin, 0, margin, 0))
    }
}
