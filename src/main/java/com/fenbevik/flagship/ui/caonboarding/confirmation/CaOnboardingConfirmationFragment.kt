/*
 * The last step of care-advocate onboarding, not in the first commit: the shortest screen, saying
 * that onboarding is done.
 */
package com.fenbevik.flagship.ui.caonboarding.confirmation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.R

class CaOnboardingConfirmationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.ca_onboarding_confirmation) }
}
