/*
 * View binding for listitem_phone_number, whose root view is itself the RadioButton, so rootView
 * and radioButton refer to the same object. inflate always inflates without attaching and then
 * adds the view to parent itself when asked. bind wraps the given view after a cast.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.feature.verification.R;

public final class ListitemPhoneNumberBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  @NonNull
  public final RadioButton radioButton;

  private ListitemPhoneNumberBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemPhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps parent's layout params while this code
    // decides on attachment. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.listitem_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemPhoneNumberBinding bind(@NonNull View rootView) {
    // Checks for null explicitly despite @NonNull, so a null view fails here with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the view is not a RadioButton, that is, not the root
    // of this layout.
    RadioButton radioButton = (RadioButton) rootView;

    return new ListitemPhoneNumberBinding((RadioButton) rootView, radioButton);
  }
}
