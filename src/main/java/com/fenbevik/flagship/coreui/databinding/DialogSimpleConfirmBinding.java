/*
 * View binding for the dialog_simple_confirm layout (SimpleConfirmDialog): the cross icon, the message, the title and the action
 * text, inside a FrameLayout root. Written in the form of the other coreui view bindings.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

/**
 * Holds the FrameLayout root and the four child views found by bind; an instance exists only when
 * all four were found, so none of its fields is null and the confirm dialog reads them directly.
 */
public final class DialogSimpleConfirmBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView confirmActionText;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogSimpleConfirmBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmActionText,
      @NonNull ImageView cross, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmActionText = confirmActionText;
    this.cross = cross;
    this.message = message;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached and added afterwards when asked, so parent only lends its layout
    // params; attachToParent true with a null parent fails on addView.
    View root = inflater.inflate(R.layout.dialog_simple_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleConfirmBinding bind(@NonNull View rootView) {
    int id;
    // Before every lookup the id being searched is written to id, so a break leaves it naming the
    // first view not found. The order is confirm_action_text, cross, message, title; if cross and
    // title are both missing, cross is reported.
    missingId: {
      id = R.id.confirm_action_text;
      TextView confirmActionText = ViewBindings.findChildViewById(rootView, id);
      if (confirmActionText == null) {
        break missingId;
      }

      id = R.id.cross;
      ImageView cross = ViewBindings.findChildViewById(rootView, id);
      if (cross == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only a FrameLayout root passes this cast; another root type ends in ClassCastException.
      return new DialogSimpleConfirmBinding((FrameLayout) rootView, confirmActionText, cross, message, title);
    }
    // The numeric id becomes its full resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
