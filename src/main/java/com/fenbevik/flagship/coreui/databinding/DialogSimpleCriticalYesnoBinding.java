/*
 * Gives typed access to the seven child views of the dialog_simple_critical_yesno layout, whose
 * root must be a FrameLayout. Both inflate overloads create the view tree and then call bind,
 * which can also be used on a tree inflated elsewhere. bind looks up every child by id and builds
 * the holder only when all of them are found. The final fields are set once in the private
 * constructor, so each holder stays tied to the one tree it was built from.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class DialogSimpleCriticalYesnoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout cardButton;

  @NonNull
  public final ImageView cross;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button noButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final View verticalDivider;

  @NonNull
  public final Button yesButton;

  private DialogSimpleCriticalYesnoBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout cardButton, @NonNull ImageView cross, @NonNull TextView message,
      @NonNull Button noButton, @NonNull TextView title, @NonNull View verticalDivider,
      @NonNull Button yesButton) {
    this.rootView = rootView;
    this.cardButton = cardButton;
    this.cross = cross;
    this.message = message;
    this.noButton = noButton;
    this.title = title;
    this.verticalDivider = verticalDivider;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleCriticalYesnoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleCriticalYesnoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the check below; the parent goes to the inflater only so it can
    // build layout params for the root.
    View root = inflater.inflate(R.layout.dialog_simple_critical_yesno, parent, false);
    if (attachToParent) {
      // A true flag with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleCriticalYesnoBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that view's id. Lookups run in the order
    // below, so only the first missing view is reported.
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
      Button noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verticalDivider;
      View verticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (verticalDivider == null) {
        break missingId;
      }

      id = R.id.yesButton;
      Button yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root throws
      // ClassCastException.
      return new DialogSimpleCriticalYesnoBinding((FrameLayout) rootView, cardButton, cross,
          message, noButton, title, verticalDivider, yesButton);
    }
    // Reached only on a break; the id is turned into its resource name so the error says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
