/*
 * Typed access to the fragment_preferred_time_screen layout: the step progress, the preferred
 * time list and the skip and next buttons.
 */
package com.fenbevik.flagship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.R;

/**
 * Built only through inflate, since there is no bind method. The constructor looks up each child
 * once by id under the root.
 */
public final class FragmentPreferredTimeScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutCaOnboardingProgressHeaderBinding preferredTimeProgressBarHeader;

  @NonNull
  public final RecyclerView rvPreferredTimeSelection;

  @NonNull
  public final Button btnSkip;

  @NonNull
  public final Button btnNext;

  private FragmentPreferredTimeScreenBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The header is an included layout with its own binding. Its bind casts the found view to
    // ProgressBar, so the included layout's root must be that ProgressBar.
    this.preferredTimeProgressBarHeader = LayoutCaOnboardingProgressHeaderBinding.bind(rootView.findViewById(R.id.preferred_time_progress_bar_header));
    this.rvPreferredTimeSelection = rootView.findViewById(R.id.rv_preferred_time_selection);
    this.btnSkip = rootView.findViewById(R.id.btn_skip);
    this.btnNext = rootView.findViewById(R.id.btn_next);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreferredTimeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new LinearLayout itself, which the
    // constructor needs as its root. The addView that follows runs only when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_preferred_time_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentPreferredTimeScreenBinding((LinearLayout) root);
  }
}
