/*
 * Base of the library's signed-in screens with a title bar: sets the layout the subclass names
 * (the layout hook under each of its names: getLayoutId, getLayoutResourceId, getLayoutResId,
 * getContentLayoutId), builds the views, restores retained data and saved state, then shows
 * the data or loads it; once the subclass's onCreate is done, its action bar items and the views
 * that need its intent's data.
 */
package epic.mychart.android.library.customactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customobjects.ErrorInfo;

public abstract class TitledMyChartActivity extends MyChartActivity implements AppBarLayout.OnOffsetChangedListener {
    protected AppBarLayout appBarLayout;
    protected View loadingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
        onCreateActivity(savedInstanceState);
        onActivityCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResourceId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId == 0) {
            layoutId = getContentLayoutId();
        }
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        setupOnCreate(savedInstanceState);
        loadingContainer = findViewById(R.id.Loading_Container);
        if (actionBar != null) {
            actionBar.setCustomView(R.layout.wp_actionbar_custom_view);
            actionBar.setDisplayShowCustomEnabled(true);
        }
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }
        initializeViews();

        Object retained = getLastCustomNonConfigurationInstance();
        if (retained != null) {
            restoreRetainedData(retained);
        }
        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
            onRestoreState(savedInstanceState);
        }
        if (!isDataLoaded()) {
            refreshData();
        } else if (!isUIPopulated()) {
            populateUI();
        }
        if (!isLoaded()) {
            onLoadRequested();
        }
    }

    /** After the subclass's onCreate has read its intent: its action bar, its views, then its data. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBar();
        setupViews();
        if (!hasSlotReview()) {
            loadSlotReview();
        }
        if (!requiresLoadOnCreate()) {
            loadData();
        }
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return getRetainedData();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
        onSaveState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    /** Reads the intent and saved state before the layout is set. */
    public void initialize(Bundle savedInstanceState) {
    }

    /** Reads the intent's extras before the layout is set (the hook's other name). */
    public void onCreateActivity(Bundle savedInstanceState) {
    }

    public void loadData() {
    }

    public boolean shouldLoadData() {
        return !isDataLoaded();
    }

    public int getLayoutId() {
        return 0;
    }

    public int getLayoutResourceId() {
        return 0;
    }

    public int getLayoutResId() {
        return 0;
    }

    public int getContentLayoutId() {
        return 0;
    }

    public void initializeViews() {
        initViews();
        bindViews();
    }

    /** Adds the screen's own items to the action bar's custom view. */
    public void setupActionBar() {
    }

    /** Builds the views that need what onCreate read from the intent. */
    public void setupViews() {
    }

    public boolean isDataLoaded() {
        return isReadyToSchedule() && hasSlotReview();
    }

    public void refreshData() {
        if (!isReadyToSchedule()) {
            loadSchedulingInfo();
        }
    }

    public boolean isUIPopulated() {
        return false;
    }

    /** Shows the loaded data. */
    public void populateUI() {
        refreshContent();
        if (hasSlotReview()) {
            populateViews();
        }
    }

    public Object getRetainedData() {
        return getStateObject() != null ? getStateObject() : getSlotReviewData();
    }

    public boolean restoreRetainedData(Object data) {
        return applyStateObject(data) || restoreSlotReviewData(data);
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedState) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // The hooks of the scheduling screens, called by the ones above: the views are set up
    // (initViews, bindViews; setupViews once created), the retained state comes back (getStateObject,
    // applyStateObject; getSlotReviewData, restoreSlotReviewData), then data is loaded
    // (loadSchedulingInfo unless isReadyToSchedule; once created, so after the screen has read its
    // intent: loadSlotReview unless hasSlotReview, loadData unless requiresLoadOnCreate) or shown
    // (refreshContent, populateViews). isBackEnabled tells whether the screen offers Back.

    public void initViews() {
    }

    public void bindViews() {
    }

    public Object getStateObject() {
        return null;
    }

    public boolean applyStateObject(Object stateObject) {
        return false;
    }

    public Object getSlotReviewData() {
        return null;
    }

    public boolean restoreSlotReviewData(Object data) {
        return false;
    }

    public boolean isReadyToSchedule() {
        return true;
    }

    public void loadSchedulingInfo() {
    }

    public void refreshContent() {
    }

    public boolean hasSlotReview() {
        return true;
    }

    public void loadSlotReview() {
    }

    public void populateViews() {
    }

    // The hooks of the account settings, passcode and verify-password screens.

    /** Prepares the screen once its layout is set (fragments, receivers). */
    public void setupOnCreate(Bundle savedInstanceState) {
    }

    public Object getExtraData() {
        return null;
    }

    public void onRestoreState(Bundle savedInstanceState) {
    }

    public void onPostCreateState(Bundle savedInstanceState) {
    }

    public boolean isFragmentValid(Object fragment) {
        return true;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public boolean shouldShowBackButton() {
        return true;
    }

    public Object getRetainedState() {
        return null;
    }

    public boolean restoreRetainedState(Object state) {
        return false;
    }

    public boolean shouldShowContent() {
        return true;
    }

    public boolean shouldRefresh() {
        return false;
    }

    public boolean isBackEnabled() {
        return true;
    }

    public boolean requiresLoadOnCreate() {
        return true;
    }

    public boolean requiresLoadOnResume() {
        return false;
    }

    public void updateDisplay() {
    }

    // The hooks of the payment screen: it reads its intent (onActivityCreate), saves and restores
    // its state (onSaveState, onRestoreState) and loads its content (onLoadRequested) until it is
    // shown (isLoaded).

    public void onActivityCreate(Bundle savedInstanceState) {
    }

    public void onSaveState(Bundle outState) {
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean isRefreshed() {
        return true;
    }

    public void onLoadRequested() {
    }

    public void onCardsLoaded() {
    }

    public Object getPresenter() {
        return null;
    }

    public boolean canHandle(Object o) {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (requiresLoadOnResume()) {
            loadData();
        }
        if (shouldRefresh()) {
            refreshData();
        }
    }

    /** Shows the message; the screen stays. */
    public void showMessage(int messageId) {
        showAlert(messageId);
    }

    /** Shows the error message; the screen stays. */
    public void showErrorMessage(int messageId) {
        showAlert(messageId);
    }

    /** Shows the error of a failed call; when finish, the screen closes once it is dismissed. */
    public void handleError(ErrorInfo error, boolean finish) {
        showError(error.getMessage() != null && !error.getMessage().isEmpty() ? error.getMessage() : getString(R.string.wp_generic_alert_servererror), finish);
    }

    /** Shows the message (a generic one when messageId is -1) and closes the screen once it is dismissed. */
    public void finishWithError(int messageId) {
        showError(getString(messageId == -1 ? R.string.wp_generic_alert_servererror : messageId), true);
    }

    private void showError(String message, final boolean finish) {
        new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(dialog -> {
                    if (finish) {
                        finish();
                    }
                }).show();
    }

    public boolean isDataLoading() {
        return false;
    }
}
