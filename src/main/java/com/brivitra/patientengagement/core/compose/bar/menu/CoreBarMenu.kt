/*
 * The top bar's overflow button: opens the hosting activity's options menu.
 */
package com.brivitra.patientengagement.core.compose.bar.menu

import android.app.Activity
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource

@Composable
fun CoreBarMenu() {
    // The safe cast gives null when the composition's context is not an Activity, and then a click
    // on the button does nothing.
    val activity = LocalContext.current as? Activity
    // openOptionsMenu shows the menu that the activity builds for its options, so what this button
    // lists depends on the hosting activity.
    IconButton(onClick = { activity?.openOptionsMenu() }) {
        // The icon comes from the platform's drawables. The "More" description is what screen
        // readers speak for it.
        Icon(painterResource(android.R.drawable.ic_menu_more), contentDescription = "More")
    }
}
