/*
 * Receives the actions offered when the portal can't be loaded: chat with a care advocate, open
 * the help center, or contact the support team (the buttons of layout_unable_to_load_mychart).
 */
package com.fenbevik.flagship.coreui.fragment.epic

interface EpicFailureListener {

    fun onChatWithCAClick()

    fun onGoToHelpCenterClick()

    fun onContactSupportTeamClick()
}
