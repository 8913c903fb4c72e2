/*
 * Runs the onboarding step where the user agrees to share health app data, may link Google Fit,
 * and then moves on to confirmation or ends the flow. The screen layout is inflated inside a
 * shared base frame. setupView wires the buttons, the checkbox and the styled consent text.
 * setupBindings copies the view model's consent flag onto the checkbox and the Google Fit button.
 * onStateChanged turns view model states into navigation, and the Google Fit permission result
 * decides whether Next stays enabled.
 */
package com.fenbevik.flagship.ui.caonboarding.connecthealthapp

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Annotation
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs

import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.extensions.observeNotNull
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.visibleOrGone
import com.fenbevik.flagship.coreui.fragment.modeled.BaseFragmentWithViewModel
import com.fenbevik.flagship.databinding.FragmentCaonboardingConnectHealthAppBinding
import com.fenbevik.flagship.model.googlefit.GoogleFitConnectionManager
import com.fenbevik.flagship.ui.caonboarding.connecthealthapp.CaOnboardingConnectHealthAppViewModel.State
import com.fenbevik.flagship.ui.navigation.caonboarding.CaOnboardingDestinations

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CaOnboardingConnectHealthAppFragment : BaseFragmentWithViewModel<State, CaOnboardingConnectHealthAppViewModel>() {

    private val googleFitConnectionManager: GoogleFitConnectionManager by inject()

    private val caOnboardingDestinations: CaOnboardingDestinations by inject()

    val args: CaOnboardingConnectHealthAppFragmentArgs by navArgs()

    /**
     * Koin's sharedViewModel scopes this model to the activity, so its state and consent flag are
     * shared with other fragments of the same activity.
     */
    override val model: CaOnboardingConnectHealthAppViewModel by sharedViewModel()

    override val layoutResource = R.layout.fragment_caonboarding_connect_health_app

    private lateinit var binding: FragmentCaonboardingConnectHealthAppBinding


    /**
     * The base frame is inflated first, and the screen binding is attached into its
     * fragment_frame. binding must be assigned before attachBaseViews runs, because that method
     * reads binding.root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.base_fragment, container, false)
        binding = FragmentCaonboardingConnectHealthAppBinding.inflate(inflater, view.findViewById(R.id.fragment_frame), true)
        attachBaseViews(view)
        return view
    }

    override fun attachBaseViews(rootView: View) {
        rootLayout = binding.root
        fragmentActionBar = rootView.findViewById<FrameLayout>(R.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById<View>(R.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById<View>(R.id.vLine)
        fragmentActionBarFrame = rootView.findViewById<LinearLayout>(R.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById<FrameLayout>(R.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById<TextView>(R.id.fragment_error_message)
    }

    override fun setupView(viewState: Bundle?, firstTimeViewCreated: Boolean) {
        setDefaultBackActionBar(getString(R.string.welcome_to_care_advocacy), false, false, false)
        resetStatusBar()
        binding.connectHealthAppProgressBarHeader.progressBarStatus.progress = 75

        binding.btnSkip.setOnDebouncedClickListener {
            model.skipConnectHealthAppSelection()
        }
        binding.btnNext.setOnDebouncedClickListener {
            model.setConnectHealthAppSelection()
        }

        // getText keeps resource markup only when the string holds styling or annotation tags. A
        // plain string comes back as a String, and this cast would then throw.
        val converSpan = getText(R.string.connect_health_app_checkbox_text) as SpannedString
        binding.layoutConnectHealthApp.textHealthAppConnectConsent.text = setSpannableFont(converSpan)
        // Without LinkMovementMethod, the ClickableSpan added in setSpannableFont would never
        // receive taps.
        binding.layoutConnectHealthApp.textHealthAppConnectConsent.movementMethod = LinkMovementMethod.getInstance()
        binding.layoutConnectHealthApp.textHealthAppConnectDesc.visibleOrGone(false)

        // The checkbox only reports its state to the model. The model's flag then drives the
        // checkbox and the Google Fit button through the observer in setupBindings.
        binding.layoutConnectHealthApp.healthAppConnectCheckbox.setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) { model.setTnCAcceptance() } else { model.resetTnCAcceptance() }
        }
        binding.layoutConnectHealthApp.googleFitButton.setOnDebouncedClickListener {
            // The request code is matched again in onActivityResult to read the permission
            // outcome.
            googleFitConnectionManager.requestPermissions(this, GOOGLE_FIT_REQUEST_GOOGLE_FIT_PERMISSIONS)
        }
    }

    override fun setupBindings() {
        observeNotNull(model.isHealthAppConnectionConsentAccepted().live) {
            binding.layoutConnectHealthApp.googleFitButton.isEnabled = it
            binding.layoutConnectHealthApp.healthAppConnectCheckbox.isChecked = it
            context?.let { context ->
                val color = if (it) { ContextCompat.getColor(context, R.color.twilight_blue) }
                else { ContextCompat.getColor(context, R.color.mainDrawerAccountSwitcherStroke) }
                binding.layoutConnectHealthApp.googleFitButton.setTextColor(color)
            }
        }
    }

    override fun onStateChanged(state: State) {
        // Loading shows the global spinner. Both result states hide the spinner before they
        // navigate.
        when (state) {
            is State.Loading -> {
                showGlobalProgress(true)
            }

            is State.SkipConnectHealthAppSelection -> {
                showGlobalProgress(false)
                // Skipping goes to confirmation only when the nav argument says a preferred time
                // or health goal was already chosen. Otherwise the hosting activity is finished.
                if (args.isPreferredTimeOrHealthGoalSelected) caOnboardingDestinations.goToCaOnboardingConfirmationFromConnectHealthAppScreen(this, args.careAdvocate)
                else destinations.finish(requireActivity())
            }

            is State.SetConnectHealthAppSelection -> {
                showGlobalProgress(false)
                caOnboardingDestinations.goToCaOnboardingConfirmationFromConnectHealthAppScreen(this, args.careAdvocate)
            }
        }
    }

    /**
     * Copies the annotated text and scans its Annotation spans. Only spans with key "style" are
     * used: "checkbox_text_style_regular" gets the regular appearance, and
     * "checkbox_text_style_bold" gets the bold appearance plus a tap that opens the terms screen.
     * For example, text marked with the bold annotation becomes a bold link, while unannotated
     * text keeps its default style.
     */
    private fun setSpannableFont(spannedString: SpannedString): Spannable {
        val spannable = SpannableString(spannedString)
        // Span positions are read from the source string. They still apply to the copy because
        // SpannableString keeps the same characters and length.
        val annotations = spannedString.getSpans(0, spannedString.length, Annotation::class.java)
        val normalCheckboxFont = TextAppearanceSpan(activity, R.style.checkbox_text_style_regular)
        val boldCheckboxFont = TextAppearanceSpan(activity, R.style.checkbox_text_style_bold)

        annotations.forEach {
            if (it.key == "style") {
                if (it.value == "checkbox_text_style_regular") context.let { _ ->
                    spannable.setSpan(normalCheckboxFont, spannedString.getSpanStart(it), spannedString.getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                if (it.value == "checkbox_text_style_bold") context.let { _ ->
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            caOnboardingDestinations.goToCaOnboardingConnectHealthAppTnCScreen(this@CaOnboardingConnectHealthAppFragment)
                        }
                    }
                    // The clickable span and the bold span cover the same range, so the whole bold
                    // text opens the terms screen.
                    spannable.setSpan(clickableSpan, spannedString.getSpanStart(it), spannedString.getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannable.setSpan(boldCheckboxFont, spannedString.getSpanStart(it), spannedString.getSpanEnd(it), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
        return spannable
    }

    /**
     * Only the Google Fit request is handled here. Any other request code changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            GOOGLE_FIT_REQUEST_GOOGLE_FIT_PERMISSIONS -> {
                // Next is enabled only when permissions were granted. A cancelled or failed result
                // sets it to disabled.
                binding.btnNext.isEnabled = resultCode == RESULT_OK
            }
        }
    }

    companion object {
        const val PAGE_INDEX = 3F
        private const val GOOGLE_FIT_REQUEST_GOOGLE_FIT_PERMISSIONS = 1000
    }
}
