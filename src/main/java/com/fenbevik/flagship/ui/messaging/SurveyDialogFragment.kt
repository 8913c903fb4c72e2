/*
 * Shows a survey web page inside a non-cancelable dialog and replaces it with a completion panel
 * once the page navigates to the redirect address. newInstance stores both addresses in the
 * arguments, the url and redirectUrl getters read them back, and setupBindings wires the buttons
 * and the WebView client once the view exists. Closing goes through handleDialogCloseAction, which
 * asks for confirmation only while the WebView is still visible, so the exit icon and the back key
 * behave the same way. A main-frame load error dismisses the dialog.
 */
package com.fenbevik.flagship.ui.messaging

import android.annotation.TargetApi
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.DialogFragment
import com.fenbevik.flagship.R
import com.fenbevik.flagship.coreui.dialog.SimpleYesNoDialog
import com.fenbevik.flagship.coreui.extensions.setOnDebouncedClickListener
import com.fenbevik.flagship.coreui.extensions.visibleOrGone
import com.fenbevik.flagship.ui.utils.Utils
import kotlin.math.roundToInt

class SurveyDialogFragment : DialogFragment(), DialogInterface.OnKeyListener {

    private lateinit var parentContainer: View
    /**
     * Cache for url, filled from the "URL" argument on first read; if the argument is absent it
     * stays null and the arguments are read again on each access.
     */
    private var urlPath: String? = null
    private var redirectUrlPath: String? = null
    /**
     * Set from the target fragment in onCreate and called by the chat-again button after it
     * dismisses the dialog.
     */
    var chatAgainActionListener: ChatAgainActionListener? = null

    val url: String?
        get() {
            if (urlPath == null) {
                urlPath = arguments?.getString("URL")
            }
            return urlPath
        }

