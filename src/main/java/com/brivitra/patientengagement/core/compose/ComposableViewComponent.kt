/*
 * Hosts a Compose screen inside a Fragment. On resume it hides the host toolbar and the activity
 * action bar. It then draws its own Scaffold, with a top bar showing the title, optional user
 * info, a close button and a menu, around content that subclasses supply. Window insets are stored
 * in insetsState, so setting them recomposes every padding that reads them. Subclasses may call
 * expandBasedOnLazyList or expandBasedOnColumn inside their content to tie their scroll position
 * to expandTopBar, which the top bar reads as its expansion fraction.
 */
package com.brivitra.patientengagement.core.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

import com.brivitra.patientengagement.core.component.ComponentAPIKey
import com.brivitra.patientengagement.core.component.ComponentAPIProvider
import com.brivitra.patientengagement.core.component.IApplicationComponentAPI
import com.brivitra.patientengagement.core.component.IComponentFragment
import com.brivitra.patientengagement.core.component.IComponentHost
import com.brivitra.patientengagement.core.component.util.getRefApi
import com.brivitra.patientengagement.core.compose.bar.CoreTopBar
import com.brivitra.patientengagement.core.compose.bar.menu.CoreBarMenu
import com.brivitra.patientengagement.core.compose.button.icon.CoreCloseIconButton
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.IPEUser
import com.brivitra.patientengagement.core.session.PEThemeProvider
import com.brivitra.patientengagement.core.utilities.SystemBarsUtils

abstract class ComposableViewComponent : Fragment(), IComponentFragment {
    /**
     * Expansion fraction from 1 (fully expanded) to 0 (collapsed). The scroll helpers write it
     * during composition, and the top bar reads it, so scrolling recomposes the bar.
     */
    private val expandTopBar by lazy { mutableFloatStateOf(1f) }
    /**
     * Holds empty insets until handleWindowInsets stores real ones. Both Scaffold and Column
     * padding read it, so an update re-pads the layout.
     */
    val insetsState: MutableState<WindowInsetsCompat> by lazy { mutableStateOf(WindowInsetsCompat.Builder().build()) }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the host toolbar is hidden again after returning from another
        // screen. This fragment draws its own top bar instead.
        getComponentHost()?.setToolBarVisibility(false)
        (activity as? AppCompatActivity)?.supportActionBar?.hide()
    }

    /**
     * A hosting parent fragment wins over a hosting context. When neither implements
     * IComponentHost this returns null, and onResume skips the toolbar call.
     */
    open fun getComponentHost(): IComponentHost? {
        return when {
            parentFragment is IComponentHost -> parentFragment as IComponentHost
            context is IComponentHost -> context as IComponentHost
            else -> null
        }
    }

    open fun shouldShowTopBar(): Boolean {
        return true
    }

    open fun shouldShowUserInfoInNavBar(): Boolean {
        return false
    }

    open fun shouldShowCloseButton(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, so it
            // follows the view rather than the fragment instance.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent { FragmentContent() }
        }
    }

    override fun onRetainedConfigurationChange() {
        // Do nothing
    }

    /**
     * Only records the insets; the padding is applied later, in FragmentContent, when it
     * recomposes.
     */
    override fun handleWindowInsets(insets: WindowInsetsCompat, view: View) {
        insetsState.value = insets
    }

    /**
     * Returning false means this fragment never consumes a back press itself.
     */
    override fun handleBackNavigation(): Boolean {
        return false
    }

    override fun shouldHandleWindowInsets(): Boolean {
        return true
    }

    @Composable
    abstract fun getTitle(): String?

    @Composable
    abstract fun ComposableContent(height: Float)

    @Composable
    fun FragmentContent() {
        // The Scaffold and the content Column pass different flag sets to addEdgeToEdgePadding,
        // and no flag is true in both, so each inset side is padded in only one place.
        Scaffold(
            modifier = SystemBarsUtils.addEdgeToEdgePadding(
                Modifier,
                insetsState.value,
                false,
                false,
                false,
                true
            ),
            topBar = {
                if (shouldShowTopBar()) {
                    val title = getTitle()
                    // Reading floatValue here subscribes the top bar to the scroll helpers'
                    // writes.
                    val height = expandTopBar.floatValue

                    // Optionally retrieve user info from the current user context
                    val user: IPEUser? = if (shouldShowUserInfoInNavBar()) {
                        // If the lookup or the user context yields null, user stays null and the
                        // bar shows no user info.
                        val appAPI = ComponentAPIProvider.getComponentAPIProvider().get(
                            ComponentAPIKey.Application, IApplicationComponentAPI::class.java
                        )
                        appAPI?.currentUserContext?.user
                    } else null

                    CoreTopBar(
                        title = title,
                        expandTopBar = height,
                        actions = {
                            if (shouldShowCloseButton()) {
                                CoreCloseIconButton({
                                    // Finishes the whole hosting activity rather than only
                                    // removing this fragment.
                                    activity?.finish()
                                })
                            }
                            CoreBarMenu()
                        },
                        user = user,
                        insets = insetsState.value,
                    )
                }
            },
            content = { padding ->
                val colors = PEThemeProvider.getCurrentTheme().getBrandedColor(LocalContext.current, IPETheme.BrandedColor.BACKGROUND_COLOR)
                Column(
                    modifier = SystemBarsUtils.addEdgeToEdgePadding(
                        Modifier.background(Color(colors)),
                        insetsState.value,
                        true,
                        false,
                        true,
                        false
                    ).padding(padding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // No top bar offset when the host hides its toolbar
                    val topBarHeight = if (getRefApi()?.shouldHideToolBar() == true) 0f else 56f
                    // The height passed is a fixed 56 or 0, never the collapse fraction, so
                    // content does not shift while the bar collapses.
                    ComposableContent(height = topBarHeight)
                }
            }
        )
    }

    @Composable
    fun expandBasedOnLazyList(): LazyListState {
        val lazyListState = rememberLazyListState()
        val density = LocalDensity.current
        // Converts to pixels so the bar height can be compared with scroll offsets, which are
        // measured in pixels.
        val appBarHeightPx = with(density) { 56.dp.toPx() }

        // Wrapping the reads in derivedStateOf lets this composable recompose only when the offset
        // or index actually changes.
        val scrollOffset by remember { derivedStateOf { lazyListState.firstVisibleItemScrollOffset } }
        val firstVisibleItem by remember { derivedStateOf { lazyListState.firstVisibleItemIndex } }

        if (firstVisibleItem == 0) {
            // At density 2.625 the bar height is 147px. An offset of 73.5px gives 0.5, and any
            // offset of 147px or more is clamped to 0.
            val animatedValue = (1f - scrollOffset / appBarHeightPx).coerceIn(0f, 1f)
            expandTopBar.floatValue = animatedValue
        } else {
            // Once the first item has scrolled out of view, the bar stays fully collapsed whatever
            // the offset.
            expandTopBar.floatValue = .0f
        }
        return lazyListState
    }

    @Composable
    fun expandBasedOnColumn(): ScrollState {
        val scrollState = rememberScrollState()
        val density = LocalDensity.current
        val appBarHeightPx = with(density) { 56.dp.toPx() }

        val scrollOffset by remember { derivedStateOf { scrollState.value } }

        // Without an item index, the scroll value alone decides. At density 2 the height is 112px,
        // so a scroll of 28px gives 0.75.
        val animatedValue = (1f - scrollOffset / appBarHeightPx).coerceIn(0f, 1f)
        expandTopBar.floatValue = animatedValue
        return scrollState
    }
}
