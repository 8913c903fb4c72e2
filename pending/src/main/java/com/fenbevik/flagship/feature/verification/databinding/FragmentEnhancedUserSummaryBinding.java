/*
 * Holds direct references to the nineteen views of the user-summary screen (eleven text views,
 * five input views, two buttons and a layout guideline) plus the view model that bound expressions
 * read. The constructor stores each view once in a final field, and a subclass implements
 * setViewModel, which gives it the model its bindings read.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.InputView;
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedUserSummaryViewModel;

public abstract class FragmentEnhancedUserSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView address;

  @NonNull
  public final InputView address1;

  @NonNull
  public final InputView address2;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final Button callBtn;

  @NonNull
  public final InputView city;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView dob;

  @NonNull
  public final TextView dobLabel;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView phoneNumberLabel;

  @NonNull
  public final InputView state;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button textBtn;

  @NonNull
  public final TextView updateAddress;

  @NonNull
  public final InputView zip;

  @Bindable
  public EnhancedUserSummaryViewModel mViewModel;

  /**
   * Takes every view in one call, in alphabetical order of field name, and stores each as given;
   * callers must keep exactly this parameter order, because many parameters share the TextView or
   * InputView type and a swapped pair would still compile.
   */
  public FragmentEnhancedUserSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView address, InputView address1, InputView address2,
      TextView addressLabel, Button callBtn, InputView city, TextView description, TextView dob,
      TextView dobLabel, Guideline guideline, TextView name, TextView nameLabel, TextView phoneNumber,
      TextView phoneNumberLabel, InputView state, TextView subtitle, Button textBtn,
      TextView updateAddress, InputView zip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.address1 = address1;
    this.address2 = address2;
    this.addressLabel = addressLabel;
    this.callBtn = callBtn;
    this.city = city;
    this.description = description;
    this.dob = dob;
    this.dobLabel = dobLabel;
    this.guideline = guideline;
    this.name = name;
    this.nameLabel = nameLabel;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLabel = phoneNumberLabel;
    this.state = state;
    this.subtitle = subtitle;
    this.textBtn = textBtn;
    this.updateAddress = updateAddress;
    this.zip = zip;
  }

  public abstract void setViewModel(@Nullable EnhancedUserSummaryViewModel viewModel);
}
