/*
 * Shows the account settings screen as a Compose-hosted fragment that draws groups of settings
 * supplied by AccountSettingsViewModel. The companion builds ComponentActivity intents whose
 * fragment arguments carry an optional verified password or a flag to open passcode settings. Four
 * local broadcast receivers are registered in onCreate and removed in onDestroy; they pass
 * app-foreground, push registration, push status and refresh events to the view model's groups or
 * to refresh. Row clicks call the item's onClick with this fragment, and items can start other
 * activities through launchForResult, whose single stored listener receives the result. While the
 * view model is not loaded, busy or running an action, an overlay swallows touches, and until
 * loading finishes it shows a spinner.
 */
package epic.mychart.android.library.accountsettings.accountsettings

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.brivitra.patientengagement.core.component.util.getApplicationApi
import com.brivitra.patientengagement.core.compose.ComposableViewComponent
import com.brivitra.patientengagement.core.compose.MyChartCard
import com.brivitra.patientengagement.core.compose.MyChartText
import com.brivitra.patientengagement.core.compose.MyChartTextSegment
import com.brivitra.patientengagement.core.compose.MyChartTextSegmentAttribute
import com.brivitra.patientengagement.core.compose.MyChartToggleSwitch
import com.brivitra.patientengagement.core.session.IPETheme
import com.brivitra.patientengagement.core.session.PEThemeProvider
import com.brivitra.patientengagement.core.session.theme.styles.FontRamp
import com.brivitra.patientengagement.core.utilities.broadcast.BroadcastManager
import epic.mychart.android.library.R
import epic.mychart.android.library.accountsettings.accountsettings.settings.AccountSettingItem
import epic.mychart.android.library.accountsettings.accountsettings.settings.AccountSettingsGroup
import epic.mychart.android.library.accountsettings.accountsettings.settings.ButtonSettingItem
import epic.mychart.android.library.accountsettings.accountsettings.settings.JumpSettingItem
import epic.mychart.android.library.accountsettings.accountsettings.settings.PushRegistrationSetting
import epic.mychart.android.library.accountsettings.accountsettings.settings.PushStatusSetting
import epic.mychart.android.library.accountsettings.accountsettings.settings.ToggleSetting
import epic.mychart.android.library.components.ComponentActivity
import epic.mychart.android.library.springboard.BaseFeatureType

/**
 * Fragment whose UI is the AccountSettingsView composable member below. It owns the view model,
 * the broadcast receivers and the activity-result launcher that setting items reach through the
 * instance passed to their onClick.
 */
class AccountSettingsView : ComposableViewComponent() {
    /**
     * Created on first access with false, the fragment's context and the verified password of the
     * arguments. requireContext throws when the fragment is not attached, so nothing may touch the
     * view model before attachment.
     */
    private val viewModel: AccountSettingsViewModel by lazy {
        AccountSettingsViewModel(false, requireContext(), arguments?.getString("EXTRA_VERIFIED_PASSWORD"))
    }
    /**
     * Set through setRefreshOnResume and consumed by the next onResume, which clears it before
     * refreshing, so one request causes exactly one refresh.
     */
    private var refreshOnResume = false
    /**
     * Holds only the latest listener passed to launchForResult. A second launch before the first
     * result arrives replaces it, and the launcher callback then reports to the newer listener.
     */
    private var resultListener: ((ActivityResult) -> Unit)? = null

    companion object {
        /**
         * JvmStatic lets Java call makeIntent on the class itself. makeIntentWithPassword has no
         * such annotation, so Java must reach it through Companion.
         */
        @JvmStatic
        fun makeIntent(context: Context): Intent {
            // launch with no password or passcode extra
            return makeIntentWithPassword(context, null)
        }

        /**
         * Returns an intent hosting a fresh fragment. A null password leaves the argument bundle
         * empty, and any non-null password is stored under EXTRA_VERIFIED_PASSWORD. The arguments
         * are set on the fragment before it is handed to ComponentActivity.makeIntent.
         */
        fun makeIntentWithPassword(context: Context, password: String?): Intent {
            val frag = AccountSettingsView()
            val args = Bundle()
            if (password != null) {
                args.putString("EXTRA_VERIFIED_PASSWORD", password)
            }
            frag.arguments = args
            return ComponentActivity.makeIntent(context, frag)
        }

        /**
         * Unlike the password variants, this puts only EXTRA_OPEN_PASSCODE_IMMEDIATELY=true in the
         * arguments, with no password.
         */
        @JvmStatic
        fun makePasscodeIntent(context: Context): Intent {
            val frag = AccountSettingsView()
            val args = Bundle()
            args.putBoolean("EXTRA_OPEN_PASSCODE_IMMEDIATELY", true)
            frag.arguments = args
            return ComponentActivity.makeIntent(context, frag)
        }
    }

