/*
 * Binds the plain title action-bar layout and exposes its progress bar and title text. inflate
 * builds the tree and delegates to bind. bind checks that both children exist, progress bar first,
 * and throws with the missing resource name if either is absent.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class ActionbarTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar discreetProgressBar;

  @NonNull
  public final TextView title;

  private ActionbarTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar discreetProgressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.discreetProgressBar = discreetProgressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that fit that
    // container. The addView that follows is the only place the root gets attached.
    View root = inflater.inflate(R.layout.actionbar_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The lookup order decides which id gets reported. If both views are absent, only
    // discreet_progress_bar is named, because the first failure leaves the block.
    missingId: {
      id = R.id.discreet_progress_bar;
      ProgressBar discreetProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (discreetProgressBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line runs only after both lookups succeed, so neither field of the new binding is
      // null. The root must be a ConstraintLayout or the cast throws.
      return new ActionbarTitleBinding((ConstraintLayout) rootView, discreetProgressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
