/*
 * Typed access to the layout_ca_onboarding_progress_header layout: the onboarding step progress.
 */
package com.fenbevik.flagship.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The included layout's root is the ProgressBar itself, so getRoot and progressBarStatus return
 * the same view.
 */
public final class LayoutCaOnboardingProgressHeaderBinding implements ViewBinding {
  @NonNull
  public final ProgressBar progressBarStatus;

  private LayoutCaOnboardingProgressHeaderBinding(@NonNull ProgressBar progressBarStatus) {
    this.progressBarStatus = progressBarStatus;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return progressBarStatus;
  }

  @NonNull
  public static LayoutCaOnboardingProgressHeaderBinding bind(@NonNull View rootView) {
    // Casts the given view directly, so bind must receive the include's root. A view of any other
    // type throws ClassCastException.
    return new LayoutCaOnboardingProgressHeaderBinding((ProgressBar) rootView);
  }
}
