/*
 * Binds a layout that has no child references and wraps only the parent view the layout is
 * inflated into.
 */
package com.fenbevik.flagship.coreui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.fenbevik.flagship.coreui.R;

public final class CustomComponentButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private CustomComponentButtonBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomComponentButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check turns a null parent into a NullPointerException named "parent" before
    // anything is inflated, despite the @NonNull annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to the parent, so the parent, not a new
    // root, is the view that gets bound.
    inflater.inflate(R.layout.custom_component_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomComponentButtonBinding bind(@NonNull View rootView) {
    // bind rejects null directly because there are no child lookups that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomComponentButtonBinding(rootView);
  }
}
