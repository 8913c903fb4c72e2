/*
 * Binds the white back-button action bar, which has a back button, a title and a reference to its
 * container. inflate creates the tree and passes it to bind. bind looks up the button and the
 * title by id, and it takes the container straight from the root view with no lookup. A missing
 * button or title makes bind throw with that view's resource name.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class ActionbarWhiteTitleBackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ConstraintLayout defaultBackActionBarContainer;

  @NonNull
  public final TextView title;

  private ActionbarWhiteTitleBackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton,
      @NonNull ConstraintLayout defaultBackActionBarContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.defaultBackActionBarContainer = defaultBackActionBarContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarWhiteTitleBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarWhiteTitleBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false builds layout params for it. The addView below
    // adds the root only when asked.
    View root = inflater.inflate(R.layout.actionbar_white_title_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarWhiteTitleBackBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // This block does two lookups: backButton and then title. The container between them cannot
    // fail, so id is only ever one of those two when the block exits.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches the root's children and never the root itself. So
      // the container, which is the root view, is cast directly rather than looked up. getRoot and
      // defaultBackActionBarContainer therefore return the same object.
      ConstraintLayout defaultBackActionBarContainer = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout twice, once for rootView and once for the container
      // above. Both casts fail together if the layout root has a different type.
      return new ActionbarWhiteTitleBackBinding((ConstraintLayout) rootView, backButton,
          defaultBackActionBarContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
