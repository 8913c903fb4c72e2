/*
 * A full-screen dialog that shows a web page in a WebView, titled with the screen name it is
 * given. Back and forward step through the page's history and close dismisses it. A URL that the
 * ActionListener handles (handleUrlRedirect) is not loaded in the web view, and the listener hears
 * when the dialog is dismissed (onDialogDismiss).
 */
package com.fenbevik.flagship.coreui.fragment.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import com.fenbevik.flagship.coreui.databinding.FullscreenDialogFragmentBinding

class WebviewFullScreenDialogFragment : DialogFragment() {

    interface ActionListener {
        fun onDialogDismiss()

        fun handleUrlRedirect(url: String): Boolean
    }

    /**
     * Kept only in this field, not in the arguments, so a fragment the system recreates starts
     * without a listener.
     */
    private var actionListener: ActionListener? = null

    /**
     * Returns this so it chains after newInstance.
     */
    fun addOnActionListener(listener: ActionListener): WebviewFullScreenDialogFragment {
        actionListener = listener
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A light full-screen theme without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FullscreenDialogFragmentBinding.inflate(inflater, container, false)
        // The WebView is built in code for each view, so its history does not outlive the view.
        val webView = WebView(requireContext())
        webView.webViewClient = object : WebViewClient() {
            // true from the listener stops the WebView from loading the URL; with no listener,
            // false lets the WebView load it itself.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
                actionListener?.handleUrlRedirect(request.url.toString()) ?: false
        }
        binding.content.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        binding.title.text = arguments?.getString(ARG_SCREEN)
        binding.customActionButton.visibility = View.GONE
        // Does nothing when there is no page to go back to; forward below works the same way.
        binding.backButton.setOnClickListener { if (webView.canGoBack()) webView.goBack() }
        binding.forwardButton.setOnClickListener { if (webView.canGoForward()) webView.goForward() }
        binding.closeButton.setOnClickListener { dismiss() }
        // Loaded after the client is set, so navigations from the page go through
        // handleUrlRedirect; with no URL argument nothing loads.
        arguments?.getString(ARG_URL)?.let { webView.loadUrl(it) }
        return binding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own handling, on every dismissal: the close button, back, or
        // dismiss from code.
        actionListener?.onDialogDismiss()
    }

    companion object {
        private const val ARG_URL = "url"
        private const val ARG_SCREEN = "screen"

        /**
         * screen may be null; the title is then left empty.
         */
        fun newInstance(url: String, screen: String?): WebviewFullScreenDialogFragment =
            WebviewFullScreenDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_URL, url)
                    putString(ARG_SCREEN, screen)
                }
            }
    }
}
