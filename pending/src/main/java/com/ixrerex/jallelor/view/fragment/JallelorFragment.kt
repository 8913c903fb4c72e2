/*
 * Builds a help screen that wraps an inflated ConstraintLayout inside a RelativeLayout created in
 * code, then lays a landscape face overlay over it in the same root. onCreateView finds the views
 * and wires the start button and consent clicks. onViewCreated then sets the intro text, the
 * animation, the theme colors and the starting orientation. Presenter callbacks switch between the
 * progress spinner, retry text and an error dialog whose Retry and Cancel actions call back into
 * the presenter and log analytics. Subclasses supply showRetryScreen and may override
 * startJallelor.
 */
package com.ixrerex.jallelor.view.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.text.HtmlCompat
import com.ixrerex.analytics.IxrerexAnalytics
import com.ixrerex.analytics.MetaInfo
import com.ixrerex.analytics.MobileEvents
import com.ixrerex.analytics.Screen
import com.ixrerex.analytics.UserAction
import com.ixrerex.commons.log.Log
import com.ixrerex.jallelor.R
import com.ixrerex.jallelor.presentation.JallelorPresenter
import com.ixrerex.jallelor.view.interactors.JallelorView
import com.ixrerex.sdk.exception.IxrerexError
import com.ixrerex.sdk.exception.IxrerexErrorDialog
import com.ixrerex.sdk.face.FaceLandscape
import com.ixrerex.sdk.models.CredentialsModel
import com.ixrerex.sdk.view.fragment.BaseFragment
import com.ixrerex.sdk.view.fragment.IBaseFragmentCallback
import ixrerex.jallelor.AnimationHelper

/**
 * Base JallelorFragment to handle jalleLor SetUp
 */
