/*
 * View binding for the dialog_simple_close layout (SimpleCloseDialog): the cross icon, the message, the title and the action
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
 * Keeps the FrameLayout root and the four child views that bind found; bind either fills every
 * field or throws, so no field is ever null on a built instance, and callers use the public fields
 * instead of their own lookups.
 */
public final class DialogSimpleCloseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeActionText;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView title;

  private DialogSimpleCloseBinding(@NonNull FrameLayout rootView, @NonNull TextView closeActionText,
      @NonNull ImageView cross, @NonNull TextView message, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeActionText = closeActionText;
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
  public static DialogSimpleCloseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleCloseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the root is added by hand afterwards, so the parent only supplies
    // layout params here. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_simple_close, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleCloseBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labelled block leaves id
    // set to the first missing view. Lookups run close_action_text, cross, message, title; with
    // both message and title absent, the error names message.
    missingId: {
      id = R.id.close_action_text;
      TextView closeActionText = ViewBindings.findChildViewById(rootView, id);
      if (closeActionText == null) {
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

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new DialogSimpleCloseBinding((FrameLayout) rootView, closeActionText, cross, message, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception text
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
