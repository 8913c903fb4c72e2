/*
 * Exposes the container's outgoing navigation by forwarding the find-doctor action to the private
 * graph's shared directions.
 */
package com.fenbevik.flagship.ui.camessaging.start

import androidx.navigation.NavDirections
import com.fenbevik.flagship.PrivateNavGraphDirections

class MessagingContainerFragmentDirections private constructor() {
    companion object {
        fun actionNavGraphFindcareFindDoctor(): NavDirections {
            return PrivateNavGraphDirections.actionNavGraphFindcareFindDoctor()
        }
    }
}