    val redirectUrl: String?
        get() {
            if (redirectUrlPath == null) {
                redirectUrlPath = arguments?.getString("REDIRECT_URL")
            }
            return redirectUrlPath
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_DialogFragment)
        try {
            // A null target fragment gives a null listener; a target that does not implement the
            // interface fails the cast, and the exception is rethrown with a clearer message.
            chatAgainActionListener = targetFragment as ChatAgainActionListener?
        } catch (e: ClassCastException) {
            throw ClassCastException("Calling Fragment must implement ChatAgainActionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        parentContainer = inflater.inflate(R.layout.survey_dialog_fragment, container, false)
        // Not cancelable, so the back key and outside touches don't close the dialog by
        // themselves; the key listener registered next routes back presses to
        // handleDialogCloseAction instead.
        isCancelable = false
        dialog?.setOnKeyListener(this)
        return parentContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupBindings()
    }

    fun setupBindings() {

        // crossIcon button closes the questionnaire, asking for confirmation while it is still shown
        requireView().findViewById<ImageView>(R.id.survey_exit_btn).setOnClickListener {
            handleDialogCloseAction()
        }

        requireView().findViewById<Button>(R.id.btn_close).setOnClickListener {
            dismiss()
        }

        // Dismisses before notifying, so the listener runs with the survey already closing; the
        // debounced listener guards against repeated taps.
        requireView().findViewById<Button>(R.id.btn_chat_again).setOnDebouncedClickListener {
            dismiss()

            chatAgainActionListener?.onChatAgain()
        }

        val webViewClient = object : WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Compares against the redirect address ignoring letter case; returning true stops
                // the WebView from loading it and shows the completion panel instead. A null
                // redirectUrl never equals the non-null request address.
                request?.let {
                    val url = request.url.toString()
                    if (url.equals(redirectUrl, true)) {
                        launchSurveyCompletionDialog()
                        return true
                    }
                }

                return false
            }

            // Older overload of the same check, used on API levels below N where no request object
            // is passed.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.equals(redirectUrl, true)) {
                    launchSurveyCompletionDialog()
                    return true
                }
                return false
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // Shown on every page start, including navigations inside the survey, and hidden
                // again in onPageFinished.
                requireView().findViewById<ProgressBar>(R.id.inline_progress_bar).visibility =
                    View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                requireView().findViewById<ProgressBar>(R.id.inline_progress_bar).visibility =
                    View.GONE
            }

            @TargetApi(Build.VERSION_CODES.N)
            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // A main-frame load error closes the whole survey. There is no retry or error
                // page.
                if (request?.isForMainFrame == true) {
                    dismiss()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Unlike the overload above, this one dismisses on every error it is given, with
                // no main-frame check.
                dismiss()
            }

        }

        requireView().findViewById<WebView>(R.id.survey_webview).webViewClient = webViewClient

        // JavaScript is on for the survey page; wide viewport together with overview mode zooms
        // the page out to fit the dialog width.
        requireView().findViewById<WebView>(R.id.survey_webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.survey_webview).settings.useWideViewPort = true
        requireView().findViewById<WebView>(R.id.survey_webview).settings.loadWithOverviewMode = true

        // clear browser cookies to ensure empty state
        clearCookies()

        val url = url ?: ""
        // Loading starts only after the client is attached and cookies are cleared, so the first
        // navigation already passes through the redirect check.
        requireView().findViewById<WebView>(R.id.survey_webview).loadUrl(url)
    }

    fun launchSurveyCompletionDialog() {
        // Hiding the WebView also changes handleDialogCloseAction: from here on the exit icon and
        // back key close without asking.
        requireView().findViewById<WebView>(R.id.survey_webview).visibleOrGone(false)
        requireView().findViewById<View>(R.id.survey_completion_layout).visibleOrGone(true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialogWindow ->
            dialogWindow.window?.let { window ->
                context?.let {
                    // Ninety percent of the device width, rounded; a width of 1080 pixels gives
                    // 972. Height follows the content and the window is centred, reapplied on
                    // every start.
                    val width = (Utils.deviceWidth * 0.9f).roundToInt()
                    val height = ViewGroup.LayoutParams.WRAP_CONTENT

                    window.setLayout(width, height)
                    window.setGravity(Gravity.CENTER)
                }
            }
        }
    }

    fun clearCookies() {
        // Removal is asynchronous with no callback; flush writes the cookie store out.
        CookieManager.getInstance().removeAllCookies(null)
        CookieManager.getInstance().flush()
    }

    fun showSurveyExitDialog() {
        activity?.run {
            val title = getString(R.string.exit_survey)
            val message = getString(R.string.exit_survey_confirmation_message)
            val buttonYes = getString(R.string.confirm)
            val buttonNo = getString(R.string.exit_survey_cancel)
            // Nothing is shown when the fragment has no activity. Only an answered yes dismisses
            // this fragment's dialog; any other outcome leaves the survey open.
            SimpleYesNoDialog(
                this,
                title,
                message,
                buttonYes,
                buttonNo,
                { answered: Boolean, yes: Boolean ->
                    if (answered && yes) {
                        dialog?.dismiss()
                    }
                },
                true,
                false
            ).show()
        }
    }

    /**
     * Determines if the exit alert needs to be shown to the user. If the webview is still visible
     * and the content hasn't been completed, the alert will be shown.
     */
    fun handleDialogCloseAction() {
        // WebView visibility is the only record of whether the survey has finished, since
        // launchSurveyCompletionDialog hides it.
        if (requireView().findViewById<WebView>(R.id.survey_webview).visibility == View.VISIBLE) {
            // show questionnaire exit alert
            showSurveyExitDialog()
        } else {
            // close the questionnaire
            dismiss()
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Only the key-down of the back key is handled and consumed; other keys and the back
        // key-up return false so default handling goes on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN) {
            handleDialogCloseAction()

            // consume hardware back button pressed event
            return true
        }

        return false
    }

    companion object {
        fun newInstance(url: String, redirectUrl: String?): SurveyDialogFragment {
            val fragment = SurveyDialogFragment()

            val args = Bundle().apply {
                // These keys must match the ones the url and redirectUrl getters read.
                putString("URL", url)
                putString("REDIRECT_URL", redirectUrl)
            }
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the target fragment; onChatAgain runs after the chat-again button has
     * dismissed the survey.
     */
    interface ChatAgainActionListener {
        fun onChatAgain()
    }

}
