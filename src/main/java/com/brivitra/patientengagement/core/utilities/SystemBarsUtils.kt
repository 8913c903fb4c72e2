/*
 * Edge-to-edge helpers: pads the chosen sides of a composable by the system bars' insets.
 */
package com.brivitra.patientengagement.core.utilities

import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.core.view.WindowInsetsCompat

object SystemBarsUtils {
    @Composable
    fun addEdgeToEdgePadding(
        modifier: Modifier,
        insets: WindowInsetsCompat,
        left: Boolean,
        top: Boolean,
        right: Boolean,
        bottom: Boolean
    ): Modifier {
        // Combined system-bar insets, in pixels.
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The density is needed to turn pixel insets into dp. For example, a top inset of 48 px at
        // density 2 becomes 24.dp.
        return with(LocalDensity.current) {
            // absolutePadding ignores layout direction, so left stays left in right-to-left
            // layouts. A side that is not chosen gets zero padding.
            modifier.absolutePadding(
                left = if (left) bars.left.toDp() else 0.toDp(),
                top = if (top) bars.top.toDp() else 0.toDp(),
                right = if (right) bars.right.toDp() else 0.toDp(),
                bottom = if (bottom) bars.bottom.toDp() else 0.toDp()
            )
        }
    }
}
