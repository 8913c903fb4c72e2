/*
 * Gives typed access to the six text views of the fragment_no_match_found layout, with static
 * factories to inflate that layout or bind an existing view. The plain factories supply
 * DataBindingUtil's default component and forward to deprecated overloads. Those overloads pass
 * the layout id to ViewDataBinding, which constructs the concrete binding whose constructor fills
 * the fields. The root ConstraintLayout has no field here, so callers reach it through getRoot.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.R;

/**
 * Fields are assigned once in the constructor and never change, so a binding always refers to the
 * views of the one layout instance it was made from.
 */
public abstract class FragmentNoMatchFoundBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvNoMatchFound;

  @NonNull
  public final TextView tvPointOne;

  @NonNull
  public final TextView tvPointOneDesc;

  @NonNull
  public final TextView tvPointTwo;

  @NonNull
  public final TextView tvPointTwoDesc;

  /**
   * The text views are received in this parameter order. The subclass must cast them out of its
   * bindings array to match it, not the order of the slot table.
   */
  public FragmentNoMatchFoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDesc, TextView tvNoMatchFound, TextView tvPointOne, TextView tvPointOneDesc,
      TextView tvPointTwo, TextView tvPointTwoDesc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDesc = tvDesc;
    this.tvNoMatchFound = tvNoMatchFound;
    this.tvPointOne = tvPointOne;
    this.tvPointOneDesc = tvPointOneDesc;
    this.tvPointTwo = tvPointTwo;
    this.tvPointTwoDesc = tvPointTwoDesc;
  }

  @NonNull
  public static FragmentNoMatchFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component so callers do not have to pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoMatchFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // With attachToParent true, the inflated root is added to parent. In both cases, parent
    // supplies the layout params for the root.
    return ViewDataBinding.<FragmentNoMatchFoundBinding>inflateInternal(inflater, R.layout.fragment_no_match_found, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentNoMatchFoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoMatchFoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned view is detached and has no container layout
    // params; the caller must add it to a hierarchy.
    return ViewDataBinding.<FragmentNoMatchFoundBinding>inflateInternal(inflater, R.layout.fragment_no_match_found, null, false, component);
  }

  @NonNull
  public static FragmentNoMatchFoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentNoMatchFoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a fragment_no_match_found layout so that the library returns
    // this type and the cast holds.
    return (FragmentNoMatchFoundBinding)bind(component, view, R.layout.fragment_no_match_found);
  }
}
