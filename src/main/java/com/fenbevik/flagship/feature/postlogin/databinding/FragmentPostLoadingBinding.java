/*
 * View binding for the post-login loading layout, whose ConstraintLayout root holds a progress
 * bar. inflate builds the view tree without attaching it, adds it to the parent if asked, and
 * passes the root to bind. bind looks up the required child and throws with its resource name if
 * it is absent. The root is exposed both through getRoot() and as the container field.
 */
package com.fenbevik.flagship.feature.postlogin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.feature.postlogin.R;

public final class FragmentPostLoadingBinding implements ViewBinding {
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootView;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout container;

  @NonNull
  public final ProgressBar splashProgress;

  private FragmentPostLoadingBinding(
      @NonNull androidx.constraintlayout.widget.ConstraintLayout rootView,
      @NonNull androidx.constraintlayout.widget.ConstraintLayout container,
      @NonNull ProgressBar splashProgress) {
    this.rootView = rootView;
    this.container = container;
    this.splashProgress = splashProgress;
  }

  @Override
  @NonNull
  public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately keeps root as the inflated layout rather
    // than the parent; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_post_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so it needs no lookup; a root of any other type fails
      // this cast with ClassCastException.
      androidx.constraintlayout.widget.ConstraintLayout container = (androidx.constraintlayout.widget.ConstraintLayout) rootView;

      id = R.id.splash_progress;
      ProgressBar splashProgress = ViewBindings.findChildViewById(rootView, id);
      if (splashProgress == null) {
        // Leaves the block with id still holding the missing view's id, which the message below
        // reports.
        break missingId;
      }

      return new FragmentPostLoadingBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, container,
          splashProgress);
    }
    // Reached only after a failed lookup; getResourceName gives the full package, type and entry
    // name rather than the bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
