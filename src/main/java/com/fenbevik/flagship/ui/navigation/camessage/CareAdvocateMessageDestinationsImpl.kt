/*
 * The app's CareAdvocateMessageDestinations, registered in Koin by system/injection. A file is
 * previewed by the viewer the user picks, which gets read access to it through the app's file
 * provider.
 */
package com.fenbevik.flagship.ui.navigation.camessage

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.navigation.findNavController
import com.fenbevik.flagship.ui.camessaging.files.ChatMessagingFilesListFragmentDirections
import java.io.File

class CareAdvocateMessageDestinationsImpl : CareAdvocateMessageDestinations {

    override fun showCAFilesFilters(view: View) {
        view.findNavController().navigate(ChatMessagingFilesListFragmentDirections.actionCaChatFilesFilter())
    }

    override fun goToPreviewMedia(activity: Activity?, mediaFilePath: String) {
        activity ?: return
        val file = File(mediaFilePath)
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension) ?: "*/*"
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(view, file.name))
    }
}
