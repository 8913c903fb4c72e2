/*
 * Base of the app's fragments. Its view is the base frame (base_fragment: action bar, error panel,
 * content frame, progress scrim) with the screen's layout (layoutResource) inside the content
 * frame. It offers the action bar variants, the status bar, the global progress and error panel,
 * and the unauthorized error (sign back in), and it routes back presses to onBackPressed. The
 * screen sets itself up in setupView and setupBindings; firstTimeInitialization runs once when the
 * fragment is first created.
 */
package com.fenbevik.flagship.coreui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.fenbevik.flagship.core.tracker.Analytics
import com.fenbevik.flagship.coreui.R
import com.fenbevik.flagship.coreui.dialog.HelpDialog
import com.fenbevik.flagship.coreui.navigation.destinations.CoreDestinations
import com.fenbevik.flagship.coreui.navigation.destinations.LoginDestinations
import org.koin.android.ext.android.inject

/**
 * Call order: onCreate (firstTimeInitialization, back callback), onCreateView (base frame with the
 * screen layout inside, base views taken), then onViewCreated (scrim, setupView, setupBindings).
 */
abstract class BaseFragment : Fragment() {

    abstract val layoutResource: Int

    val destinations: CoreDestinations by inject()
    val loginDestinations: LoginDestinations by inject()
    val analytics: Analytics by inject()

    /**
     * Filled by takeBaseViews each time a view is created and null before that, which is why every
     * helper below uses safe calls.
     */
    var rootLayout: View? = null
    var fragmentActionBar: FrameLayout? = null
    var fragmentActionBarShadow: View? = null
    var vLine: View? = null
    var fragmentActionBarFrame: LinearLayout? = null
    var fragmentErrorPanel: FrameLayout? = null
    var fragmentErrorMessage: TextView? = null
    private var scrimLayout: View? = null
    /**
     * Lives on the fragment, not on its view, so it survives view destruction on the back stack:
     * the first onViewCreated passes true to setupView, every later one passes false.
     */
    private var viewCreatedBefore = false

    /**
     * Added with the fragment as lifecycle owner, so it receives back presses only while the
     * fragment is at least started.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The callback is disabled before re-dispatching, otherwise the dispatcher would hand
            // the press straight back to this callback and loop; it is enabled again so the next
            // press reaches onBackPressed.
            if (!onBackPressed()) {
                // not handled by the screen: let the activity go back as usual
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    /** firstTimeViewCreated: the fragment shows its view for the first time (not again after its back stack entry). */
    open fun setupView(savedInstanceState: Bundle?, firstTimeViewCreated: Boolean) {}

    open fun setupBindings() {}

    open fun firstTimeInitialization() {}

