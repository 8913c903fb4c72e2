package com.brivitra.patientengagement.infectioncontrol.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.brivitra.patientengagement.core.component.ComponentAPIKey;
import com.brivitra.patientengagement.core.component.ComponentAPIProvider;
import com.brivitra.patientengagement.core.component.IAuthenticationComponentAPI;
import com.brivitra.patientengagement.core.component.IInfectionControlComponentAPI;
import com.brivitra.patientengagement.core.model.LiveModel;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.session.PatientContext;
import com.brivitra.patientengagement.core.session.SupportedFeature;
import com.brivitra.patientengagement.core.ui.ActionButton;
import com.brivitra.patientengagement.core.utilities.StringUtils;
import com.brivitra.patientengagement.infectioncontrol.R;
import com.brivitra.patientengagement.infectioncontrol.fragments.BarcodeBottomSheet;
import com.brivitra.patientengagement.infectioncontrol.fragments.CovidStatusBottomSheet;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatusContext;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatusModel;
import com.brivitra.patientengagement.infectioncontrol.models.CovidStatusRecord;
import com.brivitra.patientengagement.infectioncontrol.models.TestResult;
import com.brivitra.patientengagement.infectioncontrol.models.VaccinationStatus;
import com.brivitra.patientengagement.infectioncontrol.utilities.CovidColors;
import com.brivitra.patientengagement.infectioncontrol.utilities.CovidStatusText;

/**
 * This is a widget to display Prelogin Covid Status. Once successfully initialized, the widget will automatically fetch and display the patient's Prelogin Covid status.
 */
public class PreloginCovidStatusWidget extends FrameLayout implements LiveModel.ILiveModelHolder, IInfectionControlComponentAPI.IColorableWidgetButton {
    private LifecycleOwner lifecycleOwner;
    private CovidStatusContext covidContext;
    private IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry;
    private IPETheme theme;
    private CovidStatusModel covidStatusModel;

    /**
     * Set when a sheet is requested while the model needs a reload; showLoadedStatus opens that
     * sheet once and clears the flag. If both are set, details wins and the barcodes flag stays
     * set.
     */
    private boolean pendingDetailsSheet;
    private boolean pendingBarcodesSheet;

    private ViewGroup rootView;

    private View loadingView;
    private TextView loadingMessageText;

    private ViewGroup contentView;

    private ImageView statusIcon;
    private TextView statusText;
    private Drawable defaultStatusIcon;
    private ColorStateList defaultStatusTextColors;
    private TextView nameText;
    private ActionButton detailsButton;
    private ActionButton barcodesButton;

    private TextView errorText;

    /**
     * Constructor with a context.
     *
     * @param context The context to use.
     */
    public PreloginCovidStatusWidget(Context context) {
        super(context);
    }

    /**
     * Initializes the PreloginCovidStatusWidget and populates the views with the Prelogin Covid results.
     *
     * @param lifecycleOwner       A reference to LifecycleOwner(can be fragment|activity|viewLifecycleOwner).
     * @param covidContext         A {@link CovidStatusContext} environment to search the Prelogin Covid Status.
     * @param phonebookEntry       PhonebookEntry with Patient information.
     * @param theme                Theme to be used to customize the UI.
     * @param covidStatusModel     The CovidStatusModel to load data from, or null to create a new one.
     */
    public void initialize(LifecycleOwner lifecycleOwner, CovidStatusContext covidContext, IAuthenticationComponentAPI.IPhonebookEntry phonebookEntry, IPETheme theme, CovidStatusModel covidStatusModel) {
        this.lifecycleOwner = lifecycleOwner;
        this.covidContext = covidContext;
        this.phonebookEntry = phonebookEntry;
        this.theme = theme;
        this.covidStatusModel = covidStatusModel;

        // The observer is added before the views are bound, so each call to initialize adds one
        // more resume observer to the same owner.
        observeLifecycle();

        bindViews();
        // Must run after bindViews: the model callback and the status methods use the bound views,
        // and several of them do not check for null.
        loadCovidStatus();
    }


