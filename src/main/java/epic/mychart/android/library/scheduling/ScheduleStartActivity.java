/*
 * Runs the first step of booking an appointment: it loads the scheduling information with its list
 * of visit reasons, then the visit types for the chosen reason, then the providers for that
 * reason. Each load is an async request whose success callback starts the next one. The responses
 * and the chosen provider live in a ScheduleState, which the activity hands out and takes back
 * through getStateObject and applyStateObject. The user picks a reason in one dialog and a
 * provider at a location in a sectioned dialog built from providerMap. Choices are saved in
 * PreferenceStore and restored as defaults. The find-times button passes the provider's
 * departments at the chosen location on to SlotsViewActivity, and a complete-action intent sends
 * the user back according to its origin.
 */
package epic.mychart.android.library.scheduling;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivitra.patientengagement.core.session.ContextProvider;
import com.brivitra.patientengagement.core.session.IPETheme;
import com.brivitra.patientengagement.core.utilities.StringUtils;

import epic.mychart.android.library.R;
import epic.mychart.android.library.adapters.ChoiceListAdapter;
import epic.mychart.android.library.adapters.SectionedAdapter;
import epic.mychart.android.library.api.general.IWPProvider;
import epic.mychart.android.library.appointments.AppointmentNavigation;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;
import epic.mychart.android.library.customobjects.Category;
import epic.mychart.android.library.customobjects.ErrorInfo;
import epic.mychart.android.library.customobjects.MyChartManager;
import epic.mychart.android.library.customviews.CustomButton;
import epic.mychart.android.library.customviews.ProviderImageView;
import epic.mychart.android.library.general.CustomStrings;
import epic.mychart.android.library.images.ImageSettings;
import epic.mychart.android.library.sharedmodel.Department;
import epic.mychart.android.library.sharedmodel.Provider;
import epic.mychart.android.library.springboard.BaseFeatureType;
import epic.mychart.android.library.utilities.CustomAsyncTask;
import epic.mychart.android.library.utilities.PreferenceStore;
import epic.mychart.android.library.utilities.TaskCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

public class ScheduleStartActivity extends TitledMyChartActivity {

    public TextView reasonValue;
    public TextView providerValue;
    public TextView locationValue;
    public CustomButton findTimesButton;
    public View reasonLoading;
    public ProviderImageView providerImage;
    public View providerImageLoading;
    public View providerContainer;

    /**
     * buttonEnabled is the flag that onFindAvailableTimes checks. reasonReady is set by
     * updateReasonDisplay and gates the reason dialog. locationReady is set by restoreSelection,
     * cleared by resetDisplay, and gates the provider dialog.
     */
    public boolean buttonEnabled;
    public boolean reasonReady;
    public boolean locationReady;
    // The locations and providers in the locationDialog
    public final TreeMap<Category, ArrayList<Provider>> providerMap = new TreeMap<>(new CategoryComparator());

    /**
     * Holds the server responses and the chosen provider; applyStateObject may replace it with a
     * retained instance.
     */
    public ScheduleState state = new ScheduleState();
    /**
     * serviceId holds the chosen provider's id and centerId the chosen location's id; an empty
     * string in either means nothing is chosen, and several methods reset both to empty together.
     */
    public String serviceId = "";
    public String centerId = "";
    /**
     * Index into state.reasons, and part of the preference key for the saved provider; it stays -1
     * until updateReasonDisplay picks a reason.
     */
    public int reasonIndex = -1;

    /**
     * locationDialog is built lazily and set to null when the reason changes, so the next open
     * builds it again; locationAdapter and locationListView are replaced whenever it is rebuilt.
     */
    public AlertDialog locationDialog;
    public AlertDialog reasonDialog;
    public SectionedAdapter locationAdapter;
    public ListView locationListView;

    /**
     * Read from the intent in handleIntent, defaulting to MAIN_ACTIVITY; forwarded to
     * SlotsViewActivity and used to choose where a completed flow returns.
     */
    public Origin origin;

