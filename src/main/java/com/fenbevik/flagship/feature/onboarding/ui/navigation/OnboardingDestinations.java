/*
 * Declares one navigation call that implementations use to restart from onboarding, given an
 * activity.
 */
package com.fenbevik.flagship.feature.onboarding.ui.navigation;

import android.app.Activity;

import androidx.annotation.NonNull;

public interface OnboardingDestinations {

    void restartFromOnboarding(@NonNull Activity activity);
}