    /**
     * Applies the given colors to the details and barcodes buttons.
     *
     * @param colorFilter        The color used by both buttons.
     * @param outlineColorFilter The second color used by the barcodes button.
     */
    @Override
    public void setNeutralButtonColors(int colorFilter, int outlineColorFilter) {
        detailsButton.setButtonColors(colorFilter, colorFilter);
        barcodesButton.setButtonColors(colorFilter, outlineColorFilter);
    }

    /**
     * Watches the Activity or Fragment Lifecycle so the status can be reloaded on resume
     */
    public void observeLifecycle() {
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void reloadCovidStatusIfNecessary() {
                    // Only reloads once a status has been loaded, so a first load still in
                    // progress is not restarted on resume.
                    if (getCovidStatusModel(PreloginCovidStatusWidget.this) != null && getCovidStatusModel(PreloginCovidStatusWidget.this).getCovidStatus() != null) {
                        IAuthenticationComponentAPI authComp = ComponentAPIProvider.getComponentAPIProvider().get(ComponentAPIKey.Authentication, IAuthenticationComponentAPI.class);
                        // With no authentication component, or while a restricted access session
                        // is open, the status is not reloaded on resume.
                        if (authComp != null && !authComp.hasCurrentRestrictedAccessSession()) {
                            getCovidStatusModel(PreloginCovidStatusWidget.this).reload();
                        }
                    }
                }
            });
        }
    }

    /**
     * Populates the widget UI with the Prelogin Covid status.
     */
    private void loadCovidStatus() {
        // The same callback is used whether the model is supplied or created here, so every model
        // update redraws the widget.
        CovidStatusModel.UpdateListener onModelUpdatedCallback = () -> PreloginCovidStatusWidget.this.refreshStatus();

        if (covidStatusModel != null) {
            covidStatusModel.setUpdateListener(onModelUpdatedCallback);

            // A supplied model may already hold data, so the view is drawn from its current state
            // right away instead of waiting for its next update.
            refreshStatus();
        } else {
            showLoading();

            // The new model gets the callback in its constructor; loading is shown first so the
            // widget is not blank before the first update.
            covidStatusModel = new CovidStatusModel(getContext(), lifecycleOwner, covidContext, phonebookEntry, theme, onModelUpdatedCallback);
        }
    }

    /**
     * Retrieves references to our views, and binds them, sets click listeners, and shows the loading view
     */
    private void bindViews() {
        rootView = (ViewGroup) inflate(getContext(), R.layout.prelogin_covid_fragment, this);
        loadingView = rootView.findViewById(R.id.wp_covid_status_loadingview);
        loadingMessageText = loadingView.findViewById(R.id.wp_loading_message);
        contentView = rootView.findViewById(R.id.wp_prelogin_covid_status_content);
        statusIcon = rootView.findViewById(R.id.wp_prelogin_covid_status_icon);
        statusText = rootView.findViewById(R.id.wp_prelogin_covid_status_text);
        defaultStatusIcon = statusIcon.getDrawable();
        defaultStatusTextColors = statusText.getTextColors();
        nameText = rootView.findViewById(R.id.wp_prelogin_covid_name_text);
        detailsButton = rootView.findViewById(R.id.wp_prelogin_covid_show_details_button);
        barcodesButton = rootView.findViewById(R.id.wp_prelogin_covid_show_barcodes_button);
        errorText = rootView.findViewById(R.id.wp_prelogin_covid_status_errortext);

        // Before this call the fields are null, which is why showLoading and showLoadedStatus
        // check each view for null.
        showLoading();

        detailsButton.setOnClickListener(this::onDetailsClicked);
        detailsButton.setTheme(theme);

        detailsButton.setStyle(ActionButton.ButtonStyle.TERTIARY);
        detailsButton.setEnabled(true);

        barcodesButton.setTheme(theme);
        barcodesButton.setStyle(ActionButton.ButtonStyle.NEUTRAL_PRIMARY);
        barcodesButton.setEnabled(true);
    }

    /**
     * Binds the click listener to the barcodes button. This is only called if certain Covid Status results are present
     */
    private void setBarcodesClickListener() {
        barcodesButton.setOnClickListener(this::onBarcodesClicked);
    }

    /**
     * Refreshes the visuals of the widget based on the loading status
     */
    private void refreshStatus() {
        if (covidStatusModel == null) {
            return;
        }

        switch (covidStatusModel.getLoadingStatus()) {
            case LOADING:
            case UNSPECIFIED:
                showLoading();
                break;
            // A FAILURE with a message shows that message; with a null or empty message it falls
            // through to the general error, as do states not listed here.
            case FAILURE:
                if (!StringUtils.isNullOrEmpty(covidStatusModel.getErrorMessage())) {
                    showError(covidStatusModel.getErrorMessage());
                    break;
                }
            default:
                showGeneralError();
                break;
            // SUCCESS comes after default, but a switch matches on the case label, not on its
            // position, so SUCCESS still reaches showLoadedStatus.
            case SUCCESS:
                showLoadedStatus();
                break;
        }
    }

    /**
     * Displays the status fetched from the server
     */
    private void showLoadedStatus() {
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
        }

        if (errorText != null) {
            errorText.setVisibility(GONE);
        }

        if (covidStatusModel == null || covidStatusModel.getCovidStatus() == null) {
            showGeneralError();
            return;
        }

        CovidStatusRecord record = covidStatusModel.getCovidStatus();
        // Hidden first on every load, so a button shown for an earlier record does not stay
        // visible when the new record has no barcodes.
        barcodesButton.setVisibility(View.GONE);

        if (covidStatusModel.getPatientContext() != null && CovidColors.shouldShowBarcodes(record, covidStatusModel.getPatientContext())) {
            setBarcodesClickListener();
            barcodesButton.setVisibility(VISIBLE);
        }

        contentView.setVisibility(VISIBLE);

        showCovidStatus(record, covidStatusModel.getPatientContext());

        // A sheet requested during a reload is opened here, once the reloaded data has been drawn.
        if (pendingDetailsSheet) {
            pendingDetailsSheet = false;
            showDetailsSheet();
        } else if (pendingBarcodesSheet) {
            pendingBarcodesSheet = false;
            showBarcodeSheet();
        }
    }

    /**
     * Obtains strings to display based on the covid status and the type of covid status
     *
     * @param record  The Prelogin Covid status record taken from the server response
     * @param context PatientContext
     */
    private void showCovidStatus(CovidStatusRecord record, PatientContext context) {
        nameText.setText(getResources().getString(R.string.wp_infection_control_prelogin_covid_primary_text, record.getPatientName()));
        statusIcon.setImageDrawable(defaultStatusIcon);
        statusText.setTextColor(defaultStatusTextColors);

        boolean hasVaccinations = record.getVaccinationStatus() == VaccinationStatus.InProgress || record.getVaccinationStatus() == VaccinationStatus.Completed;
        boolean hasTestResult = record.getTestResult() == TestResult.NotDetected || record.getTestResult() == TestResult.Detected || record.getTestResult() == TestResult.Pending;
        // The vaccination branch also covers a record with neither vaccinations nor a known test
        // result. A test result is shown only when there are no vaccinations.
        if (hasVaccinations || !hasTestResult) {
            String statusStr;
            // The reconciliation warning needs a patient context; with none it is skipped.
            if (context != null && context.getOrganization() != null && context.getOrganization().isFeatureAvailable(SupportedFeature.COVID_VACCINE_RECONCILIATION) && record.needsVaccineReconciliation()) {
                statusIcon.setImageResource(R.drawable.syringe_emblem_yield);
                statusIcon.setContentDescription(getResources().getString(R.string.wp_infection_control_warning_banner_icon_accessibility_text));
            }
            // This icon replaces the reconciliation warning set just above when a record is both
            // fully vaccinated and needs reconciliation.
            if (record.getVaccinationStatus() == VaccinationStatus.Completed && record.isFullyVaccinated()) {
                statusIcon.setImageResource(R.drawable.circle_check_icon);
                statusText.setTextColor(CovidColors.successColor);
            }
            statusStr = CovidStatusText.getVaccinationStatusText(getContext(), record.getVaccinationStatus(), record.getVaccinationDetail(), record.getVaccinationSubdetail(), false, record.isFullyVaccinated());

            // A null text shows the general error, which hides the content view just made visible
            // by showLoadedStatus.
            if (statusStr == null) {
                showGeneralError();
            } else {
                statusText.setText(statusStr);
            }
        } else {
            if (record.getTestResult() == TestResult.Detected) {
                statusIcon.setImageResource(R.drawable.beakerwithcritical_emblem);
                statusText.setTextColor(CovidColors.criticalColor);
            } else {
                statusIcon.setImageResource(R.drawable.beaker_emblem);
            }
            String statusStr = CovidStatusText.getTestResultText(getContext(), record.getTestResult());

            if (statusStr == null) {
                showGeneralError();
            } else {
                statusText.setText(statusStr);
            }
        }
    }

    /**
     * Shows the given error message to the user in place of the status.
     */
    private void showError(String errorMessage) {
        errorText.setText(errorMessage);
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        errorText.setVisibility(VISIBLE);
    }

    /**
     * Shows the general loading error message.
     */
    private void showGeneralError() {
        String message = getContext().getString(R.string.wp_infection_control_prelogin_covid_general_loading_error);
        showError(message);
    }

    /**
     * Shows a loading message to the user
     */
    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingMessageText.setText(getContext().getString(R.string.wp_infection_control_prelogin_covid_loading_text));
        }

        if (contentView != null) {
            contentView.setVisibility(GONE);
        }

        if (errorText != null) {
            errorText.setVisibility(GONE);
        }
    }

    /**
     * Function called when the Show Details button is tapped
     *
     * @param view The View that was clicked
     */
    private void onDetailsClicked(View view) {
        showDetailsSheet();
    }

    /**
     * Function called when the View Barcodes button is tapped
     *
     * @param view The View that was clicked
     */
    private void onBarcodesClicked(View view) {
        showBarcodeSheet();
    }

    /**
     * Displays a fragment with detailed information about the patient's Prelogin Covid results. If the model is loading/reloading, a loading message is displayed first.
     */
    private void showDetailsSheet() {
        if (covidStatusModel == null || covidStatusModel.getPatientContext() == null) {
            return;
        }

        // A stale model is reloaded instead of showing old data; the sheet opens from
        // showLoadedStatus once the reload succeeds.
        if (covidStatusModel.needsReload()) {
            pendingDetailsSheet = true;
            showLoading();
            covidStatusModel.reload();

            return;
        }

        DialogFragment covidBottomSheet = CovidStatusBottomSheet.newInstance(covidStatusModel.getCovidStatus(), covidStatusModel.getPatientContext(), true);
        FragmentManager supportFragMan = null;
        // The sheet needs a FragmentActivity's fragment manager; with any other context nothing is
        // shown and there is no error.
        if (getContext() instanceof FragmentActivity) {
            supportFragMan = ((FragmentActivity) getContext()).getSupportFragmentManager();
        }
        if (supportFragMan != null) {
            covidBottomSheet.show(supportFragMan, "covidBottomSheet");
        }
    }

    /**
     * Displays a fragment with the barcode information about the patient's Prelogin Covid results. If the model is loading/reloading, a loading message is displayed first.
     */
    private void showBarcodeSheet() {
        if (covidStatusModel == null || covidStatusModel.getPatientContext() == null) {
            return;
        }

        // Same stale-data rule as showDetailsSheet, using the barcodes pending flag.
        if (covidStatusModel.needsReload()) {
            pendingBarcodesSheet = true;
            showLoading();
            covidStatusModel.reload();

            return;
        }

        DialogFragment barcodeBottomSheet = BarcodeBottomSheet.newInstance(covidStatusModel.getCovidStatus(), covidStatusModel.getPatientContext());
        FragmentManager supportFragMan = null;
        if (getContext() instanceof FragmentActivity) {
            supportFragMan = ((FragmentActivity) getContext()).getSupportFragmentManager();
        }
        if (supportFragMan != null) {
            barcodeBottomSheet.show(supportFragMan, "covidBarcodeBottomSheet");
        }
    }

    @Override
    public LiveModel getLiveModel() { return covidStatusModel; }

    /**
     * Static accessor used by the resume observer; it reads the field each time, so a model
     * created later in loadCovidStatus is seen.
     */
    public static CovidStatusModel getCovidStatusModel(PreloginCovidStatusWidget instance) {
        return instance.covidStatusModel;
    }
}
