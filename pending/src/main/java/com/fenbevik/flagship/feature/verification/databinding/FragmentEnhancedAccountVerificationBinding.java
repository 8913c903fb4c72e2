/*
 * Declares the binding for an enhanced account verification form: non-null references to a
 * continue button, two text views and four InputView fields, plus a bindable view model. The
 * constructor passes the binding component, root and local field count to ViewDataBinding, then
 * stores each view. Subclasses must implement setViewModel.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.InputView;
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedAccountVerificationViewModel;

public abstract class FragmentEnhancedAccountVerificationBinding extends ViewDataBinding {
  @NonNull
  public final Button continueBtn;

  @NonNull
  public final InputView dateOfBirth;

  @NonNull
  public final TextView description;

  @NonNull
  public final InputView firstName;

  @NonNull
  public final InputView lastName;

  @NonNull
  public final InputView phoneNumber;

  @NonNull
  public final TextView subtitle;

  @Bindable
  public EnhancedAccountVerificationViewModel mViewModel;

  public FragmentEnhancedAccountVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button continueBtn, InputView dateOfBirth, TextView description,
      InputView firstName, InputView lastName, InputView phoneNumber, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.dateOfBirth = dateOfBirth;
    this.description = description;
    this.firstName = firstName;
    this.lastName = lastName;
    this.phoneNumber = phoneNumber;
    this.subtitle = subtitle;
  }

  /**
   * Accepts null, so implementations must handle the view model being cleared.
   */
  public abstract void setViewModel(@Nullable EnhancedAccountVerificationViewModel viewModel);
}
