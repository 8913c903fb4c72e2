/*
 * Concrete binding for the preferred-location form, whose root is a NestedScrollView. Three view
 * ids are mapped to slots 1 to 3 and the root takes slot 0, so mapBindings fills a four-slot array
 * that the constructor casts into the parent's fields. With no variables, invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a single dirty bit.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.coreui.view.InputHelperView;
import com.fenbevik.flagship.feature.verification.R;

public class FragmentAccountVerificationPreferredLocationBindingImpl extends FragmentAccountVerificationPreferredLocationBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot numbers here must agree with the casts in the constructor: headerHolder 1, zipcode 2,
    // next 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerHolder, 1);
    sViewsWithIds.put(R.id.zipcode, 2);
    sViewsWithIds.put(R.id.next, 3);
  }

  @NonNull
  public final NestedScrollView mboundView0;

  /**
   * Starts fully dirty (-1) until the constructor's invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  public FragmentAccountVerificationPreferredLocationBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 4 is the root slot plus three mapped views, so the array covers index 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public FragmentAccountVerificationPreferredLocationBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // zipcode is read from bindings[2] but passed last, after next from bindings[3], to match the
    // parent's parameter order.
    super(bindingComponent, root, 0
        , (FormHeaderView) bindings[1]
        , (Button) bindings[3]
        , (InputHelperView) bindings[2]
        );
    // The cast requires the layout root to be a NestedScrollView.
    this.mboundView0 = (NestedScrollView)bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The flag is set under the lock before the rebind is requested.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id, including ids this layout does not declare.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so no change is ever handled.
    switch (localFieldId) {
        default: 
            return false;

    }
  }
}
