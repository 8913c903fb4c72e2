/*
 * Gives typed access to the dot icon and the text of the info_with_check_icon layout, whose root
 * is a LinearLayout. inflate builds the tree and calls bind, which checks both children by id. If
 * either is missing it throws a NullPointerException naming the first one, so a returned holder
 * always has both references.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbevik.flagship.coreui.R;

public final class InfoWithCheckIconBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dot;

  @NonNull
  public final TextView infoWithCheckTextview;

  private InfoWithCheckIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView dot,
      @NonNull TextView infoWithCheckTextview) {
    this.rootView = rootView;
    this.dot = dot;
    this.infoWithCheckTextview = infoWithCheckTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoWithCheckIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoWithCheckIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.info_with_check_icon, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoWithCheckIconBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dot;
      ImageView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      // The underscored id info_with_check_textview maps to the infoWithCheckTextview field.
      id = R.id.info_with_check_textview;
      TextView infoWithCheckTextview = ViewBindings.findChildViewById(rootView, id);
      if (infoWithCheckTextview == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new InfoWithCheckIconBinding((LinearLayout) rootView, dot, infoWithCheckTextview);
    }
    // Reached only after a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
