/*
 * Binds the close-only action-bar layout and exposes its close button, progress bar and title;
 * unlike the other close layout, it has no back button. inflate creates the tree and hands it to
 * bind. bind resolves the three children in order and throws as soon as one is missing.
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

public final class ActionbarTitleCloseMfaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ProgressBar discreetProgressBar;

  @NonNull
  public final TextView title;

  private ActionbarTitleCloseMfaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ProgressBar discreetProgressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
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
  public static ActionbarTitleCloseMfaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place getRoot into a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleCloseMfaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attachToRoot false gives the root layout params for that
    // parent. The optional addView then attaches it exactly once.
    View root = inflater.inflate(R.layout.actionbar_title_close_mfa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleCloseMfaBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // The close button is looked up first. If the close button and the title are both absent, the
    // exception names closeButton, because the block exits on the first null.
    missingId: {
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

      // This line runs only after all three lookups succeed. The root is cast to ConstraintLayout,
      // so bind requires a view whose root is of that type.
      return new ActionbarTitleCloseMfaBinding((ConstraintLayout) rootView, closeButton,
          discreetProgressBar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
