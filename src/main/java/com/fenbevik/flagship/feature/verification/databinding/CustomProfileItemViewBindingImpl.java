/*
 * Concrete binding for the profile item row, built from an array of root views rather than one
 * root. mapBindings fills a three-slot array by view index, and the constructor casts those slots
 * into the parent's fields, clears the view tags and marks the binding dirty. The row binds no
 * variables, so executeBindings only clears the dirty flags.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class CustomProfileItemViewBindingImpl extends CustomProfileItemViewBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Both are null, so mapBindings gets no include table and no id table for this layout.
    sIncludes = null;
    sViewsWithIds = null;
  }

  /**
   * Starts at -1 so every bit reads as dirty; invalidateAll then sets it to 1 and executeBindings
   * clears it.
   */
  public long mDirtyFlags = -1L;

  public CustomProfileItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    // The count 3 is the size of the bindings array, one slot per view.
    this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds));
  }

  public CustomProfileItemViewBindingImpl(DataBindingComponent bindingComponent, View[] roots,
      Object[] bindings) {
    // Slots are fixed by the layout: 0 is the label, 1 the text and 2 the edit icon. The field
    // count is 0 because nothing observable is bound.
    super(bindingComponent, roots[0], 0
        , (ImageView) bindings[2]
        , (TextView) bindings[0]
        , (TextView) bindings[1]
        );
    // Clears each view's tag once the view has been mapped.
    this.editIcon.setTag(null);
    this.profileItemLabel.setTag(null);
    this.profileItemText.setTag(null);
    // Stores this binding on the roots so it can be found again from the views.
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Reads under the same lock that guards every write to mDirtyFlags.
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
    // Reports true for any variableId without storing anything.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so every change is reported as not handled.
    switch (localFieldId) {
        default: 
            return false;

    }
  }
}
