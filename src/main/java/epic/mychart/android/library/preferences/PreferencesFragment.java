/*
 * The library's preference window shown by PreferencesFragmentActivity.
 */
package epic.mychart.android.library.preferences;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import epic.mychart.android.library.R;

/**
 * Shows the library's preference layout; the fragment itself holds no state or logic.
 */
public class PreferencesFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false leaves adding the view to the container to the fragment manager.
        return inflater.inflate(R.layout.wp_preferences, container, false);
    }
}