    /** Back press for this screen; true when handled here. */
    open fun onBackPressed(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null only for a fresh instance, so a fragment restored after a
        // configuration change or process death skips firstTimeInitialization.
        if (savedInstanceState == null) firstTimeInitialization()
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.base_fragment, container, false)
        // Attached into fragment_frame, so the screen layout becomes that frame's first child,
        // which takeBaseViews relies on.
        inflater.inflate(layoutResource, view.findViewById<ViewGroup>(R.id.fragment_frame), true)
        takeBaseViews(view)
        return view
    }

    /**
     * Takes the base frame's views; screens that build their own view (calling super.onCreateView
     * first, then this with their binding set) set them here.
     */
    open fun attachBaseViews(rootView: View) = takeBaseViews(rootView)

    private fun takeBaseViews(rootView: View) {
        // rootLayout is the screen's own layout root, not the base frame: child 0 of
        // fragment_frame.
        rootLayout = rootView.findViewById<ViewGroup>(R.id.fragment_frame).getChildAt(0)
        fragmentActionBar = rootView.findViewById(R.id.fragment_action_bar)
        fragmentActionBarShadow = rootView.findViewById(R.id.fragment_action_bar_shadow)
        vLine = rootView.findViewById(R.id.vLine)
        fragmentActionBarFrame = rootView.findViewById(R.id.fragment_action_bar_frame)
        fragmentErrorPanel = rootView.findViewById(R.id.fragment_error_panel)
        fragmentErrorMessage = rootView.findViewById(R.id.fragment_error_message)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The scrim is taken here, after onCreateView, so showGlobalProgress before this point
        // does nothing.
        scrimLayout = view.findViewById(R.id.scrim_layout)
        setupView(savedInstanceState, !viewCreatedBefore)
        // Set after setupView so that only the first call sees true.
        viewCreatedBefore = true
        // Runs after setupView, so bindings can rely on the views being set up.
        setupBindings()
    }

    private fun setActionBar(layout: Int, title: String): View? {
        // Without base views nothing is shown and null comes back; removeAllViews keeps only one
        // bar in the container.
        val bar = fragmentActionBar ?: return null
        bar.removeAllViews()
        val actionBar = layoutInflater.inflate(layout, bar, true)
        // Safe call because a bar layout may have no title view.
        actionBar.findViewById<TextView>(R.id.title)?.text = title
        fragmentActionBarFrame?.visibility = View.VISIBLE
        return actionBar
    }

    private fun goBack() {
        // Going through the dispatcher sends the press through the back callback, so onBackPressed
        // gets the first say, as with the system back key.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    fun setDefaultBackActionBar(@StringRes title: Int, isModal: Boolean, showCloseIcon: Boolean = false, isTransparent: Boolean = false) {
        // Each of the two layouts may lack one of the buttons, so both lookups are safe calls; the
        // close button finishes the whole activity.
        val bar = setActionBar(if (showCloseIcon) R.layout.actionbar_title_close else R.layout.actionbar_white_title_back, getString(title))
        bar?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { goBack() }
        bar?.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener { activity?.finish() }
        // The shadow is hidden when the bar is transparent or the screen is modal.
        fragmentActionBarShadow?.visibility = if (isTransparent || isModal) View.GONE else View.VISIBLE
    }

    fun setDefaultBackActionBar(title: String, isModal: Boolean, showLogo: Boolean = false, isSmall: Boolean = false) {
        // isSmall picks actionbar_title, which the back lookup below may not find.
        val bar = setActionBar(if (isSmall) R.layout.actionbar_title else R.layout.actionbar_white_title_back, title)
        bar?.findViewById<ImageButton>(R.id.backButton)?.setOnClickListener { goBack() }
        fragmentActionBarShadow?.visibility = if (isModal) View.GONE else View.VISIBLE
    }

    fun setDefaultCloseActionBar(@StringRes title: Int, isModal: Boolean) {
        val bar = setActionBar(R.layout.actionbar_title_close_mfa, getString(title))
        bar?.findViewById<ImageButton>(R.id.closeButton)?.setOnClickListener { activity?.finish() }
        fragmentActionBarShadow?.visibility = if (isModal) View.GONE else View.VISIBLE
    }

    fun setDefaultActionBar(title: String, isModal: Boolean, animateBack: Boolean) {
        // A title-only bar: no button listeners are set.
        setActionBar(R.layout.actionbar_title, title)
        fragmentActionBarShadow?.visibility = if (isModal) View.GONE else View.VISIBLE
    }

    fun clearActionBar() {
        fragmentActionBar?.removeAllViews()
        // Hides the frame that setActionBar made visible.
        fragmentActionBarFrame?.visibility = View.GONE
    }

    fun updateStatusBarColor(@ColorRes color: Int) {
        activity?.window?.statusBarColor = requireContext().getColor(color)
    }

    fun resetStatusBar() {
        // Puts back twilight_blue, whatever colour updateStatusBarColor set.
        activity?.window?.statusBarColor = requireContext().getColor(R.color.twilight_blue)
    }

    /**
     * The mode is set on the activity's window, so it stays after this fragment leaves.
     */
    fun setResizeWithSoftKeyboard() {
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    fun showGlobalProgress(show: Boolean) {
        scrimLayout?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showError(message: String) {
        fragmentErrorMessage?.text = message
        fragmentErrorPanel?.visibility = View.VISIBLE
    }

    fun hideError() {
        fragmentErrorPanel?.visibility = View.GONE
    }

    /** The session is no longer valid: tell the user, then sign in again. */
    open fun onUnauthorizedError(title: String?, body: String?) {
        showGlobalProgress(false)
        // Progress is hidden even when the fragment is detached; then no dialog shows and no
        // restart happens.
        val activity = activity ?: return
        // The dialog is not dismissable, so the restart runs only when the user closes it with the
        // cross.
        HelpDialog(activity, title, body)
            .shouldHaveErrorStyle(true)
            .addOnCloseAction { loginDestinations.restartFromLogin(activity) }
            .show()
    }

    fun <T> observe(liveData: LiveData<T>, block: (T?) -> Unit) {
        // viewLifecycleOwner throws IllegalStateException when there is no view, so call this only
        // between onCreateView and onDestroyView.
        liveData.observe(viewLifecycleOwner, Observer { block(it) })
    }

    fun <T : Any> observeNotNull(liveData: LiveData<out T?>, block: (T) -> Unit) {
        liveData.observe(viewLifecycleOwner, Observer { value -> value?.let(block) })
    }

    /**
     * On the JVM this extension compiles to observeNotNull(LiveData, Function1), the same
     * signature as the member above, so it needs a different JVM name.
     */
    @JvmName("observeLiveDataNotNull")
    fun <T : Any> LiveData<out T?>.observeNotNull(block: (T) -> Unit) = observeNotNull(this, block)
}
