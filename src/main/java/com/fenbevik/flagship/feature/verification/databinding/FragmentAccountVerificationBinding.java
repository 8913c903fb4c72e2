/*
 * Holds non-null references to the account verification form's views: several InputHelperView
 * inputs, a subtitle, a next button and a ConstraintLayout Group. The constructor passes the
 * binding component, root and local field count to ViewDataBinding and then stores each view. No
 * bindable variables are declared.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.InputHelperView;

public abstract class FragmentAccountVerificationBinding extends ViewDataBinding {
  /**
   * A Group, which lets callers change the visibility of several constrained views together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final InputHelperView dateOfBirth;

  @NonNull
  public final InputHelperView firstName;

  @NonNull
  public final InputHelperView lastName;

  @NonNull
  public final Button next;

  @NonNull
  public final InputHelperView phoneNumber;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final InputHelperView zipCode;

  /**
   * View parameters come in alphabetical order of field name, not in layout order, so callers must
   * match positions carefully.
   */
  public FragmentAccountVerificationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group contentGroup, InputHelperView dateOfBirth,
      InputHelperView firstName, InputHelperView lastName, Button next, InputHelperView phoneNumber,
      TextView subtitle, InputHelperView zipCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentGroup = contentGroup;
    this.dateOfBirth = dateOfBirth;
    this.firstName = firstName;
    this.lastName = lastName;
    this.next = next;
    this.phoneNumber = phoneNumber;
    this.subtitle = subtitle;
    this.zipCode = zipCode;
  }
}
