/*
 * Screen for managing Google Fit connections. createIntent packs the patient's GoogleFitInfo,
 * per-row names, decimal counts, weight units and a sign-in flag into Intent extras, and onCreate
 * reads them back into fields. setupViews hands these values to a single GoogleFitLinksFragment
 * placed in the general fragment container. On back press, while the user is linked, unsaved
 * changes in that fragment are saved instead of leaving.
 */
package epic.mychart.android.library.googlefit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import epic.mychart.android.library.R;
import epic.mychart.android.library.customactivities.TitledMyChartActivity;

import java.util.HashMap;

public class GoogleFitLinksActivity extends TitledMyChartActivity {
    /**
     * Each extra key is prefixed with the class name so it cannot clash with other extras in the
     * same Intent.
     */
    private static final String KEY_GOOGLE_FIT_INFO = GoogleFitLinksActivity.class.getName() + "#KEY_GOOGLE_FIT_INFO";
    private static final String KEY_GOOGLE_FIT_TRY_SIGN_IN = GoogleFitLinksActivity.class.getName() + "#KEY_GOOGLE_FIT_TRY_SIGN_IN";
    private static final String KEY_GOOGLE_FIT_WEIGHT_UNIT = GoogleFitLinksActivity.class.getName() + "#KEY_GOOGLE_FIT_WEIGHT_UNIT";
    private static final String KEY_GOOGLE_FIT_ROW_NAME = GoogleFitLinksActivity.class.getName() + "#KEY_GOOGLE_FIT_ROW_NAME";
    private static final String KEY_GOOGLE_FIT_DECIMALS = GoogleFitLinksActivity.class.getName() + "#KEY_GOOGLE_FIT_DECIMALS";

    public HashMap<Integer, Integer> decimals;
    public GoogleFitInfo fitInfo; // Google Fit info for the user
    public HashMap<Integer, String> rowNames;
    public GoogleFitLinksFragment fragment; // Main fragment
    public GoogleFitUnlinker unlinker; // Object to unlink user from fit
    public boolean trySignIn; // Whether to try signing in
    public HashMap<Integer, String> weightUnits;

    /**
     * Gets an Intent to start the Google Fit Link Devices Activity with some parameters
     *
     * @param context    Parent context
     * @param fitInfo    GoogleFitInfo for the patient
     * @param rowNames   Map of the row id to its name
     * @param trySignIn  Whether to try signing in
     * @return The Intent to start the Google Fit Link Devices Activity
     */
    public static Intent createIntent(Context context,
                                      GoogleFitInfo fitInfo,
                                      HashMap<Integer, String> rowNames,
                                      HashMap<Integer, Integer> decimals,
                                      HashMap<Integer, String> weightUnits,
                                      boolean trySignIn) {
        Intent intent = new Intent(context, GoogleFitLinksActivity.class);

        // When fitInfo is null, no extras are added at all. onCreate then reads null for the info
        // and every map, and false for trySignIn.
        if (fitInfo != null) {
            intent.putExtra(KEY_GOOGLE_FIT_INFO, fitInfo);
            intent.putExtra(KEY_GOOGLE_FIT_ROW_NAME, rowNames);
            intent.putExtra(KEY_GOOGLE_FIT_DECIMALS, decimals);
            intent.putExtra(KEY_GOOGLE_FIT_WEIGHT_UNIT, weightUnits);
            intent.putExtra(KEY_GOOGLE_FIT_TRY_SIGN_IN, trySignIn);
        }

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        fitInfo = intent.getParcelableExtra(KEY_GOOGLE_FIT_INFO);
        // The maps travel as Serializable extras, since HashMap is Serializable, and are cast back
        // to their generic types here.
        rowNames = (HashMap<Integer, String>) intent.getSerializableExtra(KEY_GOOGLE_FIT_ROW_NAME);
        decimals = (HashMap<Integer, Integer>) intent.getSerializableExtra(KEY_GOOGLE_FIT_DECIMALS);
        weightUnits = (HashMap<Integer, String>) intent.getSerializableExtra(KEY_GOOGLE_FIT_WEIGHT_UNIT);
        trySignIn = intent.getBooleanExtra(KEY_GOOGLE_FIT_TRY_SIGN_IN, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_general_fragment_container;
    }

    @Override
    public void setupViews() {
        setTitle(R.string.wp_manage_connections_title);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a configuration change, the fragment manager may already hold the fragment in the
        // container. Reusing it avoids creating a second copy and keeps the state it already has.
        fragment = (GoogleFitLinksFragment) fragmentManager.findFragmentById(R.id.wp_general_fragment_container);
        if (fragment == null) {
            fragment = GoogleFitLinksFragment.newInstance(fitInfo, rowNames, decimals, weightUnits, trySignIn);
        }
        // Adds the fragment only when it is not attached yet, so a restored fragment is not added
        // twice.
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction()
                    .add(R.id.wp_general_fragment_container, fragment).commit();
        }
    }

    /**
     * The data hooks from here down keep no data of their own: nothing is saved, loaded, restored
     * or retained, and isDataLoaded reports false.
     */
    public void saveData(Bundle extras) { }

    @Override
    public boolean isDataLoaded() {
        return false;
    }

    public void loadData() { }

    public void restoreData(Bundle extras) { }

    public void clearData() { }

    @Override
    public Object getRetainedData() {
        return null;
    }

    @Override
    public boolean restoreRetainedData(Object data) {
        return false;
    }

    public boolean isLoadingData() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A new GoogleFitUnlinker is created on each back press and used here only to check the
        // current link state.
        unlinker = new GoogleFitUnlinker(GoogleFitLinksActivity.this);

        // When the user is linked and the fragment has unsaved changes, saveChanges(true) is
        // called and the back press is consumed. Otherwise the default back handling runs.
        if (fragment != null && fragment.isAdded() && unlinker.isLinked()) {
            if (fragment.hasUnsavedChanges()) {
                fragment.saveChanges(true);
                return;
            }
        }
        super.onBackPressed();
    }
}
