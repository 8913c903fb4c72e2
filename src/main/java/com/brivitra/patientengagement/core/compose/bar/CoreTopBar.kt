/*
 * The portal's Compose top bar: the title (and the user's name when given) in the theme's header
 * colours, below the status bar inset, with the actions at the end. It lifts (elevation) as
 * expandTopBar goes from 1 (expanded) to 0 (collapsed).
 */
package com.brivitra.patientengagement.core.compose.bar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.IPEUser
import com.brivitra.patientengagement.core.session.PEThemeProvider

@Composable
fun CoreTopBar(
    title: String?,
    expandTopBar: Float,
    actions: @Composable RowScope.() -> Unit,
    user: IPEUser?,
    insets: WindowInsetsCompat,
) {
    val context = LocalContext.current
    val theme = PEThemeProvider.getCurrentTheme()
    val top = with(LocalDensity.current) { insets.getInsets(WindowInsetsCompat.Type.systemBars()).top.toDp() }
    TopAppBar(
        title = {
            Column {
                Text(title ?: "")
                user?.let { Text(it.getNickname(context, true) ?: "") }
            }
        },
        modifier = Modifier.padding(top = top),
        actions = actions,
        backgroundColor = Color(theme.getBrandedColor(context, IPETheme.BrandedColor.HEADER_BACKGROUND_COLOR)),
        contentColor = Color(theme.getBrandedColor(context, IPETheme.BrandedColor.HEADER_TEXT_COLOR)),
        elevation = (4 * (1f - expandTopBar)).dp
    )
}
