/*
 * Wraps the listitem_dropdown layout, whose root is itself the TextView, so getRoot and
 * notificationPreferenceItemText return the same view. inflate builds the tree and calls bind,
 * which needs no child lookups and only checks and casts the root.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.coreui.R;

public final class ListitemDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView notificationPreferenceItemText;

  private ListitemDropdownBinding(@NonNull TextView rootView,
      @NonNull TextView notificationPreferenceItemText) {
    this.rootView = rootView;
    this.notificationPreferenceItemText = notificationPreferenceItemText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_dropdown, parent, false);
    if (attachToParent) {
      // Throws if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDropdownBinding bind(@NonNull View rootView) {
    // Without this check the casts below would accept null and yield a holder whose fields are
    // null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a TextView.
    TextView notificationPreferenceItemText = (TextView) rootView;

    return new ListitemDropdownBinding((TextView) rootView, notificationPreferenceItemText);
  }
}
