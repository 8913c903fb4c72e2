/*
 * Hosts one fragment of a library component (two-factor, arrival setup, pre-login onboarding...)
 * as a screen: the intent names the fragment's class and carries its arguments.
 */
package epic.mychart.android.library.components;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Hosts one fragment as a whole screen, given only that fragment's class name and arguments:
 * makeIntent records both as extras, and onCreate rebuilds a fresh fragment from them and adds it
 * over the content root. The fragment object passed to makeIntent is never carried over, so only
 * its arguments bundle reaches the screen.
 */
public class ComponentActivity extends AppCompatActivity {
    private static final String EXTRA_FRAGMENT = "ComponentActivity#fragment";
    private static final String EXTRA_ARGUMENTS = "ComponentActivity#arguments";

    public static Intent makeIntent(Context context, Fragment fragment, boolean showActionBar, boolean showBackButton, boolean fullScreen) {
        return new Intent(context, ComponentActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragment.getClass().getName())
                .putExtra(EXTRA_ARGUMENTS, fragment.getArguments());
    }

    public static Intent makeIntent(Context context, Fragment fragment) {
        return makeIntent(context, fragment, true, false, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation; after recreation the fragment manager restores the fragment
        // already added, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            // The fragment factory builds the instance from the class name, so the fragment class
            // must be constructible by that factory.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT));
            fragment.setArguments(getIntent().getBundleExtra(EXTRA_ARGUMENTS));
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
