/*
 * Holds typed references to the views of one inflated action-bar layout: a back button, a person
 * selector, a right button and a title. Both inflate overloads create the view tree and pass its
 * root to bind. bind looks up each required child by id, in a fixed order, and either builds the
 * binding or throws an exception that names the first id it could not find. All fields are final,
 * so a binding stays tied to the one view tree it was built from.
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
import com.fenbevik.flagship.coreui.view.person.ChangePersonSelector;

public final class ActionbarTitleBackRightButtonWithPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ChangePersonSelector changePersonSelector;

  @NonNull
  public final ImageButton rightButton;

  @NonNull
  public final TextView title;

  /**
   * Private, so an instance only comes from bind, which has already checked that every argument
   * exists in the tree.
   */
  private ActionbarTitleBackRightButtonWithPersonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ChangePersonSelector changePersonSelector,
      @NonNull ImageButton rightButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.changePersonSelector = changePersonSelector;
    this.rightButton = rightButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarTitleBackRightButtonWithPersonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The parent is null here, so the inflater builds no layout params for the root from a
    // container. Use the three-argument form when the root will go into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarTitleBackRightButtonWithPersonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the root get layout params suited to that
    // parent. Adding the root to the parent then happens only in the addView below, and only when
    // the caller asks for it.
    View root = inflater.inflate(R.layout.actionbar_title_back_right_button_with_person, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarTitleBackRightButtonWithPersonBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block, and id still holds the id that
    // failed. For example, if backButton is found but the selector is not, id is
    // R.id.change_person_selector, and the message below ends with that resource's full name.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.change_person_selector;
      ChangePersonSelector changePersonSelector = ViewBindings.findChildViewById(rootView, id);
      if (changePersonSelector == null) {
        break missingId;
      }

      id = R.id.rightButton;
      ImageButton rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a ConstraintLayout. A view with a different
      // root passed to bind fails here with ClassCastException.
      return new ActionbarTitleBackRightButtonWithPersonBinding((ConstraintLayout) rootView,
          backButton, changePersonSelector, rightButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
