/*
 * Holds direct references to the views of the phone-number screen (call and text buttons, a
 * phone-number input field, subtitle, description and a layout guideline) plus the view model that
 * bound expressions read. A subclass supplies the views once through the constructor and
 * implements setViewModel to store the model and schedule a rebind.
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
import com.fenbevik.flagship.feature.verification.enhanced.ui.id.EnhancedPostIDScanPhoneViewModel;

public abstract class FragmentEnhancedPostIdScanPhoneBinding extends ViewDataBinding {
  @NonNull
  public final Button callBtn;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final InputView phoneNumber;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button textBtn;

  @Bindable
  public EnhancedPostIDScanPhoneViewModel mViewModel;

  /**
   * The subclass in this package passes 4 as the local field count, one observer slot for each
   * LiveData it watches.
   */
  public FragmentEnhancedPostIdScanPhoneBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button callBtn, TextView description, Guideline guideline,
      InputView phoneNumber, TextView subtitle, Button textBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.callBtn = callBtn;
    this.description = description;
    this.guideline = guideline;
    this.phoneNumber = phoneNumber;
    this.subtitle = subtitle;
    this.textBtn = textBtn;
  }

  public abstract void setViewModel(@Nullable EnhancedPostIDScanPhoneViewModel viewModel);
}
