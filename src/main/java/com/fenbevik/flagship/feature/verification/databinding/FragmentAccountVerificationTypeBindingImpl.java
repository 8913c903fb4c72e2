/*
 * Concrete binding for the verification type screen, with a NestedScrollView root. Six view ids
 * are mapped to slots 1 to 6, and mapBindings fills a seven-slot array with the root in slot 0.
 * The constructor casts each slot into the parent's fields, clears the root's tag, tags the root
 * with this binding and invalidates. The remaining methods manage one dirty bit and bind no
 * variables.
 */
package com.fenbevik.flagship.feature.verification.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenbevik.flagship.coreui.view.FormHeaderView;
import com.fenbevik.flagship.feature.verification.R;

public class FragmentAccountVerificationTypeBindingImpl extends FragmentAccountVerificationTypeBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The order of the put calls does not matter, only the id-to-slot pairs; for example, frame at
    // 6 is read back as bindings[6].
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.headerHolder, 1);
    sViewsWithIds.put(R.id.mine, 2);
    sViewsWithIds.put(R.id.children, 3);
    sViewsWithIds.put(R.id.howTo, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.frame, 6);
  }

  @NonNull
  public final NestedScrollView mboundView0;

  /**
   * -1 marks all bits dirty from construction; invalidateAll narrows it to 1.
   */
  public long mDirtyFlags = -1L;

  public FragmentAccountVerificationTypeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The count 7 covers slot 0 for the root and slots 1 to 6.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public FragmentAccountVerificationTypeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Slots are passed in the parent's alphabetical parameter order: children 3, divider 5, frame
    // 6, headerHolder 1, howTo 4, mine 2.
    super(bindingComponent, root, 0
        , (TextView) bindings[3]
        , (View) bindings[5]
        , (FrameLayout) bindings[6]
        , (FormHeaderView) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        );
    // Slot 0 is the root view; the cast requires the layout root to be a NestedScrollView.
    this.mboundView0 = (NestedScrollView)bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so it can be looked up from the view later.
    setRootTag(root);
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
        // Non-zero means invalidateAll has run with no executeBindings since.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole binding pass, since no expressions are bound.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Reports true for any variableId without keeping the value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // There are no observed fields, so every change returns false.
    switch (localFieldId) {
        default: 
            return false;

    }
  }
}
