/*
 * The profile host's start (nav_graph_profile): one row per profile area, each calling its
 * destination (family access, verify my account). The preferred contact times row waits for its
 * screen in the profile graph, which the first commit lacks.
 */
package com.fenbevik.flagship.ui.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreverification.ui.navigation.AccountVerificationDestinations
import com.fenbevik.flagship.ui.navigation.profile.ProfileDestinations
import org.koin.android.ext.android.inject

class ProfileHomeFragment : Fragment() {

    private val profileDestinations: ProfileDestinations by inject()
    private val accountVerificationDestinations: AccountVerificationDestinations by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_profile_home, container, false).apply {
            findViewById<View>(R.id.profile_row_family_access).setOnDebouncedClickListener {
                profileDestinations.goToFamilyAccess(this@ProfileHomeFragment)
            }
            findViewById<View>(R.id.profile_row_verify_account).setOnDebouncedClickListener {
                accountVerificationDestinations.startVerificationFromProfileForResult(this@ProfileHomeFragment, VERIFY_ACCOUNT_REQUEST)
            }
        }

    companion object {
        private const val VERIFY_ACCOUNT_REQUEST = 1
    }
}
