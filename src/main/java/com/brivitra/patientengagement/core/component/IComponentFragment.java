/*
 * A fragment a component hands to its host screen: the host passes it configuration changes,
 * window insets and back presses.
 */
package com.brivitra.patientengagement.core.component;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface IComponentFragment {
    void onRetainedConfigurationChange();

    void handleWindowInsets(WindowInsetsCompat insets, View view);

    boolean handleBackNavigation();

    boolean shouldHandleWindowInsets();
}
