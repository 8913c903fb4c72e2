/*
 * Binds the white-background title action-bar layout, which has the same two children as the plain
 * title bar: a progress bar and a title. inflate builds the tree and passes the root to bind. bind
 * confirms that both children exist and otherwise throws, naming the first missing one.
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

public final class ActionbarTitleWhiteBgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar discreetProgressBar;

  @NonNull
  public final TextView title;

  private ActionbarTitleWhiteBgBinding(@NonNull ConstraintLayout rootView,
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
  public static ActionbarTitleWhiteBgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleWhiteBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens in the addView
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_title_white_bg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleWhiteBgBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The progress bar is checked before the title. When both are missing, the message names
    // discreet_progress_bar, since the first null ends the block.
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

      // Both views are non-null at this point. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActionbarTitleWhiteBgBinding((ConstraintLayout) rootView, discreetProgressBar,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
