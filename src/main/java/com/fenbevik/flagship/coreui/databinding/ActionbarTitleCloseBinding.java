/*
 * Binds the close-style action-bar layout, which has both a back and a close button plus a
 * progress bar and a title. inflate produces the view tree and bind resolves the four children in
 * a fixed order. Each missing child stops the lookup at once and turns into an exception that
 * names its id. The binding cannot be built with any field left null.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class ActionbarTitleCloseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressBar discreetProgressBar;

  @NonNull
  public final TextView title;

  private ActionbarTitleCloseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton closeButton,
      @NonNull ProgressBar discreetProgressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.discreetProgressBar = discreetProgressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent, so the root is inflated without container-specific layout
    // params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching is left to the addView call, which
    // runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.actionbar_title_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleCloseBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // There are four lookups in order: back, close, progress bar, title. If the first two are
    // found but discreet_progress_bar is missing, id holds that id when the block exits, and the
    // back and close references already found are discarded.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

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

      // The cast depends on the layout root being a ConstraintLayout. A root of another type
      // passed to bind throws ClassCastException here.
      return new ActionbarTitleCloseBinding((ConstraintLayout) rootView, backButton, closeButton,
          discreetProgressBar, title);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