abstract class JallelorFragment<P : JallelorPresenter?, C : IBaseFragmentCallback<*>?> :
    BaseFragment<P, C>(), JallelorView {


    /**
     * Root returned to the framework; it holds baseLayout and, once applyCustomizations runs, the
     * landscape overlay added after it so it draws on top.
     */
    private lateinit var rootLayout: RelativeLayout
    /**
     * Holds the dialog from the latest onError so onDestroyView can dismiss it; each onError
     * replaces the reference, and it stays null if the builder returns null.
     */
    var alertDialog: AlertDialog? = null
    /**
     * Assigned only in applyCustomizations; applyOrientation and displayRotated read it, so
     * calling them before that throws UninitializedPropertyAccessException.
     */
    private lateinit var landscapeLayoutFace: LinearLayout
    private lateinit var startButton: Button
    private lateinit var progressCircular: ProgressBar
    private lateinit var tvUserConsent: AppCompatTextView
    private lateinit var tvDescription: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var baseLayout: ConstraintLayout

    /**
     * MotionLayout used to hold jalleLor animation imageviews.
     */
    private lateinit var jallelorAnimationLayout: MotionLayout

    /**
     * Animation Helper
     */
    private var animationHelper: AnimationHelper? = null

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view returned by super is ignored; rootLayout is what this method returns.
        super.onCreateView(inflater, root, savedInstanceState)

        rootLayout = RelativeLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }

        // Inflated with attachToRoot false so the container's layout params apply while the view
        // is added to rootLayout instead.
        baseLayout = inflater.inflate(
            R.layout.fragment_jallelor,
            root,
            false
        ) as ConstraintLayout

        jallelorAnimationLayout = baseLayout.findViewById(R.id.jallelor_help_animation)

        startButton = baseLayout.findViewById(R.id.btn_start)
        progressCircular = baseLayout.findViewById(R.id.progress_circular)
        tvUserConsent = baseLayout.findViewById(R.id.tv_consent)
        tvUserConsent.setOnClickListener {
            presenter?.consentClicked()
        }
        tvDescription = baseLayout.findViewById(R.id.tv_description)
        tvTitle = baseLayout.findViewById(R.id.tv_title)

        // The description starts centered and visible; the title is INVISIBLE, keeping its space,
        // until onShowRetry shows it.
        tvDescription.setVisibility(View.VISIBLE)
        tvDescription.setGravity(Gravity.CENTER)
        tvTitle.setVisibility(View.INVISIBLE)


        startButton.setOnClickListener {
            // The button is disabled so repeated taps cannot start jalleLor twice. onShowRetry or a
            // return to portrait in applyOrientation enables it again.
            it.isEnabled = false
            showProgress()
            startJallelor()
        }
       return (rootLayout.apply {
           addView(baseLayout)
       }).also {
           // The helper exists only after the view tree is built; onViewCreated later passes it
           // jallelorAnimationLayout, and every later use is null-safe.
           animationHelper = AnimationHelper(context)
           val startTitleRes = R.string.face_helpview_upfront_title
           setActionbarTitle(startTitleRes)
       }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null presenter or a false isGpa both select the non-GPA intro string.
        val text = if (presenter?.isGpa == true) {
            context?.resources?.getString(R.string.jallelor_intro_gpa)
        } else {
            context?.resources?.getString(R.string.jallelor_intro_la)
        }
        tvDescription.text = text

        // A null presenter passes false, matching the intro text chosen above.
        animationHelper?.setupAnimation(jallelorAnimationLayout, presenter?.isGpa ?: false)
        applyCustomizations()

        /*
          Initially set correct orientation design
         */
        applyOrientation(rotationManager.isScreenPortrait || rotationManager.isTablet)
    }

    /**
     * Applies customization based on theme to various objects.
     */
    fun applyCustomizations() {
        // Stays null when presenter is null, so every color below falls back to its default: black
        // background, white text and white image.
        var styleMap: Map<Int, Int>? = null
        presenter?.let {
            styleMap = it.getCustomizations(context)
        }
        val helpBackground = styleMap?.get(R.attr.jallelor_helpBackground) ?: Color.BLACK
        val helpText = styleMap?.get(R.attr.jallelor_helpText) ?: Color.WHITE
        val helpImageColor = styleMap?.get(R.attr.jallelor_helpImage) ?: Color.WHITE

        tvUserConsent.setLinkTextColor(helpText)
        tvUserConsent.setTextColor(helpText)
        tvTitle.setTextColor(helpText)
        tvDescription.setTextColor(helpText)


        baseLayout.setBackgroundColor(helpBackground)
        // Below API 21 the spinner gets a fixed holo_green_light tint and styleMap is not used;
        // context!! throws if the fragment is detached.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val drawable = DrawableCompat.wrap(progressCircular.indeterminateDrawable)
            DrawableCompat.setTint(
                drawable,
                ContextCompat.getColor(context!!, android.R.color.holo_green_light)
            )
            progressCircular.indeterminateDrawable = DrawableCompat.unwrap(drawable)
        } else {
            // A missing jallelor_livenessTintColor gives white; SRC_IN replaces the drawable's
            // color but keeps its alpha.
            val drawableColor = styleMap?.run {
                get(R.attr.jallelor_livenessTintColor)
            } ?: Color.WHITE

            progressCircular.indeterminateDrawable.setColorFilter(
                PorterDuffColorFilter(
                    drawableColor, PorterDuff.Mode.SRC_IN
                )
            )
        }

        // Apply the help colors to the animation.
       animationHelper?.setColors(resources, helpImageColor, helpBackground)


            // Builds a new FaceLandscape and adds its layout to rootLayout, so this method needs
            // rootLayout from onCreateView and runs once from onViewCreated.
            val faceLandscape = FaceLandscape(context)
            val landscapeDescription = R.string.face_helpview_landscape_description
            // The same landscape string serves as both the content description and the instruction
            // text.
            faceLandscape.contentDescription = getString(landscapeDescription)
            faceLandscape.setImageColor(helpText)
            faceLandscape.setSeperatorColor(helpText)
            faceLandscape.setTitle(
                HtmlCompat.fromHtml(
                    getString(R.string.face_helpview_landscape_header),
                    HtmlCompat.FROM_HTML_MODE_LEGACY
                ),
                helpText
            )
            faceLandscape.setInstruction(getString(landscapeDescription), helpText)

            landscapeLayoutFace = faceLandscape.layout
            landscapeLayoutFace.visibility = View.INVISIBLE
            landscapeLayoutFace.setBackgroundColor(helpBackground)
            // MATCH_PARENT inside the RelativeLayout makes the overlay cover all of baseLayout
            // when it is visible.
            landscapeLayoutFace.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            rootLayout.addView(landscapeLayoutFace)

    }

    /**
     * message is a string resource id; 0 means none. For example, onShowRetry(0) shows two
     * left-aligned bullets ("• angle text" and "• light text"), while a real id shows that single
     * string centered. Hiding the consent view also stops startJallelor from logging ACCEPT on the
     * next try.
     */
    override fun onShowRetry(message: Int) {
        startButton.isEnabled = true
        startButton.text = context?.resources?.getString(R.string.ixrerex_button_try_again)
        tvTitle.setVisibility(View.VISIBLE)
        tvDescription.setVisibility(View.VISIBLE)
        tvUserConsent.setVisibility(View.GONE)
        if (message == 0) {
            val defaultMessage = "\u2022 ${resources.getString(R.string.jallelor__failure_generic_angle)}" +
                    "\n\u2022 ${resources.getString(R.string.jallelor__failure_generic_light)}"
            tvDescription.text = defaultMessage
            tvDescription.gravity = Gravity.START
        } else {
            tvDescription.text = resources.getString(message)
            tvDescription.gravity = Gravity.CENTER
        }
        // Called after all the texts are set, so subclasses see the final retry content.
        showRetryScreen()

        Log.i(TAG, "onShowRetry: message")
        // Restarts the help animation that onProgress or onConnected stopped.
        animationHelper?.startAnimation()
    }

    abstract fun showRetryScreen()

    override fun onUserCancelled() {
        // A cancel by the user is shown as the generic retry screen.
        onShowRetry(0)
    }

    override fun onProgress(progress: Int, message: String) {
        // Progress value and message are ignored; only the animation is stopped.
        animationHelper?.stopAnimation()
    }

    override fun onConnected() {
        // The spinner is hidden, but the start button stays disabled until onShowRetry or a return
        // to portrait.
        animationHelper?.stopAnimation()
        hideProgress()
    }

    override fun onConnecting() {
        // NOP
    }

    /**
     * Show jalleLor progress view
     */
    fun showProgress() {
        progressCircular.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressCircular.visibility = View.GONE
    }

    override fun showUserConsent(userConsent: Spanned) {
        // Empty consent text hides the view. startJallelor then skips the ACCEPT event, since that
        // event is logged only while consent is visible.
        if (userConsent.isNotEmpty()) {
            // Logged with the current session id each time a non-empty consent text is shown.
            IxrerexAnalytics.add(
                MobileEvents.customAlert(
                    IxrerexAnalytics.getSessionId(),
                    "bipa",
                    null
                )
            )
            tvUserConsent.text = userConsent
            tvUserConsent.movementMethod = LinkMovementMethod.getInstance()
            tvUserConsent.setVisibility(View.VISIBLE)
        } else {
            tvUserConsent.setVisibility(View.GONE)
        }
    }

    /**
     * Get credentials available at callback
     */
    override fun getCredentialsModel(): CredentialsModel {
        // Throws NullPointerException when no callback is attached.
        return callback!!.credentials
    }


    override fun onSuccess() {
        //NOP
    }


    override fun onError(error: Throwable) {
        // Posted to the UI thread; if the fragment has no activity, nothing is shown.
        activity?.runOnUiThread {
            // The error must be a IxrerexError; any other Throwable makes this cast throw on the UI
            // thread.
            val ixrerexError = (error as IxrerexError)
            alertDialog = IxrerexErrorDialog.getAlertDialogBuilder(
                context,
                ixrerexError,
                RetryErrorAction(ixrerexError),
                CancelErrorAction(ixrerexError)
            )?.show()
        }
    }


    /**
     * The presenter is started only here, so an override that does not call super does not start
     * it.
     */
    open fun startJallelor() {
        if (tvUserConsent.visibility == View.VISIBLE) {
            IxrerexAnalytics.add(
                MobileEvents.userAction(
                    IxrerexAnalytics.getSessionId(),
                    Screen.HELP,
                    UserAction.ACCEPT
                )
            )
        }
        presenter?.startJallelor()
    }

    /**
     * Dialog button that asks the presenter to retry, shows the spinner again and logs RETRY with
     * the error code, which is null when error is null.
     */
    inner class RetryErrorAction(private val error: IxrerexError?) :
        IxrerexErrorDialog.ErrorInterface {
        override fun getCaption(): Int {
            return R.string.ixrerex_button_retry
        }

        override fun getAction() {
            presenter?.retry()
            showProgress()
            IxrerexAnalytics.add(
                MobileEvents.userAction(
                    IxrerexAnalytics.getSessionId(),
                    Screen.ERROR,
                    UserAction.RETRY,
                    error?.errorCode
                )
            )

        }
    }

    /**
     * Dialog button that hands the error to presenter.cancel and logs CANCEL with its error code.
     */
    inner class CancelErrorAction(private val error: IxrerexError?) :
        IxrerexErrorDialog.ErrorInterface {
        override fun getCaption(): Int {
            return R.string.ixrerex_button_cancel
        }

        override fun getAction() {
            presenter?.cancel(error)
            IxrerexAnalytics.add(
                MobileEvents.userAction(
                    IxrerexAnalytics.getSessionId(),
                    Screen.ERROR,
                    UserAction.CANCEL,
                    error?.errorCode
                )
            )
        }
    }

    override fun onDestroyView() {
        // The dialog is dismissed before super tears the view down, so it does not outlive the
        // fragment's views.
        alertDialog?.dismiss()
        animationHelper?.stopAnimation()
        super.onDestroyView()
    }

    override fun onConfigurationChanged(configuration: Configuration) {
        super.onConfigurationChanged(configuration)
        // Tablets always take the portrait path, whatever the reported orientation.
        applyOrientation(configuration.orientation == Configuration.ORIENTATION_PORTRAIT || rotationManager.isTablet)
    }

    /**
     * Show authentication view based on screen orientation
     *
     * @param isPortrait screen orientation
     */
    fun applyOrientation(isPortrait: Boolean) {
        // Portrait re-enables the start button and hides the spinner. For example, a rotation from
        // landscape back to portrait during a start makes the button tappable again.
        if (isPortrait) {
            animationHelper?.startAnimation()
            landscapeLayoutFace.visibility = View.INVISIBLE
            hideProgress()
            startButton.isEnabled = true
        } else {
            animationHelper?.stopAnimation()
            // Each switch to landscape logs a HELP page view tagged additionalData=DeviceRotation.
            val metaInfo = MetaInfo().also {
                it["additionalData"] = "DeviceRotation"
            }
            IxrerexAnalytics.add(
                MobileEvents.pageView(
                    IxrerexAnalytics.getSessionId(),
                    Screen.HELP,
                    metaInfo
                )
            )
            landscapeLayoutFace.visibility = View.VISIBLE
        }
    }

    /**
     * Stops the help animation and shows the landscape face view
     */
    override fun displayRotated() {
        // Unlike the landscape branch of applyOrientation, this path logs no page view.
        animationHelper?.stopAnimation()
        landscapeLayoutFace.visibility = View.VISIBLE
    }


    companion object {
        /**
         * The tag uses the presenter's class name, so log lines from this fragment carry
         * JallelorPresenter's name.
         */
        val TAG: String = JallelorPresenter::class.java.simpleName
    }
}
