/*
 * Base of the library's signed-in screens with a title bar: sets the layout the subclass names
 * (the layout hook under each of its names: getLayoutId, getLayoutResourceId, getLayoutResId,
 * getContentLayoutId), builds the views, restores retained data and saved state, then shows
 * the data or loads it.
 */
package epic.mychart.android.library.customactivities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;

public abstract class TitledMyChartActivity extends MyChartActivity implements AppBarLayout.OnOffsetChangedListener {
    protected AppBarLayout appBarLayout;
    protected View loadingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
        onCreateActivity(savedInstanceState);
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
        }
        if (!isDataLoaded()) {
            refreshData();
        } else if (!isUIPopulated()) {
            populateUI();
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

    protected void setupListeners() {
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
    }

    public boolean isDataLoaded() {
        return true;
    }

    public void refreshData() {
    }

    public boolean isUIPopulated() {
        return false;
    }

    /** Shows the loaded data. */
    public void populateUI() {
    }

    public Object getRetainedData() {
        return null;
    }

    public boolean restoreRetainedData(Object data) {
        return false;
    }

    public void saveState(Bundle outState) {
    }

    public void restoreState(Bundle savedState) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    // The hooks of the account settings, passcode and verify-password screens.

    /** Their views are set up once the screen's own onCreate has read its intent. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupViews();
    }

    /** Prepares the screen once its layout is set (fragments, receivers). */
    public void setupOnCreate(Bundle savedInstanceState) {
    }

    /** Finds and fills the views (the other name of initializeViews). */
    public void setupViews() {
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

    public boolean isDataLoading() {
        return false;
    }
}
