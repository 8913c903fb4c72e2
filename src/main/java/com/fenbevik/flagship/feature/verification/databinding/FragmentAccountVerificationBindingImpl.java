/*
 * Concrete binding for the account verification form, with a CoordinatorLayout root. The static
 * sViewsWithIds table maps eight view ids to slots 1 to 8. mapBindings fills a nine-slot array
 * with the root in slot 0, and the constructor casts the slots into the parent's fields. No
 * variables are bound, so the dirty-flag methods only track whether invalidateAll has run since
 * the last executeBindings.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.InputHelperView;
import com.fenbevik.flagship.feature.verification.R;

public class FragmentAccountVerificationBindingImpl extends FragmentAccountVerificationBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Each id is paired with the slot its view takes in the bindings array, and the constructor's
    // casts must use the same numbers; for example, zipCode is put at 6 and read back from
    // bindings[6].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.subtitle, 1);
    sViewsWithIds.put(R.id.firstName, 2);
    sViewsWithIds.put(R.id.lastName, 3);
    sViewsWithIds.put(R.id.dateOfBirth, 4);
    sViewsWithIds.put(R.id.phoneNumber, 5);
    sViewsWithIds.put(R.id.zipCode, 6);
    sViewsWithIds.put(R.id.next, 7);
    sViewsWithIds.put(R.id.contentGroup, 8);
  }

  @NonNull
  public final CoordinatorLayout mboundView0;

  public long mDirtyFlags = -1L;

  public FragmentAccountVerificationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 9 is the array size: the root in slot 0 plus the eight mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  public FragmentAccountVerificationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, so slots are read out of sequence:
    // contentGroup from 8, next from 7, subtitle from 1.
    super(bindingComponent, root, 0
        , (Group) bindings[8]
        , (InputHelperView) bindings[4]
        , (InputHelperView) bindings[2]
        , (InputHelperView) bindings[3]
        , (Button) bindings[7]
        , (InputHelperView) bindings[5]
        , (TextView) bindings[1]
        , (InputHelperView) bindings[6]
        );
    // Slot 0 holds the root, and its tag is cleared once it has been captured.
    this.mboundView0 = (CoordinatorLayout)bindings[0];
    this.mboundView0.setTag(null);
    // setRootTag stores this binding on the root, so the binding can be found again from that
    // view.
    setRootTag(root);
    // Sets the dirty bit and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because the layout has no variables or observed fields.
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
    // Every variableId is reported as set, though nothing is stored.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so any change is reported as not handled.
    switch (localFieldId) {
        default: 
            return false;

    }
  }
}
