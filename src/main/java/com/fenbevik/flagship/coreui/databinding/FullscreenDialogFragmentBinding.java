/*
 * Gives typed access to the views of the fullscreen_dialog_fragment layout, whose root is a
 * ConstraintLayout. These are back and forward image buttons, close and custom action buttons, a
 * title, a divider and a FrameLayout named content. Both inflate overloads produce the tree and
 * pass it to bind, which looks up the seven children by id in a fixed order. A holder is returned
 * only when all of them exist.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class FullscreenDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button closeButton;

  /**
   * A FrameLayout container; this binding only locates it and puts nothing inside it.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final Button customActionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageButton forwardButton;

  @NonNull
  public final TextView title;

  private FullscreenDialogFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Button closeButton, @NonNull FrameLayout content,
      @NonNull Button customActionButton, @NonNull View divider,
      @NonNull ImageButton forwardButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.content = content;
    this.customActionButton = customActionButton;
    this.divider = divider;
    this.forwardButton = forwardButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passing false and then adding by hand below means the view is added at most once,
    // whatever the parent argument.
    View root = inflater.inflate(R.layout.fullscreen_dialog_fragment, parent, false);
    if (attachToParent) {
      // parent is nullable in the signature, but a true flag with a null parent throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenDialogFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // Every lookup sets id first. A null result breaks out of this block, leaving id on the
    // missing view for the message below.
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      Button closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.customActionButton;
      Button customActionButton = ViewBindings.findChildViewById(rootView, id);
      if (customActionButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.forwardButton;
      ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to ConstraintLayout rejects a tree with any other root type.
      return new FullscreenDialogFragmentBinding((ConstraintLayout) rootView, backButton,
          closeButton, content, customActionButton, divider, forwardButton, title);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
