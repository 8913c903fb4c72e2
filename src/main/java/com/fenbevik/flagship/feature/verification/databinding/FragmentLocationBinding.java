/*
 * Holds typed references to the views of the fragment_location layout and offers static factories
 * that either inflate that layout or attach to a view that is already inflated. Each short factory
 * supplies DataBindingUtil's default component and forwards to a deprecated overload. That
 * overload hands R.layout.fragment_location to ViewDataBinding, which builds the concrete binding
 * and so fills the final fields. The fields are set once in the constructor, and callers then read
 * them, for example the typed text in zipcode or the error views mfaIcError and mfaEnterValidCode.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.feature.verification.R;

/**
 * Abstract: callers get instances from the inflate and bind factories below and never construct
 * one directly, so the field set has to match the ids in the layout.
 */
public abstract class FragmentLocationBinding extends ViewDataBinding {
  @NonNull
  public final TextView additionalTitle;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView mfaEnterValidCode;

  @NonNull
  public final ImageView mfaIcError;

  @NonNull
  public final RelativeLayout mfaYourCodeBox;

  @NonNull
  public final RelativeLayout mfaYourCodeLayout;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView yourCodeLabel;

  @NonNull
  public final EditText zipcode;

  /**
   * The local field count goes straight to ViewDataBinding. The view arguments arrive in whatever
   * order the subclass pulls them out of its bindings array, so that order and this parameter list
   * must stay in step.
   */
  public FragmentLocationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView additionalTitle, ConstraintLayout mainLayout, TextView mfaEnterValidCode,
      ImageView mfaIcError, RelativeLayout mfaYourCodeBox, RelativeLayout mfaYourCodeLayout,
      Button next, TextView subtitle, TextView yourCodeLabel, EditText zipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.additionalTitle = additionalTitle;
    this.mainLayout = mainLayout;
    this.mfaEnterValidCode = mfaEnterValidCode;
    this.mfaIcError = mfaIcError;
    this.mfaYourCodeBox = mfaYourCodeBox;
    this.mfaYourCodeLayout = mfaYourCodeLayout;
    this.next = next;
    this.subtitle = subtitle;
    this.yourCodeLabel = yourCodeLabel;
    this.zipcode = zipcode;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses DataBindingUtil's default component so callers do not have to pass one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent. Either way, parent
    // supplies the layout params for the root.
    return ViewDataBinding.<FragmentLocationBinding>inflateInternal(inflater, R.layout.fragment_location, parent, attachToParent, component);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached to anything and has no
    // layout params from a container; the caller must add it.
    return ViewDataBinding.<FragmentLocationBinding>inflateInternal(inflater, R.layout.fragment_location, null, false, component);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentLocationBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_location layout, because the library picks
    // the binding class from the layout id and the cast depends on that choice.
    return (FragmentLocationBinding)bind(component, view, R.layout.fragment_location);
  }
}