    /**
     * Receive the app coming back to the foreground and let each group's push registration
     * setting update itself.
     */
    private val appForegroundedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Groups are read from the view model when the broadcast arrives. Only the first
        // PushRegistrationSetting in each group is notified, so any further ones in the same group
        // are skipped.
        override fun onReceive(context: Context, intent: Intent) {
            for (group: AccountSettingsGroup in viewModel.getGroups()) {
                group.getSettings().filterIsInstance<PushRegistrationSetting>().firstOrNull()?.onAppForegrounded(context)
            }
        }
    }

    /**
     * Receive push notification registration results.
     * If the registration failed, show a message.
     */
    private val pushNotificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Every PushRegistrationSetting in every group receives the original intent, whatever the
        // result. The toast needs the result extra to be present and false, so a broadcast without
        // the extra updates the settings silently.
        override fun onReceive(context: Context, intent: Intent) {
            // registration failed?
            if (intent.hasExtra("RegistrationIntentService#EXTRA_PUSH_NOTIFICATION_REGISTRATION_RESULT") &&
                !intent.getBooleanExtra("RegistrationIntentService#EXTRA_PUSH_NOTIFICATION_REGISTRATION_RESULT", false)
            ) {
                Toast.makeText(context, R.string.wp_account_settings_push_registration_failed_message, Toast.LENGTH_SHORT).show()
            }

            // update push status
            for (group in viewModel.getGroups()) {
                for (entry in group.getSettings()) {
                    if (entry is PushRegistrationSetting) {
                        entry.onRegistrationComplete(context, intent)
                    }
                }
            }
        }
    }

    /**
     * Receive push status updates and change the row display when this setting status changes
     */
    private val pushNotificationStatusChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Only the first PushStatusSetting in each group is updated. It receives the fragment
        // itself rather than the receiver's context, together with the intent.
        override fun onReceive(context: Context, intent: Intent) {
            // update push status
            for (group in viewModel.getGroups()) {
                val statusSetting = group.getSettings().filterIsInstance<PushStatusSetting>().firstOrNull()
                statusSetting?.onStatusChanged(this@AccountSettingsView, intent)
            }
        }
    }

    /**
     * Allow another component to request a refresh of Account Settings data based on an action it took
     */
    private val refreshAccountSettingsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Any component that sends the refresh action reloads the data through the view model,
        // using the context the broadcast was delivered with.
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.refresh(context)
        }
    }

    /**
     * Registered as a property initializer, so registration happens while the fragment is being
     * constructed, before it is created, as the activity-result API requires. Each result goes to
     * whatever resultListener is stored when it arrives. If none is stored, the result is dropped.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            resultListener?.invoke(it)
        }

    /**
     * The receivers are registered in onCreate rather than onResume, so they keep receiving while
     * the fragment is stopped, until onDestroy unregisters them. Each action string must match the
     * sender's action exactly.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // the passcode opens once per launch, not again when the screen is recreated
        if (savedInstanceState == null && arguments?.getBoolean("EXTRA_OPEN_PASSCODE_IMMEDIATELY") == true) {
            viewModel.togglePasscodeLock(this)
        }
        BroadcastManager.registerLocalReceiver(
            requireContext(),
            appForegroundedReceiver,
            "com.brivitra.patientengagement.application.broadcast.IApplicationComponentAPI#ACTION_APP_FOREGROUNDED"
        )
        BroadcastManager.registerLocalReceiver(
            requireContext(),
            pushNotificationReceiver,
            "epic.mychart.android.library.broadcast.RegistrationIntentService#ACTION_PUSH_NOTIFICATION_REGISTRATION_COMPLETE"
        )
        BroadcastManager.registerLocalReceiver(
            requireContext(),
            refreshAccountSettingsReceiver,
            "epic.mychart.android.library.broadcast.IMyChartRefComponentAPI#ACTION_REFRESH_ACCOUNT_SETTINGS"
        )
        BroadcastManager.registerLocalReceiver(
            requireContext(),
            pushNotificationStatusChangedReceiver,
            "epic.mychart.android.library.broadcast.RegistrationIntentService#ACTION_PUSH_NOTIFICATION_STATUS_CHANGED"
        )
    }

    /**
     * All four receivers registered in onCreate are unregistered here. The fragment is still
     * attached during onDestroy, so requireContext does not throw.
     */
    override fun onDestroy() {
        super.onDestroy()
        BroadcastManager.unregisterReceiver(requireContext(), appForegroundedReceiver)
        BroadcastManager.unregisterReceiver(requireContext(), pushNotificationReceiver)
        BroadcastManager.unregisterReceiver(requireContext(), pushNotificationStatusChangedReceiver)
        BroadcastManager.unregisterReceiver(requireContext(), refreshAccountSettingsReceiver)
    }

    /**
     * The requested refresh is called before onViewResumed, and onViewResumed runs on every resume
     * whether or not a refresh was requested.
     */
    override fun onResume() {
        super.onResume()
        if (refreshOnResume) {
            refreshOnResume = false
            viewModel.refresh(requireContext())
        }
        viewModel.onViewResumed(requireContext())
    }

    /**
     * The flag is read only in onResume, so a value set while the fragment is already resumed
     * takes effect on the next resume.
     */
    fun setRefreshOnResume(value: Boolean) {
        refreshOnResume = value
    }

    /**
     * The listener is stored before launch so it is in place when the launcher callback fires.
     */
    fun launchForResult(intent: Intent, resultListener: (activityResult: ActivityResult) -> Unit) {
        this.resultListener = resultListener

        resultLauncher.launch(intent)
    }

    @Composable
    override fun ComposableContent(topContentOffset: Float) {
        // The class has no constructor taking these arguments, so this call resolves to the
        // composable member function of the same name.
        AccountSettingsView(viewModel = viewModel, topContentOffset = topContentOffset)
    }

    @Composable
    override fun getTitle(): String {
        return BaseFeatureType.ACCOUNT_SETTINGS.getName(LocalContext.current)
    }

    override fun shouldShowUserInfoInNavBar(): Boolean {
        return true
    }

    override fun shouldShowCloseButton(): Boolean {
        return false
    }

    /**
     * Builds the single TalkBack string for a row, one piece per line, in this order: title,
     * locked note, toggle on/off state, status text, detail text, external-jump note, jump-button
     * note. For example, an unlocked, checked toggle with status text and no detail yields three
     * lines: title, the on string, then the status.
     */
    private fun buildAccessibilityText(
        item: AccountSettingItem,
        context: Context
    ): String {
        val builder = StringBuilder()

        builder.append(item.getTitle().value)
        if (item.isLocked()) {
            builder.append("\n${context.getString(R.string.wp_account_settings_locked)}")
        }
        if (item is ToggleSetting) {
            builder.append("\n${context.getString(if (item.isChecked().value) R.string.wp_account_settings_toggle_on_ax else R.string.wp_account_settings_toggle_off_ax)}")
        }
        item.getStatusText().value?.let {
            builder.append("\n$it")
        }
        item.getDetailText().value?.let {
            builder.append("\n$it")
        }
        if (item is ToggleSetting && item.isExternalJump().value) {
            // The app display name is a format argument. When getApplicationApi() returns null,
            // null is passed in its place.
            builder.append("\n${context.getString(R.string.wp_account_settings_toggle_external_jump_ax, getApplicationApi()?.getAppDisplayName(context))}")
        }
        if (item is JumpSettingItem) {
            builder.append("\n${context.getString(R.string.wp_account_settings_mychart_central_jump_button_ax_description)}")
        }

        return builder.toString()
    }

    @Composable
    fun AccountSettingsView(viewModel: AccountSettingsViewModel, topContentOffset: Float) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color(PEThemeProvider.getCurrentTheme().getBrandedColor(LocalContext.current, IPETheme.BrandedColor.BACKGROUND_COLOR)))
        )
        {
            Column(
                modifier = Modifier
                    .padding(start = 12.dp, top = 8.dp, end = 12.dp, bottom = 8.dp)
                    .verticalScroll(state = expandBasedOnColumn()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Reserves topContentOffset, taken as dp, so the first group starts below whatever
                // covers the top of the screen.
                Spacer(modifier = Modifier.height(topContentOffset.dp))
                // Before loading finishes the column holds only the two spacers. The overlay below
                // covers it with a spinner.
                if (viewModel.isLoaded().value) {
                    // count tracks only the groups actually drawn, so the 28dp gap goes between
                    // visible groups and never before the first. For example, with A hidden and B
                    // and C visible, there is no gap before B and one gap between B and C.
                    var count = 0
                    val groupIterator = viewModel.getGroups().iterator()
                    while (groupIterator.hasNext()) {
                        val group = groupIterator.next()
                        // When shouldShowAllGroups is true, each group's own visibility is
                        // ignored.
                        if (!viewModel.shouldShowAllGroups() && !group.isVisible().value) {
                            continue
                        }
                        if (count > 0) {
                            Spacer(Modifier.height(28.dp))
                        }
                        count++
                        AccountSettingsGroupView(viewModel, group)
                    }
                }
                Spacer(Modifier.height(16.dp))
            }

            // block input with an overlay while busy; show a progress indicator until loaded
            val showModal = viewModel.isBusy().value || viewModel.isActionInProgress().value || !viewModel.isLoaded().value
            if (showModal) {
                // For example, an action in progress with isBusy false and loaded true gives alpha
                // 0f. The overlay is invisible but still takes every touch.
                val backgroundAlpha = if (viewModel.isBusy().value || !viewModel.isLoaded().value) 0.3f else 0f
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color(0f, 0f, 0f, alpha = backgroundAlpha))
                        .pointerInput(Unit) {
                            // swallow all touches so the content beneath can't be used
                            awaitPointerEventScope {
                                // The Unit key means this loop is installed once. It runs until
                                // the overlay leaves composition, which cancels its coroutine and
                                // lets touches through again.
                                while (true) {
                                    awaitPointerEvent().changes.forEach { it.consume() }
                                }
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // The spinner appears only while not loaded. Busy or action-in-progress states
                    // show no indicator.
                    if (!viewModel.isLoaded().value) {
                        CircularProgressIndicator(color = Color(PEThemeProvider.getCurrentTheme().getBrandedColor(context = LocalContext.current, brandedColor = IPETheme.BrandedColor.TINT_COLOR)))
                    }
                }
            }
        }
    }

    @Composable
    private fun AccountSettingsGroupView(viewModel: AccountSettingsViewModel, group: AccountSettingsGroup) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            group.getTitleResId()?.let { MyChartText(text = it, modifier = Modifier.semantics { this.heading() }, fontRamp = FontRamp.H3) }
            group.getDescription()?.let { MyChartText(text = it, modifier = Modifier.clickable (enabled = group.getDescriptionAction() != null && !viewModel.isActionInProgress().value, onClick = {
                group.getDescriptionAction()?.let { listener -> listener(viewModel, this@AccountSettingsView) }
            })) }
            MyChartCard(Modifier
                .fillMaxWidth()
                .padding(top = 12.dp), false) {
                // Every item in the group gets a row. Groups are filtered by visibility, but the
                // items inside them are not.
                for (item in group.getSettings()) {
                    AccountSettingEntryView(modifier = Modifier.fillMaxWidth(), item = item)
                }
            }
        }
    }

    @Composable
    private fun AccountSettingEntryView(modifier: Modifier, item: AccountSettingItem) {
        // Remembered so the same interaction source persists across recompositions of this row.
        val interactionSource = remember { MutableInteractionSource() }

        // Rows with status or detail text align their children to the top, so trailing content
        // lines up with the title. Title-only rows center vertically.
        val valueAlignment = if (item.getDetailText().value != null || item.getStatusText().value != null) Alignment.Top else Alignment.CenterVertically
        // IntrinsicSize.Max sizes the row to its tallest child, which lets the fillMaxHeight side
        // columns stretch so their weighted spacers can center icons. The 52dp minimum keeps short
        // rows a usable height.
        val baseModifier = modifier
            .height(IntrinsicSize.Max)
            .heightIn(min = 52.dp)
            .padding(top = 6.dp, bottom = 6.dp)
        // While the view model reports an action in progress, row clicks and toggle changes are
        // both ignored.
        val enabled = !viewModel.isActionInProgress().value
        // No click label for non-toggles or for toggles switched in place. Toggles that open
        // another page announce that through this label.
        val pressLabel = if (item !is ToggleSetting || item.isToggleableInPlace().value == true) null else stringResource(R.string.wp_account_settings_toggle_new_page_ax_android)
        val rippleIndication = ripple(
            color = Color(PEThemeProvider.getCurrentTheme().getBrandedColor(context = LocalContext.current, brandedColor = IPETheme.BrandedColor.TINT_COLOR)),
        )
        // Inside this lambda, this is the fragment, so onClick receives AccountSettingsView.
        // mergeDescendants makes the row one accessibility node.
        var clickableModifier = baseModifier.clickable(interactionSource = interactionSource, indication = null, enabled = enabled, onClickLabel = pressLabel ,onClick = { item.onClick(this) })
            .indication(interactionSource, rippleIndication)
            .semantics(mergeDescendants = true, properties = { })

        // allow toggling if clicked on the toggle
        val toggleableModifier = if (item is ToggleSetting) {
            Modifier
                .toggleable(
                    value = item.isChecked().value,
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = !viewModel.isActionInProgress().value,
                    onValueChange = { state -> item.onClick(this) }
                )
        } else {
            Modifier
        }
        // replace the descendants' semantics with the full accessibility text so TalkBack reads
        // the whole row at once.
        clickableModifier = clickableModifier
            .then(toggleableModifier)
            .clearAndSetSemantics { contentDescription = buildAccessibilityText(item, this@AccountSettingsView.requireContext()) }

        Row(
            modifier = clickableModifier,
            verticalAlignment = valueAlignment,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Leading column for jump items: a 40dp image pinned to the top by the weighted spacer
            // below it, at least 48dp wide.
            if (item is JumpSettingItem) {
                // jump setting here just for the icon emblem
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .padding(4.dp)
                        .defaultMinSize(minWidth = 48.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.mychart_central_pink_circle),
                        contentDescription = null,
                        modifier = Modifier.size(40.dp),
                        alpha = 1.0f
                    )
                    Spacer(modifier = Modifier.weight(1.0f))
                }
            }
            // Gray as ARGB for locked items and null for unlocked ones. It is passed to every text
            // segment in the row.
            val alphaColor = (if (item.isLocked()) Color.Gray else null)?.toArgb()
            // Weight 1 with fill gives the text column all the width left after the leading and
            // trailing columns.
            Column(
                modifier = Modifier.weight(weight = 1f, fill = true),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                MyChartText(
                    text = listOf(MyChartTextSegment(item.getTitle().value, FontRamp.Body, alphaColor = alphaColor)),
                )
                item.getStatusText().value?.let {
                    MyChartText(
                        text = listOf(MyChartTextSegment(it, FontRamp.Subtle, attributes = listOf(
                            MyChartTextSegmentAttribute.BOLD), alphaColor = alphaColor)),
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
                item.getDetailText().value?.let {
                    MyChartText(
                        text = listOf(MyChartTextSegment(it, FontRamp.Subtle, alphaColor = alphaColor)),
                        modifier = Modifier.padding(top = 8.dp)
                    )
                }
            }

            // trailing detail for the setting type
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(start = 16.dp, end = 4.dp)
                    .defaultMinSize(minWidth = 48.dp),
                horizontalAlignment = Alignment.End,
            ) {
                // JumpSettingItem is accepted where ButtonSettingItem is expected, so it is a
                // subtype and must be tested first. Swapping the branches would draw the plain
                // arrow for jump items. Other item types leave this column empty, though it still
                // takes its padding and 48dp minimum width.
                when (item) {
                    is JumpSettingItem -> ShowJumpDetailEntry(item)
                    is ButtonSettingItem -> ShowButtonDetailEntry(item)
                    is ToggleSetting -> ShowToggleDetailEntry(item)
                }
            }
        }
    }

    @Composable
    private fun ColumnScope.ShowJumpDetailEntry(jumpItem: ButtonSettingItem) {
        Spacer(modifier = Modifier.weight(weight = 1.0f))
        Image(
            painter = painterResource(id = R.drawable.box_with_outward_arrow),
            // paired with semantics at row level
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            alpha = if (jumpItem.isLocked()) 0f else 1f,
            colorFilter = ColorFilter.tint(Color.Gray)
        )
        Spacer(modifier = Modifier.weight(weight = 1.0f))
    }

    @Composable
    private fun ColumnScope.ShowButtonDetailEntry(buttonItem: ButtonSettingItem) {
        Spacer(modifier = Modifier.weight(weight = 1.0f))
        Image(
            painter = painterResource(id = R.drawable.arrowrightsmall),
            // paired with semantics at row level
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            alpha = if (buttonItem.isLocked()) 0f else 1f,
            colorFilter = ColorFilter.tint(Color.Gray)
        )
        Spacer(modifier = Modifier.weight(weight = 1.0f))
    }

    @Composable
    private fun ColumnScope.ShowToggleDetailEntry(toggleItem: ToggleSetting) {
        if (toggleItem.isToggleableInPlace().value) {
            // Without status or detail text, a spacer above centers the switch. Otherwise the
            // switch sits at the top, matching the row's top alignment, with the remaining space
            // below it.
            if (toggleItem.getDetailText().value == null && toggleItem.getStatusText().value == null) {
                Spacer(modifier = Modifier.weight(weight = 1.0f))
            }
            // paired with semantics at row level
            MyChartToggleSwitch(context = LocalContext.current, isChecked = toggleItem.isChecked().value, currentTheme = PEThemeProvider.getCurrentTheme())
            Spacer(modifier = Modifier.weight(weight = 1.0f))
        } else {
            // Checked shows a white checkmark in a positive-colored circle next to a bold on
            // label. A locked item turns the label gray, but the circle keeps its positive color.
            if (toggleItem.isChecked().value) {
                val context = LocalContext.current
                val theme = PEThemeProvider.getCurrentTheme()
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start

                ) {
                    Image(painter = painterResource(id = R.drawable.wp_checkmark),
                        modifier = Modifier
                            .size(28.dp) // match arrow size
                            .padding(4.dp) // padding inside circle
                            .background(
                                color = Color(
                                    theme.getBrandedColor(
                                        context = context,
                                        brandedColor = IPETheme.BrandedColor.POSITIVE_SEMANTIC_COLOR
                                    )
                                ), shape = CircleShape
                            ),
                        // paired with semantics at row level
                        contentDescription = null,
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                    val text = context.getString(R.string.wp_account_settings_toggle_on)
                    val textColor = if (toggleItem.isLocked()) {
                        Color.Gray.toArgb()
                    } else {
                        theme.getBrandedColor(
                            context = context,
                            brandedColor = IPETheme.BrandedColor.POSITIVE_SEMANTIC_COLOR
                        )
                    }
                    MyChartText(text = listOf(MyChartTextSegment(text, FontRamp.Subtle, attributes = listOf(MyChartTextSegmentAttribute.BOLD), alphaColor = textColor)))
                }
            } else {
                // Unchecked shows only a plain off label, grayed when locked, pushed down 8dp.
                val context = LocalContext.current
                val text = context.getString(R.string.wp_account_settings_toggle_off)
                val alphaColor = (if (toggleItem.isLocked()) Color.Gray else null)?.toArgb()
                MyChartText(text = listOf(MyChartTextSegment(text, FontRamp.Subtle, alphaColor = alphaColor)),
                    modifier = Modifier.padding(top = 8.dp))
            }
            // The on or off label sits above this spacer pair, so the trailing icon is centered in
            // the height left below the label.
            Spacer(modifier = Modifier.weight(weight = 1.0f))
            Image(
                painter = painterResource(id = if (toggleItem.isExternalJump().value) R.drawable.box_with_outward_arrow else R.drawable.arrowrightsmall),
                // paired with semantics at row level
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                alpha = if (toggleItem.isLocked()) 0f else 1f,
                colorFilter = ColorFilter.tint(Color.Gray)
            )
            Spacer(modifier = Modifier.weight(weight = 1.0f))
        }
    }
}
