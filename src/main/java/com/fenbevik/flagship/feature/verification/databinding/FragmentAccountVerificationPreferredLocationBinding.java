/*
 * Holds non-null references to a preferred-location form: a FormHeaderView, a zip code
 * InputHelperView and a next button. The constructor passes the binding component, root and field
 * count to ViewDataBinding and stores the views. No variables are declared.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.coreui.view.InputHelperView;

public abstract class FragmentAccountVerificationPreferredLocationBinding extends ViewDataBinding {
  @NonNull
  public final FormHeaderView headerHolder;

  @NonNull
  public final Button next;

  @NonNull
  public final InputHelperView zipcode;

  /**
   * Parameters are ordered headerHolder, next, zipcode, while their layout slots are 1, 3 and 2.
   */
  public FragmentAccountVerificationPreferredLocationBinding(Object _bindingComponent,
      View _root, int _localFieldCount, FormHeaderView headerHolder, Button next,
      InputHelperView zipcode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerHolder = headerHolder;
    this.next = next;
    this.zipcode = zipcode;
  }
}
