/*
 * The health app terms of the connect-a-health-app step, opened by its terms link; not in the
 * first commit: the shortest screen, the terms text.
 */
package com.fenbevik.flagship.ui.caonboarding.connecthealthapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenbevik.flagship.R

class CaOnboardingConnectHealthAppTnCFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply { setText(R.string.ca_onboarding_health_app_terms) }
}
