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

import com.google.android.material.appbar.AppBarLayout;

import epic.mychart.android.library.R;

public abstract class TitledMyChartActivity extends MyChartActivity implements AppBarLayout.OnOffsetChangedListener {
    protected AppBarLayout appBarLayout;
    protected View loadingContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(savedInstanceState);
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
        }
        if (!isDataLoaded()) {
            refreshData();
        } else if (!isUIPopulated()) {
            populateUI();
        }
    }

    /** After the subclass's onCreate has read its intent: its action bar, then its views. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupActionBar();
        setupViews();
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

    /** Adds the screen's own items to the action bar's custom view. */
    public void setupActionBar() {
    }

    /** Builds the views that need what onCreate read from the intent. */
    public void setupViews() {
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
}
