/*
 * Shows a one-time onboarding overlay on the login screen that points at the switch-organization
 * control, working on views found in the login activity and the action bar's custom view rather
 * than on its own children. showOnboarding builds the view, whose constructor binds those views,
 * then calls revealSwitchControls, which after one second hides the normal action bar button and
 * options menu, shows the overlay, block views and a second switch button, and disables
 * interaction. Tapping the onboarding button runs hideOnboarding, which reverses those changes,
 * enables organization switching and stores the shown flag in PreferenceStore.
 */
package epic.mychart.android.library.prelogin;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.TooltipCompat;

import epic.mychart.android.library.R;
import epic.mychart.android.library.utilities.ApplicationContextProvider;
import epic.mychart.android.library.utilities.PreferenceStore;

/**
 * The onboarding experience for Switch Organization functionality.
 */
public class SwitchOrganizationOnboardingView extends RelativeLayout {
    /**
     * Normal action bar button; hidden while onboarding is visible and shown again when it is
     * dismissed.
     */
    private Button actionBarButton;
    /**
     * Button in the action bar's custom view that is visible only while onboarding is up.
     */
    private Button switchButton;
    private Button onboardingButton;
    private TextView onboardingText;
    private RelativeLayout onboardingLayout;
    private View blockView;
    private View actionBarBlockView;
    private LoginActivity loginActivity;
    private ActionBar actionBar;

    public SwitchOrganizationOnboardingView(Context context, LoginActivity loginActivity, Button actionBarButton, ActionBar abar) {
        super(context);

        this.actionBarButton = actionBarButton;
        this.loginActivity = loginActivity;
        this.actionBar = abar;

        // Must run after the fields above are assigned, since binding reads loginActivity and
        // actionBar; the action bar needs a custom view holding the looked-up ids, or these
        // lookups fail.
        bindViews();
    }

    /**
     * Associates views from the layout with the controller class.
     */
    private void bindViews(){
        onboardingLayout = loginActivity.findViewById(R.id.Switch_Organizations_Onboarding);
        blockView = loginActivity.findViewById(R.id.Switch_Organizations_Onboarding_BlockView);
        actionBarBlockView = actionBar.getCustomView().findViewById(R.id.wp_actionbar_blockview);

        switchButton = actionBar.getCustomView().findViewById(R.id.wp_switchorganization_button_for_onboarding);
        switchButton.setText(R.string.wp_switch_organizations_button);
        switchButton.setTextColor(getContext().getResources().getColor(R.color.wp_Black));
        TooltipCompat.setTooltipText(switchButton, getContext().getString(R.string.wp_switch_organizations_button));

        onboardingText = onboardingLayout.findViewById(R.id.wp_onboarding_text);
        onboardingText.setText(R.string.wp_switch_organizations_onboarding_text);

        onboardingButton = onboardingLayout.findViewById(R.id.wp_onboarding_button);
        onboardingButton.setText(getContext().getResources().getString(R.string.wp_switch_organizations_onboarding_button_label));
        onboardingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hideOnboarding();
            }
        });
    }

    /**
     * Sets up the view for viewing the UI of the onboarding experience.
     */
    public void revealSwitchControls() {

        Handler dismissHandler = new Handler();
        // Wait some time before the onboarding experience is shown
        dismissHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                actionBarButton.setVisibility(View.GONE);
                loginActivity.setShowOptionsMenu(false);
                loginActivity.invalidateOptionsMenu();
                onboardingLayout.setVisibility(View.VISIBLE);
                blockView.setVisibility(View.VISIBLE);
                actionBarBlockView.setVisibility(View.VISIBLE);
                switchButton.setVisibility(View.VISIBLE);
                // The block views and text are kept out of accessibility; their content is read
                // through the onboarding button's description set below.
                blockView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                actionBarBlockView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
                loginActivity.setInteractionEnabled(false);
                onboardingText.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1){
                    // Makes screen readers reach the switch button after the onboarding button;
                    // the API exists only from API 22.
                    switchButton.setAccessibilityTraversalAfter(R.id.wp_onboarding_button);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    switchButton.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                }
                // Joins text and button label on two lines, so text "A" and label "B" give "A\nB"
                // for the button's spoken description.
                String contentDescription = onboardingText.getText() + "\n" + onboardingButton.getText();
                onboardingButton.setContentDescription(contentDescription);
            }
        }, 1000);
    }

    /**
     * Tears down the UI for viewing the onboarding experience.
     */
    private void hideOnboarding(){
        onboardingLayout.setVisibility(View.GONE);
        // Clickable is cleared along with hiding so the block views stop consuming taps.
        blockView.setClickable(false);
        blockView.setVisibility(View.GONE);
        actionBarBlockView.setClickable(false);
        actionBarBlockView.setVisibility(View.GONE);
        actionBarButton.setVisibility(View.VISIBLE);
        switchButton.setVisibility(View.GONE);
        // Re-enables interaction that the reveal step disabled.
        loginActivity.setInteractionEnabled(true);
        loginActivity.setSwitchOrganizationsEnabled(true);
        loginActivity.setShowOptionsMenu(true);
        loginActivity.invalidateOptionsMenu();
        // Only this dismissal path stores the flag, so leaving before tapping the button leaves it
        // false and onboarding can show again.
        setDidShowSwitchOrganizationsOnboarding(true);
    }

    /**
     * Shows the onboarding experience for viewing the Switch Organization controls.
     *
     * @param context used by the newly created onboarding UI
     */
    public static void showOnboarding(Context context, LoginActivity loginActivity, Button actionBarButton, ActionBar abar) {
        SwitchOrganizationOnboardingView onboarding = new SwitchOrganizationOnboardingView(context, loginActivity, actionBarButton, abar);
        onboarding.revealSwitchControls();
    }

    /**
     * Gets if the onboarding experience has been shown already.
     */
    public static boolean isDidShowSwitchOrganizationsOnboarding(){
        // Same key as the setter; reads false until a value has been stored.
        return PreferenceStore.getBoolean("DidShowSwitchOrganizationsOnboarding", false);
    }

    /**
     * Sets if the onboarding experience has been shown already.
     *
     * @param didShowOnboarding if the onboarding experience has been shown
     */
    public static void setDidShowSwitchOrganizationsOnboarding(Boolean didShowOnboarding) {
        // A null argument would fail when unboxed if putBoolean takes a primitive boolean.
        PreferenceStore.putBoolean("DidShowSwitchOrganizationsOnboarding", didShowOnboarding);
    }
}
