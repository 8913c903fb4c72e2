/*
 * Gives typed access to the views of the dialog_simple_yesno layout: a card container, a cross
 * icon, title and message text, and yes and no buttons typed as MaterialButton. Inflating creates
 * the FrameLayout-rooted tree and hands it to bind. bind looks up the six children by id and
 * builds the holder only when every one is present. Callers can use the button fields as
 * MaterialButton without casting.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;
import com.google.android.material.button.MaterialButton;

public final class DialogSimpleYesnoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardButton;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final TextView message;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton yesButton;

  private DialogSimpleYesnoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardButton, @NonNull ImageView cross, @NonNull TextView message,
      @NonNull MaterialButton noButton, @NonNull TextView title, @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.cross = cross;
    this.message = message;
    this.noButton = noButton;
    this.title = title;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleYesnoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleYesnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_simple_yesno, parent, false);
    if (attachToParent) {
      // A null parent here throws, so callers passing true must also pass a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleYesnoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Lookups run in the order below, and the block is left at the first miss with id still set to
    // that view, so the error can name it.
    missingId: {
      id = R.id.cardButton;
      LinearLayout cardButton = ViewBindings.findChildViewById(rootView, id);
      if (cardButton == null) {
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

      id = R.id.noButton;
      // The result is assigned to a MaterialButton, so a layout that puts a different widget type
      // under this id fails here with ClassCastException.
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yesButton;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout.
      return new DialogSimpleYesnoBinding((FrameLayout) rootView, cardButton, cross, message,
          noButton, title, yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
