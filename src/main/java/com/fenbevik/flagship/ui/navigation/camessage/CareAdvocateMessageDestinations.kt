/*
 * Navigation within care-advocate messaging: the filter screen of the chat's files list, and the
 * preview of a file kept on the device.
 */
package com.fenbevik.flagship.ui.navigation.camessage

import android.app.Activity
import android.view.View

interface CareAdvocateMessageDestinations {
    fun showCAFilesFilters(view: View)

    fun goToPreviewMedia(activity: Activity?, mediaFilePath: String)
}
