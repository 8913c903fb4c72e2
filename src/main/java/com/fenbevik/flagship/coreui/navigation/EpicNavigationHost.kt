/*
 * Implements EpicFailureListener, receiving its click callbacks for chat, the help center and the
 * support team.
 */
package com.fenbevik.flagship.coreui.navigation

import androidx.fragment.app.FragmentActivity
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.fragment.epic.EpicFailureListener
import com.fenbevik.flagship.corefeature.io.identity.IdentityRepository
import com.fenbevik.flagship.corefeature.io.preset.PresetRepository
import com.fenbevik.flagship.ui.messaging.MessagingStartViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.KoinComponent
import org.koin.core.get
import timber.log.Timber

class EpicNavigationHost(private val activity: FragmentActivity): EpicFailureListener, KoinComponent {
    /** The messages area's chat launch: a care advocate's chat for the signed-in person. */
    override fun onChatWithCAClick() {
        val chat = activity.getViewModel<MessagingStartViewModel>()
        get<IdentityRepository>().getUserProfile().observeOn(AndroidSchedulers.mainThread())
            .subscribe({ chat.launchChat(activity, it) }, Timber::e)
    }

    /** The presets' support text under the help center's title. */
    override fun onGoToHelpCenterClick() {
        HelpDialog(activity, activity.getString(R.string.epic_failure_help_center), get<PresetRepository>().getSupportText()).show()
    }

    /** The presets' support text, as the other support actions show it. */
    override fun onContactSupportTeamClick() {
        HelpDialog(activity, activity.getString(R.string.epic_failure_contact_support), get<PresetRepository>().getSupportText()).show()
    }
}
