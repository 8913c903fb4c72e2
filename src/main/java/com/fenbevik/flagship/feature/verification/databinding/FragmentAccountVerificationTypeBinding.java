/*
 * Holds non-null references to the verification type screen: a header, three text views, a plain
 * divider View and a FrameLayout. The constructor passes the binding component, root and field
 * count to ViewDataBinding and stores each view. No bindable variables are declared.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.FormHeaderView;

public abstract class FragmentAccountVerificationTypeBinding extends ViewDataBinding {
  @NonNull
  public final TextView children;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final FormHeaderView headerHolder;

  @NonNull
  public final TextView howTo;

  @NonNull
  public final TextView mine;

  /**
   * Parameters are in alphabetical field order; the concrete class fills them from slots 3, 5, 6,
   * 1, 4 and 2.
   */
  public FragmentAccountVerificationTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView children, View divider, FrameLayout frame,
      FormHeaderView headerHolder, TextView howTo, TextView mine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.children = children;
    this.divider = divider;
    this.frame = frame;
    this.headerHolder = headerHolder;
    this.howTo = howTo;
    this.mine = mine;
  }
}
