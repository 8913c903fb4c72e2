/*
 * Holds direct references to the code input field, the continue button and three text views of the
 * code-verification screen, plus the view model that bound expressions read. A subclass supplies
 * the views once through the constructor and implements setViewModel to store the model and
 * schedule a rebind.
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
import com.fenbevik.flagship.feature.verification.enhanced.ui.EnhancedVerifyCodeViewModel;

public abstract class FragmentEnhancedAccountVerificationVerifyCodeBinding extends ViewDataBinding {
  @NonNull
  public final InputView code;

  @NonNull
  public final Button continueBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView sendNewCode;

  @NonNull
  public final TextView subtitle;

  @Bindable
  public EnhancedVerifyCodeViewModel mViewModel;

  /**
   * The local field count goes to ViewDataBinding, which sizes its observer slots from it; the
   * subclass in this package passes 3, one slot per LiveData it watches.
   */
  public FragmentEnhancedAccountVerificationVerifyCodeBinding(Object _bindingComponent,
      View _root, int _localFieldCount, InputView code, Button continueBtn, TextView description,
      TextView sendNewCode, TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.code = code;
    this.continueBtn = continueBtn;
    this.description = description;
    this.sendNewCode = sendNewCode;
    this.subtitle = subtitle;
  }

  public abstract void setViewModel(@Nullable EnhancedVerifyCodeViewModel viewModel);
}
