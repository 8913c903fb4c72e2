/*
 * Shows an intro screen with a back-action toolbar, four info rows built at runtime and a button
 * that leads to the family access verification step. setupView does all the work, and it must run
 * after the view exists because every lookup goes through requireView().
 */
package com.fenbevik.flagship.feature.familyaccess.ui

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.fragment.BaseFragment
import com.fenbevik.flagship.coreverification.ui.navigation.FamilyAccessDestinations
import com.fenbevik.flagship.feature.familyaccess.R
import org.koin.android.ext.android.inject

/**
 * Fragment for the intro view for the family member access functionality.
 */
class FamilyMemberAccessIntroFragment : BaseFragment() {

    val familyAccessDestinations : FamilyAccessDestinations by inject()

    override val layoutResource: Int
        get() = R.layout.fragment_family_member_access_info

    override fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(R.string.family_member_access_toolbar_title, false)
        addInfo()
        requireView().findViewById<Button>(R.id.getStartedButton).setOnDebouncedClickListener {
            // The debounced click can fire after the view is destroyed, so navigation happens only
            // while the fragment still has a view, which is passed to the injected destinations.
            view?.let{
                familyAccessDestinations.goToFamilyAccessVerification(it)
            }
        }
    }

    /**
     * Builds the rows in a fixed order, from the first string to the fourth, all from the same row
     * layout. It appends to the info container without clearing it, so a second call on the same
     * view adds four more rows.
     */
    fun addInfo(){
        // With a null parent, the layout_* attributes on the row's root are not applied, and
        // addView then gives the row the LinearLayout's default parameters.
        val view1 = View.inflate(
            context,
            R.layout.info_with_check_icon,
            null
        )
        findInfo(view1).setText(R.string.family_member_access_first_info)
        requireView().findViewById<LinearLayout>(R.id.info).addView(view1)

        val view2 = View.inflate(
            context,
            R.layout.info_with_check_icon,
            null
        )
        findInfo(view2).setText(R.string.family_member_access_second_info)
        requireView().findViewById<LinearLayout>(R.id.info).addView(view2)

        val view3 = View.inflate(
            context,
            R.layout.info_with_check_icon,
            null
        )
        findInfo(view3).setText(R.string.family_member_access_third_info)
        requireView().findViewById<LinearLayout>(R.id.info).addView(view3)

        val view4 = View.inflate(
            context,
            R.layout.info_with_check_icon,
            null
        )
        findInfo(view4).setText(R.string.family_member_access_fourth_info)
        requireView().findViewById<LinearLayout>(R.id.info).addView(view4)
    }

    /**
     * Every row inflated from info_with_check_icon is expected to contain this text view id.
     */
    fun findInfo(view: View): TextView {
        return view.findViewById(R.id.info_with_check_textview)
    }
}
