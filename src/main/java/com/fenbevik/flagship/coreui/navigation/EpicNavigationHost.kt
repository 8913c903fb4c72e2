/*
 * Implements EpicFailureListener, receiving its click callbacks for chat, the help center and the
 * support team.
 */
package com.fenbevik.flagship.coreui.navigation

import com.fenbevik.flagship.coreui.fragment.epic.EpicFailureListener

class EpicNavigationHost: EpicFailureListener {
    override fun onChatWithCAClick() {
        TODO("Not yet implemented")
    }

    override fun onGoToHelpCenterClick() {
        TODO("Not yet implemented")
    }

    override fun onContactSupportTeamClick() {
        TODO("Not yet implemented")
    }
}