    @Override
    public void initViews() {
        // Finds and wires every view that the display methods later touch, so this must run before
        // resetDisplay, updateReasonDisplay or restoreSelection use those fields.
        setTitle(BaseFeatureType.SCHEDULE_APPOINTMENT.getName(this));
        TextView headerText = (TextView)findViewById(R.id.ScheduleStart_Header);
        headerText.setText(CustomStrings.getString(this, CustomStrings.StringType.SCHEDULE_HEADER));
        reasonValue = (TextView)findViewById(R.id.ScheduleStart_ReasonForVisitValue);
        providerValue = (TextView)findViewById(R.id.ScheduleStart_LocationProviderValue);
        locationValue = (TextView)findViewById(R.id.ScheduleStart_LocationProviderLocation);
        findTimesButton = (CustomButton)findViewById(R.id.ScheduleStart_FindAvailableTimes);
        findTimesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFindAvailableTimes(v);
            }
        });
        reasonLoading = findViewById(R.id.ScheduleStart_ReasonForVisitLoading);
        providerImage = (ProviderImageView)findViewById(R.id.ScheduleStart_LocationProviderImage);
        providerImageLoading = findViewById(R.id.ScheduleStart_LocationProviderImageLoading);
        providerContainer = findViewById(R.id.ScheduleStart_LocationProviderContainer);

        // The reason row shows a loading text and spinner until updateReasonDisplay replaces them
        // with the chosen reason.
        reasonValue.setText(R.string.wp_loadingdialog_general);
        reasonLoading.setVisibility(View.VISIBLE);

        // Apply appropriate background if branding is enabled
        IPETheme theme = ContextProvider.getThemeForCurrentOrganization();
        // Branded colours are applied only when the current organization has a theme; otherwise
        // the layout's own colours stay.
        if (theme != null) {
            findViewById(R.id.ScheduleStart_Content).setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.BACKGROUND_COLOR));
            ((TextView)findViewById(R.id.ScheduleStart_ReasonForVisitHeader)).setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            ((TextView)findViewById(R.id.ScheduleStart_LocationProviderHeader)).setTextColor(theme.getBrandedColor(this, IPETheme.BrandedColor.HEADER_TEXT_COLOR));
            headerText.setBackgroundColor(theme.getBrandedColor(this, IPETheme.BrandedColor.WARNING_BACKGROUND_COLOR));
        }

        // Puts the provider section into its loading state and disables the button until providers
        // arrive.
        resetDisplay();
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_sch_schedule_start;
    }

    @Override
    public Object getStateObject() {
        return state;
    }

    @Override
    public boolean applyStateObject(Object stateObject) {
        // A null state object leaves the fresh ScheduleState in place; the method returns false in
        // both cases.
        if (stateObject != null) {
            state = (ScheduleState)stateObject;
        }
        return false;
    }

    @Override
    public void refreshContent() {
        // Redraws both rows from whatever state is cached, without any network request.
        updateReasonDisplay();
        updateProviderDisplay();
    }

    //region Loading Scheduling Information

    @Override
    public void loadSchedulingInfo() {
        // The first call fetches the scheduling information and starts the chain info, visit types
        // (refresh), providers (refresh). Later calls with cached info redraw the reason and
        // continue through the cached visit types and providers instead.
        if (state.schedulingInfo == null) {
            CustomAsyncTask<SchedulingInformation> task = new CustomAsyncTask<>(this, new TaskCallback<SchedulingInformation>() {
                @Override
                public void onSuccess(SchedulingInformation response) {
                    state.schedulingInfo = response;
                    // reasons is a final list that the reason dialog's adapter also holds, so it
                    // is cleared and refilled rather than replaced.
                    state.reasons.clear();
                    state.reasons.addAll(response.getReasons().getList());

                    // updateReasonDisplay returns false when scheduling is not allowed or there
                    // are no reasons, and the chain stops there.
                    if (updateReasonDisplay()) {
                        loadVisitTypes(true);
                    }
                }

                @Override
                public void onFailure(ErrorInfo error) {
                    handleError(error, true);
                }
            });

            // No loading dialog is shown, because the inline spinners already show progress.
            task.setShowLoadingDialog(false);
            task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);

            task.sendRequest("scheduling/information", null, SchedulingInformation.class, "SchedulingInformation");
        }
        else {
            if (updateReasonDisplay()) {
                loadCachedVisitTypes();
            }
        }
    }

    //endregion

    //region List of Providers to Select

    public void loadProviders(final boolean refresh) {
        // With no reason chosen, the provider row is redrawn from cached data only.
        if (reasonIndex < 0) {
            updateProviderDisplay();
            return;
        }

        // Providers are fetched only when visit types are loaded and allow scheduling for this
        // reason; otherwise a message explains why no provider can be chosen.
        if (state.visitTypes != null && state.visitTypes.getVisitTypes().canSchedule()) {
            if (state.providers == null || refresh) {
                // Clears the current selection so that restoreSelection picks again once the new
                // provider list arrives.
                resetDisplay();

                CustomAsyncTask<SchedulingProviders> task = new CustomAsyncTask<>(this, new TaskCallback<SchedulingProviders>() {
                    @Override
                    public void onSuccess(SchedulingProviders response) {
                        state.providers = response;
                        updateProviderDisplay();
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        handleError(error, false);
                    }
                });

                task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
                task.setShowLoadingDialog(false);
                // The request's only argument is the id of the reason at reasonIndex, so
                // schedulingInfo must be loaded and reasonIndex must be a valid index into its
                // reason list.
                task.sendRequest("scheduling/providers", new String[] { state.schedulingInfo.getReasons().getList().get(reasonIndex).getId() }, SchedulingProviders.class, "SchedulingProvidersInformation");
            }
            else {
                updateProviderDisplay();
            }
        }
        else {
            // No visit types allowed for this reason
            providerImageLoading.setVisibility(View.GONE);
            showMessage(R.string.wp_locationandprovider_cannotscheduleforreason);
        }
    }

    public final void loadCachedProviders() {
        loadProviders(false);
    }

    //endregion

    //region Visit Types on which the Provider List Relies

    public void loadVisitTypes(final boolean refresh) {
        // The network is skipped when no reason is chosen, or when visit types are cached and no
        // refresh was asked for; either way control moves on to the cached providers.
        if (reasonIndex < 0 || (state.visitTypes != null && !refresh)) {
            loadCachedProviders();
            return;
        }

        resetDisplay();

        CustomAsyncTask<VisitTypes> task = new CustomAsyncTask<>(this, new TaskCallback<VisitTypes>() {
            @Override
            public void onSuccess(VisitTypes response) {
                state.visitTypes = response;
                // The refresh flag is passed on, so a new reason also fetches a new provider list.
                loadProviders(refresh);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                handleError(error, false);
            }
        });

        task.setNamespace(CustomAsyncTask.Namespace.MyChart_2011_Service);
        task.setShowLoadingDialog(false);

        task.sendRequest("scheduling/visitTypes", new String[] { state.schedulingInfo.getReasons().getList().get(reasonIndex).getId() }, VisitTypes.class, "VisitTypeInformation");
    }

    public final void loadCachedVisitTypes() {
        loadVisitTypes(false);
    }

    //endregion

    //region Display and Button Management

    public final void resetDisplay() {
        // Dropping selectedProvider makes the next restoreSelection choose from saved preferences
        // again; locationReady stays false until then, which blocks the provider dialog.
        state.selectedProvider = null;
        providerValue.setText(R.string.wp_loadingdialog_general);
        locationValue.setText("");
        providerImageLoading.setVisibility(View.VISIBLE);
        providerImage.setVisibility(View.GONE);
        locationReady = false;

        setButtonEnabled(false);
    }

    public void updateProviderDisplay() {
        // With no providers the container stops taking clicks and shows the cannot-schedule text;
        // otherwise restoreSelection fills the labels and re-enables the dialog.
        providerImageLoading.setVisibility(View.GONE);

        // New providers to display, so select the last selected or default
        if (state.providers == null || state.providers.getProviders().getList().size() == 0) {
            providerValue.setText(R.string.wp_locationandprovider_cannotscheduleforreason);
            locationValue.setText("");
            providerContainer.setFocusable(false);
            providerContainer.setClickable(false);
        }
        else {
            restoreSelection();
            providerContainer.setFocusable(true);
            providerContainer.setClickable(true);
        }
    }

    public boolean updateReasonDisplay() {
        // Expects schedulingInfo to be loaded, since it is dereferenced here.
        if (!state.schedulingInfo.isSchedulingAllowed() || state.reasons.size() == 0) {
            showErrorMessage(R.string.wp_reasonforvisit_empty);
            return false;
        }

        // With no index yet, the saved reason id is searched with indexOf against a Category that
        // carries only that id. If nothing is saved or nothing matches, the first reason is used;
        // for example, a saved id that is missing from the list gives -1 and then 0.
        if (reasonIndex < 0) {
            String reason = PreferenceStore.getString(PreferenceStore.getKeyPrefix() + "Preference_Scheduling_Reason", "");
            if (reason.length() > 0) {
                Category category = new Category();
                category.setId(reason);
                reasonIndex = state.reasons.indexOf(category);
            }

            if (reasonIndex < 0) {
                reasonIndex = 0;
            }
        }

        Category reason = state.reasons.get(reasonIndex);
        String reasonText = reason.toString();
        reasonValue.setText(reasonText);
        reasonLoading.setVisibility(View.GONE);
        reasonReady = true;

        return true;
    }

    public final void setButtonEnabled(boolean enabled) {
        // Any click on the button still reaches onFindAvailableTimes, which checks this flag and
        // shows the select-provider message when it is false.
        buttonEnabled = enabled;
        findTimesButton.setPseudoEnabled(enabled);
    }

    //endregion



    /* ********************************
    *** Life cycle:
    ***********************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // handleIntent may finish the activity at once when the intent carries the complete
        // action.
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        handleIntent(intent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Handles intents that reach an instance that already exists, for example one built by
        // createCompleteIntent.
        super.onNewIntent(intent);

        handleIntent(intent);
    }

    @Override
    public void saveState(Bundle bundle) {
        bundle.putBoolean("is_button_enabled", buttonEnabled);
        bundle.putInt("reason_for_visit_index", reasonIndex);
        bundle.putString("ser_id", serviceId);
        bundle.putString("center_id", centerId);
    }

    @Override
    public void restoreState(Bundle savedState) {
        // Reads back the same four keys that saveState writes.
        buttonEnabled = savedState.getBoolean("is_button_enabled");
        reasonIndex = savedState.getInt("reason_for_visit_index");
        serviceId = savedState.getString("ser_id");
        centerId = savedState.getString("center_id");
    }

    @Override
    public boolean isBackEnabled() {
        return false;
    }

    @Override
    public boolean isReadyToSchedule() {
        // Ready only when all three responses are loaded and there is at least one reason.
        return state != null && state.isComplete();
    }


    //region User actions

    @SuppressLint("InflateParams")
    public void onReasonForVisit(View v) {
        // Ignored until updateReasonDisplay has shown a reason.
        if (!reasonReady) {
            return;
        }

        // The dialog is built once and reused; its adapter reads the shared state.reasons list, so
        // later refills of that list show up in it.
        if (reasonDialog == null) {
            // Create the dialog with a view
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setInverseBackgroundForced(true);
            builder.setTitle(R.string.wp_reasonforvisit_title);
            reasonDialog = builder.create();

            View dialogView = reasonDialog.getLayoutInflater().inflate(R.layout.wp_sch_reason_for_visit, null);
            TextView reasonNote = (TextView)dialogView.findViewById(R.id.ReasonForVisit_Instructions);
            String customNote = CustomStrings.getString(this, CustomStrings.StringType.SCHEDULE_REASON_FOR_VISIT_NOTE);
            reasonNote.setText(customNote);

            ChoiceListAdapter reasonAdapter = new ChoiceListAdapter<Category>(this, state.reasons);
            ListView listView = (ListView)dialogView.findViewById(R.id.ReasonForVisit_Reasons);
            listView.setAdapter(reasonAdapter);
            // Pre-checks the current reason so the list opens on it.
            listView.setItemChecked(reasonIndex, true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A new reason drops the provider dialog and refetches visit types and
                    // providers. loadVisitTypes(true) calls resetDisplay synchronously, which
                    // clears selectedProvider.
                    if (position != reasonIndex) {
                        locationDialog = null;
                        reasonIndex = position;
                        if (updateReasonDisplay()) {
                            loadVisitTypes(true);
                        }
                    }

                    // Provider may have been automatically selected
                    if (state.selectedProvider != null) {
                        setButtonEnabled(true);
                    }

                    reasonDialog.dismiss();
                }
            });
            reasonDialog.setView(dialogView);
            reasonDialog.setOwnerActivity(this);
        }
        reasonDialog.show();
    }

    @SuppressLint("InflateParams")
    public void onProviderLocation(View v) {
        // Blocked until restoreSelection has finished for the current provider list.
        if (!locationReady) {
            return;
        }

        // Rebuilt on every open, so the map and the highlighted row always reflect the current
        // providers, centerId and serviceId.
        int position = rebuildProviderMap(providerMap);

        if (locationDialog == null) {
            // Create the dialog with a view
            AlertDialog.Builder builder = new AlertDialog.Builder(ScheduleStartActivity.this);
            View dialogView = getLayoutInflater().inflate(R.layout.wp_sch_location_and_provider, null);
            builder.setInverseBackgroundForced(true);

            locationAdapter = new SectionedAdapter(this);

            locationListView = (ListView)dialogView.findViewById(R.id.LocationAndProvider_List);
            locationListView.setAdapter(locationAdapter);
            locationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Set up selection
                    state.selectedProvider = (Provider) locationAdapter.getItem(position);
                    serviceId = state.selectedProvider.getId();

                    // Set up location
                    int nextSectionTop = 0;
                    for (Category category : providerMap.keySet()) {
                        nextSectionTop += providerMap.get(category).size() + 1;
                        if (nextSectionTop > position) {
                            centerId = category.getId();
                            break;
                        }
                    }

                    // Update display
                    updateProviderDisplay();
                    locationDialog.dismiss();
                }
            });

            builder.setView(dialogView);
            locationDialog = builder.create();
        }

        // (re)populate the list
        locationAdapter.clearSections();
        for (Category category : providerMap.keySet()) {
            locationAdapter.addSection(category.getName(), new CategoryProviders(this, providerMap.get(category)));
        }

        locationAdapter.notifyDataSetChanged();
        locationDialog.show();

        // position is -1 when the saved provider is not found at centerId; the list then shows no
        // checked row and scrolls to the top. Otherwise the checked row is placed 80 pixels below
        // the top.
        if (position >= 0) {
            locationListView.setItemChecked(position, true);
            locationListView.setSelectionFromTop(position, 80);
        }
        else {
            locationListView.clearChoices();
            locationListView.setSelectionFromTop(0, 0);
        }
    }

    public void onFindAvailableTimes(View v) {
        // The single map entry maps the provider's id to its department ids at the chosen
        // location. For example, with departments D1 at L1, D2 at L2 and D3 unknown, and centerId
        // L1, the list is [D1].
        if (buttonEnabled) {
            // Set selected provider
            saveSelection();

            // Collect the selected provider's departments at the chosen location
            HashMap<String, ArrayList<String>> selectedProviderMap = new HashMap<>(1);

            // The list is sized for the case where every department matches.
            selectedProviderMap.put(state.selectedProvider.getId(), new ArrayList<String>(state.selectedProvider.getDepartmentIds().size()));

            ArrayList<Department> departmentList = state.providers.getDepartments().getList();

            for (String departmentID: state.selectedProvider.getDepartmentIds()) {
                // Department ids that are not in the departments list are skipped.
                int indexOfDepartment = departmentList.indexOf(new Department(departmentID));
                if (indexOfDepartment < 0) {
                    continue;
                }
                Department department = departmentList.get(indexOfDepartment);

                // Keeps only departments whose location id equals the chosen location.
                if (centerId.equals(department.getLocation().getId())) {
                    selectedProviderMap.get(state.selectedProvider.getId()).add(departmentID);
                }
            }

            Intent intent = SlotsViewActivity.createIntent(this, selectedProviderMap,
                    state.schedulingInfo.getStartDate(), state.schedulingInfo.getEndDate(),
                    reasonIndex, state.selectedProvider, origin);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            startActivity(intent);
        }
        else {
            showMessage(R.string.wp_locationandprovider_selectprovider);
        }
    }

    //endregion

    //region Selection

    public final void saveSelection() {
        // Remember reason
        Category category = state.reasons.get(reasonIndex);
        PreferenceStore.putString(PreferenceStore.getKeyPrefix() + "Preference_Scheduling_Reason", category.getId());

        // Remember provider and location
        String GUIDkey = PreferenceStore.getKeyPrefix() + reasonIndex + "^";
        String PID = state.selectedProvider.getId();

        PreferenceStore.putString(GUIDkey + "Preference_Scheduling_Provider", centerId + "|" + PID + "^");
    }

    public final void restoreSelection() {
        // Only an empty selection is restored. The saved entry is split at "|" and "^" (for
        // example, "C1|P9^" gives centerId C1 and serviceId P9), and findMatchingProviders then
        // checks that the provider still has a department at that location.
        if (state.selectedProvider == null) {
            String GUIDkey = PreferenceStore.getKeyPrefix() + reasonIndex + "^";
            String selection = PreferenceStore.getString(GUIDkey + "Preference_Scheduling_Provider", "");
            if (selection.length() > 0) {
                centerId = selection.substring(0, selection.indexOf("|"));
                serviceId = selection.substring(selection.indexOf("|") + 1, selection.indexOf("^"));

                if (serviceId.length() > 0 && centerId.length() > 0) {
                    ArrayList<Provider> providers = findMatchingProviders();

                    if (providers != null && providers.size() > 0) {
                        state.selectedProvider = providers.get(0);
                    }
                }
            }

            // Set the default selection if nothing was restored; even if no providers are selected
            if (state.selectedProvider == null) {
                serviceId = "";
                centerId = "";

                ArrayList<Provider> providers = findMatchingProviders();
                if (providers != null && providers.size() > 0) {
                    state.selectedProvider = providers.get(0);
                }
            }
        }

        // Set the provider label
        if (state.selectedProvider != null) {
            providerValue.setText(state.selectedProvider.getName());

            // Set the location label
            for (Category location : state.providers.getLocations().getList()) {
                if (centerId.equals(location.getId())) {
                    locationValue.setText(location.getName());
                }
            }

            loadProviderImage(state.selectedProvider, providerImage, providerImageLoading);

            // The button needs both a reason and a provider.
            if (reasonIndex >= 0) {
                setButtonEnabled(true);
            }
        }
        else {
            serviceId = "";
            centerId = "";

            providerImageLoading.setVisibility(View.GONE);
            providerImage.setVisibility(View.GONE);

            providerValue.setText(R.string.wp_locationandprovider_selectprovider);
            locationValue.setText("");

            setButtonEnabled(false);
        }

        // Set even when nothing is chosen, so the user can open the dialog and pick a provider by
        // hand.
        locationReady = true;
    }

    /**
     * Walks the map in key order. It sorts each provider list in place, which is the order the
     * adapter then shows, and returns the flat row of serviceId within the centerId section,
     * counting headers, or -1. For example, with A = [p1, p2] and B = [p3, p4, p5], centerId B and
     * serviceId p4: position is 3 after A, and checkPosition reaches 2 at p4, giving row 5.
     */
    public final int computeSelectedPosition(TreeMap<Category, ArrayList<Provider>> map) {
        int position = 0;
        boolean serviceFound = false;
        ArrayList<Category> removals = new ArrayList<>();

        // Determine the entry
        for (Category category : map.keySet()) {
            // Empty locations are skipped and marked for removal so they get no header row; they
            // are removed after the loop because the map cannot be changed while its keys are
            // being iterated.
            if (map.get(category).size() == 0) {
                removals.add(category);
                continue;
            }

            Collections.sort(map.get(category));


            // Check if the location is in this category
            if (centerId.equals(category.getId())) {
                // This location holds the providers list that has the desired provider; the count includes the section header
                int checkPosition = 0;
                Iterator<Provider> iterator = map.get(category).iterator();
                while (iterator.hasNext()) {
                    Provider provider = iterator.next();
                    ++checkPosition;
                    if (serviceId.equals(provider.getId())) {
                        serviceFound = true;
                        position += checkPosition;
                        break;
                    }
                }
            }

            // Once the provider is found, later sections no longer add to position.
            if (!serviceFound) {
                position += map.get(category).size() + 1;
            }
        }

        // Remove anything marked for removal
        for (Category category : removals) {
            map.remove(category);
        }

        if (!serviceFound) {
            return -1;
        }
        else {
            return position;
        }
    }

    /**
     * With serviceId set, it finds that provider and returns a list holding it if any of its
     * departments is at centerId, or empty otherwise. With serviceId blank, it looks for a primary
     * care provider with departments and sets serviceId to it. With centerId blank, the matched
     * departments must all share one location, which becomes centerId.
     */
    public final ArrayList<Provider> findMatchingProviders() {
        ArrayList<Department> matchingDepartments = new ArrayList<>();
        ArrayList<Provider> matchingProviders = new ArrayList<>(1);

        // Both flags are fixed here, so anyLocation stays true even after centerId is filled in
        // below.
        boolean returnNext = StringUtils.isNullOrWhiteSpace(serviceId);
        boolean anyLocation = StringUtils.isNullOrWhiteSpace(centerId);
        Category currentCategory = null;

        for (Provider provider : state.providers.getProviders().getList()) {
            // Without a requested provider, fall back to the primary care provider
            if ((returnNext && provider.isPcp()) || serviceId.equals(provider.getId())) {
                // In default mode serviceId becomes non-blank only after one primary care provider
                // has matched, so reaching a second one clears both ids and gives null, meaning no
                // default.
                if (returnNext && !StringUtils.isNullOrWhiteSpace(serviceId)) {
                    // Class Constraint: returnNext should only be true for one entry
                    serviceId = "";
                    centerId = "";

                    return null;
                }

                // We require a provider so that we may require a department and get the correct location
                for (Department department : state.providers.getDepartments().getList()) {
                    if (provider.getDepartmentIds().indexOf(department.getDepartmentId()) >= 0) {
                        Category location = department.getLocation();
                        // For example, departments at L1 and L1 set centerId to L1, while
                        // departments at L1 and L2 clear both ids and return null.
                        if (anyLocation) {
                            if (currentCategory == null || currentCategory.equals(location)) {
                                currentCategory = location;
                                centerId = currentCategory.getId();
                                matchingDepartments.add(department);
                            }
                            else {
                                // Class Constraint: matches should all be from the same location
                                centerId = "";
                                serviceId = "";

                                return null;
                            }
                        }
                        else if (location.getId().equals(centerId)) {
                            matchingDepartments.add(department);
                        }
                    }
                }

                // A specific provider ends the search at once, whether or not a department
                // matched.
                if (!returnNext) {
                    // Specific provider
                    if (matchingDepartments.size() > 0) {
                        matchingProviders.add(provider);
                    }

                    return matchingProviders;
                }

                // Default provider
                if (matchingDepartments.size() > 0) {
                    serviceId = provider.getId();
                    matchingProviders.add(provider);
                }
            }
        }

        return matchingProviders;
    }

    // Populates the provider map based on departments to categories and providers to department.
    public final int rebuildProviderMap (TreeMap<Category, ArrayList<Provider>> providerMap) {
        // Needs state.providers to be loaded. The map is refilled in place because
        // onProviderLocation and the item listener both read the same providerMap field.
        providerMap.clear();

        ArrayList<Department> departmentList = state.providers.getDepartments().getList();
        HashMap<String, Category> locations = new HashMap<>();

        populateCategories(locations, providerMap);
        assignProvidersToCategories(departmentList, locations, providerMap);

        return computeSelectedPosition(providerMap);
    }

    // Adds each location to the provider map and indexes the locations by their ids.
    public final void populateCategories (HashMap<String, Category> locations, TreeMap<Category, ArrayList<Provider>> providerMap) {
        // Every location gets a key, even one with no providers; computeSelectedPosition removes
        // those later. The id index lets the providers be attached to these same key objects.
        for (Category location : state.providers.getLocations().getList()) {
            providerMap.put(location, new ArrayList<Provider>());
            locations.put(location.getId(), location);
        }
    }

    // Adds each provider to the lists of the locations of its departments.
    public final void assignProvidersToCategories (ArrayList<Department> departments, HashMap<String, Category> locations, TreeMap<Category, ArrayList<Provider>> providerMap) {
        for (Provider provider : state.providers.getProviders().getList()) {
            for (String departmentID : provider.getDepartmentIds()) {
                // Each department is found with indexOf on a Department built from the id; ids
                // that are not in the list, and locations that are not in the index, are skipped.
                int indexOfDepartment = departments.indexOf(new Department(departmentID));

                if (indexOfDepartment >= 0) {
                    Category category = locations.get(departments.get(indexOfDepartment).getLocation().getId());

                    ArrayList<Provider> providersInLocation = providerMap.get(category);

                    // contains stops a provider with several departments at one location from
                    // appearing twice in that section.
                    if (providersInLocation != null && !providersInLocation.contains(provider)) {
                        providersInLocation.add(provider);
                    }
                }
            }
        }
    }

    public final void handleIntent(Intent i) {
        // A missing origin is treated as MAIN_ACTIVITY.
        origin = (Origin)i.getSerializableExtra(EXTRA_ORIGIN);

        if (origin == null) {
            origin = Origin.MAIN_ACTIVITY;
        }

        String action = i.getAction();

        // Only the complete action does anything here; start intents and intents with no action
        // leave the activity running.
        if (action != null && action.equals(ACTION_COMPLETE)) {
            switch (origin) {
                case LIBRARY:
                    // A flow started from the library reports success to its caller.
                    setResult(Activity.RESULT_OK);
                    break;
                case MAIN_ACTIVITY:
                    Intent intent = MyChartManager.getMainActivityIntentInternal(this);
                    // CLEAR_TOP returns to an existing main activity instead of stacking a new
                    // one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;
                case MESSAGE_BODY:
                    // don't do anything, since we came from a message body
                    break;
                case APPOINTMENTS_ACTIVITY:
                    // When appointment navigation is unavailable, or no intent is returned, the
                    // activity simply finishes.
                    if (AppointmentNavigation.isAvailable()) {
                        String CSN = i.getStringExtra(EXTRA_CSN);

                        intent = AppointmentNavigation.createAppointmentIntent(this, CSN, null);

                        if (intent != null) {
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        break;
                    }
            }

            finish();
        }
    }

    //endregion

    public static class ScheduleState {
        public SchedulingProviders providers;
        public VisitTypes visitTypes;
        public SchedulingInformation schedulingInfo;
        public Provider selectedProvider;
        public final ArrayList<Category> reasons = new ArrayList<>();

        public boolean isComplete() {
            return providers != null && visitTypes != null && schedulingInfo != null && reasons.size() > 0;
        }
    }

    //region Static flow methods

    public static final String EXTRA_ORIGIN = "epic.mychart.android.library.scheduling.library.EXTRA_ORIGIN";
    /**
     * Intent extra and action keys shared by the intent builders and handleIntent.
     */
    private static final String EXTRA_CSN = "epic.mychart.android.library.scheduling.library.EXTRA_CSN";
    private static final String ACTION_COMPLETE = "epic.mychart.android.library.scheduling.library.ACTION_COMPLETE";
    private static final String ACTION_START = "epic.mychart.android.library.scheduling.library.ACTION_START";

    /**
     * Where the flow started, which decides where handleIntent goes once it completes.
     */
    public enum Origin
    {
        APPOINTMENTS_ACTIVITY,
        MAIN_ACTIVITY,
        MESSAGE_BODY,
        LIBRARY
    }

    /**
     * Builds the intent that ends the flow; handleIntent reads the CSN only for the appointments
     * origin.
     */
    public static Intent createCompleteIntent(Context context, String CSN, Origin origin) {
        Intent intent = new Intent(context, ScheduleStartActivity.class);

        intent.setAction(ACTION_COMPLETE);
        intent.putExtra(EXTRA_CSN, CSN);
        intent.putExtra(EXTRA_ORIGIN, origin);

        return intent;
    }

    /**
     * Create an intent to start the scheduling process from the beginning.
     *
     * @param context The context.
     * @param origin The enum representing the origin of this request.
     * @return The Intent that was created.
     */
    public static Intent createStartIntent (Context context, Origin origin) {
        return createStartIntentWithProvider(context, origin, null);
    }

    /**
     * Builds an intent with the start action and the origin extra; handleIntent takes no
     * completion steps for it.
     */
    public static Intent createStartIntentWithProvider (Context context, Origin origin, IWPProvider provider) {
        Intent intent = new Intent(context, ScheduleStartActivity.class);

        intent.setAction(ACTION_START);
        intent.putExtra(EXTRA_ORIGIN, origin);

        return intent;
    }

    //endregion

    public final void loadProviderImage(Provider provider, ProviderImageView imageView, View loading) {
        // The spinner is hidden in both cases; the image appears only when images are enabled.
        loading.setVisibility(View.GONE);
        if (ImageSettings.areImagesEnabled()) {
            imageView.setVisibility(View.VISIBLE);
            imageView.loadImage(provider, provider.getName());
        }
        else {
            imageView.setVisibility(View.GONE);
        }
    }
}
